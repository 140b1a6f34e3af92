/*
 * Turns result codes from the comment and recommend worker threads into short toasts on the
 * handler's thread. Code 0 is a failed recommend, 1 is success from either thread, and 2 is a
 * failed comment registration; other codes are ignored.
 */
package vmm.nosmokingreservation.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvano.nosmokingcustomer.R;

class ToastHandler extends Handler {
	final CommentExpandableAdapter adapter;

	ToastHandler(CommentExpandableAdapter aadapter) {
		adapter = aadapter;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 0) {
			Toast.makeText(adapter.context, adapter.context.getString(R.string.message_recommend_fail), Toast.LENGTH_SHORT).show();
		} else if (message.what == 1) {
			Toast.makeText(adapter.context, adapter.context.getString(R.string.message_regist_success), Toast.LENGTH_SHORT).show();
		} else if (message.what == 2) {
			Toast.makeText(adapter.context, adapter.context.getString(R.string.message_no_network_click), Toast.LENGTH_SHORT).show();
		}
	}
}
