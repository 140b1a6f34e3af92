/*
 * Builds one padded text view from the place, telephone, prize and coordinate extras of the
 * launching intent, and uses the place as the screen title.
 */
package com.solvano.nosmokingcustomer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the centre passed by CenterDetailClickListener: place, telephone, prize and location.
 */
public class CenterDescriptionActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		TextView textView = new TextView(this);
		textView.setPadding(24, 24, 24, 24);
		// getStringExtra gives null for an absent extra, and string concatenation then shows it as
		// the text null.
		textView.setText(intent.getStringExtra("place") + "\n전화 " + intent.getStringExtra("telephone")
				+ "\n" + intent.getStringExtra("prize") + "\n위치 " + intent.getStringExtra("lat") + ", "
				+ intent.getStringExtra("lng"));
		setContentView(textView);
		setTitle(intent.getStringExtra("place"));
	}
}
