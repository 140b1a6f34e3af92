/*
 * Runs the launch sequence. onCreate shows the app name and starts the licence check. When
 * onLicenseAllowed is called, it starts VersionCheckThread. On that thread, onVersionChecked
 * fetches centers, holiday days and three ad sets, looks up the customer by phone, and stores
 * everything in the shared VMMEUN object. Only after that does it post code 1 to IntroHandler, so
 * whatever runs next reads a filled VMMEUN.
 */
package com.solvano.nosmokingcustomer;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.a.a.LicenseChecker;

import java.util.HashMap;

import vmm.nosmokingreservation.data.MapResult;
import vmm.nosmokingreservation.data.ReservationServer;
import vmm.nosmokingreservation.data.VMMEUN;

/**
 * Launcher. Checks the licence, then the version, then loads the app state into VMMEUN before
 * IntroHandler opens MainActivity.
 */
public class IntroActivity extends Activity {
	/**
	 * Written on the version thread before code 1 is posted. It is false only when checkCustomer
	 * reports count 2.
	 */
	boolean networkOk = false;
	Handler handler = new IntroHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView titleView = new TextView(this);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText(R.string.app_name);
		setContentView(titleView);
		new LicenseChecker(this).checkAccess(new LicenseCheckCallback(this));
	}

	void onLicenseAllowed() {
		new VersionCheckThread(this).start();
	}

	/**
	 * Runs on VersionCheckThread.
	 */
	void onVersionChecked() {
		VMMEUN app = (VMMEUN) getApplication();
		String folder = getString(R.string.unique_name);
		// All three ad sets use this same directory, the unique name as folder, and the language
		// ko.
		String adPath = getFilesDir().getPath() + "/ad";
		app.setCenters(ReservationServer.getCenters(this));
		app.setHolidayDays(ReservationServer.getHolidayDays());
		app.setBarAds(ReservationServer.loadAdBar(adPath, folder, "ko"));
		app.setMainAds(ReservationServer.loadAdMain(adPath, folder, "ko"));
		app.setExitAds(ReservationServer.loadAdExit(adPath, folder, "ko"));

		String phone = ReservationServer.resolvePhone(this);
		MapResult customer = ReservationServer.checkCustomer(phone);
		// Count 1 marks a known customer. Count 2 clears networkOk. Any other count leaves a
		// non-customer with networkOk true.
		networkOk = customer.getCount() != 2;
		app.setCustomer(customer.getCount() == 1);
		// This default stands for non-customers. For a customer it is replaced from the attendance
		// count below.
		app.setReservable(true);
		if (customer.getCount() == 1) {
			HashMap values = customer.getMap();
			String name = (String) values.get("s_customername[0]");
			app.setUniqueCustomer(ReservationServer.checkVmmUniqueCustomer(phone,
					ReservationServer.getSavedVmmUnique(this)) == 1);
			app.setRecommendIds(ReservationServer.getRecommendIds(name, phone));
			String today = ReservationServer.getTodayDate();
			// On a new day the server's writing count is reset and the local count starts at 0. On
			// the same day the server's count is kept.
			if (today.equals(values.get("s_wday[0]"))) {
				app.setWritingCount(Integer.parseInt((String) values.get("s_wcount[0]")));
			} else {
				ReservationServer.updateWcountReset(name, phone, today);
				app.setWritingCount(0);
			}
			app.setNoSmokingStarted("y".equals(values.get("s_nosmokingstart[0]")));
			app.setNoSmokingTime((String) values.get("s_nosmokingtime[0]"));
			// For example, s_attendance "2" keeps reservations open, while "3" or more closes
			// them.
			app.setReservable(Integer.parseInt((String) values.get("s_attendance[0]")) < 3);
			ReservationServer.updateGcm(phone, ReservationServer.getGcmId(this));
			ReservationServer.insertStatistic(name, phone);
		}
		// Posted last, after every VMMEUN setter, so the handler sees the complete state.
		handler.sendEmptyMessage(1);
	}
}
