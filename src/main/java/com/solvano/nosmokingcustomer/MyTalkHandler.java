/*
 * Receives MyTalkLoader's result codes on the handler's Looper thread. Every message first
 * dismisses the loading dialog. Then 0 (empty page) redraws and shows the no-data toast, 1
 * redraws, and 2 (network failure) only shows the network toast. Runnables posted by the loader
 * run directly and never reach handleMessage.
 */
package com.solvano.nosmokingcustomer;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MyTalkHandler extends Handler {
	final MyTalkFragment fragment;

	MyTalkHandler(MyTalkFragment fragment_){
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
