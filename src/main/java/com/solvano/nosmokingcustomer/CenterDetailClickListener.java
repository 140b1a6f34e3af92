/*
 * Opens CenterDescriptionActivity for the center chosen in DoReservationFragment, but only after
 * the fragment's own check confirms that a center is selected.
 */
package com.solvano.nosmokingcustomer;

import android.content.Intent;
import android.view.View;

class CenterDetailClickListener implements View.OnClickListener {
	final DoReservationFragment fragment;

	CenterDetailClickListener(DoReservationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The five extras carry the fragment fields that CenterSelectedListener fills, under the
		// keys "place", "telephone", "prize", "lat" and "lng".
		if (fragment.validateCenterSelected()) {
			Intent intent = new Intent(fragment.getActivity(),
					CenterDescriptionActivity.class);
			intent.putExtra("place", fragment.centerName);
			intent.putExtra("telephone", fragment.centerTelephone);
			intent.putExtra("prize", fragment.centerPrize);
			intent.putExtra("lat", fragment.centerLat);
			intent.putExtra("lng", fragment.centerLng);
			fragment.getActivity().startActivity(intent);
		}
	}
}
