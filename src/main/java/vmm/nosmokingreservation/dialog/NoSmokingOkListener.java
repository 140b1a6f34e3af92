/*
 * OK-button listener that shows the loading overlay. In start mode it stamps the current time into
 * dialog.timestamp, then starts RegistYesThread; otherwise it starts RegistNoThread.
 */
package vmm.nosmokingreservation.dialog;

import android.view.View;

import java.util.Calendar;

class NoSmokingOkListener implements View.OnClickListener 
{
  private final NoSmokingDialog dialog;

  NoSmokingOkListener(NoSmokingDialog dialog) 
  {
    this.dialog = dialog;
  }

  public void onClick(View arg0) 
  {
    dialog.showLoading();

    if (dialog.startMode)
    {
      Calendar cal = Calendar.getInstance();
      dialog.timestamp = Long.toString(cal.getTimeInMillis());
      new RegistYesThread(dialog).start();
    }
    else
    {
      new RegistNoThread(dialog).start();
    }
  }

}
