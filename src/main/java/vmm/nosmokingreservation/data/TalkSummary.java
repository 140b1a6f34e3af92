/*
 * Holds a title and an int icon; hidden and status are set only through the four-argument
 * constructor and have no getters.
 */
package vmm.nosmokingreservation.data;

public class TalkSummary {

	private String title;
	private int icon;
	private boolean hidden;
	/**
	 * Stays "0" unless the four-argument constructor supplies a value.
	 */
	private String status = "0";

	public TalkSummary() {
		hidden = false;
	}

	public TalkSummary(String title, int icon) {
		this.title = title;
		this.icon = icon;
		hidden = false;
	}

	public TalkSummary(String title, int icon, boolean hidden, String status) {
		this.title = title;
		this.icon = icon;
		this.hidden = hidden;
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}
}
