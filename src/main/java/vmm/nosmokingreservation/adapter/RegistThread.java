/*
 * Stores one comment on the server for the saved user, off the main thread. Only when the insert
 * succeeds does it raise the user's writing count on the server and in the app and send message 1;
 * otherwise it sends message 2.
 */
package vmm.nosmokingreservation.adapter;

import vmm.nosmokingreservation.data.Registration;
import vmm.nosmokingreservation.data.ReservationServer;

class RegistThread extends Thread {
	final CommentExpandableAdapter adapter;
	String groupId;
	String content;

	public RegistThread(CommentExpandableAdapter aadapter, String groupId, String content) {
		adapter = aadapter;
		this.groupId = groupId;
		this.content = content;
	}

	@Override
	public void run() {
		Registration reservation = ReservationServer.getSavedUser(adapter.context);
		boolean res = ReservationServer.insertComment(groupId, content, reservation.getCustomerName(), reservation.getPhoneNumber());

		if (res) {
			ReservationServer.updateWcountPlus(reservation.getCustomerName(), reservation.getPhoneNumber());

			adapter.app.incrementWritingCount();

			adapter.messageHandler.sendEmptyMessage(1);
		} else {
			adapter.messageHandler.sendEmptyMessage(2);
		}
	}
}
