/*
 * Fetches the "ko" push ads off the UI thread. If the first ad has a link other than "n", it opens
 * that link as a market page when appFlag is "y" and as a URL otherwise. Every path then finishes
 * the activity.
 */
package com.solvano.nosmokingcustomer;

import java.util.ArrayList;

import vmm.nosmokingreservation.data.Account;
import vmm.nosmokingreservation.data.ReservationServer;

class PushCheckThread extends Thread {
	final PushActivity activity;
	
	PushCheckThread(PushActivity activity_){
		super();
		activity = activity_;
	}

	@Override
	public void run(){
		ArrayList<Account> ads = ReservationServer.getPushAds(activity.context, "ko");
		if (ads.size() > 0){
			String Url = ads.get(0).getLink();
			if (Url != null && !Url.equals("n")){
				String appFlag = ads.get(0).getAppFlag();
				if (appFlag.equals("y")){
					activity.openMarket(Url);
				} else {
					activity.openUrl(Url);
				}
				activity.finish(); 
			} else {
				activity.finish();
			}
		} else {
			activity.finish();
			}
	}
}
