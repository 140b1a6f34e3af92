package vmm.nosmokingreservation.dialog;

import android.util.Log;

import vmm.nosmokingreservation.data.ReservationServer;

class CancelThread extends Thread 
{
  private final ReservationConfirmDialog dialog;

  CancelThread(ReservationConfirmDialog dialog) 
  {
    super();
    this.dialog = dialog;
  }

  /**
   * Cancel order: mark the reservation "n", decrement attendance, then reload, which posts 1 or 2.
   * If attendanceMinus fails, the reservation is already marked "n" when 2 is posted.
   */
  @Override
  public void run() 
  {
    Log.d("info", "CancelThread > mCustomerInfo.getCustomerName()==========> "+dialog.customerInfo.getRoomNo());
    Log.d("info", "CancelThread > mCustomerInfo.getPhoneNumber()==========> "+dialog.customerInfo.getTime());
    Log.d("info", "CancelThread > mCustomerInfo.getAllDate()==========> "+ dialog.customerInfo.getPeople());

    if (ReservationServer.updateReservation(dialog.customerInfo.getRoomNo()
        , dialog.customerInfo.getTime()
        , dialog.customerInfo.getPeople()
        , "n"))
    {
      if (ReservationServer.attendanceMinus(dialog.customerInfo.getRoomNo()
          , dialog.customerInfo.getTime()))
      {
        dialog.loadReservations();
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
