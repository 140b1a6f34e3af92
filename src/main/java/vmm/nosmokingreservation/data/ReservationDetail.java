package vmm.nosmokingreservation.data;

/**
 * Like TalkDetail without writer and status. index defaults to 0, and the strings stay null until
 * set.
 */
public class ReservationDetail {

	private int index;
	private String title;
	private String content;
	private String date;
	private String reply;

	public String getTitle() {
		return title;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getIndex() {
		return index;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public String getReply() {
		return reply;
	}
}
