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
		// Reads only the first account. A null or "n" userId does nothing, and nickname "y" routes
		// to handleFlaggedUser.
		String userId = ((Account) activity.accounts.get(0)).getUserId();
		String nickname = ((Account) activity.accounts.get(0)).getNickname();
		if ((userId != null) && (!userId.equals("n"))) {
			if (nickname.equals("y")) {
				activity.handleFlaggedUser(userId);
			} else {
				activity.handleUser(userId);
			}
		}
	}
}
