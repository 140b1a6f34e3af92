package vmm.nosmokingreservation.data;

public class TalkSummary {

	private String title;
	private int count;
	private boolean hidden;
	/**
	 * Stays "0" unless the four-argument constructor sets it. hidden and status have no getters.
	 */
	private String status = "0";

	public TalkSummary() {
		hidden = false;
	}

	public TalkSummary(String title, int count) {
		this.title = title;
		this.count = count;
		hidden = false;
	}

	public TalkSummary(String title, int count, boolean hidden, String status) {
		this.title = title;
		this.count = count;
		this.hidden = hidden;
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public int getCount() {
		return count;
	}
}
