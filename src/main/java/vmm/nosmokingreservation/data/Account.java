package vmm.nosmokingreservation.data;

/**
 * Plain holder. All fields start null, and setters accept any value, including null.
 */
public class Account {
	private String userId;
	private String password;
	private String nickname;

	public String getUserId() {
		return this.userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNickname() {
		return this.nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
