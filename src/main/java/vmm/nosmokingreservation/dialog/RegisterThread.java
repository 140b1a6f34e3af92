package vmm.nosmokingreservation.dialog;

import android.util.Log;

import vmm.nosmokingreservation.data.ReservationServer;

class RegisterThread extends Thread 
{
  private final TalkWriteDialog dialog;

  RegisterThread(TalkWriteDialog dialog) 
  {
    super();
    this.dialog = dialog;
  }

  /**
   * Runs off the UI thread. Text is sanitized before insertTalk. On success, the count update,
   * incrementWritingCount and loadData run in that order. On failure, 2 is posted.
   */
  @Override
  public void run() 
  {
    // DB에 Update 해준다.
    String title = ReservationServer.sanitizeText(dialog.titleEdit.getText().toString());
    String content = ReservationServer.sanitizeText(dialog.contentEdit.getText().toString());
    Log.d("info", "mCustomerName========>   " + dialog.customerName);
    Log.d("info", "mPhoneNumber========>   " + dialog.phoneNumber);

    boolean result = ReservationServer.insertTalk(title, 
        content, dialog.customerName, dialog.phoneNumber);
    if (result == true)
    {
      ReservationServer.updateWcountPlus(dialog.customerName, dialog.phoneNumber);

      dialog.app.incrementWritingCount();

      dialog.loadData();
    }
    else
    {
      dialog.handler.sendEmptyMessage(2);
    }
  }
}
