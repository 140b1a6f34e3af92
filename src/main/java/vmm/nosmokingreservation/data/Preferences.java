package vmm.nosmokingreservation.data;

public class Preferences {

	/**
	 * The defaults are "n" for the three notify flags and "0" for sort order and page size.
	 */
	private String notifyNew = "n";
	private String notifyReply = "n";
	private String notifyNotice = "n";
	private String sortOrder = "0";
	private String pageSize = "0";

	public Preferences() {
	}

	/**
	 * Sets notifyReply and notifyNotice to empty strings rather than "n". sortOrder and pageSize
	 * keep "0".
	 */
	public Preferences(String newmsg) {
		notifyNew = newmsg;
		notifyReply = "";
		notifyNotice = "";
	}

	public String getNotifyNew() {
		return notifyNew;
	}

	public void setNotifyNew(String yn) {
		notifyNew = yn;
	}

	public String getNotifyReply() {
		return notifyReply;
	}

	public void setNotifyReply(String yn) {
		notifyReply = yn;
	}

	public String getNotifyNotice() {
		return notifyNotice;
	}

	public void setNotifyNotice(String yn) {
		notifyNotice = yn;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String so) {
		sortOrder = so;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String sz) {
		pageSize = sz;
	}
}
