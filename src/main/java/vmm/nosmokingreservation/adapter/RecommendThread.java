package vmm.nosmokingreservation.adapter;

import vmm.nosmokingreservation.data.ReservationServer;

class RecommendThread extends Thread {
	final CommentExpandableAdapter adapter;
	String reservationId;
	String token;
	int groupId;
	String groupIdText;

	public RecommendThread(CommentExpandableAdapter adapter, String reservationId, String token, int groupId) {
		this.adapter = adapter;
		this.reservationId = reservationId;
		this.token = token;
		this.groupId = groupId;

		groupIdText = Integer.toString(groupId);
	}

	@Override
	public void run() {
		// insertRecommend runs only after plusRecommend succeeds, and its own result is ignored.
		boolean res = ReservationServer.plusRecommend(groupIdText);

		if (res) {
			ReservationServer.insertRecommend(reservationId, token, groupIdText);

			// Recording the id makes later clicks on this post show the already-recommended toast.
			adapter.app.getHistory().add(Integer.valueOf(groupId));
			adapter.messageHandler.sendEmptyMessage(1);
		} else {
			adapter.messageHandler.sendEmptyMessage(0);
		}
	}
}
