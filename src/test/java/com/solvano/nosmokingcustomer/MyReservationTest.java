/*
 * Checks the my-reservations list: which of the customer's server reservations it shows, how a row
 * displays date, slot, centre and counselor, and when a reservation may be cancelled. reservation
 * adds a row for the registered phone straight into the server's list. It returns that row so the
 * test can later read its valid flag.
 */
package com.solvano.nosmokingcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ClinicServer;
import vmm.nosmokingreservation.data.Registration;
import vmm.nosmokingreservation.data.ReservationServer;
import vmm.nosmokingreservation.dialog.ReservationConfirmDialog;

public class MyReservationTest extends ClinicTestBase {

	ClinicServer.Reservation reservation(String day, String slot, String centre, String counselor) {
		ClinicServer.Reservation r = new ClinicServer.Reservation();
		r.alldate = day;
		r.timetype = slot;
		r.centername = centre;
		r.counselorname = counselor;
		r.customername = "홍길동";
		r.phone = PHONE;
		server.reservations.add(r);
		return r;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listShowsUpcomingReservationsAndCancelsOnlyThoseOfAnotherDay() throws Exception {
		ClinicServer.Customer me = registerCustomer("홍길동");
		me.attendance = 2;
		String today = ReservationServer.getTodayDate();
		// The first date the day spinner would offer, given an empty list, serves as a day after
		// today.
		String later = (String) ReservationServer.getSelectableDates(new ArrayList()).get(0);
		// A past day, which the list must leave out.
		reservation("20000103", "1", "서울중앙 금연센터", "김지현");
		ClinicServer.Reservation todays = reservation(today, "2", "서울중앙 금연센터", "김지현");
		ClinicServer.Reservation next = reservation(later, "14", "대구수성 금연센터", "최영호");

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		// Position 2 opens ReservationFragment, and the settle call after it waits on that
		// fragment's list view.
		main.selectItem(2);
		settle(main, R.id.my_reservation_list);
		ReservationFragment f = (ReservationFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		// Only two rows appear, today's and the later one.
		assertEquals(2, f.listView.getChildCount());
		View row = f.listView.getChildAt(1);
		TextView time = (TextView) row.findViewById(R.id.row_reservation_time);
		// The time text is the display date, two spaces and the slot's label. Its background is
		// the slot's colour string parsed.
		assertEquals(ReservationServer.formatDisplayDate(later) + "  " + ReservationServer.getTimeLabel("14"), time.getText().toString());
		assertEquals(Color.parseColor(ReservationServer.getSlotColor("14")), ((ColorDrawable) time.getBackground()).getColor());
		assertEquals("대구수성 금연센터", text(row, R.id.row_reservation_center_name));
		assertEquals("최영호", text(row, R.id.row_reservation_counselor_name));

		// A reservation for today cannot be cancelled: the press shows a toast and opens no
		// confirm dialog.
		f.listView.getChildAt(0).findViewById(R.id.row_reservation_checkbtn).performClick();
		assertEquals(main.getString(R.string.message_not_cancel_reservation), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog() instanceof ReservationConfirmDialog);

		row.findViewById(R.id.row_reservation_checkbtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_ok).performClick();
		settle();
		// Cancelling marks the later row "n", leaves today's row "y" and lowers attendance from 2
		// to 1.
		assertEquals("n", next.valid);
		assertEquals("y", todays.valid);
		assertEquals(1, me.attendance);
		// Only today's reservation is left in the fragment's items.
		assertEquals(1, f.items.size());
		assertEquals(today, ((Registration) f.items.get(0)).getAllDate());
	}
}
