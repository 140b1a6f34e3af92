/*
 * Turns IntroActivity's startup message codes into screen changes: it moves on to MainActivity,
 * closes with a no-network toast, or shows a version dialog.
 */
package com.solvano.nosmokingcustomer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import vmm.nosmokingreservation.dialog.VersionCheckDialog;

class IntroHandler extends Handler {
	final IntroActivity activity;

	IntroHandler(IntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Code 1 opens MainActivity only when networkOk is set; otherwise it behaves like code 2,
		// showing the toast and finishing.
		if (msg.what == 1) {
			if (activity.networkOk) {
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else {
				Toast.makeText(activity,
						activity.getString(R.string.message_no_network),
						Toast.LENGTH_SHORT).show();
				activity.finish();
			}
		} else if (msg.what == 2) {
			Toast.makeText(activity,
					activity.getString(R.string.message_no_network),
					Toast.LENGTH_SHORT).show();
			activity.finish();
		} else if (msg.what == 0) {
			// Code 0 shows a VersionCheckDialog that back press and outside touches can't dismiss.
			VersionCheckDialog dialog = new VersionCheckDialog(activity);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}
}
