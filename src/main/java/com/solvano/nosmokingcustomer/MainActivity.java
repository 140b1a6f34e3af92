/*
 * Hosts six sections in a content frame that is switched from a navigation drawer. onCreate builds
 * the drawer rows from two parallel resource arrays, shows the first main ad, and opens section 0
 * on a fresh start. For a user not registered, or registered on another device, it then puts up a
 * dialog that cannot be dismissed. selectItem swaps the fragment and keeps the drawer check, the
 * title and the drawer state in step. Back opens the exit-ad dialog instead of leaving.
 */
package com.solvano.nosmokingcustomer;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;

import vmm.nosmokingreservation.adapter.DrawerListAdapter;
import vmm.nosmokingreservation.data.Account;
import vmm.nosmokingreservation.data.ReservationServer;
import vmm.nosmokingreservation.data.TalkSummary;
import vmm.nosmokingreservation.data.VMMEUN;
import vmm.nosmokingreservation.dialog.CustomerNameDialog;
import vmm.nosmokingreservation.dialog.ExitDialog;

/**
 * Drawer of the six sections above the main ad. An unknown phone gets the register dialog, a
 * known phone on another device the certify dialog.
 */
public class MainActivity extends FragmentActivity {
	CharSequence title;
	CharSequence drawerTitle;
	ArrayList accounts;
	String[] sectionTitles;
	DrawerLayout drawerLayout;
	ListView drawerList;
	MainDrawerToggle drawerToggle;
	VMMEUN app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		app = (VMMEUN) getApplication();
		// Both titles start as the activity title. selectItem later overwrites only title.
		title = drawerTitle = getTitle();

		sectionTitles = getResources().getStringArray(R.array.drawer_titles);
		// drawer_icons must line up with drawer_titles: icon i goes with title i, and a missing
		// icon gives resource id 0.
		TypedArray icons = getResources().obtainTypedArray(R.array.drawer_icons);
		ArrayList drawerItems = new ArrayList();
		for (int i = 0; i < sectionTitles.length; i++) {
			drawerItems.add(new TalkSummary(sectionTitles[i], icons.getResourceId(i, 0)));
		}
		// Recycled right after the loop, so the typed array must not be read again.
		icons.recycle();

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);
		drawerList.setAdapter(new DrawerListAdapter(this, drawerItems));
		drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
		drawerToggle = new MainDrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer,
				R.string.drawer_open, R.string.drawer_close);
		drawerLayout.setDrawerListener(drawerToggle);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// Only the first main ad is shown. With a null or empty list, the ad view gets no image
		// from here and no click listener.
		accounts = app.getMainAds();
		if (accounts != null && accounts.size() > 0) {
			ImageView adView = (ImageView) findViewById(R.id.main_ad);
			adView.setImageBitmap(ReservationServer.loadBitmap(((Account) accounts.get(0)).getImagePath()));
			adView.setOnClickListener(new MainClickListener(this));
		}

		// On recreation the fragment manager restores the previous fragment, so section 0 is
		// opened only on a first start.
		if (savedInstanceState == null) {
			selectItem(0);
		}

		if (!app.isCustomer()) {
			// Runs after the first section is placed, so the dialog opens above it.
			showCustomerDialog(new CustomerNameDialog(this, new MainFinishCallback(this)));
		} else if (!app.isUniqueCustomer()) {
			showCustomerDialog(new CustomerNameDialog(this, ReservationServer.resolvePhone(this),
					new MainFinishCallback(this)));
		}
	}

	void showCustomerDialog(CustomerNameDialog dialog) {
		// Neither back nor an outside touch closes the dialog, so the user must complete it.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Positions 0 to 4 map to fixed fragments and any other value to MyTalkFragment. Even so,
	 * sectionTitles[position] throws for a position past the array.
	 */
	void selectItem(int position) {
		Fragment fragment;
		switch (position) {
		case 0:
			fragment = new NoSmokingFragment();
			break;
		case 1:
			fragment = new DoReservationFragment();
			break;
		case 2:
			fragment = new ReservationFragment();
			break;
		case 3:
			fragment = new CommunityFragment();
			break;
		case 4:
			fragment = new TalkListFragment();
			break;
		default:
			fragment = new MyTalkFragment();
			break;
		}
		// replace drops the current fragment, so every selection starts a new fragment with fresh
		// state.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		drawerList.setItemChecked(position, true);
		title = sectionTitles[position];
		getActionBar().setTitle(title);
		drawerLayout.closeDrawer(drawerList);
	}

	void openUrl(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	void openMarket(String pkg) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the activity stays until the exit dialog acts.
		new ExitDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, app.getExitAds(),
				new MainFinishCallback(this)).show();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Synced after the state is restored, so the toggle icon matches whether the drawer is
		// open.
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle gets the home button first. Other items fall through to the default handling.
		return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}
}
