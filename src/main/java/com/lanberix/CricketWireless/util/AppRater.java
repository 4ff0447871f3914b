/*
 * Holds the store address prefix. Appending a package name gives the app's store page, which
 * shareApp sends as plain text and RateMeNew opens.
 */
package com.lanberix.CricketWireless.util;

import android.content.Context;
import android.content.Intent;

public class AppRater {

	public static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";

	/** Shares the app's store link as text through a chooser with the given title. */
	public static void shareApp(Context context, CharSequence title) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, STORE_LINK + context.getPackageName());
		context.startActivity(Intent.createChooser(share, title));
	}
}
