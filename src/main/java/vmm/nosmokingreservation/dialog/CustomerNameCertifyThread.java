/*
 * Checks the typed name against the dialog's phone number off the UI thread. On a match it binds
 * this device's key to the customer and saves the user info locally.
 */
package vmm.nosmokingreservation.dialog;

import vmm.nosmokingreservation.data.ReservationServer;

class CustomerNameCertifyThread extends Thread 
{
  private final CustomerNameDialog dialog;

  CustomerNameCertifyThread(CustomerNameDialog dialog) 
  {
    super();
    this.dialog = dialog;
  }

  @Override
  public void run() 
  {
    dialog.customerName = dialog.nameInput.getText().toString();

    int state = ReservationServer.checkCustomerName(dialog.phoneNumber, dialog.customerName);
    // Result codes: 2 posts the network message 2, and 1 is a match. Any other value, such as 0,
    // posts 0, the wrong-name toast.
    if (state == 2)
    {
      dialog.handler.sendEmptyMessage(2);
    }
    else if (state == 1)
    {
      // Refreshes deviceId before the server update and the local save that both use it.
      dialog.deviceId = ReservationServer.getDeviceKey(dialog.context);

      if (ReservationServer.updateCustomerVmmUnique(dialog.phoneNumber, dialog.deviceId) == true) 
      {
        ReservationServer.saveUserInfo(dialog.context, dialog.deviceId, dialog.phoneNumber, dialog.customerName);
        dialog.handler.sendEmptyMessage(1);   
      } 
      else 
      {
        dialog.handler.sendEmptyMessage(2);
      }
    }
    else
    {
      dialog.handler.sendEmptyMessage(0);
    }
  }
}
