/*
 * Runs the whole start-up once and prints its outcome instead of asserting. It prints the server's
 * base URL, every text on the intro screen, the latest toast, whether the intro finished and
 * whether it started another activity.
 */
package com.solvano.nosmokingcustomer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as its launcher does: the server stand-in, then IntroActivity in Robolectric,
 * the host. Prints what the screen shows. Run on its own (README); the test suite leaves it out.
 */
public class Launch extends ClinicTestBase {

	@Test
	public void launch() throws Exception {
		System.out.println("server stand-in: " + server.getBaseUrl());
		Activity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		waitFor(() -> true);
		System.out.println("screen: " + text(intro.getWindow().getDecorView()).trim());
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println(intro.isFinishing() ? "IntroActivity finished" : "IntroActivity is running");
		if (shadowOf(intro).getNextStartedActivity() != null) {
			System.out.println("started another activity");
		}
	}

	/**
	 * Walks the view tree depth first and adds each TextView's text followed by a newline. A
	 * TextView ends the walk on its branch, and a view that is neither kind yields an empty
	 * string. Buttons extend TextView, so their labels are included.
	 */
	static String text(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder builder = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				builder.append(text(((ViewGroup) view).getChildAt(i)));
			}
		}
		return builder.toString();
	}
}
