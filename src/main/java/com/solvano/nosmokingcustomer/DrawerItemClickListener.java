/*
 * Forwards a tap on a drawer list row to MainActivity.selectItem with the row position; the tapped
 * view and the row id are not used.
 */
package com.solvano.nosmokingcustomer;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;
	
	DrawerItemClickListener(MainActivity activity_){
		activity = activity_;
	}
	
	@Override
	public void onItemClick(AdapterView parent, final View view, int position, long id) {
		activity.selectItem(position);
	}
}
