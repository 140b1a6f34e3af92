/*
 * Checks the app version and package name with the server off the UI thread and reports the result
 * to IntroActivity.
 */
package com.solvano.nosmokingcustomer;

import vmm.nosmokingreservation.data.ReservationServer;

class VersionCheckThread extends Thread {
	final IntroActivity activity;

	VersionCheckThread(IntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int status = ReservationServer.checkVersion(activity.getString(R.string.present_version),activity.getString(R.string.present_packagename));
		// Any status other than 1 or 2 posts code 0, and status 1 calls onVersionChecked directly
		// on this thread.
		if (status == 2) {
			activity.handler.sendEmptyMessage(2);
		} else if (status == 1) {
			activity.onVersionChecked();
		} else {
			activity.handler.sendEmptyMessage(0);
		}
	}
}
