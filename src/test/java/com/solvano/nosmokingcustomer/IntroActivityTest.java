/*
 * Checks the start-up path of IntroActivity: the licence check, the version check against the
 * server, the loading of centres, holidays, ads and customer state into the app object, and the
 * hand-off to MainActivity. allowedIntro builds the activity without setup and calls the licence
 * callback directly, so every test but the first begins past the licence check. Its settle then
 * waits for the server calls. The tests compare the shared app object with the server's lists.
 */
package com.solvano.nosmokingcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ClinicServer;
import vmm.nosmokingreservation.data.ReservationServer;
import vmm.nosmokingreservation.dialog.VersionCheckDialog;

public class IntroActivityTest extends ClinicTestBase {

	@Test
	public void licenceStandInRefusesAndIntroFinishes() {
		// With a full setup the licence check itself runs and refuses, so the intro toasts and
		// finishes at once.
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();

		assertEquals(intro.getString(R.string.message_bad_nom), ShadowToast.getTextOfLatestToast());
		assertTrue(intro.isFinishing());
	}

	/** Runs the intro from the licence callback's allow, as the licence library would call it. */
	private IntroActivity allowedIntro() throws Exception {
		// get() without setup creates the activity without running its lifecycle, so only the
		// callback below starts the work.
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).get();
		new LicenseCheckCallback(intro).a(0);
		settle();
		return intro;
	}

	@Test
	public void sameVersionLoadsStateAndOpensMain() throws Exception {
		registerCustomer("홍길동");
		// Cleared first, so isCustomer being true afterwards can only come from the intro's own
		// customer check.
		app.setCustomer(false);

		IntroActivity intro = allowedIntro();

		// The app keeps one centre more than the server, a leading entry that the reservation
		// form's spinner shows at position 0.
		assertEquals(server.centres.size() + 1, app.getCenters().size());
		assertEquals(server.holidays.size(), app.getHolidayDays().size());
		assertEquals(server.barAds.size(), app.getBarAds().size());
		assertEquals(server.mainAds.size(), app.getMainAds().size());
		assertEquals(server.exitAds.size(), app.getExitAds().size());
		assertTrue(app.isCustomer());
		Intent next = shadowOf(intro).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(intro.isFinishing());
	}

	@Test
	public void otherVersionShowsDialogWhoseUpdateOpensStoreAndCancelFinishes() throws Exception {
		// A server version different from the app's makes the intro show VersionCheckDialog
		// instead of going on.
		server.version = "2.0";

		IntroActivity intro = allowedIntro();
		VersionCheckDialog dialog = (VersionCheckDialog) ShadowDialog.getLatestDialog();
		// exit_btn is the update button: it opens a view intent ending in the package-name
		// resource, then finishes.
		dialog.findViewById(R.id.exit_btn).performClick();
		Intent store = shadowOf(intro).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertTrue(store.getDataString().endsWith("id=" + intro.getString(R.string.present_packagename)));
		assertTrue(intro.isFinishing());

		// A second intro in the same test checks the cancel button, which finishes without
		// starting anything.
		IntroActivity cancelled = allowedIntro();
		ShadowDialog.getLatestDialog().findViewById(R.id.exit_cancel).performClick();
		assertTrue(cancelled.isFinishing());
		assertEquals(null, shadowOf(cancelled).getNextStartedActivity());
	}

	@Test
	public void serverUnreachableToastsAndFinishes() throws Exception {
		// With the server stopped the first request fails, which gives the no-network toast and no
		// next activity.
		server.stop();

		IntroActivity intro = allowedIntro();

		assertEquals(intro.getString(R.string.message_no_network), ShadowToast.getTextOfLatestToast());
		assertTrue(intro.isFinishing());
		assertEquals(null, shadowOf(intro).getNextStartedActivity());
	}

	@Test
	public void customerStateDerivedFromCheckCustomer() throws Exception {
		ClinicServer.Customer customer = registerCustomer("홍길동");
		customer.wday = ReservationServer.getTodayDate();
		customer.wcount = 5;
		customer.nosmokingstart = "y";
		customer.nosmokingtime = "1700000000000";
		customer.attendance = 2;
		// A recommend row with this customer's name and phone makes its talkidx, 7, the only entry
		// of getRecommendIds.
		ClinicServer.Recommend recommend = new ClinicServer.Recommend();
		recommend.name = "홍길동";
		recommend.phone = PHONE;
		recommend.talkidx = 7;
		server.recommends.add(recommend);
		allowedIntro();
		// Today's writing day with a count of 5 reaches the writing limit. Attendance 2 still
		// allows reserving, and the matching device id makes the customer unique.
		assertTrue(app.isCustomer() && app.isUniqueCustomer() && app.isReservable() && app.isNoSmokingStarted());
		assertTrue(app.isWritingLimitReached());
		assertEquals("1700000000000", app.getNoSmokingTime());
		assertEquals(Arrays.asList(7), app.getRecommendIds());

		// Second pass: another device id, an old writing day, a stopped counter and 3 attendances
		// clear every flag except isCustomer. The intro also resets the server's count to 0 and
		// its day to today.
		customer.vmmunique = "device-2";
		customer.wday = "20000101";
		customer.nosmokingstart = "n";
		customer.attendance = 3;
		allowedIntro();
		assertTrue(app.isCustomer());
		assertFalse(app.isUniqueCustomer() || app.isReservable() || app.isNoSmokingStarted() || app.isWritingLimitReached());
		assertEquals(0, customer.wcount);
		assertEquals(ReservationServer.getTodayDate(), customer.wday);
	}
}
