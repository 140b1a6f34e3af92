/*
 * Untitled dialog on a transparent background that shows a frame animation. The animation is built
 * in onCreate, started by a posted AnimationStarter in onStart and stopped in onStop.
 */
package vmm.nosmokingreservation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.solvano.nosmokingcustomer.R;

public class LoadingDialog extends Dialog 
{
  Context context;

  ImageView loadingImage;
  AnimationDrawable animation;

  public LoadingDialog(Context context) 
  {
    super(context);
    this.context = context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) 
  {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    this.setContentView(R.layout.loadingbarmyinfo);

    loadingImage = (ImageView) this.findViewById(R.id.loadingmyinfo_img);
    loadingImage.setBackgroundResource(R.drawable.loading_animation_myinfo);
    // The background set just above is taken as the AnimationDrawable that AnimationStarter and
    // onStop use; the cast needs that drawable resource to be an animation.
    animation = (AnimationDrawable) loadingImage.getBackground();
  }

  @Override
  public void onStart() 
  {
    super.onStart();
    // Posting defers start() to a later pass of the view's message queue instead of calling it
    // inside onStart.
    loadingImage.post(new AnimationStarter(this));
  }

  @Override
  protected void onStop() 
  {
    super.onStop();
    animation.stop();
  }
}
