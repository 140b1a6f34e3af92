package vmm.nosmokingreservation.data;

import android.app.Application;

import java.util.ArrayList;

/**
 * App-wide shared state. Setters store the given list reference without copying it, so later
 * changes by the caller show through.
 */
public class VMMEUN extends Application {
	
	/**
	 * Starts at 0. It changes only through incrementWritingCount and setWritingCount. Nothing here
	 * lowers it automatically.
	 */
	private int writingCount;
	private boolean connected;
	private boolean notified;
	private boolean pushEnabled;
	private boolean signedIn;
	private boolean locked;
	private String token;
	private ArrayList history;
	private ArrayList bookmarks;
	private ArrayList favorites;
	private ArrayList drafts;
	private ArrayList pending;
	private ArrayList archive;

	/**
	 * token starts as "0". Every list starts empty, so getters return null only after a setter is
	 * passed null.
	 */
	public VMMEUN() {
		favorites = new ArrayList();
		drafts = new ArrayList();
		connected = false;
		notified = false;
		token = "0";
		history = new ArrayList();
		bookmarks = new ArrayList();
		pending = new ArrayList();
		archive = new ArrayList();
	}

	public void incrementWritingCount() {
		writingCount++;
	}

	public void setWritingCount(int writingCount) {
		this.writingCount = writingCount;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setFavorites(ArrayList favorites) {
		this.favorites = favorites;
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	public void setSignedIn(boolean signedIn) {
		this.signedIn = signedIn;
	}

	public void setDrafts(ArrayList drafts) {
		this.drafts = drafts;
	}

	public void setPushEnabled(boolean pushEnabled) {
		this.pushEnabled = pushEnabled;
	}

	public boolean isPushEnabled() {
		return pushEnabled;
	}

	public ArrayList getFavorites() {
		return favorites;
	}

	public void setPending(ArrayList pending) {
		this.pending = pending;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public ArrayList getDrafts() {
		return drafts;
	}

	public void setArchive(ArrayList archive) {
		this.archive = archive;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isNotified() {
		return notified;
	}

	public boolean isLocked() {
		return locked;
	}

	public String getToken() {
		return token;
	}

	public ArrayList getHistory() {
		return history;
	}

	public ArrayList getBookmarks() {
		return bookmarks;
	}

	public ArrayList getPending() {
		return pending;
	}

	public ArrayList getArchive() {
		return archive;
	}

	public boolean isWritingLimitReached() {
		// Counts 0 to 4 still allow writing. For example, five increments from 0 make this true.
		return writingCount > 4;
	}

	public void setHistory(ArrayList history) {
		this.history = history;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public void setNotified(boolean notified) {
		this.notified = notified;
	}

	public void setBookmarks(ArrayList bookmarks) {
		this.bookmarks = bookmarks;
	}
}
