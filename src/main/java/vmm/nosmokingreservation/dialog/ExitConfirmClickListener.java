/*
 * Confirm-button listener for ExitDialog: it dismisses the dialog, then calls the completion
 * callback when one was given.
 */
package vmm.nosmokingreservation.dialog;

import android.view.View;

class ExitConfirmClickListener implements View.OnClickListener 
{
  private final ExitDialog dialog;

  ExitConfirmClickListener(ExitDialog dialog) 
  {
    this.dialog = dialog;
  }

  public void onClick(View arg0) 
  {
    dialog.dismiss();
    if (dialog.callback != null)
    {
      dialog.callback.onComplete();
    }
  }
}
