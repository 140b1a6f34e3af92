package vmm.nosmokingreservation.data;

public class PageInfo {

	private String label;
	private String writer;
	private int type;

	public PageInfo() {
	}

	/**
	 * type has no setter. It is fixed by the constructor, and is 0 with the no-arg one.
	 */
	public PageInfo(int type) {
		this.type = type;
	}

	/**
	 * The text argument is stored as label.
	 */
	public PageInfo(int type, String text) {
		this.type = type;
		label = text;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String text) {
		label = text;
	}

	public String getWriter() {
		return writer;
	}

	public void setWriter(String name) {
		writer = name;
	}

	public int getType() {
		return type;
	}
}
