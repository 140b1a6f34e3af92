/*
 * Lists Registration items as rows with a colored time-slot label and a button that opens a
 * confirmation dialog for that item. Unlike ReservationAdapter, rows show only the time label, and
 * every row's button opens the dialog with no cancelability check. Dialog results go to the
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

public class RecommendReservationAdapter extends ArrayAdapter {

	Context context;
	int layoutResId;
	ArrayList items; // data source of list
	ArrayList extraitems;
	ReservationsListener listener;

	public RecommendReservationAdapter(Context context, int textViewResourceId, ArrayList items, ReservationsListener listener,
			ArrayList extraitems) {
		super(context, textViewResourceId, items);
		this.context = context;
		this.layoutResId = textViewResourceId;
		this.items = items;
		this.listener = listener;
		this.extraitems = extraitems;
	}

	void showCancelDialog(Registration reservation) {
		ReservationConfirmDialog cancelDialog = new ReservationConfirmDialog(context, reservation, listener, true);

		// With both flags false, neither a back press nor a touch outside the dialog dismisses it.
		cancelDialog.setCancelable(false);
		cancelDialog.setCanceledOnTouchOutside(false);
		cancelDialog.show();
	}

	@Override
	public int getCount() {
		// A null items list reports zero rows.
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
		Button cancel = (Button) row.findViewById(R.id.row_reservation_checkbtn);

		Registration reservation = (Registration) items.get(position);
		// getSlotColor must return a string that Color.parseColor accepts, such as "#RRGGBB", or
		// parseColor throws IllegalArgumentException.
		time.setBackgroundColor(Color.parseColor(ReservationServer.getSlotColor(reservation.getTimeType())));
		time.setText(ReservationServer.getTimeLabel(reservation.getTimeType()));

		// A new listener is attached on each bind so that a recycled row's button acts on the
		// reservation it now shows.
		cancel.setOnClickListener(new CancelDialogListener(this, reservation));
		return row;
	}

}
