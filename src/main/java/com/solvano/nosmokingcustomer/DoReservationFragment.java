/*
 * Drives the reservation form. onCreateView reads centers, holiday days and the saved user from
 * VMMEUN and ReservationServer, then wires three spinners whose listeners call back into the
 * package-private methods here. A load must first pass checkDateAvailable and
 * validateCenterAndCounselor. It then shows the loading dialog and runs fetchReservations on
 * ReservationLoadThread. That thread never touches views: it posts a Runnable that fills
 * reservations, and a code that DoReservationHandler turns into a redraw, a toast or a reset.
 * fetchReservations reads centerName, counselorName and selectedDate as the listeners left them.
 */
package com.solvano.nosmokingcustomer;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import vmm.nosmokingreservation.adapter.RecommendReservationAdapter;
import vmm.nosmokingreservation.data.FontUtil;
import vmm.nosmokingreservation.data.KeyValue;
import vmm.nosmokingreservation.data.Preferences;
import vmm.nosmokingreservation.data.Registration;
import vmm.nosmokingreservation.data.ReservationServer;
import vmm.nosmokingreservation.data.VMMEUN;
import vmm.nosmokingreservation.dialog.LoadingDialog;
import vmm.nosmokingreservation.dialog.ReservationsListener;

/**
 * Reservation form. The center, counselor and day spinners start background loads, and their
 * results return as handler codes.
 */
public class DoReservationFragment extends Fragment {
	TextView dateText;
	ListView reservationListView;
	Spinner centerSpinner;
	Spinner counselorSpinner;
	Spinner daySpinner;
	Button mapButton;
	/**
	 * Holds one Preferences per center, in the order VMMEUN returns them. toNames copies that same
	 * order into centerNames.
	 */
	ArrayList centers;
	ArrayList centerNames;
	ArrayList reservations;
	/**
	 * dayItems holds KeyValue pairs, and dayLabels holds their values at the same indexes.
	 * onCreateView replaces dayItems and refills dayLabels.
	 */
	ArrayList dayItems = new ArrayList();
	ArrayList dayLabels = new ArrayList();
	/**
	 * Filled by getSelectableDates from the holiday days. updateDateAvailable accepts a date only
	 * if it equals one of these entries.
	 */
	ArrayList closedDates;
	/**
	 * Backs counselorAdapter. resetCounselorSelection clears and refills this same list rather
	 * than replacing it, so the adapter keeps showing it.
	 */
	ArrayList counselors;
	String centerName;
	String counselorName;
	/**
	 * Starts as an empty string, so the equals check in updateDateAvailable has a value before any
	 * day is picked.
	 */
	String selectedDate = "";
	String customerName;
	String customerPhone;
	/**
	 * The detail screen receives these "n" and "0" defaults until a center is picked.
	 */
	String centerTelephone = "n";
	String centerPrize = "n";
	String centerLat = "0";
	String centerLng = "0";
	/**
	 * Holds the result of the last updateDateAvailable scan, so it is current only right after
	 * that call.
	 */
	boolean dateAvailable = false;
	RecommendReservationAdapter reservationAdapter;
	ArrayAdapter counselorAdapter;
	ArrayAdapter centerAdapter;
	ArrayAdapter dayAdapter;
	LoadingDialog loadingDialog;
	VMMEUN app;
	/**
	 * The handler's constructor calls Handler's no-argument constructor. That binds it to the
	 * looper of the thread that builds the fragment, so codes sent from ReservationLoadThread are
	 * handled there.
	 */
	Handler handler = new DoReservationHandler(this);
	/**
	 * Each listener holds this fragment and works through its package-private fields and methods.
	 */
	ReservationsListener reservationListener = new ReservationListUpdater(
			this);
	View.OnClickListener centerClickListener = new CenterDetailClickListener(
			this);
	AdapterView.OnItemSelectedListener centerSelectedListener = new CenterSelectedListener(
			this);
	AdapterView.OnItemSelectedListener counselorSelectedListener = new CounselorSelectedListener(
			this);
	AdapterView.OnItemSelectedListener daySelectedListener = new DaySelectedListener(
			this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_doreservation, container,
				false);
		FontUtil.applyMyeongjoFont(v, 2);

		app = (VMMEUN) getActivity().getApplication();

		// An empty center list gives an empty spinner and the toast below.
		centers = app.getCenters();
		
		closedDates = ReservationServer.getSelectableDates(app.getHolidayDays());

		// The saved name and phone are sent with every free-slot request in fetchReservations.
		Registration user = ReservationServer.getSavedUser(getActivity());
		customerName = user.getCustomerName();
		customerPhone = user.getPhoneNumber();

		centerNames = toNames(centers);
		// Position 0 of the center spinner is treated as no selection, so fewer than two names
		// leaves nothing to choose.
		if (centerNames.size() < 2) {
			Toast.makeText(getActivity(), getString(R.string.message_no_exist_center),
					Toast.LENGTH_SHORT).show();
		}

		// Called for its side effects: it refreshes dateAvailable and shows a toast when not
		// reservable.
		this.checkDateAvailable();

		dateText = (TextView) v
				.findViewById(R.id.doreservation_date);

		// This is the list object handed to the adapter. Later code only clears it or appends to
		// it, never replaces it.
		reservations = new ArrayList();

		reservationListView = (ListView) v
				.findViewById(R.id.doreservation_listview);
		reservationAdapter = new RecommendReservationAdapter(getActivity(),
				R.layout.row_reservation, reservations, reservationListener,
				closedDates);
		reservationListView.setAdapter(reservationAdapter);
		centerSpinner = (Spinner) v
				.findViewById(R.id.doreservation_center_spn);
		centerAdapter = new ArrayAdapter(getActivity(),
				android.R.layout.simple_spinner_item, centerNames);
		centerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		centerSpinner.setAdapter(centerAdapter);
		centerSpinner.setOnItemSelectedListener(centerSelectedListener);

		counselors = new ArrayList();
		// Slot 0 holds the prompt, which CounselorSelectedListener ignores.
		counselors.add(getString(R.string.counselor_select));

		counselorSpinner = (Spinner) v
				.findViewById(R.id.doreservation_counselor_spn);
		counselorAdapter = new ArrayAdapter(getActivity(),
				android.R.layout.simple_spinner_item, counselors);
		counselorAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		counselorSpinner.setAdapter(counselorAdapter);
		counselorSpinner.setOnItemSelectedListener(counselorSelectedListener);

		mapButton = (Button) v
				.findViewById(R.id.doreservation_center_map);
		mapButton.setOnClickListener(centerClickListener);

		// Replaces the list created when the field was initialised.
		dayItems = ReservationServer.buildDayItems(app.getHolidayDays(),getActivity());

		int count = dayItems.size();
		// A view created again starts from no labels.
		dayLabels.clear();
		// The spinner shows each KeyValue's value, and DaySelectedListener reads the key at the
		// same position.
		for (int i = 0; i < count; ++i) {
			dayLabels.add(((KeyValue) dayItems.get(i)).getValue());
		}

		daySpinner = (Spinner) v
				.findViewById(R.id.doreservation_day_spn);
		dayAdapter = new ArrayAdapter(getActivity(),
				android.R.layout.simple_spinner_item, dayLabels);
		dayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		daySpinner.setAdapter(dayAdapter);
		daySpinner.setOnItemSelectedListener(daySelectedListener);

		return v;
	}
	/**
	 * A date is available only when it appears in closedDates. An empty list makes every date
	 * unavailable.
	 */
	void updateDateAvailable() {
		// Reset first, so a true from an earlier date cannot survive when the new date is not
		// found.
		dateAvailable = false;

		int count = closedDates.size();
		// The loop does not stop at the first match, so duplicate entries in closedDates change
		// nothing.
		for (int i = 0; i < count; ++i) {
			if (selectedDate.equals(closedDates.get(i))) {
				dateAvailable = true;
			}
		}
	}

	/**
	 * Returns true only when reservable and the date is available. The toast appears only for the
	 * absence limit.
	 */
	boolean checkDateAvailable() {
		// The scan runs before the reservable check, so dateAvailable is refreshed even when the
		// toast is shown and false is returned.
		updateDateAvailable();
		boolean status = false;
		if (!app.isReservable()) {
			Toast.makeText(getActivity(), getString(R.string.message_three_absence),
					Toast.LENGTH_SHORT).show();
		} else {
			if (dateAvailable) {
				status = true;
			}
		}
		return status;
	}

	/**
	 * The center is checked before the counselor, so only the first missing choice is reported.
	 */
	boolean validateCenterAndCounselor() {
		boolean status = false;
		if (centerSpinner.getSelectedItemPosition() == 0) {
			Toast.makeText(getActivity(), getString(R.string.message_not_select_center),
					Toast.LENGTH_SHORT).show();
		} else if (counselorSpinner.getSelectedItemPosition() == 0) {
			Toast.makeText(getActivity(), getString(R.string.message_not_select_counselor),
					Toast.LENGTH_SHORT).show();
		} else {
			status = true;
		}
		return status;
	}

	/**
	 * Resets the day to its placeholder, so a new center never shows slots from the old choice.
	 */
	void resetDayForCenter() {
		daySpinner.setSelection(0);
		clearReservations();
	}

	/**
	 * Does the same as resetDayForCenter: the day goes back to position 0 and the list is emptied.
	 */
	void resetDayForCounselor() {
		daySpinner.setSelection(0);
		clearReservations();
	}

	/**
	 * Like validateCenterAndCounselor, but checks only the center and shows the same toast at
	 * position 0.
	 */
	boolean validateCenterSelected() {
		boolean status = false;

		if (centerSpinner.getSelectedItemPosition() == 0) {
			Toast.makeText(getActivity(), getString(R.string.message_not_select_center),
					Toast.LENGTH_SHORT).show();
		} else {
			status = true;
		}

		return status;
	}

	/**
	 * Keeps the order of the input, so spinner positions match indexes into centers.
	 */
	private final ArrayList toNames(ArrayList preferences) {
		ArrayList _results = new ArrayList();
		int count = preferences.size();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				// Each element must be a Preferences, or the cast throws ClassCastException.
				_results.add(((Preferences) preferences.get(i)).getCenterName());
			}
		}
		return _results;
	}

	/**
	 * Clears only the shown reservations and the date text. selectedDate keeps its value.
	 */
	void clearDate() {
		clearReservations();
	}

	/**
	 * Reduces the counselor list to just the prompt, so the counselor spinner keeps a valid
	 * position 0.
	 */
	void resetCounselorSelection() {
		// The names are nulled before the spinners move, so no stale center or counselor is left
		// for fetchReservations.
		centerName = null;
		counselorName = null;
		centerSpinner.setSelection(0);
		counselors.clear();
		counselors.add(getString(R.string.counselor_select));
		counselorAdapter.notifyDataSetChanged();
		clearReservations();
		daySpinner.setSelection(0);
	}

	/**
	 * Touches views, so it must run on the UI thread. For code 2, DoReservationHandler reaches it
	 * there through resetCounselorSelection.
	 */
	void clearReservations() {
		dateText.setText("");
		reservations.clear();
		reservationAdapter.notifyDataSetChanged();
	}

	/**
	 * The dialog is shown only after both checks pass. Otherwise only a toast appears and no
	 * dialog is left open.
	 */
	void loadReservations() {
		// Date and absence are checked before the spinners, so an absence toast comes before any
		// missing-choice toast.
		if (checkDateAvailable()) {
			if (validateCenterAndCounselor()) {
				showLoading();
				// The dialog is already shown when the thread starts, so the code the thread posts
				// has a dialog to close.
				new ReservationLoadThread(this).start();
			}
		}
	}

	/**
	 * Runs on ReservationLoadThread. Each outcome posts exactly one handler code, and that message
	 * closes the loading dialog.
	 */
	void fetchReservations() {
		// Runs off the UI thread, so every server call here blocks only ReservationLoadThread.
		int status = ReservationServer.checkCounselorSchedule(
				centerName, counselorName, selectedDate);
		// Status 1 fetches free slots. Status 2 is reported like a network failure, and any other
		// value as no schedule (code 4).
		if (status == 1) {
			ArrayList results = ReservationServer.getFreeTimeSlots(
					centerName, counselorName, selectedDate, customerName,
					customerPhone);
			// Checked after the slot request. False posts code 2 whatever results holds.
			boolean networkok = ReservationServer.isNetworkOk();
			if (networkok) {
				// An empty slot list posts code 0. Otherwise the slots are appended before code 3
				// redraws the list.
				if (results.size() == 0) {
					handler.sendEmptyMessage(0);
				} else {
					// The list view reads the list on the UI thread, so it is filled there, together
					// with the redraw.
					handler.post(new Runnable() {
						@Override
						public void run() {
							reservations.addAll(results);
							reservationAdapter.notifyDataSetChanged();
						}
					});
					// The Runnable and code 3 enter the same handler queue in that order. So the
					// slots are appended before code 3 closes the dialog and notifies the adapter
					// again.
					handler.sendEmptyMessage(3);
				}
			} else {
				handler.sendEmptyMessage(2);
			}
		} else if (status == 2) {
			handler.sendEmptyMessage(2);
		} else {
			// For example, status 0 and status 3 both end here as code 4.
			handler.sendEmptyMessage(4);
		}
	}

	/**
	 * One dialog is reused across loads. Because it cannot be cancelled, only a handler message
	 * closes it.
	 */
	void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity());
		}
		loadingDialog.setCancelable(false);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
	}
}
