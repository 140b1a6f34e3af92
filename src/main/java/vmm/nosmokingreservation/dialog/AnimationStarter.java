/*
 * Starts the loading dialog's frame animation when run; LoadingDialog posts one of these to its
 * image view from onStart.
 */
package vmm.nosmokingreservation.dialog;

class AnimationStarter implements Runnable 
{
  private final LoadingDialog dialog;

  AnimationStarter(LoadingDialog dialog) 
  {
    this.dialog = dialog;
  }

  public void run() 
  {
    dialog.animation.start();
  }
}
