/*
 * Process-wide state kept on the Application object and reached by casting
 * getApplicationContext(), as TalkWriteDialog does. It holds flags, the no-smoking time string, a
 * post counter and several raw lists that other code reads and replaces through plain accessors.
 * Getters hand out the stored list objects themselves, and setters keep the passed reference. A
 * change made through either is therefore seen by every holder of that list.
 */
package vmm.nosmokingreservation.data;

import android.app.Application;

import java.util.ArrayList;

public class VMMEUN extends Application {
	
	/**
	 * Starts at 0; incrementWritingCount raises it and isWritingLimitReached checks it.
	 */
	private int writingCount;
	private boolean reservable;
	private boolean customer;
	/**
	 * pushEnabled, uniqueCustomer and noSmokingStarted keep Java's default false until set.
	 */
	private boolean pushEnabled;
	private boolean uniqueCustomer;
	private boolean noSmokingStarted;
	private String noSmokingTime;
	private ArrayList recommendIds;
	private ArrayList barAds;
	private ArrayList centers;
	private ArrayList holidayDays;
	private ArrayList mainAds;
	private ArrayList exitAds;

	/**
	 * noSmokingTime starts as "0". Every list starts empty, so getters return null only after a setter is
	 * passed null.
	 */
	public VMMEUN() {
		centers = new ArrayList();
		holidayDays = new ArrayList();
		reservable = false;
		customer = false;
		noSmokingTime = "0";
		recommendIds = new ArrayList();
		barAds = new ArrayList();
		mainAds = new ArrayList();
		exitAds = new ArrayList();
	}

	/**
	 * Adds one per call with no cap, so once the limit check turns true it stays true until
	 * setWritingCount lowers the count.
	 */
	public void incrementWritingCount() {
		writingCount++;
	}

	public void setWritingCount(int writingCount) {
		this.writingCount = writingCount;
	}

	public void setNoSmokingTime(String noSmokingTime) {
		this.noSmokingTime = noSmokingTime;
	}

	public void setCenters(ArrayList centers) {
		this.centers = centers;
	}

	public boolean isUniqueCustomer() {
		return uniqueCustomer;
	}

	public void setUniqueCustomer(boolean uniqueCustomer) {
		this.uniqueCustomer = uniqueCustomer;
	}

	public void setHolidayDays(ArrayList holidayDays) {
		this.holidayDays = holidayDays;
	}

	public void setPushEnabled(boolean pushEnabled) {
		this.pushEnabled = pushEnabled;
	}

	public boolean isPushEnabled() {
		return pushEnabled;
	}

	public ArrayList getCenters() {
		return centers;
	}

	public void setMainAds(ArrayList mainAds) {
		this.mainAds = mainAds;
	}

	public void setNoSmokingStarted(boolean noSmokingStarted) {
		this.noSmokingStarted = noSmokingStarted;
	}

	public ArrayList getHolidayDays() {
		return holidayDays;
	}

	public void setExitAds(ArrayList exitAds) {
		this.exitAds = exitAds;
	}

	public boolean isReservable() {
		return reservable;
	}

	public boolean isCustomer() {
		return customer;
	}

	public boolean isNoSmokingStarted() {
		return noSmokingStarted;
	}

	public String getNoSmokingTime() {
		return noSmokingTime;
	}

	public ArrayList getRecommendIds() {
		return recommendIds;
	}

	public ArrayList getBarAds() {
		return barAds;
	}

	public ArrayList getMainAds() {
		return mainAds;
	}

	public ArrayList getExitAds() {
		return exitAds;
	}

	/**
	 * True once more than four posts are counted: a count of 4 gives false, and the fifth
	 * increment makes 5 and true.
	 */
	public boolean isWritingLimitReached() {
		return writingCount > 4;
	}

	public void setRecommendIds(ArrayList recommendIds) {
		this.recommendIds = recommendIds;
	}

	public void setReservable(boolean reservable) {
		this.reservable = reservable;
	}

	public void setCustomer(boolean customer) {
		this.customer = customer;
	}

	public void setBarAds(ArrayList barAds) {
		this.barAds = barAds;
	}
}
