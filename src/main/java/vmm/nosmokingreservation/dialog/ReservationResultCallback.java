package vmm.nosmokingreservation.dialog;

import java.util.ArrayList;

public interface ReservationResultCallback 
{
  /**
   * Delivers two lists and a success flag in a single call.
   */
  public void onResult(ArrayList t, ArrayList r, boolean result);
}
