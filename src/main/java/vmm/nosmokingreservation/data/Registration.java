package vmm.nosmokingreservation.data;

public class Registration {
	
	private String userName;
	private String userPhone;
	private String roomNo;
	private String date;
	private String time;
	private String memo;
	private String people;
	private String status;

	/**
	 * Strings default to "n" or "0" rather than null.
	 */
	public Registration() {
		userName = "n";
		userPhone = "n";
		roomNo = "n";
		date = "0";
		time = "0";
		memo = "0";
		people = "0";
		status = "n";
	}

	/**
	 * Argument order differs from field order: count goes to people, period to date, type to
	 * roomNo, and hour to time. memo and status get fixed defaults.
	 */
	public Registration(String name, String phone, String count, String period, String type, String hour) {
		memo = "0";
		status = "n";
		userName = name;
		userPhone = phone;
		date = period;
		people = count;
		roomNo = type;
		time = hour;
	}

	public String getRoomNo() {
		return roomNo;
	}

	public void setRoomNo(String no) {
		roomNo = no;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String d) {
		date = d;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String t) {
		time = t;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * memo and status can be set but have no getters here.
	 */
	public void setMemo(String msg) {
		memo = msg;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserName(String name) {
		userName = name;
	}

	public String getPeople() {
		return people;
	}

	public void setUserPhone(String phone) {
		userPhone = phone;
	}

	public void setPeople(String count) {
		people = count;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
