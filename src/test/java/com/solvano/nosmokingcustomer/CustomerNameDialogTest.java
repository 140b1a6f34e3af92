/*
 * Drives the customer name dialog that MainActivity shows on start. It runs against the clinic
 * server from the base class and checks both the server's customer list and what ReservationServer
 * saved on the device. customerDialog must run first in each test, because it builds the activity
 * and sets main, which submit's toast strings are read against. submit types a name, presses
 * register, waits with settle and returns the latest toast. The last test calls the phone-number
 * resolver directly, without any dialog.
 */
package com.solvano.nosmokingcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ClinicServer;
import vmm.nosmokingreservation.data.ReservationServer;
import vmm.nosmokingreservation.dialog.CustomerNameDialog;

public class CustomerNameDialogTest extends ClinicTestBase {

	/**
	 * Set by customerDialog. The tests read string resources and the finishing state from it.
	 */
	private MainActivity main;

	/** Opens MainActivity and returns the customer dialog it shows, titled as expected. */
	private Dialog customerDialog(int title) {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The title tells which case MainActivity chose: registration for a phone the server does
		// not know, certification for a known phone whose customer is not unique to this device.
		assertTrue(dialog instanceof CustomerNameDialog && dialog.isShowing());
		assertEquals(main.getString(title),
				((TextView) dialog.findViewById(R.id.customer_name_dialig_titile)).getText().toString());
		return dialog;
	}

	private String submit(Dialog dialog, String name) throws Exception {
		// Cleared first so a toast left by an earlier submit in the same test is not read as this
		// one's.
		ShadowToast.reset();
		((EditText) dialog.findViewById(R.id.center_serial_dialog_serial)).setText(name);
		dialog.findViewById(R.id.center_serial_dialog_regist).performClick();
		// The register request is answered by the server asynchronously. settle waits for that
		// answer and its toast before the toast is read.
		settle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void unknownPhoneRegistersOnServerAndDevice() throws Exception {
		Dialog dialog = customerDialog(R.string.message_customer_name_regist);

		assertEquals(main.getString(R.string.message_regist_success), submit(dialog, "홍길동"));
		assertFalse(dialog.isShowing());
		assertEquals(1, server.customers.size());
		ClinicServer.Customer customer = server.customers.get(0);
		assertEquals("홍길동", customer.customername);
		assertEquals(PHONE, customer.phone);
		// The push id sent with registration must be neither empty nor "n".
		assertFalse(customer.gcm.isEmpty() || customer.gcm.equals("n"));
		assertEquals(customer.vmmunique, ReservationServer.getSavedVmmUnique(app));
		assertEquals("홍길동", ReservationServer.getSavedUser(app).getCustomerName());
		assertEquals(PHONE, ReservationServer.getSavedUser(app).getPhoneNumber());
	}

	@Test
	public void registerRefusesEmptyAndStaffNamesAndExitFinishesMain() throws Exception {
		Dialog dialog = customerDialog(R.string.message_customer_name_regist);

		assertEquals(main.getString(R.string.message_not_name), submit(dialog, ""));
		// Both names are refused with the same message. Together with the empty name, none of the
		// three refused tries reaches the server.
		assertEquals(main.getString(R.string.message_donotuse_name), submit(dialog, "Example 매니저"));
		assertEquals(main.getString(R.string.message_donotuse_name), submit(dialog, "Example 관리자"));
		assertTrue(server.customers.isEmpty());

		dialog.findViewById(R.id.center_serial_dialog_exit).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void knownPhoneOnNewDeviceCertifiesByName() throws Exception {
		ClinicServer.Customer customer = registerCustomer("홍길동");
		// The server knows this phone under another device id, and the app is told it is not the
		// unique customer, so the dialog opens for certification.
		customer.vmmunique = "device-2";
		app.setUniqueCustomer(false);
		Dialog dialog = customerDialog(R.string.message_customer_name_certification);

		assertEquals(main.getString(R.string.message_wrong_customer_name), submit(dialog, "김철수"));
		// A wrong name leaves the server's device id as it was.
		assertEquals("device-2", customer.vmmunique);

		assertEquals(main.getString(R.string.message_regist_success), submit(dialog, "홍길동"));
		assertFalse(dialog.isShowing());
		// The right name moves the server's record to this device's id, which is also the id saved
		// locally.
		assertNotEquals("device-2", customer.vmmunique);
		assertEquals(customer.vmmunique, ReservationServer.getSavedVmmUnique(app));
	}

	@Test
	public void lineNumberLosesOnlyItsCountryCodeOrGainsItsLeadingZero() {
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Worked cases: "821082345678" loses its leading 82 and becomes "01082345678". The
		// ten-digit "1012345671" gains a leading 0 and becomes "01012345671".
		shadowOf(telephony).setLine1Number("821082345678");
		assertEquals("01082345678", ReservationServer.resolvePhone(app));
		shadowOf(telephony).setLine1Number("1012345671");
		assertEquals("01012345671", ReservationServer.resolvePhone(app));
	}
}
