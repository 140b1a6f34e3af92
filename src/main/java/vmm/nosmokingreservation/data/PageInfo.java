package vmm.nosmokingreservation.data;

public class PageInfo {

	private String label;
	private String code;
	private int count;

	public PageInfo() {
	}

	/**
	 * count has no setter. It is fixed by the constructor, and is 0 with the no-arg one.
	 */
	public PageInfo(int pageCount) {
		count = pageCount;
	}

	/**
	 * The url argument is stored as label.
	 */
	public PageInfo(int pageCount, String url) {
		count = pageCount;
		label = url;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String url) {
		label = url;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String url) {
		code = url;
	}

	public int getCount() {
		return count;
	}
}
