/*
 * Background worker that sends state "n" with time "0" for the dialog's customer name and phone,
 * then posts 0 on success or 2 on failure.
 */
package vmm.nosmokingreservation.dialog;

class RegistNoThread extends Thread {
	
	final NoSmokingDialog dialog;

	RegistNoThread(NoSmokingDialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		boolean ok = vmm.nosmokingreservation.data.ReservationServer.updateNosmokingTime(dialog.customerName, dialog.phoneNumber,"n","0");
		if (ok) {
			dialog.handler.sendEmptyMessage(0);
		} else {
			dialog.handler.sendEmptyMessage(2);
		}
	}
}
