/*
 * Shows drawer menu entries as rows of an icon and a title, each read from the TalkSummary in
 * drawerItems at the row's position; rows are reused when the list supplies a convertView.
 */
package vmm.nosmokingreservation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvano.nosmokingcustomer.R;

import java.util.ArrayList;

import vmm.nosmokingreservation.data.FontUtil;
import vmm.nosmokingreservation.data.TalkSummary;

public class DrawerListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList drawerItems;

	public DrawerListAdapter(Context context, ArrayList drawerItems) {
		this.context = context;
		this.drawerItems = drawerItems;
	}

	@Override
	public int getCount() {
		// drawerItems must be non-null, since its size is read directly.
		return drawerItems.size();
	}

	@Override
	public Object getItem(int position) {
		return drawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null parent means the layout parameters on the row's root element
			// in the XML are not applied.
			row = inflater.inflate(R.layout.drawer_list_item, null);
		}

		// The font is applied on every bind, recycled rows included.
		FontUtil.applyGothicFont(row, 2);

		ImageView imgIcon = (ImageView) row.findViewById(R.id.icon);
		TextView txtTitle = (TextView) row.findViewById(R.id.title);

		// The item's getIcon() value is used as a drawable resource id, so it must name an
		// existing drawable.
		imgIcon.setImageResource(((TalkSummary) drawerItems.get(position)).getIcon());
		txtTitle.setText(((TalkSummary) drawerItems.get(position)).getTitle());

		return row;
	}
}
