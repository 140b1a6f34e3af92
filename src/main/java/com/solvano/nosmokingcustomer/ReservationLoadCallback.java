/*
 * Given to the reservation adapter; each call replaces the fragment's items with the new list and
 * redraws, clearing first so old rows are not kept alongside the new ones.
 */
package com.solvano.nosmokingcustomer;

import java.util.ArrayList;

import vmm.nosmokingreservation.dialog.ReservationsListener;

class ReservationLoadCallback implements ReservationsListener {
	final ReservationFragment fragment;
	
	ReservationLoadCallback(ReservationFragment fragment_){
		fragment = fragment_;
	}
	@Override
	public void onReservationsChanged(ArrayList items) {
		fragment.items.clear();
		fragment.items.addAll(items);
		fragment.adapter.notifyDataSetChanged();
	}
}
