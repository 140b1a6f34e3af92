package com.solvano.nosmokingcustomer;

import java.util.ArrayList;

import vmm.nosmokingreservation.data.ReservationServer;

class CounselorLoadThread extends Thread {
	final ReservationFragment2 fragment;

	CounselorLoadThread(ReservationFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Clears the list before fetching, so on network failure the counselor list stays empty.
		fragment.counselors.clear();
		ArrayList results = ReservationServer
				.getCounselorNames(fragment.centerName, fragment.getActivity());
		boolean networkok = ReservationServer.isNetworkOk();
		if (networkok) {
			// Fewer than two entries leaves nothing beyond position 0, which is reported as code
			// 5.
			if (results.size() < 2) {
				fragment.counselors.addAll(results);
				fragment.handler.sendEmptyMessage(5);
			} else {
				fragment.counselors.addAll(results);
				fragment.handler.sendEmptyMessage(1);
			}
		} else {
			fragment.handler.sendEmptyMessage(2);
		}
	}
}
