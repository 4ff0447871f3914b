/*
 * Fills the title view of web_view_common with the TITLE extra and passes the URL extra unchanged
 * to the WebView's loadUrl, so the caller chooses both.
 */
package com.lanberix.CricketWireless.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanberix.CricketWireless.R;

/** Shows the TITLE extra and loads the URL extra. */
public class WebViewCommon extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view_common);
		((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("TITLE"));
		((WebView) findViewById(R.id.webView)).loadUrl(getIntent().getStringExtra("URL"));
	}
}
