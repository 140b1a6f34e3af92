/*
 * Close-button listener that dismisses the TalkWriteDialog it holds and does nothing else.
 */
package vmm.nosmokingreservation.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener 
{
  private final TalkWriteDialog dialog;

  DismissClickListener(TalkWriteDialog dialog) 
  {
    this.dialog = dialog;
  }

  public void onClick(View v) 
  {
    // 창 닫기
    dialog.dismiss();
  }
}
