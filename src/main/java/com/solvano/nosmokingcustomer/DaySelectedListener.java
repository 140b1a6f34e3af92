/*
 * Handles DoReservationFragment's day spinner: a pick past position 0 sets the selected date,
 * shows it formatted and loads reservations, while position 0 clears them.
 */
package com.solvano.nosmokingcustomer;

import android.view.View;
import android.widget.AdapterView;

import vmm.nosmokingreservation.data.KeyValue;
import vmm.nosmokingreservation.data.ReservationServer;

class DaySelectedListener implements AdapterView.OnItemSelectedListener {
	final DoReservationFragment fragment;

	DaySelectedListener(DoReservationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		if (position > 0) {
			fragment.clearDate();
			// Each dayItems entry is a KeyValue whose key becomes selectedDate and is what
			// dateText shows after formatting.
			fragment.selectedDate = ((KeyValue) fragment.dayItems.get(position)).getKey();
			fragment.dateText.setText(ReservationServer
					.formatDisplayDate(fragment.selectedDate));
			// This runs only after selectedDate holds the new key.
			fragment.loadReservations();
		} else {
			fragment.clearReservations();
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
