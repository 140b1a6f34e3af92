// Stand-in for the push service's client library (GCM registration); not the real library.
// register() hands out a local push id at once and getRegistrationId() reads it back.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {
	private static final String PREFERENCES = "gcm-stand-in";

	private GCMRegistrar() {
	}

	public static void register(Context context, String... senderIds) {
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		if (prefs.getString("regId", "").length() == 0) {
			prefs.edit().putString("regId", "push-" + UUID.randomUUID()).commit();
		}
	}

	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString("regId", "");
	}
}
