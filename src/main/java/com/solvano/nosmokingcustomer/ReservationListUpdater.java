/*
 * Copies a new reservation list into DoReservationFragment's reservations and redraws its adapter.
 */
package com.solvano.nosmokingcustomer;

import java.util.ArrayList;

import vmm.nosmokingreservation.dialog.ReservationsListener;

class ReservationListUpdater implements ReservationsListener {
	final DoReservationFragment fragment;

	ReservationListUpdater(DoReservationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReservationsChanged(ArrayList items) {
		// Clearing first makes the list hold exactly the passed items, with nothing left from an
		// earlier load.
		fragment.reservations.clear();
		fragment.reservations.addAll(items);
		fragment.reservationAdapter.notifyDataSetChanged();
	}
}
