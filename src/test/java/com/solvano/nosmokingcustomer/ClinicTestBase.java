/*
 * Gives every test a fresh ClinicServer, a system property holding its base URL, and a telephony
 * line number. Teardown stops the server once the app's threads are done. Tests let the app's
 * background threads run against the server through settle, its list-checking variant and waitFor.
 * These then apply what the threads posted to the main looper.
 */
package com.solvano.nosmokingcustomer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.AdapterView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.ClinicServer;
import vmm.nosmokingreservation.data.ReservationServer;
import vmm.nosmokingreservation.data.VMMEUN;

/**
 * Starts the server stand-in for each test and points the app at it; the phone has a number.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ClinicTestBase {
	/**
	 * registerCustomer also saves this as the device user, so the server and the device agree on
	 * the phone.
	 */
	public static final String PHONE = "01012345678";
	protected ClinicServer server;
	protected VMMEUN app;

	@Before
	public void startServer() {
		server = new ClinicServer(0);
		server.start();
		// Cleared in stopServer, so no test sees an earlier server's URL.
		System.setProperty("nosmoking.server", server.getBaseUrl());
		app = (VMMEUN) RuntimeEnvironment.getApplication();
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setLine1Number(PHONE);
	}

	@After
	public void stopServer() throws Exception {
		// Settling first lets app threads still running finish against the live server before it
		// stops.
		settle();
		server.stop();
		System.clearProperty("nosmoking.server");
	}

	/** Registers the customer on the server and on this device, as registering leaves them. */
	protected ClinicServer.Customer registerCustomer(String name) {
		ClinicServer.Customer customer = new ClinicServer.Customer();
		customer.customername = name;
		customer.phone = PHONE;
		// The same device-1 id is saved on the device below, so this device matches the server's
		// record.
		customer.vmmunique = "device-1";
		server.customers.add(customer);
		ReservationServer.saveUserInfo(app, "device-1", PHONE, name);
		// The flags are set directly, since no intro has run to compute them.
		app.setCustomer(true);
		app.setUniqueCustomer(true);
		app.setReservable(true);
		return customer;
	}

	/** Waits for the app's own threads to end, then runs what they posted. */
	public static void settle() throws Exception {
		// The first idle runs queued UI work, which may start threads. Joining those threads then
		// lets the second idle run what they posted.
		shadowOf(Looper.getMainLooper()).idle();
		joinAppThreads();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * As settle(), but the server answers only once the UI thread is idle, and before what the
	 * app's threads posted runs, each given list view must still agree with its adapter: what they
	 * fetched may reach a list only on the UI thread, with the list told.
	 */
	protected void settle(Activity activity, int... listIds) throws Exception {
		synchronized (server) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		joinAppThreads();
		for (int id : listIds) {
			AdapterView<?> list = (AdapterView<?>) activity.findViewById(id);
			// An adapter view keeps the count it was last told. A difference means the data
			// changed without the view being notified on the UI thread.
			assertEquals(list.getCount(), list.getAdapter().getCount());
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void joinAppThreads() throws Exception {
		// Threads are picked by the package of their class, so only the app's Thread subclasses
		// are joined. Each join gives up after 15 seconds without failing.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			String name = thread.getClass().getName();
			if (name.startsWith("com.solvano.") || name.startsWith("vmm.")) {
				thread.join(15000);
			}
		}
	}

	/** Runs the main looper until the condition holds, while the app's threads talk to the server. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Polls every 20 ms, running the main looper before each check, and fails after 15
		// seconds.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}
}
