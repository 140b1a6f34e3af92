/*
 * Cancel-button listener for NoSmokingDialog; it only dismisses the dialog, with no server call.
 */
package vmm.nosmokingreservation.dialog;

import android.view.View;

class NoSmokingCancelListener implements View.OnClickListener 
{
  private final NoSmokingDialog dialog;

  NoSmokingCancelListener(NoSmokingDialog dialog) 
  {
    this.dialog = dialog;
  }

  public void onClick(View arg0) 
  {
    dialog.dismiss();
  }

}
