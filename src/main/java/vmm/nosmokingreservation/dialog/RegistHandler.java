/*
 * Reports the outcome of NoSmokingDialog's background registration threads on the handler's
 * thread. Code 0 from RegistNoThread and code 1 from RegistYesThread each show a success toast,
 * close the dialog and call the request callback. Code 2, which both threads send on failure, only
 * shows a network message and keeps the dialog open.
 */
package vmm.nosmokingreservation.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvano.nosmokingcustomer.R;

class RegistHandler extends Handler{
	
	final NoSmokingDialog dialog;

	RegistHandler(NoSmokingDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		if (dialog.loadingDialog!=null && dialog.loadingDialog.isShowing()) {
			dialog.loadingDialog.dismiss();
		}
		if (msg.what == 0) {
			Toast.makeText(dialog.context, dialog.context.getString(R.string.message_regist_success), Toast.LENGTH_SHORT).show();
			dialog.dismiss();
			if (dialog.request != null) {
				dialog.request.onRegistResult(false,"0");
			}
		} else if (msg.what == 1) {
			Toast.makeText(dialog.context, dialog.context.getString(R.string.message_regist_success), Toast.LENGTH_SHORT).show();
			dialog.dismiss();
			if (dialog.request != null) {
				// This is the same timestamp RegistYesThread sent to the server, so the callback
				// and the stored value agree.
				dialog.request.onRegistResult(true,dialog.timestamp);
			}
		} else if (msg.what == 2) {
			Toast.makeText(dialog.context, dialog.context.getString(R.string.message_no_network_click), Toast.LENGTH_SHORT).show();
		}
	}
}
