package vmm.nosmokingreservation.dialog;

import java.util.ArrayList;

public interface ReservationsListener 
{
  /**
   * Called on the handler's thread with the refreshed list after a successful reserve or cancel.
   */
  public void onReservationsChanged(ArrayList reservations);
}
