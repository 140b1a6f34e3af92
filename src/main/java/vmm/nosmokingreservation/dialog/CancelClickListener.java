/*
 * Listener for the confirm dialog's "no" button: it only dismisses the dialog, with no server call
 * and no callback.
 */
package vmm.nosmokingreservation.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
  private final ReservationConfirmDialog dialog;

  CancelClickListener(ReservationConfirmDialog dialog) 
  {
    this.dialog = dialog;
  }

  public void onClick(View arg0) 
  {
    dialog.dismiss();
  }

}
