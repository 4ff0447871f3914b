/*
 * Reads every regPack row, in packID order, into RegPack objects and shows them in a simple list,
 * each labelled by its toString. A tap starts HomeScreen with the tapped pack's id as the
 * clickedPackId extra and finishes this list.
 */
package com.lanberix.CricketWireless.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanberix.CricketWireless.db.DbUtil;
import com.lanberix.CricketWireless.db.LanberixDBManager;
import com.lanberix.CricketWireless.model.RegPack;

/** Lists the packs; a tap returns to HomeScreen at that pack. */
public class FinalizedList extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// DbUtil closes the cursor after reading it. If reflection fails, only the stack trace
			// is printed and no adapter is set.
			setListAdapter(new ArrayAdapter<RegPack>(this, android.R.layout.simple_list_item_1,
					DbUtil.getObjectListFromTable(LanberixDBManager.getInstance(this).getAllPacks(), new RegPack())));
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, HomeScreen.class);
		// getItemAtPosition returns the adapter's RegPack, so the id always matches the row that
		// was tapped.
		intent.putExtra("clickedPackId", ((RegPack) l.getItemAtPosition(position)).getPackID());
		startActivity(intent);
		finish();
	}
}
