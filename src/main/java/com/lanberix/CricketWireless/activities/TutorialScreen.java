/*
 * Shows tutorial_screen and uses the caller's openText extra as the button label. Without that
 * extra the label is set to null, which a TextView shows as empty text. Tapping the button just
 * finishes the screen.
 */
package com.lanberix.CricketWireless.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lanberix.CricketWireless.R;

/** A short how-to; its button reads the openText extra and closes the screen. */
public class TutorialScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorial_screen);
		Button button = (Button) findViewById(R.id.button);
		button.setText(getIntent().getStringExtra("openText"));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
