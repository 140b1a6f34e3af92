package com.solvano.nosmokingcustomer;

import android.view.View;

import vmm.nosmokingreservation.data.Registration;
import vmm.nosmokingreservation.data.ReservationServer;
import vmm.nosmokingreservation.dialog.NoSmokingDialog;

class NoSmokingButtonClickListener implements View.OnClickListener {
	final NoSmokingFragment fragment;
	
	NoSmokingButtonClickListener(NoSmokingFragment fragment_){
		fragment = fragment_;
	}
	
	@Override
	public void onClick(View v) {
		// Here memberToken takes getRoomNo() and memberKey takes getTime(), the reverse of the pairing
		// in MyTalkFragment. The dialog receives them in that order.
		Registration reg = ReservationServer.getSavedUser(fragment.getActivity());
		fragment.memberToken = reg.getRoomNo();
		fragment.memberKey = reg.getTime();
		final NoSmokingDialog noSmokingDialog;
		// The last dialog argument is true exactly when the counter is stopped.
		if (fragment.stopped){
			noSmokingDialog = new NoSmokingDialog(fragment.getActivity(), fragment.memberToken, fragment.memberKey, fragment.resultCallback, true);
		} else {
			noSmokingDialog = new NoSmokingDialog(fragment.getActivity(), fragment.memberToken, fragment.memberKey, fragment.resultCallback, false);
		}
		noSmokingDialog.setCanceledOnTouchOutside(false);
		noSmokingDialog.show();
	}
	
}
