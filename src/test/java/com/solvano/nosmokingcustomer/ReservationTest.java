/*
 * Drives the new-reservation form, DoReservationFragment, through its centre, counselor and day
 * spinners against the server's reservations and workdays. The @Before step registers the
 * customer, loads centres and holidays into the app object and opens section 1. pick sets a
 * spinner and waits for the counselor spinner and slot list to refresh, so choices go through it
 * in the order centre, counselor, day. taken books a slot with KIM at CENTRE for another customer,
 * and freeSlots reads back the slot numbers the form offers, 1 to 24 a day.
 */
package com.solvano.nosmokingcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ClinicServer;
import vmm.nosmokingreservation.data.KeyValue;
import vmm.nosmokingreservation.data.Registration;
import vmm.nosmokingreservation.data.ReservationServer;

public class ReservationTest extends ClinicTestBase {
	static final String CENTRE = "서울중앙 금연센터", KIM = "김지현"; // centre 1; KIM works every weekday
	MainActivity main;
	DoReservationFragment f;

	@Before
	public void openReservationSection() throws Exception {
		registerCustomer("홍길동");
		// The intro is skipped here, so centres and holidays are put into the app object before
		// the form reads them.
		app.setCenters(ReservationServer.getCenters(app));
		app.setHolidayDays(ReservationServer.getHolidayDays());
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		main.selectItem(1);
		settle();
		f = (DoReservationFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/**
	 * Position 0 of each spinner is the select prompt, as counselors shows, so real choices start
	 * at 1.
	 */
	void pick(Spinner spinner, int position) throws Exception {
		spinner.setSelection(position);
		settle(main, R.id.doreservation_counselor_spn, R.id.doreservation_listview);
	}

	String day(int position) {
		// day(1) is the first real day, because position 0 holds the prompt.
		return ((KeyValue) f.dayItems.get(position)).getKey();
	}

	ClinicServer.Reservation taken(String day, String slot) {
		ClinicServer.Reservation r = new ClinicServer.Reservation();
		r.centername = CENTRE;
		r.counselorname = KIM;
		r.alldate = day;
		r.timetype = slot;
		// A different customer and phone, so the slot counts as taken but not as the test
		// customer's own booking.
		r.customername = "김철수";
		r.phone = "01099990000";
		server.reservations.add(r);
		return r;
	}

	void chooseKimOnFirstDay() throws Exception {
		pick(f.centerSpinner, 1);
		pick(f.counselorSpinner, 1);
		pick(f.daySpinner, 1);
	}

	List<String> freeSlots() {
		List<String> slots = new ArrayList<>();
		for (Object r : f.reservations)
			slots.add(((Registration) r).getTimeType());
		return slots;
	}

	String reserveFirstShownSlot() throws Exception {
		f.reservationListView.getChildAt(0).findViewById(R.id.row_reservation_checkbtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_ok).performClick();
		settle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void reservingAFreeSlotTakesItOffTheListAndIntoMyReservations() throws Exception {
		taken(day(1), "1");
		pick(f.centerSpinner, 1);
		assertEquals(Arrays.asList(main.getString(R.string.counselor_select), KIM, "박민수"), f.counselors);
		pick(f.counselorSpinner, 1);
		pick(f.daySpinner, 1);
		// Of 24 slots, slot 1 is taken, which leaves 23, starting at "2".
		assertEquals(23, freeSlots().size());
		assertEquals("2", freeSlots().get(0));

		assertEquals(main.getString(R.string.message_regist_success), reserveFirstShownSlot());
		// Index 1, because the taken row was added first.
		ClinicServer.Reservation mine = server.reservations.get(1);
		assertEquals(Arrays.asList("홍길동", PHONE, CENTRE, KIM, day(1), "2"),
				Arrays.asList(mine.customername, mine.phone, mine.centername, mine.counselorname, mine.alldate, mine.timetype));
		// Attendance on the server goes from 0 to 1 with the booking.
		assertEquals(1, server.customers.get(0).attendance);
		// Slot 2 is gone: 22 remain, now starting at "3".
		assertEquals(22, freeSlots().size());
		assertEquals("3", freeSlots().get(0));

		main.selectItem(2);
		settle();
		ReservationFragment list = (ReservationFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertEquals(1, list.items.size());
		assertEquals("2", ((Registration) list.items.get(0)).getTimeType());
	}

	@Test
	public void theLastFreeSlotsOfADayStayOfferedAndAFullDayIsRefused() throws Exception {
		// Slots 1 to 22 are taken, so only 23 and 24 remain.
		for (int slot = 1; slot <= 22; slot++)
			taken(day(1), Integer.toString(slot));
		chooseKimOnFirstDay();
		assertEquals(Arrays.asList("23", "24"), freeSlots());

		// Booking 23 leaves 24. Choosing the day again reloads it from the server and still offers
		// only 24.
		reserveFirstShownSlot();
		assertEquals(Arrays.asList("24"), freeSlots());
		pick(f.daySpinner, 0);
		pick(f.daySpinner, 1);
		assertEquals(Arrays.asList("24"), freeSlots());

		// Once another customer takes 24 the reloaded day is full, and the form toasts instead of
		// listing slots.
		taken(day(1), "24");
		pick(f.daySpinner, 0);
		pick(f.daySpinner, 1);
		assertEquals(main.getString(R.string.message_reservation_full), ShadowToast.getTextOfLatestToast());
		assertTrue(freeSlots().isEmpty());
	}

	@Test
	public void dayPickNeedsCentreCounselorFewerThanThreeAbsencesAndASchedule() throws Exception {
		// Each missing choice gets its own toast, checked in order: centre first, then counselor.
		pick(f.daySpinner, 1);
		assertEquals(main.getString(R.string.message_not_select_center), ShadowToast.getTextOfLatestToast());
		pick(f.centerSpinner, 1);
		pick(f.daySpinner, 1);
		assertEquals(main.getString(R.string.message_not_select_counselor), ShadowToast.getTextOfLatestToast());
		pick(f.counselorSpinner, 1);

		// With isReservable false, as after three absences, any day is refused and the slot list
		// stays empty.
		app.setReservable(false);
		pick(f.daySpinner, 2);
		assertEquals(main.getString(R.string.message_three_absence), ShadowToast.getTextOfLatestToast());
		assertTrue(freeSlots().isEmpty());

		app.setReservable(true);
		// An empty workday list for this centre and counselor means no schedule, so the day is
		// refused.
		server.workdays.put(ClinicServer.workKey(CENTRE, KIM), new ArrayList<String>());
		pick(f.daySpinner, 3);
		assertEquals(main.getString(R.string.message_not_schedule), ShadowToast.getTextOfLatestToast());
		assertTrue(freeSlots().isEmpty());
	}

	@Test
	public void confirmRefusesASlotTakenMeanwhileAndASecondUpcomingReservation() throws Exception {
		chooseKimOnFirstDay();
		// The shown slot is taken after the list was loaded, so confirming it is refused though
		// the list still shows it.
		taken(day(1), "1");
		assertEquals(main.getString(R.string.message_another_reservation), reserveFirstShownSlot());

		// An upcoming reservation of the customer's own blocks a second one. Nothing is added, and
		// attendance stays 0.
		ClinicServer.Reservation upcoming = taken(day(3), "5");
		upcoming.customername = "홍길동";
		upcoming.phone = PHONE;
		assertEquals(main.getString(R.string.message_aleardy_reservation), reserveFirstShownSlot());
		assertEquals(2, server.reservations.size());
		assertEquals(0, server.customers.get(0).attendance);
	}

	@Test
	public void theFormShownAgainOffersEachDayOnce() throws Exception {
		// Detaching and attaching rebuilds the view, and the day spinner must not get its items
		// appended twice.
		main.getSupportFragmentManager().beginTransaction().detach(f).commit();
		settle();
		main.getSupportFragmentManager().beginTransaction().attach(f).commit();
		settle();
		assertEquals(f.dayItems.size(), f.daySpinner.getCount());
	}

	@Test
	public void centreDetailsNeedACentreThenShowItsPlaceTelephonePrizeAndLocation() throws Exception {
		// Without a centre the map button toasts and starts nothing.
		f.mapButton.performClick();
		assertEquals(main.getString(R.string.message_not_select_center), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		// Position 2 is server centre index 1, since the prompt comes first.
		pick(f.centerSpinner, 2);
		f.mapButton.performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(CenterDescriptionActivity.class.getName(), intent.getComponent().getClassName());
		CenterDescriptionActivity details = Robolectric.buildActivity(CenterDescriptionActivity.class, intent).setup().get();
		String shown = ((TextView) ((ViewGroup) details.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
		ClinicServer.Centre c = server.centres.get(1);
		// Each extra passed to CenterDescriptionActivity must also appear in the text of the first
		// view in its content.
		String[][] extras = { { "place", c.name }, { "telephone", c.telephone }, { "prize", c.prize }, { "lat", c.lat }, { "lng", c.lng } };
		for (String[] extra : extras) {
			assertEquals(extra[1], intent.getStringExtra(extra[0]));
			assertTrue(shown, shown.contains(extra[1]));
		}
	}
}
