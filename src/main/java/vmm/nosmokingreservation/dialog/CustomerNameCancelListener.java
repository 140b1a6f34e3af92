/*
 * Exit-button listener that dismisses the name dialog, then calls the completion callback; a null
 * callback is skipped.
 */
package vmm.nosmokingreservation.dialog;

import android.view.View;

class CustomerNameCancelListener implements View.OnClickListener 
{
  private final CustomerNameDialog dialog;

  CustomerNameCancelListener(CustomerNameDialog dialog) 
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
