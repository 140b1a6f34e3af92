/*
 * Given to the comment adapter as its completion listener; each onComplete redraws
 * MyTalkFragment's list through notifyDataSetChanged.
 */
package com.solvano.nosmokingcustomer;

import vmm.nosmokingreservation.data.OnCompleteListener;

class MyTalkDataListener implements OnCompleteListener {
	final MyTalkFragment fragment;

	MyTalkDataListener(MyTalkFragment fragment_){
		fragment = fragment_;
	}
	@Override
	public void onComplete() {
		fragment.adapter.notifyDataSetChanged();
	}
}
