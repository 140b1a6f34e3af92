/*
 * Handles the start or give-up button. It opens a NoSmokingDialog for the saved user, passing the
 * fragment's result callback and the current stopped flag as the last argument. Touches outside
 * the dialog do not close it.
 */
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
		// Re-read on every tap, so the dialog always gets the currently saved user.
		Registration reg = ReservationServer.getSavedUser(fragment.getActivity());
		fragment.customerName = reg.getCustomerName();
		fragment.phoneNumber = reg.getPhoneNumber();
		final NoSmokingDialog noSmokingDialog;
		if (fragment.stopped){
			noSmokingDialog = new NoSmokingDialog(fragment.getActivity(), fragment.customerName, fragment.phoneNumber, fragment.resultCallback, true);
		} else {
			noSmokingDialog = new NoSmokingDialog(fragment.getActivity(), fragment.customerName, fragment.phoneNumber, fragment.resultCallback, false);
		}
		noSmokingDialog.setCanceledOnTouchOutside(false);
		noSmokingDialog.show();
	}
	
}
