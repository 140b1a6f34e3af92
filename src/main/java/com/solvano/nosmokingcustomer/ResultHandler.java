/*
 * Handles the codes that background loads send to CommunityFragment: 0 for no items, 1 for loaded
 * items and 2 for a network failure.
 */
package com.solvano.nosmokingcustomer;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ResultHandler extends Handler {
	final CommunityFragment fragment;

	ResultHandler(CommunityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every message first dismisses the loading dialog when it exists and is showing.
		if (fragment.loadingDialog != null) {
			if (fragment.loadingDialog.isShowing()) {
				fragment.loadingDialog.dismiss();
			}
		}
		// Codes 0 and 1 both redraw the list, and only 0 adds the no-date toast.
		if (msg.what == 0) {
			fragment.adapter.notifyDataSetChanged();
			Toast.makeText(fragment.getActivity(), fragment.getString(R.string.message_no_date),
					Toast.LENGTH_SHORT).show();
		} else if (msg.what == 1) {
			fragment.adapter.notifyDataSetChanged();
		} else if (msg.what == 2) {
			Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.message_no_network_click),
					Toast.LENGTH_SHORT).show();
		}
	}
}
