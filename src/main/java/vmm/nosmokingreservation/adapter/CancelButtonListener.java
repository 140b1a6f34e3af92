/*
 * Handles the cancel button of one ReservationAdapter row. If the row was marked cancelable when
 * it was bound, it opens the adapter's confirmation dialog for that reservation. Otherwise it
 * shows a long toast refusing cancellation.
 */
package vmm.nosmokingreservation.adapter;

import android.view.View;
import android.widget.Toast;

import com.solvano.nosmokingcustomer.R;

import vmm.nosmokingreservation.data.Registration;

class CancelButtonListener implements View.OnClickListener {
	final ReservationAdapter adapter;
	private final boolean cancelable;
	private final Registration reservation;

	CancelButtonListener(ReservationAdapter aadapter, boolean cancelable, Registration reservation2) {
		adapter = aadapter;
		this.cancelable = cancelable;
		reservation = reservation2;
	}

	@Override
	public void onClick(View v) {

		if (cancelable) {
			adapter.showCancelDialog(reservation);
		} else {
			Toast.makeText(adapter.context, adapter.context.getString(R.string.message_not_cancel_reservation), Toast.LENGTH_LONG).show();
		}
	}
}
