/*
 * Maps query rows onto model objects by reflection, matching column names to declared field names.
 */
package com.lanberix.CricketWireless.db;

import android.database.Cursor;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class DbUtil {

	/**
	 * Reads every row of the cursor into a new object of the sample's class, copying each column
	 * into the field of the same name, and closes the cursor.
	 */
	@SuppressWarnings("unchecked")
	public static <T> ArrayList<T> getObjectListFromTable(Cursor cursor, T sample)
			throws IllegalAccessException, InstantiationException {
		ArrayList<T> list = new ArrayList<T>();
		Field[] fields = sample.getClass().getDeclaredFields();
		// The sample is used only for its class, which needs a no-argument constructor. Columns
		// without a matching field, and fields without a column, are skipped. Every value is set
		// as a String, so matched fields must be Strings.
		while (cursor.moveToNext()) {
			T row = (T) sample.getClass().newInstance();
			for (Field field : fields) {
				int column = cursor.getColumnIndex(field.getName());
				if (column >= 0) {
					field.setAccessible(true);
					field.set(row, cursor.getString(column));
				}
			}
			list.add(row);
		}
		cursor.close();
		return list;
	}
}
