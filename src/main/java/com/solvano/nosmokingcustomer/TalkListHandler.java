/*
 * Handles TalkListLoader's result codes on the handler's Looper thread. It dismisses the loading
 * dialog for every message. Then 0 (empty page) redraws and shows the no-data toast, 1 redraws,
 * and 2 (network failure) shows only the network toast. Runnables the loader posts run directly,
 * not here.
 */
package com.solvano.nosmokingcustomer;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class TalkListHandler extends Handler {
	final TalkListFragment fragment;

	TalkListHandler(TalkListFragment fragment_){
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
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.message_no_date), Toast.LENGTH_SHORT).show();
            } else if (msg.what == 1){
                    fragment.adapter.notifyDataSetChanged();
            } else if (msg.what == 2){
            	Toast.makeText(fragment.getActivity(), fragment.getString(R.string.message_no_network_click), Toast.LENGTH_SHORT).show();
            }
    }
}
