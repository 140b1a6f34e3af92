/*
 * Cancel-button listener for ExitDialog: it only dismisses the dialog and skips the completion
 * callback.
 */
package vmm.nosmokingreservation.dialog;

import android.view.View;

class ExitCancelClickListener implements View.OnClickListener 
{
  private final ExitDialog dialog;

  ExitCancelClickListener(ExitDialog dialog) 
  {
    this.dialog = dialog;
  }

  public void onClick(View arg0) 
  {
    dialog.dismiss();
  }
}
