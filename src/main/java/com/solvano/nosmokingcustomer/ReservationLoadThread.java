/*
 * Runs DoReservationFragment.fetchReservations on its own thread, off the UI thread.
 */
package com.solvano.nosmokingcustomer;

class ReservationLoadThread extends Thread {
	final DoReservationFragment fragment;

	ReservationLoadThread(DoReservationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.fetchReservations();
	}
}
