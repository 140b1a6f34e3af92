/*
 * Turns TalkWriteDialog's result codes into toasts and listener calls. Codes 0 and 1 both close
 * the dialog and report talkList and talkIndexes, with false or true. Code 2 only shows a network
 * message and leaves the dialog open. loadData sends only 0 or 1.
 */
package vmm.nosmokingreservation.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvano.nosmokingcustomer.R;

class TalkWriteHandler extends Handler {
	
	final TalkWriteDialog dialog;

	TalkWriteHandler(TalkWriteDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		// Dismissed for every code, including 2, so the spinner never stays up after a reply
		// arrives.
		if (dialog.progressDialog != null && dialog.progressDialog.isShowing()) {
			dialog.progressDialog.dismiss();
		}
		if (msg.what == 0) {
			Toast.makeText(dialog.context, dialog.context.getString(R.string.message_registok_not_data), Toast.LENGTH_SHORT).show();
			dialog.dismiss();
			if (dialog.listener != null) {
				dialog.listener.onResult(dialog.talkList, dialog.talkIndexes, false);
			}
		} else if (msg.what == 1) {
			Toast.makeText(dialog.context, dialog.context.getString(R.string.message_regist_success), Toast.LENGTH_SHORT).show();
			dialog.dismiss();
			if (dialog.listener != null) {
				dialog.listener.onResult(dialog.talkList, dialog.talkIndexes, true);
			}
		} else if (msg.what == 2) {
			Toast.makeText(dialog.context, dialog.context.getString(R.string.message_no_network_click), Toast.LENGTH_SHORT).show();
		}
	}
}
