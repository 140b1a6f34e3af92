/*
 * Books customerInfo's slot off the UI thread. tryReserve checks for conflicts, then
 * insertReservation and attendancePlus run. Before code 1 is posted, reservations is replaced with
 * the result of getTimeSlotsFor.
 */
package vmm.nosmokingreservation.dialog;

import vmm.nosmokingreservation.data.ReservationServer;

class ReserveThread extends Thread 
{
  private final ReservationConfirmDialog dialog;

  ReserveThread(ReservationConfirmDialog dialog) 
  {
    super();
    this.dialog = dialog;
  }

  @Override
  public void run() 
  {
    // When tryReserve returns false it has already posted 2, 3 or 4, so nothing more is sent here.
    if (dialog.tryReserve())
    {
      if (ReservationServer.insertReservation(dialog.customerInfo))
      {
        if (ReservationServer.attendancePlus(dialog.customerInfo.getCustomerName()
            , dialog.customerInfo.getPhoneNumber()))
        {
          dialog.reservations = ReservationServer.getTimeSlotsFor(dialog.customerInfo);
          // Each failing step posts 2; this network check after getTimeSlotsFor chooses between 1
          // and 2.
          if (ReservationServer.isNetworkOk() == true)
          {
            dialog.handler.sendEmptyMessage(1);
          }
          else
          {
            dialog.handler.sendEmptyMessage(2);
          }
        }
        else
        {
          dialog.handler.sendEmptyMessage(2);
        }
      }
      else
      {
        dialog.handler.sendEmptyMessage(2);
      }
    }
  }
}
