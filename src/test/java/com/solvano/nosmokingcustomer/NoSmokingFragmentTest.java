/*
 * Checks the no-smoking counter in section 0. It covers the start and give-up button with its
 * confirm dialog, the server's nosmokingstart and nosmokingtime fields, and the day and
 * elapsed-time texts. The fragment refreshes those texts once a second on the main looper.
 * openCounter sets main and must run before text or pressAndConfirm, which both read views through
 * it.
 */
package com.solvano.nosmokingcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ClinicServer;

public class NoSmokingFragmentTest extends ClinicTestBase {
	MainActivity main;

	private void openCounter() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** Presses start / give up and confirms the dialog it opens; returns that dialog. */
	private Dialog pressAndConfirm() throws Exception {
		// One button both starts and gives up, and its label shows which it will do.
		main.findViewById(R.id.nosmoking_startorstop).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.nosmoking_confirm_dialog_ok).performClick();
		settle();
		return dialog;
	}

	@Test
	public void startCountsFromDayOneAndTicksThenGiveUpBlanks() throws Exception {
		ClinicServer.Customer customer = registerCustomer("홍길동");
		openCounter();
		assertEquals(main.getString(R.string.start), text(R.id.nosmoking_startorstop));

		long before = System.currentTimeMillis();
		pressAndConfirm();
		assertEquals("y", customer.nosmokingstart);
		long start = Long.parseLong(customer.nosmokingtime);
		// The saved start is the press time in milliseconds, bounded by clock readings taken
		// before and after.
		assertTrue(start >= before && start <= System.currentTimeMillis());
		// Days are counted from 1, so the first day shows "1 일차".
		assertEquals("1 일차", text(R.id.nosmoking_days));
		String shown = text(R.id.nosmoking_datetime);
		assertTrue(shown, shown.startsWith("0 : 0 : "));
		// The time reads hours, minutes and seconds joined by " : " without zero padding. The
		// eight-character prefix "0 : 0 : " leaves only the seconds.
		int seconds = Integer.parseInt(shown.substring(8));
		// one tick a second on the looper clock (that clock gains a few ms a tick here, so count
		// one second at a time)
		for (int i = 1; i <= 3; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals("0 : 0 : " + (seconds + i), text(R.id.nosmoking_datetime));
		}
		assertEquals(main.getString(R.string.giveup), text(R.id.nosmoking_startorstop));

		pressAndConfirm();
		assertEquals("n", customer.nosmokingstart);
		// Two more seconds of looper time after giving up show that the ticking stopped and the
		// texts stay blank.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("", text(R.id.nosmoking_days));
		assertEquals("", text(R.id.nosmoking_datetime));
		assertEquals(main.getString(R.string.start), text(R.id.nosmoking_startorstop));
	}

	@Test
	public void savedStartInThePastShowsItsDayAndUnwrappedHours() throws Exception {
		registerCustomer("홍길동");
		openCounter();
		// 25 h 1 min 1 s and half a second ago
		app.setNoSmokingStarted(true);
		// (25 × 3600 + 61) × 1000 = 90,061,000 ms, plus 500, sets the start that far back.
		app.setNoSmokingTime(Long.toString(System.currentTimeMillis() - (25 * 3600 + 61) * 1000L - 500));
		// Reselecting section 0 makes the fragment read the saved state again.
		main.selectItem(0);
		settle();

		// 25 hours fall in day 2, and hours do not wrap at 24, so the time reads "25 : 1 : 1". The
		// extra half second stays under one second.
		assertEquals("2 일차", text(R.id.nosmoking_days));
		assertEquals("25 : 1 : 1", text(R.id.nosmoking_datetime));
		assertEquals(main.getString(R.string.giveup), text(R.id.nosmoking_startorstop));
	}

	@Test
	public void startWithoutNetworkKeepsTheDialogAndTheCounterStopped() throws Exception {
		ClinicServer.Customer customer = registerCustomer("홍길동");
		openCounter();
		// The server address is pointed at a localhost port where nothing answers, so the start
		// request fails.
		System.setProperty("nosmoking.server", "http://localhost:1");

		Dialog dialog = pressAndConfirm();
		assertEquals(main.getString(R.string.message_no_network_click), ShadowToast.getTextOfLatestToast());
		// On failure the dialog stays open, and neither the server nor the counter changes.
		assertTrue(dialog.isShowing());
		assertEquals("n", customer.nosmokingstart);
		assertEquals("", text(R.id.nosmoking_days));
		assertEquals(main.getString(R.string.start), text(R.id.nosmoking_startorstop));
	}
}
