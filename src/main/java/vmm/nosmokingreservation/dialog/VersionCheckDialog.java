/*
 * Update prompt that handles its own button clicks. The update button opens the store details page
 * for the package name and finishes the calling activity. The cancel button only finishes the
 * activity. Both paths cast the context to Activity, so any other context throws
 * ClassCastException.
 */
package vmm.nosmokingreservation.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.solvano.nosmokingcustomer.R;

public class VersionCheckDialog extends BaseDialog implements View.OnClickListener 
{
  Context context;
  Button exitButton;
  Button cancelButton;
  
  public VersionCheckDialog(Context context) 
  {
    super(context);
    this.context = context;
  }

  public void onClick(View v)
  {
    switch(v.getId())
    {
    case R.id.exit_btn:
      dismiss();
      // The package name comes from a string resource rather than from the running context.
      String pkg = context.getString(R.string.present_packagename);
      // UpdateVersion
      Intent marketLaunch = new Intent(Intent.ACTION_VIEW,
          Uri.parse("https://play.google.com/store/apps/details?id="+pkg));
      // With CLEAR_TOP, activities above an existing instance of the target in the task are
      // cleared before it is shown.
      marketLaunch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      context.startActivity(marketLaunch);
      
      ((Activity)context).finish();
      break;
    case R.id.exit_cancel:
      dismiss();
      ((Activity)context).finish();
      break;
    default:
      break;
    }
    
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    this.setContentView(R.layout.versioncheck_dialog);
    
    exitButton = (Button)this.findViewById(R.id.exit_btn);
    exitButton.setOnClickListener(this);
    
    cancelButton = (Button)this.findViewById(R.id.exit_cancel);
    cancelButton.setOnClickListener(this);
    
    
  }
  
}
