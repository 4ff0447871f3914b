/*
 * Owns one SQLite file, lanberix.db at version 1, behind a single process-wide instance. The first
 * time the database is opened, onCreate builds the three tables and loads packs.txt. After that,
 * the query methods return raw cursors that callers such as DbUtil read and close, while
 * setFavorite and storeEvent write.
 */
package com.lanberix.CricketWireless.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The app's database: the packs (regPack), their assets (RegStickers) and the analytics events.
 * It is filled on first run from assets/packs.txt, whose lines read packID;packname;assetType;assetFile.
 */
public class LanberixDBManager extends SQLiteOpenHelper {

	/**
	 * Created lazily by getInstance. AppTest sets it back to null by reflection so that each test
	 * opens a fresh database.
	 */
	private static LanberixDBManager instance;
	private final Context context;

	private LanberixDBManager(Context context) {
		super(context, "lanberix.db", null, 1);
		this.context = context;
	}

	public static synchronized LanberixDBManager getInstance(Context context) {
		if (instance == null) {
			// Only the application context is kept, so the singleton never holds on to the
			// activity that happened to call first.
			instance = new LanberixDBManager(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// favorite defaults to '0', so getFavoritePacks returns no rows until setFavorite stores
		// "1".
		db.execSQL("CREATE TABLE regPack (packID TEXT PRIMARY KEY, packname TEXT, favorite TEXT DEFAULT '0')");
		db.execSQL("CREATE TABLE RegStickers (assetId TEXT, assetType TEXT, assetFile TEXT, pack_id TEXT,"
				+ " pack_name TEXT, asset_path TEXT)");
		db.execSQL("CREATE TABLE analytics (event TEXT, assetId TEXT, assetType TEXT, activityType TEXT,"
				+ " packName TEXT, packId TEXT, time INTEGER)");
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("packs.txt")))) {
			// A running counter gives asset ids in file order: the first line's asset is "1", the
			// second "2", and so on.
			int assetId = 0;
			for (String line; (line = reader.readLine()) != null;) {
				String[] f = line.split(";");
				// Each line must have at least four fields. Lines may repeat a pack, and INSERT OR
				// IGNORE keeps only the first regPack row per packID while every line still adds
				// an asset. For example, 1;A;gif;a.gif followed by 1;A;emoji;b.png gives one pack
				// and two assets. asset_path is left null here.
				db.execSQL("INSERT OR IGNORE INTO regPack (packID, packname) VALUES (?, ?)", new Object[] { f[0], f[1] });
				db.execSQL("INSERT INTO RegStickers (assetId, assetType, assetFile, pack_id, pack_name) VALUES (?, ?, ?, ?, ?)",
						new Object[] { String.valueOf(++assetId), f[2], f[3], f[0], f[1] });
			}
		} catch (IOException e) {
			// An unchecked exception leaves onCreate, so the transaction that SQLiteOpenHelper
			// wraps around it is not committed, and creation is tried again on the next open.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public Cursor getAllPacks() {
		// packID is TEXT, so the order is textual: "10" would sort before "2".
		return getReadableDatabase().rawQuery("SELECT * FROM regPack ORDER BY packID", null);
	}

	public Cursor getFavoritePacks() {
		return getReadableDatabase().rawQuery("SELECT * FROM regPack WHERE favorite = '1' ORDER BY packID", null);
	}

	public Cursor getAllStickers(String packId) {
		return getReadableDatabase().rawQuery("SELECT * FROM RegStickers WHERE pack_id = ?", new String[] { packId });
	}

	public Cursor getAllStickers(String packId, String assetType) {
		return getReadableDatabase().rawQuery("SELECT * FROM RegStickers WHERE pack_id = ? AND assetType = ?",
				new String[] { packId, assetType });
	}

	public void setFavorite(String packId, boolean favorite) {
		getWritableDatabase().execSQL("UPDATE regPack SET favorite = ? WHERE packID = ?",
				new Object[] { favorite ? "1" : "0", packId });
	}

	public void storeEvent(String event, String assetId, String assetType, String activityType, String packName,
			String packId) {
		ContentValues values = new ContentValues();
		values.put("event", event);
		values.put("assetId", assetId);
		values.put("assetType", assetType);
		values.put("activityType", activityType);
		values.put("packName", packName);
		values.put("packId", packId);
		// Wall-clock milliseconds taken when the row is written, which may be some time after the
		// event if the caller runs this later.
		values.put("time", System.currentTimeMillis());
		getWritableDatabase().insert("analytics", null, values);
	}
}
