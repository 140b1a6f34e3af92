package vmm.nosmokingreservation.adapter;

import android.view.View;
import android.widget.Toast;

import com.solvano.nosmokingcustomer.R;

import vmm.nosmokingreservation.data.Registration;
import vmm.nosmokingreservation.data.ReservationDetail;
import vmm.nosmokingreservation.data.ReservationServer;

class RecommendButtonListener implements View.OnClickListener {

	final CommentExpandableAdapter adapter;
	private final int groupPosition;

	RecommendButtonListener(CommentExpandableAdapter aadapter, int groupPosition2) {
		adapter = aadapter;
		groupPosition = groupPosition2;
	}

	@Override
	public void onClick(View v) {
		// Each post can be recommended only once: ids already in the app's recommend ids are refused. An
		// id enters them only after RecommendThread's server call succeeds.
		if (ReservationServer.containsValue(adapter.app.getRecommendIds(), ((ReservationDetail) adapter.groups.get(groupPosition)).getIndex())) {
			Toast.makeText(adapter.context, adapter.context.getString(R.string.message_recommend_already), Toast.LENGTH_SHORT).show();
			return;
		}
		Registration reservation = ReservationServer.getSavedUser(adapter.context);
		new RecommendThread(adapter, reservation.getCustomerName(), reservation.getPhoneNumber(), ((ReservationDetail) adapter.groups.get(groupPosition))
				.getIndex()).start();
	}
}
