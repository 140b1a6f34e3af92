package com.solvano.nosmokingcustomer;

import java.util.ArrayList;

import vmm.nosmokingreservation.data.ReservationServer;

/**
 * Runs the request off the UI thread and reports back only through fragment.handler.
 */
class MyTalkLoader extends Thread {
	final MyTalkFragment fragment;
	private String pageNumber;

	public MyTalkLoader(MyTalkFragment fragment_, int pageNo){
		fragment = fragment_;
		pageNumber = Integer.toString(pageNo);
	}

	@Override
	public void run() {
		ArrayList items = ReservationServer.getJoinedTalks(pageNumber, fragment.customerName, fragment.phoneNumber);
		// loadingMore ends false after a full page or a network failure, so scrolling can try
		// again. It ends true after a short or empty page, so paging stops.
		if (ReservationServer.isNetworkOk()){
			int count = items.size();
			if (count > 0){
				ArrayList added = ReservationServer.toTalkGroups(items);
				ArrayList groups = ReservationServer.buildTalkGroups(items, added);
				// The list view reads the lists and loadingMore on the UI thread, so they change
				// there, together with the redraw.
				fragment.handler.post(new Runnable() {
					@Override
					public void run() {
						fragment.pageItems.addAll(added);
						fragment.loadingMore = false;
						fragment.groupItems.addAll(groups);
						// A page shorter than 10 items is the last one
						if (count < 10){
							fragment.loadingMore = true;
						}
						fragment.adapter.notifyDataSetChanged();
					}
				});
				fragment.handler.sendEmptyMessage(1);
			} else {
				fragment.loadingMore = true;
				fragment.handler.sendEmptyMessage(0);
			}
		} else {
			fragment.handler.sendEmptyMessage(2);
			fragment.loadingMore = false;
		}
	}
}
