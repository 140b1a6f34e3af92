/*
 * Stores the counselor picked in DoReservationFragment's counselor spinner, or clears the
 * reservations when position 0 is picked.
 */
package com.solvano.nosmokingcustomer;

import android.view.View;
import android.widget.AdapterView;

class CounselorSelectedListener implements AdapterView.OnItemSelectedListener {
	final DoReservationFragment fragment;

	CounselorSelectedListener(DoReservationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		if (position > 0) {
			// The counselors list holds Strings, and the name is stored before
			// resetDayForCounselor runs.
			fragment.counselorName = (String) fragment.counselors.get(position);
			fragment.resetDayForCounselor();
		} else {
			fragment.clearReservations();
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
