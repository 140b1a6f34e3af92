package com.solvano.nosmokingcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class IntroActivityTest extends ClinicTestBase {

	@Test
	public void licenceStandInRefusesAndIntroFinishes() {
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();

		assertEquals(intro.getString(R.string.message_bad_nom), ShadowToast.getTextOfLatestToast());
		assertTrue(intro.isFinishing());
	}
}
