/*
 * Each message, whatever its what, redraws the counter from elapsedMillis, adds one second and
 * schedules message 0 again, so ticking continues until message 0 is removed.
 */
package com.solvano.nosmokingcustomer;

import android.os.Handler;
import android.os.Message;

class NoSmokingTimerHandler extends Handler {
	final NoSmokingFragment fragment;

	NoSmokingTimerHandler(NoSmokingFragment fragment_){
		super();
		fragment = fragment_;
	}

	@Override
	public void handleMessage(Message msg){
		fragment.updateTimeText();
		fragment.daysView.setText(fragment.daysText + " 일차");
		fragment.timeView.setText(fragment.timeText);
		// Advance the counter and tick again in one second
		fragment.elapsedMillis += 1000;
		sendEmptyMessageDelayed(0, 1000);
	}
}
