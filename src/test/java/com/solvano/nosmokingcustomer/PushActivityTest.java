/*
 * Checks that PushActivity takes the first ad of the server's pushAds list, starts a view of it
 * and finishes. An app ad opens as a market details id. An ad with app set to "n" opens its link
 * as given. An empty list starts nothing. push() builds the activity and waits for its server
 * call.
 */
package com.solvano.nosmokingcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.ClinicServer;

public class PushActivityTest extends ClinicTestBase {

	private PushActivity push() throws Exception {
		PushActivity push = Robolectric.buildActivity(PushActivity.class).setup().get();
		settle();
		return push;
	}

	@Test
	public void pushOpensTheStoreForAnAppAdAndFinishes() throws Exception {
		PushActivity push = push();

		assertEquals("market://details?id=" + server.pushAds.get(0).link,
				shadowOf(push).getNextStartedActivity().getDataString());
		assertTrue(push.isFinishing());
	}

	@Test
	public void pushOpensTheUrlOfAWebAdAndJustFinishesWithoutAd() throws Exception {
		ClinicServer.Ad web = new ClinicServer.Ad();
		web.link = "http://www.example.com/push";
		web.app = "n";
		// Inserted at index 0 so it is read before the server's default app ad.
		server.pushAds.add(0, web);
		PushActivity push = push();
		assertEquals(web.link, shadowOf(push).getNextStartedActivity().getDataString());
		assertTrue(push.isFinishing());

		// With no ads the activity still finishes.
		server.pushAds.clear();
		push = push();
		assertNull(shadowOf(push).getNextStartedActivity());
		assertTrue(push.isFinishing());
	}
}
