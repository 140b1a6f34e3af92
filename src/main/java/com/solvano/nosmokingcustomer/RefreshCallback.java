/*
 * Completion listener that redraws CommunityFragment's adapter so that changes already made to its
 * data appear.
 */
package com.solvano.nosmokingcustomer;

import vmm.nosmokingreservation.data.OnCompleteListener;

class RefreshCallback implements OnCompleteListener {
	final CommunityFragment fragment;

	RefreshCallback(CommunityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onComplete() {
		fragment.adapter.notifyDataSetChanged();
	}
}
