/*
 * Mutable holder for one item's index, title, content, writer and recommend value.
 */
package vmm.nosmokingreservation.data;

/**
 * Like TalkDetail without comment and commenter. index defaults to 0, and the strings stay null until
 * set.
 */
public class ReservationDetail {

	private int index;
	private String title;
	private String content;
	private String writer;
	/**
	 * recommend is kept as a string, so any count it carries is neither parsed nor checked here.
	 */
	private String recommend;

	public String getTitle() {
		return title;
	}

	/**
	 * index is written only through setIndex; nothing here keeps it unique.
	 */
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

	public String getWriter() {
		return writer;
	}

	public void setWriter(String writer) {
		this.writer = writer;
	}

	public int getIndex() {
		return index;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getRecommend() {
		return recommend;
	}
}
