/*
 * Completion listener that closes MainActivity when onComplete is called.
 */
package com.solvano.nosmokingcustomer;

import vmm.nosmokingreservation.data.OnCompleteListener;

class MainFinishCallback implements OnCompleteListener {
	final MainActivity activity;

	MainFinishCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		activity.finish();
	}
}
