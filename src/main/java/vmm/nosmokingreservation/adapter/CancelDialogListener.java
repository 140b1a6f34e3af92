/*
 * Forwards a click on a RecommendReservationAdapter row's button to that adapter's
 * showCancelDialog, passing the reservation the row was bound with, with no cancelability check.
 */
package vmm.nosmokingreservation.adapter;

import android.view.View;

import vmm.nosmokingreservation.data.Registration;

class CancelDialogListener implements View.OnClickListener {

	final RecommendReservationAdapter adapter;
	private final Registration reservation;

	CancelDialogListener(RecommendReservationAdapter aadapter, Registration reservation2) {
		adapter = aadapter;

		reservation = reservation2;
	}

	@Override
	public void onClick(View v) {
		adapter.showCancelDialog(reservation);
	}
}
