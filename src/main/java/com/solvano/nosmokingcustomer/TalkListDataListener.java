/*
 * Used as an OnCompleteListener for TalkListFragment; each onComplete redraws its list through the
 * adapter's notifyDataSetChanged.
 */
package com.solvano.nosmokingcustomer;

import vmm.nosmokingreservation.data.OnCompleteListener;

class TalkListDataListener implements OnCompleteListener {
	final TalkListFragment fragment;

	TalkListDataListener(TalkListFragment fragment_){
		fragment = fragment_;
	}
	@Override
	public void onComplete() {
		fragment.adapter.notifyDataSetChanged();
	}
}
