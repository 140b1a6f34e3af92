/*
 * Base dialog whose setContentView(int) also passes the window's decor view to
 * FontUtil.applyMyeongjoFont after the layout is inflated.
 */
package vmm.nosmokingreservation.dialog;

import android.app.Dialog;
import android.content.Context;

import vmm.nosmokingreservation.data.FontUtil;

public class BaseDialog extends Dialog 
{
  public BaseDialog(Context context, int theme) 
  {
    super(context, theme);
  }

  public BaseDialog(Context context) 
  {
    super(context);
  }

  public void setContentView(int layoutResID) 
  {
    super.setContentView(layoutResID);

    // Runs after super.setContentView so the inflated views already sit under the decor view
    // passed here.
    FontUtil.applyMyeongjoFont(this.getWindow().getDecorView(), 2);
    
  }


}
