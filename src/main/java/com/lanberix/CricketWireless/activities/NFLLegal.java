/*
 * Builds a TextView in code with 48 pixels of padding on every side, shows the legal_text string
 * in it and uses it as the whole content, with no layout file.
 */
package com.lanberix.CricketWireless.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.lanberix.CricketWireless.R;

/** Shows the legal text. */
public class NFLLegal extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setPadding(48, 48, 48, 48);
		text.setText(R.string.legal_text);
		setContentView(text);
	}
}
