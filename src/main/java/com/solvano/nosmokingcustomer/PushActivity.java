/*
 * Has no layout of its own. onCreate reads the unique name and starts PushCheckThread. openMarket
 * and openUrl launch a view intent for a store package or for a link.
 */
package com.solvano.nosmokingcustomer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opened by a push. PushCheckThread opens the first push ad and finishes this activity.
 */
public class PushActivity extends Activity {
	/**
	 * The ads folder sent to the server, which is the app's unique name.
	 */
	String context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getString(R.string.unique_name);
		// context is set before the thread starts, so the thread always sees the folder name.
		new PushCheckThread(this).start();
	}

	void openMarket(String pkg) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
	}

	void openUrl(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
