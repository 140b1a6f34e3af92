/*
 * Swaps the action bar title to the activity's title when the drawer closes and to its drawerTitle
 * when it opens.
 */
package com.solvano.nosmokingcustomer;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * The superclass gets the plain Activity. The MainActivity kept here supplies title and drawerTitle
 * to the callbacks.
 */
class MainDrawerToggle extends ActionBarDrawerToggle {
	final MainActivity activity;
	
	MainDrawerToggle(MainActivity activity_, Activity activity, DrawerLayout drawer, int drawerImage, int open, int close){
		super(activity, drawer, drawerImage, open, close);
		this.activity = activity_;
	}

	@Override
    public void onDrawerClosed(View view) {
        activity.getActionBar().setTitle(activity.title);
        // invalidateOptionsMenu makes the framework call onPrepareOptionsMenu again, so the
        // activity's menu is rebuilt for the new drawer state.
        activity.invalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        activity.getActionBar().setTitle(activity.drawerTitle);
        activity.invalidateOptionsMenu();
    }
}
