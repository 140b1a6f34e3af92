/*
 * Finishes the name dialog's work on its Looper. It first hides the loading overlay. Code 0 toasts
 * a wrong name and code 2 a network failure. Code 1 toasts success, saves the user info and closes
 * the dialog.
 */
package vmm.nosmokingreservation.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvano.nosmokingcustomer.R;

import vmm.nosmokingreservation.data.ReservationServer;

class CustomerNameHandler extends Handler 
{
  private final CustomerNameDialog dialog;

  CustomerNameHandler(CustomerNameDialog dialog) 
  {
    super();
    this.dialog = dialog;
  }

  public void handleMessage(Message msg) 
  {
    if (dialog.loadingDialog != null && dialog.loadingDialog.isShowing()) {
      dialog.loadingDialog.dismiss();
    }

    if (msg.what == 0) 
    {
      Toast.makeText(dialog.context, dialog.context.getString(R.string.message_wrong_customer_name), Toast.LENGTH_SHORT).show();
    } 
    else if (msg.what == 1) 
    {
      Toast.makeText(dialog.context, dialog.context.getString(R.string.message_regist_success), Toast.LENGTH_SHORT).show();
      // Both threads already saved the same fields before posting 1, so this save repeats them.
      // The completion callback is not called on this path.
      ReservationServer.saveUserInfo(dialog.context, dialog.deviceId, dialog.phoneNumber, dialog.customerName);
      dialog.dismiss();
    } 
    else if (msg.what == 2)
    {
      Toast.makeText(dialog.context, dialog.context.getString(R.string.message_no_network_click), Toast.LENGTH_SHORT).show();
    }
  }

}
