/*
 * Checks that the bar, main and exit ads appear as the images ClinicServer serves, and that a
 * click on each opens the right intent. The setup registers a customer, lets the intro's threads
 * finish, then builds MainActivity so onCreate reads the ads from VMMEUN.
 */
package com.solvano.nosmokingcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ClinicServer;

public class AdTest extends ClinicTestBase {
	MainActivity main;

	/** The intro behind the licence downloads the ads; then the main screen opens. */
	@Before
	public void introThenMain() throws Exception {
		registerCustomer("홍길동");
		// The intro activity is only built, not created, so its onCreate and licence check never
		// run here.
		new LicenseCheckCallback(Robolectric.buildActivity(IntroActivity.class).get()).a(0);
		settle();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
	}

	/** The view shows the ad's image as the stand-in serves it; a click opens the store or the URL. */
	private void assertShowsAndOpens(View view, ClinicServer.Ad ad) {
		// The ad's image name is the assertion message, so a failure shows which image differed.
		assertTrue(ad.image, BitmapFactory.decodeStream(ClinicServer.class.getResourceAsStream("images/" + ad.image))
				.sameAs(((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap()));
		view.performClick();
		assertEquals("y".equals(ad.app) ? "market://details?id=" + ad.link : ad.link,
				shadowOf(main).getNextStartedActivity().getDataString());
	}

	private void assertAdBar(int id) {
		ViewGroup bar = (ViewGroup) main.findViewById(id);
		// Each bar ad must be exactly one child view, in the same order as server.barAds.
		assertEquals(server.barAds.size(), bar.getChildCount());
		for (int i = 0; i < bar.getChildCount(); i++) {
			assertShowsAndOpens(bar.getChildAt(i), server.barAds.get(i));
		}
	}

	@Test
	public void adBarsOfCounterAndReservationsShowEachBarAdAndOpenIt() throws Exception {
		assertAdBar(R.id.nosmoking_adbar);
		// the host keeps the window invisible, so the flipper never turns; it is started
		assertTrue(((ViewFlipper) main.findViewById(R.id.nosmoking_adbar)).isFlipping());
		// Position 2 is ReservationFragment, which has its own ad bar.
		main.selectItem(2);
		settle();
		assertAdBar(R.id.seereservation_adbar);
	}

	@Test
	public void mainAdAndExitAdShowTheirImageAndOpenIt() throws Exception {
		assertShowsAndOpens(main.findViewById(R.id.main_ad), server.mainAds.get(0));

		main.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertShowsAndOpens(exit.findViewById(R.id.exit_image), server.exitAds.get(0));
		// Clicking the exit ad closes the dialog without finishing the activity.
		assertFalse(exit.isShowing());
		assertFalse(main.isFinishing());
	}
}
