package com.solvano.nosmokingcustomer;

import android.view.View;

class NoSmokingAdClickListener implements View.OnClickListener {
	final NoSmokingFragment fragment;
	
	NoSmokingAdClickListener(NoSmokingFragment fragment_){
		fragment = fragment_;
	}
	
	@Override
	public void onClick(View v){
		final int index = (Integer) v.getTag();
		String Url = fragment.ads.get(index).getUserId();
		String position = fragment.ads.get(index).getNickname();
		
		// A null or "n" link means the click does nothing. "y" opens the link as a market package
		// id, and anything else opens it as a URI.
		if (Url == null || Url.equals("n")){
		} else if (position.equals("y")){
			fragment.openMarket(Url); 
		} else {
			fragment.openUrl(Url); 
		}
	}
}
