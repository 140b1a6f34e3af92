/*
 * Reacts to a pick in DoReservationFragment's center spinner by copying the chosen center's
 * details into the fragment and starting a background load of that center's counselors.
 */
package com.solvano.nosmokingcustomer;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import vmm.nosmokingreservation.data.Preferences;

class CenterSelectedListener implements AdapterView.OnItemSelectedListener {
	final DoReservationFragment fragment;

	CenterSelectedListener(DoReservationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// Position 0 never counts as a center; picking it only clears the counselor selection.
		if (position > 0) {
			// These fields are set before the thread starts because CounselorLoadThread reads
			// centerName when it queries the server.
			fragment.resetDayForCenter();
			fragment.centerLat = ((Preferences) fragment.centers.get(position)).getLat();
			fragment.centerLng = ((Preferences) fragment.centers.get(position)).getLng();
			fragment.centerName = ((Preferences) fragment.centers.get(position)).getCenterName();
			fragment.centerTelephone = ((Preferences) fragment.centers.get(position)).getTelephone();
			fragment.centerPrize = ((Preferences) fragment.centers.get(position)).getSuccessPrize();
			Log.d("important", fragment.centerName + fragment.centerTelephone + fragment.centerPrize);
			fragment.showLoading();
			new CounselorLoadThread(fragment).start();
		} else {
			fragment.resetCounselorSelection();
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
