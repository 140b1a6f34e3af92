/*
 * Runs one recommendation off the main thread. It first asks the server to increment the post's
 * count. Only if that succeeds does it record the recommendation on the server, add the id to the
 * app's recommend ids and send message 1; if it fails, it sends message 0.
 */
package vmm.nosmokingreservation.adapter;

import vmm.nosmokingreservation.data.ReservationServer;

class RecommendThread extends Thread {
	final CommentExpandableAdapter adapter;
	String customerName;
	String phoneNumber;
	int groupId;
	String groupIdText;

	public RecommendThread(CommentExpandableAdapter adapter, String customerName, String phoneNumber, int groupId) {
		this.adapter = adapter;
		this.customerName = customerName;
		this.phoneNumber = phoneNumber;
		this.groupId = groupId;

		groupIdText = Integer.toString(groupId);
	}

	@Override
	public void run() {
		boolean res = ReservationServer.plusRecommend(groupIdText);

		if (res) {
			ReservationServer.insertRecommend(customerName, phoneNumber, groupIdText);

			adapter.app.getRecommendIds().add(Integer.valueOf(groupId));
			adapter.messageHandler.sendEmptyMessage(1);
		} else {
			adapter.messageHandler.sendEmptyMessage(0);
		}
	}
}
