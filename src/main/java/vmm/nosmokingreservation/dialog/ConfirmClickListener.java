/*
 * OK-button listener that shows the loading overlay, then starts ReserveThread in reserve mode or
 * CancelThread otherwise. The handler message those threads post hides the overlay.
 */
package vmm.nosmokingreservation.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener 
{
  private final ReservationConfirmDialog dialog;

  ConfirmClickListener(ReservationConfirmDialog dialog) 
  {
    this.dialog = dialog;
  }

  public void onClick(View arg0) 
  {
    dialog.showLoading();

    if (dialog.reserveMode)
    {
      new ReserveThread(dialog).start();
    }
    else
    {
      new CancelThread(dialog).start();
    }
  }

}
