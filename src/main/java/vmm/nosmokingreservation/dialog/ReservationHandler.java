/*
 * Turns the confirm dialog's codes into UI. Every message first hides the loading overlay. Codes
 * 2, 3 and 4 each show a toast. Code 1 shows the success toast, closes the dialog and passes
 * reservations to the callback when one is set. Code 0 only hides the overlay.
 */
package vmm.nosmokingreservation.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.solvano.nosmokingcustomer.R;

class ReservationHandler extends Handler
{
  private final ReservationConfirmDialog dialog;

  ReservationHandler(ReservationConfirmDialog dialog) 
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
    } 
    else if (msg.what == 1) 
    {
      // The same success text is shown after both a reservation and a cancellation.
      Toast.makeText(dialog.context, dialog.context.getString(R.string.message_regist_success), Toast.LENGTH_SHORT).show();
      dialog.dismiss();
      if (dialog.callback != null)
      {
        dialog.callback.onReservationsChanged(dialog.reservations);
      }
    }
    else if (msg.what == 2)
    {
      Toast.makeText(dialog.context, dialog.context.getString(R.string.message_no_network_click), Toast.LENGTH_SHORT).show();
    }
    else if (msg.what == 3)
    {
      Toast.makeText(dialog.context, dialog.context.getString(R.string.message_aleardy_reservation), Toast.LENGTH_SHORT).show();
    }
    else if (msg.what == 4)
    {
      Toast.makeText(dialog.context, dialog.context.getString(R.string.message_another_reservation), Toast.LENGTH_SHORT).show();
    }
  }

}
