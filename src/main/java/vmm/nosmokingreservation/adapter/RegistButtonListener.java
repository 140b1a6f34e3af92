/*
 * Handles the register button of a comment input row. After checking customer status and the
 * writing limit, it adds the sanitized comment to the group's rows at once, clears the input,
 * hides the keyboard and notifies the adapter's listener. Only then does it start RegistThread to
 * store the comment on the server.
 */
package vmm.nosmokingreservation.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solvano.nosmokingcustomer.R;

import java.util.ArrayList;

import vmm.nosmokingreservation.data.PageInfo;
import vmm.nosmokingreservation.data.ReservationDetail;
import vmm.nosmokingreservation.data.ReservationServer;

class RegistButtonListener implements View.OnClickListener {
	final CommentExpandableAdapter adapter;
	private final EditText text;
	private final int groupPosition;

	RegistButtonListener(CommentExpandableAdapter aadapter, EditText editText, int groupPosition2) {
		adapter = aadapter;
		text = editText;
		groupPosition = groupPosition2;
	}

	@Override
	public void onClick(View v) {
		// Writing requires isCustomer() and a writing count that has not reached the app's limit.
		if (adapter.app.isCustomer()) {
			if (adapter.app.isWritingLimitReached()) {
				Toast.makeText(adapter.context, adapter.context.getString(R.string.message_full_writtingcount), Toast.LENGTH_SHORT).show();
			} else {
				String writer = ReservationServer.getSavedCustomerName(adapter.context);

				String comment = ReservationServer.sanitizeText(text.getText().toString());

				PageInfo pageInfo = new PageInfo();
				pageInfo.setLabel(comment);
				pageInfo.setWriter(writer);

				int len = ((ArrayList) adapter.children.get(groupPosition)).size();

				((ArrayList) adapter.children.get(groupPosition)).add(len - 1, pageInfo);

				text.setText("");

				adapter.hideKeyboard(text);

				if (adapter.listener != null) {
					adapter.listener.onComplete();
				}

				// The local row stays even if the server insert fails; RegistThread then only
				// sends message 2.
				new RegistThread(adapter, Integer.toString(((ReservationDetail) adapter.groups.get(groupPosition)).getIndex()), comment).start();
			}

		} else {
			Toast.makeText(adapter.context, adapter.context.getString(R.string.message_no_writting), Toast.LENGTH_SHORT).show();
		}

	}
}
