/*
 * Applies a fresh result set to CommunityFragment by replacing its page and group lists and
 * redrawing the adapter.
 */
package com.solvano.nosmokingcustomer;

import java.util.ArrayList;

import vmm.nosmokingreservation.dialog.ReservationResultCallback;

class ResultCallback implements ReservationResultCallback {
	final CommunityFragment fragment;

	ResultCallback(CommunityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(ArrayList results, ArrayList _dateItems,
			boolean networkok) {
		// Both branches replace the lists in the same way; when networkok is true loadingMore is
		// cleared, otherwise loadNextPage is called right after the redraw.
		if (networkok) {
			fragment.pageItems.clear();
			fragment.pageItems.addAll(results);
			fragment.groupItems.clear();
			fragment.groupItems.addAll(_dateItems);
			fragment.adapter.notifyDataSetChanged();
			fragment.loadingMore = false;
		} else {
			fragment.pageItems.clear();
			fragment.pageItems.addAll(results);
			fragment.groupItems.clear();
			fragment.groupItems.addAll(_dateItems);
			fragment.adapter.notifyDataSetChanged();
			fragment.loadNextPage();
		}
	}
}
