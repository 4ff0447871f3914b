/*
 * Reads and writes strings in one private preferences file, prefs, which is looked up again on
 * every call.
 */
package com.lanberix.CricketWireless.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Strings kept in the app's SharedPreferences. */
public class Prefrences {

	public static final String KEY_clickedPackId = "KEY_clickedPackId";
	public static final String KEY_firstTime = "KEY_firstTime";

	/** Returns the stored value, or the key itself when nothing is stored. */
	public static String get(Context context, String key) {
		// For example, on a fresh install get(context, KEY_firstTime) returns "KEY_firstTime",
		// never null.
		return preferences(context).getString(key, key);
	}

	public static void set(Context context, String key, String value) {
		// apply updates the in-memory values at once and writes to disk in the background, so a
		// get straight after sees the new value.
		preferences(context).edit().putString(key, value).apply();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
	}
}
