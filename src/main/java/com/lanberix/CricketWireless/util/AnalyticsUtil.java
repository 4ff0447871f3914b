/*
 * Points the SDK at the application context, then sends the state together with the section and
 * action values.
 */
package com.lanberix.CricketWireless.util;

import android.content.Context;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;

import java.util.HashMap;

/** Sends screen states through Adobe's SDK. */
public class AnalyticsUtil {

	public static void trackStateOmniture(Context context, String state, String section, String action,
			HashMap<String, Object> contextData) {
		Config.setContext(context.getApplicationContext());
		HashMap<String, Object> data = contextData == null ? new HashMap<String, Object>() : contextData;
		// These puts change the caller's own map and overwrite any section or action keys already
		// in it. A null map is replaced by a new one.
		data.put("section", section);
		data.put("action", action);
		Analytics.trackState(state, data);
	}
}
