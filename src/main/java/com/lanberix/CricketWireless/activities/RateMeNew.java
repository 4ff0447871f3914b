/*
 * Shows the rate_me layout. Rate joins AppRater.STORE_LINK with this app's package name and opens
 * it with ACTION_VIEW, leaving this screen open behind it. Later only finishes the screen.
 */
package com.lanberix.CricketWireless.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lanberix.CricketWireless.R;
import com.lanberix.CricketWireless.util.AppRater;

/** Asks for a rating: "Rate" opens the app's store page, "Later" closes. */
public class RateMeNew extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rate_me);
		findViewById(R.id.buttonRate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppRater.STORE_LINK + getPackageName())));
			}
		});
		findViewById(R.id.buttonLater).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
