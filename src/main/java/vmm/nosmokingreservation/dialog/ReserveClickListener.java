/*
 * Submit listener for TalkWriteDialog. After validateInput passes it calls showProgress, and it
 * starts RegisterThread only while the dialog's ready flag is true.
 */
package vmm.nosmokingreservation.dialog;

import android.view.View;

class ReserveClickListener implements View.OnClickListener 
{
  private final TalkWriteDialog dialog;

  ReserveClickListener(TalkWriteDialog dialog) 
  {
    this.dialog = dialog;
  }

  public void onClick(View v) 
  {
    // 유효성 검사 후 서버에 보냄
    if (dialog.validateInput())
    {
      dialog.showProgress();
      if (dialog.ready == true)
      {
        new RegisterThread(dialog).start();
      }
    }
  }

}
