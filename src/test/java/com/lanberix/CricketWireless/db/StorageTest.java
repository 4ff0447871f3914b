/*
 * Checks two storage helpers against in-memory data: DbUtil.getObjectListFromTable, which turns
 * each cursor row into a RegStickers by column name, and Prefrences, whose get and set go through
 * the app context.
 */
package com.lanberix.CricketWireless.db;

import android.database.MatrixCursor;

import com.lanberix.CricketWireless.AppTest;
import com.lanberix.CricketWireless.model.RegStickers;
import com.lanberix.CricketWireless.util.Prefrences;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StorageTest extends AppTest {

	@Test
	public void eachColumnIsCopiedIntoTheFieldOfItsName() throws Exception {
		// The "notAField" column matches no RegStickers field, so the test expects it to be
		// skipped without error; assetFile has no column, so it must stay null (checked below).
		MatrixCursor cursor = new MatrixCursor(new String[] { "assetId", "pack_name", "notAField" });
		cursor.addRow(new Object[] { "7", "Red Team", "x" });
		cursor.addRow(new Object[] { "8", "Blue", "y" });
		ArrayList<RegStickers> rows = DbUtil.getObjectListFromTable(cursor, new RegStickers());
		assertEquals(2, rows.size());
		assertEquals("7", rows.get(0).getAssetId());
		assertEquals("Blue", rows.get(1).getPack_name());
		assertNull(rows.get(1).getAssetFile());
		// The helper is expected to close the cursor itself once every row is read.
		assertTrue(cursor.isClosed());
	}

	@Test
	public void preferenceReadsAsItsKeyUntilSet() {
		// Before any set, get is expected to return the literal "KEY_firstTime" rather than null.
		assertEquals("KEY_firstTime", Prefrences.get(app, Prefrences.KEY_firstTime));
		Prefrences.set(app, Prefrences.KEY_firstTime, "true");
		assertEquals("true", Prefrences.get(app, Prefrences.KEY_firstTime));
	}
}
