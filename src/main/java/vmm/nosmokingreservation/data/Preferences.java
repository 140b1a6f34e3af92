package vmm.nosmokingreservation.data;

public class Preferences {

	/**
	 * The defaults are "n" for the name, telephone and prize and "0" for lat and lng.
	 */
	private String centerName = "n";
	private String telephone = "n";
	private String successPrize = "n";
	private String lat = "0";
	private String lng = "0";

	public Preferences() {
	}

	/**
	 * Sets telephone and successPrize to empty strings rather than "n". lat and lng
	 * keep "0".
	 */
	public Preferences(String centerName) {
		this.centerName = centerName;
		telephone = "";
		successPrize = "";
	}

	public String getCenterName() {
		return centerName;
	}

	public void setCenterName(String name) {
		centerName = name;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String tel) {
		telephone = tel;
	}

	public String getSuccessPrize() {
		return successPrize;
	}

	public void setSuccessPrize(String prize) {
		successPrize = prize;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}
}
