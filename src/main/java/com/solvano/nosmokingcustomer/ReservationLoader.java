/*
 * Loads the saved user's reservations from today's date off the UI thread and reports to the
 * fragment's handler. It sends 1 after posting the refill, 0 for an empty result and 2 when the
 * network check fails.
 */
package com.solvano.nosmokingcustomer;

import java.util.ArrayList;

import vmm.nosmokingreservation.data.Registration;
import vmm.nosmokingreservation.data.ReservationServer;

class ReservationLoader extends Thread{
	final ReservationFragment fragment;
	
	ReservationLoader(ReservationFragment fragment_){
		super();
		fragment = fragment_;
	}

	@Override
	public void run(){
		Registration reg = ReservationServer.getSavedUser(fragment.getActivity());
		String today = ReservationServer.getTodayDate();
		ArrayList items = ReservationServer.getMyReservations(reg.getCustomerName(), reg.getPhoneNumber(), today);
		if (ReservationServer.isNetworkOk()){
			int count = items.size();
			if (count > 0){
				// The list view reads the list on the UI thread, so it is refilled there, together
				// with the redraw.
				fragment.handler.post(new Runnable() {
					@Override
					public void run() {
						fragment.items.clear();
						fragment.items.addAll(items);
						fragment.adapter.notifyDataSetChanged();
					}
				});
				// Queued behind the posted Runnable on the same handler, so the list is refilled
				// before this message dismisses the dialog and redraws.
				fragment.handler.sendEmptyMessage(1);
			} else {
				fragment.handler.sendEmptyMessage(0);
			}
		} else {
			fragment.handler.sendEmptyMessage(2);
		}
	}
}
