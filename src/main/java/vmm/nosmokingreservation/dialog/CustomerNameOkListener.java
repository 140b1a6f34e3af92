/*
 * OK-button listener: when validateName passes, it shows the loading overlay and starts the
 * register or certify thread chosen by registerMode. A rejected name only shows a toast.
 */
package vmm.nosmokingreservation.dialog;

import android.view.View;

class CustomerNameOkListener implements View.OnClickListener 
{
  private final CustomerNameDialog dialog;

  CustomerNameOkListener(CustomerNameDialog dialog) 
  {
    this.dialog = dialog;
  }

  public void onClick(View arg0) 
  {
    if (dialog.validateName())
    {
      dialog.showLoading();
      if (dialog.registerMode)
      {
        new CustomerNameRegisterThread(dialog).start();
      }
      else
      {
        new CustomerNameCertifyThread(dialog).start();          
      }
    }
  }

}
