/*
 * Cancels one reservation off the UI thread. It marks the reservation with the flag "n", lowers
 * the attendance count, then reloads today's reservations through the dialog. Each outcome reaches
 * the dialog's handler as a posted code.
 */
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

  @Override
  public void run() 
  {
    Log.d("info", "CancelThread > mCustomerInfo.getCustomerName()==========> "+dialog.customerInfo.getCustomerName());
    Log.d("info", "CancelThread > mCustomerInfo.getPhoneNumber()==========> "+dialog.customerInfo.getPhoneNumber());
    Log.d("info", "CancelThread > mCustomerInfo.getAllDate()==========> "+ dialog.customerInfo.getAllDate());

    // A failing server step posts message 2, the network toast. If updateReservation succeeds and
    // attendanceMinus fails, only message 2 is posted.
    if (ReservationServer.updateReservation(dialog.customerInfo.getCustomerName()
        , dialog.customerInfo.getPhoneNumber()
        , dialog.customerInfo.getAllDate()
        , "n"))
    {
      if (ReservationServer.attendanceMinus(dialog.customerInfo.getCustomerName()
          , dialog.customerInfo.getPhoneNumber()))
      {
        // loadReservations posts 1 or 2 itself, so every path sends exactly one message and the
        // loading overlay is dismissed.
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
