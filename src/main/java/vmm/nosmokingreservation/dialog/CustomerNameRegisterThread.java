/*
 * Registers a new customer off the UI thread, using the typed name, the phone number, the dialog's
 * deviceId and the id from getGcmId.
 */
package vmm.nosmokingreservation.dialog;

import vmm.nosmokingreservation.data.ReservationServer;

class CustomerNameRegisterThread extends Thread 
{
  private final CustomerNameDialog dialog;

  CustomerNameRegisterThread(CustomerNameDialog dialog) 
  {
    super();
    this.dialog = dialog;
  }

  @Override
  public void run() 
  {
    dialog.customerName = dialog.nameInput.getText().toString();

    String registerId = ReservationServer.getGcmId(dialog.context);

    // Success saves the user info locally and posts 1; a failed insert posts 2, the network
    // message.
    if (ReservationServer.insertCustomer(dialog.customerName, dialog.phoneNumber, dialog.deviceId, registerId) == true) 
    {
      ReservationServer.saveUserInfo(dialog.context, dialog.deviceId, dialog.phoneNumber, dialog.customerName);
      dialog.handler.sendEmptyMessage(1);   
    } 
    else 
    {
      dialog.handler.sendEmptyMessage(2);
    }
  }
}
