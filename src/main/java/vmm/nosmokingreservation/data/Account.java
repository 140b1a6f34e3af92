/*
 * Plain holder for three strings, link, image path and app flag; each stays null until set, and
 * each getter returns whatever its setter stored last.
 */
package vmm.nosmokingreservation.data;

public class Account {
	private String link;
	private String imagePath;
	private String appFlag;

	public String getLink() {
		return this.link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getImagePath() {
		return this.imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getAppFlag() {
		return this.appFlag;
	}

	public void setAppFlag(String appFlag) {
		this.appFlag = appFlag;
	}
}
