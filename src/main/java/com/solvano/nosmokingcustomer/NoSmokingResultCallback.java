/*
 * Applies the dialog's outcome. Success stores the new start time, recomputes elapsedMillis and
 * restarts the ticker. Failure stops the ticker and blanks the counter. Both paths save the time
 * and the started flag.
 */
package com.solvano.nosmokingcustomer;

import vmm.nosmokingreservation.dialog.RegistCallback;

class NoSmokingResultCallback implements RegistCallback {
	final NoSmokingFragment fragment;
	NoSmokingResultCallback(NoSmokingFragment fragment_){
		fragment = fragment_;
	}
	@Override
	public void onRegistResult(boolean success, String time){
		if (success){
			// Dropping any pending tick first keeps a single tick chain; a second chain would
			// advance the counter twice per second.
			fragment.timerHandler.removeMessages(0);
			fragment.app.setNoSmokingStarted(true);
			fragment.app.setNoSmokingTime(time);
			fragment.updateElapsed();
			fragment.timerHandler.sendEmptyMessage(0);
		} else {
			fragment.timerHandler.removeMessages(0);
			fragment.app.setNoSmokingStarted(false); 
			fragment.app.setNoSmokingTime(time); 
			fragment.daysView.setText("");
			fragment.timeView.setText(""); 
		}
		// The button follows app.isNoSmokingStarted() rather than success, so it always matches the state
		// the dialog left behind.
		if (fragment.app.isNoSmokingStarted()){
			fragment.stopped = false;
			fragment.toggleButton.setText(fragment.getString(R.string.giveup));
		} else {
			fragment.stopped = true;
			fragment.toggleButton.setText(fragment.getString(R.string.start));
		}
	}
}
