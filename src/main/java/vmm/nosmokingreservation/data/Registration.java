/*
 * Mutable record of eight string fields naming a center, counselor and customer with a phone
 * number, date, time type, memo and attendance.
 */
package vmm.nosmokingreservation.data;

public class Registration {
	
	private String centerName;
	private String counselorName;
	private String customerName;
	private String timeType;
	private String phoneNumber;
	private String memo;
	private String allDate;
	private String attendance;

	/**
	 * Fills every field with a placeholder: "n" for the names and attendance, and "0" for time
	 * type, phone, memo and date. A fresh object therefore has no null fields.
	 */
	public Registration() {
		centerName = "n";
		counselorName = "n";
		customerName = "n";
		timeType = "0";
		phoneNumber = "0";
		memo = "0";
		allDate = "0";
		attendance = "n";
	}

	/**
	 * memo and attendance get fixed defaults.
	 */
	public Registration(String centerName, String counselorName, String allDate, String timeType, String customerName, String phoneNumber) {
		memo = "0";
		attendance = "n";
		this.centerName = centerName;
		this.counselorName = counselorName;
		this.timeType = timeType;
		// Arguments arrive with allDate third and timeType fourth, the reverse of the field order,
		// so callers must follow the signature rather than the declarations.
		this.allDate = allDate;
		this.customerName = customerName;
		this.phoneNumber = phoneNumber;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String name) {
		customerName = name;
	}

	public String getTimeType() {
		return timeType;
	}

	public void setTimeType(String type) {
		timeType = type;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phone) {
		phoneNumber = phone;
	}

	public String getCenterName() {
		return centerName;
	}

	/**
	 * memo and attendance can be set but have no getters here.
	 */
	public void setMemo(String msg) {
		memo = msg;
	}

	public String getCounselorName() {
		return counselorName;
	}

	public void setCenterName(String name) {
		centerName = name;
	}

	public String getAllDate() {
		return allDate;
	}

	public void setCounselorName(String name) {
		counselorName = name;
	}

	public void setAllDate(String date) {
		allDate = date;
	}

	public void setAttendance(String attendance) {
		this.attendance = attendance;
	}
}
