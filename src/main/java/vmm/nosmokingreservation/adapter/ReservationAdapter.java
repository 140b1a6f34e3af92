/*
 * Lists the user's reservations as rows showing date and time slot, center name and counselor
 * name, each with a cancel button. Whether a row may be cancelled is decided at bind time from the
 * reservation's date and time type. That flag goes to CancelButtonListener, which either opens
 * this adapter's confirmation dialog or shows a refusal toast. Dialog results go to the
 * ReservationsListener passed in.
 */
package vmm.nosmokingreservation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solvano.nosmokingcustomer.R;

import java.util.ArrayList;

import vmm.nosmokingreservation.data.FontUtil;
import vmm.nosmokingreservation.data.Registration;
import vmm.nosmokingreservation.data.ReservationServer;
import vmm.nosmokingreservation.dialog.ReservationConfirmDialog;
import vmm.nosmokingreservation.dialog.ReservationsListener;

public class ReservationAdapter extends ArrayAdapter {

	Context context;
	int layoutResId;
	ArrayList items; // data source of list
	ReservationsListener listener;

	public ReservationAdapter(Context context, int textViewResourceId, ArrayList items, ReservationsListener listener) {
		super(context, textViewResourceId, items);
		this.context = context;
		this.layoutResId = textViewResourceId;
		this.items = items;
		this.listener = listener;
	}

	void showCancelDialog(Registration reservation) {
		// The last argument is false here and true in RecommendReservationAdapter; it is the only
		// difference between the two dialog setups.
		ReservationConfirmDialog cancelDialog = new ReservationConfirmDialog(context, reservation, listener, false);
		cancelDialog.setCancelable(false);
		cancelDialog.setCanceledOnTouchOutside(false);

		cancelDialog.show();
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (row == null) {
			row = inflater.inflate(layoutResId, null);
		}

		FontUtil.applyMyeongjoFont(row, 2);

		TextView time = (TextView) row.findViewById(R.id.row_reservation_time);

		TextView counselor = (TextView) row.findViewById(R.id.row_reservation_counselor_name);
		TextView center = (TextView) row.findViewById(R.id.row_reservation_center_name);
		Button cancel = (Button) row.findViewById(R.id.row_reservation_checkbtn);

		Registration reservation = (Registration) items.get(position);
		// The cancel flag comes from isDifferentFromToday on the date and time type, so it stays
		// fixed until the row is bound again.
		boolean show = ReservationServer.isDifferentFromToday(reservation.getAllDate(), reservation.getTimeType());

		time.setBackgroundColor(Color.parseColor(ReservationServer.getSlotColor(reservation.getTimeType())));
		// The label is the formatted date, two spaces, then the slot's time label; the background
		// color string must parse with Color.parseColor.
		time.setText(ReservationServer.formatDisplayDate(reservation.getAllDate()) + "  " + ReservationServer.getTimeLabel(reservation.getTimeType()));

		center.setText(reservation.getCenterName());
		counselor.setText(reservation.getCounselorName());

		cancel.setOnClickListener(new CancelButtonListener(this, show, reservation));
		return row;
	}

}
