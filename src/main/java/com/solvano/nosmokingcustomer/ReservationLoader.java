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
		// The list is emptied before the request, so an empty or failed reply leaves no earlier
		// rows behind.
		fragment.items.clear();
		Registration reg = ReservationServer.getSavedUser(fragment.getActivity());
		String today = ReservationServer.getTodayDate();
		ArrayList items = ReservationServer.getMyReservations(reg.getRoomNo(), reg.getTime(), today);
		// isNetworkOk is checked after the request, and its answer decides whether the returned
		// items are used.
		if (ReservationServer.isNetworkOk()){
			int count = items.size();
			if (count > 0){
				fragment.items.addAll(items);
				fragment.handler.sendEmptyMessage(1);
			} else {
				fragment.handler.sendEmptyMessage(0);
			}
		} else {
			fragment.handler.sendEmptyMessage(2);
		}
	}
}
