/*
 * Turns ReservationLoader's result codes into UI changes on the handler's Looper thread. Every
 * message first dismisses the loading dialog. Then 0 (no reservations) redraws and shows a toast,
 * 1 redraws, and 2 (network failure) shows only the network toast.
 */
package com.solvano.nosmokingcustomer;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ReservationHandler extends Handler {
	final ReservationFragment fragment;

	ReservationHandler(ReservationFragment fragment_){
		super();
		fragment = fragment_;
	}
	@Override
    public void handleMessage(Message msg){
            if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()){
                    fragment.loadingDialog.dismiss();
            }
            if (msg.what == 0){
                    fragment.adapter.notifyDataSetChanged();
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.message_no_reservation), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1){
                    fragment.adapter.notifyDataSetChanged();
            } else if (msg.what == 2){
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.message_no_network), Toast.LENGTH_SHORT).show();
            }
    }
}
