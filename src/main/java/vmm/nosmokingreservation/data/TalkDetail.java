/*
 * Mutable holder for one talk post: an int index and six strings, including a single commenter and
 * comment pair.
 */
package vmm.nosmokingreservation.data;

public class TalkDetail {
	/**
	 * Defaults to 0, while every string starts null, so readers must handle null until each setter
	 * has run.
	 */
	private int index;
	private String title;
	private String content;
	private String writer;
	/**
	 * Only one commenter and comment fit, and each set replaces the earlier value.
	 */
	private String commenter;
	private String comment;
	private String recommend;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getWriter() {
		return writer;
	}

	public void setWriter(String writer) {
		this.writer = writer;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public int getIndex() {
		return index;
	}

	public String getCommenter() {
		return commenter;
	}

	public void setCommenter(String commenter) {
		this.commenter = commenter;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getRecommend() {
		return recommend;
	}
}
