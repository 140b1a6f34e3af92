/*
 * Opens the ad for a tapped flipper image, whose Integer tag indexes fragment.ads: a null or "n"
 * link is ignored, appFlag "y" goes to the market page, and any other link opens as a URL.
 */
package com.solvano.nosmokingcustomer;

import android.view.View;

class ReservationAdClickListener implements View.OnClickListener {
	final ReservationFragment fragment;
	
	ReservationAdClickListener(ReservationFragment fragment_){
		fragment = fragment_;
	}
	@Override
	public void onClick(View v) {
		final int index = (Integer) v.getTag();
		String Url = fragment.ads.get(index).getLink();
		String appFlag = fragment.ads.get(index).getAppFlag(); 

		if (Url == null || Url.equals("n")){
		} else if (appFlag.equals("y")){
			fragment.openMarket(Url);
		} else {
		fragment.openUrl(Url);
		}
	}
}
