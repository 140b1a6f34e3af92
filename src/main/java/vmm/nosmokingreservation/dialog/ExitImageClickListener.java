package vmm.nosmokingreservation.dialog;

import android.view.View;

import vmm.nosmokingreservation.data.Account;

class ExitImageClickListener implements View.OnClickListener 
{
  private final ExitDialog dialog;

  ExitImageClickListener(ExitDialog dialog) 
  {
    this.dialog = dialog;
  }

  // 이미지 선택 시 마켓 또는 웹 링크를 연다
  public void onClick(View arg0) 
  {
    if (!dialog.hasImage)
    {
      return;
    }
    String action = ((Account)dialog.notices.get(0)).getLink();
    // getLink() is the link target, and null or "n" means there is none. getAppFlag() "y"
    // treats the target as a package name for the store; anything else opens it as a URL.
    if (dialog.hasImage && action != null && !action.equals("n"))
    {
      if (((Account)dialog.notices.get(0)).getAppFlag().equals("y"))
      {
        dialog.openMarket(action);
      }
      else
      {
        dialog.openUrl(action);
      }
    }
  }
}
