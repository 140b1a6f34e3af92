// Stand-in for the licence library's checker and its licence server; not the real library.
// There is no licence server here, so every check is refused.
package com.google.android.a.a;

import android.content.Context;

public class LicenseChecker {
	public static final int NOT_LICENSED = 1;

	public LicenseChecker(Context context) {
	}

	public void checkAccess(m callback) {
		callback.b(NOT_LICENSED);
	}
}
