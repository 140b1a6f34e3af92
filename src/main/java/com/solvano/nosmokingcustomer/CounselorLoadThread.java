package com.solvano.nosmokingcustomer;

import java.util.ArrayList;

import vmm.nosmokingreservation.data.ReservationServer;

class CounselorLoadThread extends Thread {
	final DoReservationFragment fragment;

	CounselorLoadThread(DoReservationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		ArrayList results = ReservationServer
				.getCounselorNames(fragment.centerName, fragment.getActivity());
		boolean networkok = ReservationServer.isNetworkOk();
		if (networkok) {
			// The spinner reads the list on the UI thread, so it is replaced there, together with
			// the redraw. A network failure resets it to the prompt alone (code 2).
			fragment.handler.post(new Runnable() {
				@Override
				public void run() {
					fragment.counselors.clear();
					fragment.counselors.addAll(results);
					fragment.counselorAdapter.notifyDataSetChanged();
				}
			});
			// Fewer than two entries leaves nothing beyond position 0, which is reported as code
			// 5.
			if (results.size() < 2) {
				fragment.handler.sendEmptyMessage(5);
			} else {
				fragment.handler.sendEmptyMessage(1);
			}
		} else {
			fragment.handler.sendEmptyMessage(2);
		}
	}
}
