package com.solvano.nosmokingcustomer;

import android.view.View;

import vmm.nosmokingreservation.data.Account;

class MainClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Reads only the first account. A null or "n" link does nothing, and app flag "y" routes
		// to openMarket.
		String link = ((Account) activity.accounts.get(0)).getLink();
		String appFlag = ((Account) activity.accounts.get(0)).getAppFlag();
		if ((link != null) && (!link.equals("n"))) {
			if (appFlag.equals("y")) {
				activity.openMarket(link);
			} else {
				activity.openUrl(link);
			}
		}
	}
}
