/*
 * Background worker that sends state "y" with the dialog's timestamp for its customer name and
 * phone, then posts 1 on success or 2 on failure.
 */
package vmm.nosmokingreservation.dialog;

class RegistYesThread extends Thread {
	
	final NoSmokingDialog dialog;

	RegistYesThread(NoSmokingDialog dialog) {
		super();
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		boolean ok = vmm.nosmokingreservation.data.ReservationServer.updateNosmokingTime(dialog.customerName, dialog.phoneNumber,"y",dialog.timestamp);
		if (ok) {
			dialog.handler.sendEmptyMessage(1);
		} else {
			dialog.handler.sendEmptyMessage(2);
		}
	}
}
