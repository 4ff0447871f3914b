/*
 * Carries one analytics event's fields until run. run stores them in the analytics table through
 * storeEvent when target is StoreDB, and does nothing for any other target value.
 */
package com.lanberix.CricketWireless.util;

import android.content.Context;

import com.lanberix.CricketWireless.db.LanberixDBManager;

/** Records one analytics event; with StoreDB it is stored in the local database. */
public class AnalyticsThread implements Runnable {

	public static final int StoreDB = 1;

	private final Context context;
	private final String event;
	private final String assetId;
	private final int target;
	private final String assetType;
	private final String activityType;
	private final String packName;
	private final String packId;

	public AnalyticsThread(Context context, String event, String assetId, int target, String assetType,
			String activityType, String packName, String packId) {
		this.context = context;
		this.event = event;
		this.assetId = assetId;
		this.target = target;
		this.assetType = assetType;
		this.activityType = activityType;
		this.packName = packName;
		this.packId = packId;
	}

	@Override
	public void run() {
		// AppTest joins any thread with this class on its stack before clearing the database
		// singleton, because this write goes through that singleton.
		if (target == StoreDB) {
			LanberixDBManager.getInstance(context).storeEvent(event, assetId, assetType, activityType, packName, packId);
		}
	}
}
