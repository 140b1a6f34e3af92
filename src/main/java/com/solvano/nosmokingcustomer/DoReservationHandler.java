/*
 * Turns the codes posted by DoReservationFragment's background loads into UI changes on the
 * handler's looper thread. Every message first closes the fragment's loading dialog if it is
 * showing. Then one branch redraws a list, resets the counselor spinner, shows a toast or resets
 * the form. A code outside 0 to 5 only closes the dialog.
 */
package com.solvano.nosmokingcustomer;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class DoReservationHandler extends Handler {
	/**
	 * Reads the fragment's views and adapters directly, so onCreateView must have run before any
	 * message arrives.
	 */
	final DoReservationFragment fragment;

	DoReservationHandler(DoReservationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every code closes the loading dialog first.
		if (fragment.loadingDialog != null) {
			if (fragment.loadingDialog.isShowing()) {
				fragment.loadingDialog.dismiss();
			}
		}

		// Code 0 means no free slots, 1 counselors loaded, 2 a network failure that resets the
		// form, 3 slots loaded, 4 no schedule, 5 fewer than two counselors.
		if (msg.what == 0) {
			// Code 0 leaves the list as it was and only redraws it before the full toast.
			fragment.reservationAdapter.notifyDataSetChanged();
			Toast.makeText(fragment.getActivity(), fragment.getString(R.string.message_reservation_full), Toast.LENGTH_SHORT)
					.show();
		} else if (msg.what == 1) {
			fragment.counselorAdapter.notifyDataSetChanged();
			// Selection returns to position 0, so a counselor must be picked again.
			fragment.counselorSpinner.setSelection(0);
		} else if (msg.what == 2) {
			Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.message_no_network_click),
					Toast.LENGTH_SHORT).show();
			// Clears both names and the counselor list, clears the list and date text, and puts
			// the center and day spinners back to position 0.
			fragment.resetCounselorSelection();
		} else if (msg.what == 3) {
			// The slots were appended by the Runnable queued just ahead of this code, so this
			// redraw includes them.
			fragment.reservationAdapter.notifyDataSetChanged();
		} else if (msg.what == 4) {
			Toast.makeText(fragment.getActivity(), fragment.getString(R.string.message_not_schedule), Toast.LENGTH_SHORT).show();
			fragment.reservationAdapter.notifyDataSetChanged();
		} else if (msg.what == 5) {
			fragment.counselorAdapter.notifyDataSetChanged();
			fragment.counselorSpinner.setSelection(0);
			Toast.makeText(fragment.getActivity(), fragment.getString(R.string.message_not_counselor), Toast.LENGTH_SHORT).show();
		}
	}
}
