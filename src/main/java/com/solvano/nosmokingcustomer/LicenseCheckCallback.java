/*
 * Callback for IntroActivity: a continues through onLicenseAllowed, while b and c both show the
 * message_bad_nom toast and close the activity.
 */
package com.solvano.nosmokingcustomer;

import android.widget.Toast;

class LicenseCheckCallback implements com.google.android.a.a.m {
	final IntroActivity activity;

	LicenseCheckCallback(IntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int code) {
		// Each method does nothing once the activity is finishing, and none of them uses its code
		// argument.
		if (!activity.isFinishing()) {
			activity.onLicenseAllowed();
		}
	}

	@Override
	public void b(int code) {
		if (!activity.isFinishing()) {
			Toast.makeText(activity, activity.getString(R.string.message_bad_nom),
					Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}

	@Override
	public void c(int code) {
		if (!activity.isFinishing()) {
			Toast.makeText(activity,
					activity.getString(R.string.message_bad_nom),
					Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
}
