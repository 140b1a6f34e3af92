package com.solvano.nosmokingcustomer;

import java.util.ArrayList;

import vmm.nosmokingreservation.data.ReservationServer;

/**
 * Loads the list for the given id on a background thread
 * 
 * 
 */
class ListLoadThread extends Thread {
	private String idText;
	final CommunityFragment fragment;

	public ListLoadThread(CommunityFragment fragment, int maxid) {
		this.fragment = fragment;
		// The id is sent as decimal text; for example, 25 becomes "25".
		idText = Integer.toString(maxid);
	}

	@Override
	public void run() {
		ArrayList _flattenedItems = ReservationServer.getJoinTalks(idText);
		boolean networkok = ReservationServer.isNetworkOk();
		// The lists are appended to only when the network call succeeded. A failure posts code 2
		// and leaves them untouched.
		if (networkok) {
			int count = _flattenedItems.size();
			if (count > 0) {
				ArrayList _dateItems = ReservationServer.toTalkGroups(_flattenedItems);
				ArrayList _results = ReservationServer.buildTalkGroups(_flattenedItems, _dateItems);
				// The list view reads the lists and loadingMore on the UI thread, so they change
				// there, together with the redraw.
				fragment.handler.post(new Runnable() {
					@Override
					public void run() {
						fragment.pageItems.addAll(_dateItems);
						fragment.loadingMore = false;
						fragment.groupItems.addAll(_results);
						// Fewer than 10 items sets loadingMore to true. A page of 10 or more leaves it
						// false.
						if (count < 10) {
							fragment.loadingMore = true;
						}
						fragment.adapter.notifyDataSetChanged();
					}
				});
				fragment.handler.sendEmptyMessage(1);
			} else {
				// An empty result also sets loadingMore to true before posting code 0.
				fragment.loadingMore = true;
				fragment.handler.sendEmptyMessage(0);
			}
		} else {
			fragment.handler.sendEmptyMessage(2);
			fragment.loadingMore = false;
		}
	}
}
