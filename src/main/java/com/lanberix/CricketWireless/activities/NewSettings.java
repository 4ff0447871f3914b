/*
 * Adds one CheckBox per regPack row into the packList layout, checked when the row's favorite
 * column is "1". Each toggle writes the new state through setFavorite at once and stores "true"
 * under KEY_DATASET_CHANGED. HomeScreenTest shows HomeScreen rebuilding its pages from that flag
 * when it is reopened with isCloseButtonPressed. The close button sends exactly that extra and
 * finishes this screen.
 */
package com.lanberix.CricketWireless.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.lanberix.CricketWireless.R;
import com.lanberix.CricketWireless.db.DbUtil;
import com.lanberix.CricketWireless.db.LanberixDBManager;
import com.lanberix.CricketWireless.model.RegPack;
import com.lanberix.CricketWireless.util.Prefrences;

/**
 * Lists the packs with a favourite check box each. A change is saved and marks the data set
 * changed; the close button returns to HomeScreen.
 */
public class NewSettings extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_settings);
		final LanberixDBManager manager = LanberixDBManager.getInstance(this);
		LinearLayout packList = (LinearLayout) findViewById(R.id.packList);
		try {
			for (final RegPack pack : DbUtil.getObjectListFromTable(manager.getAllPacks(), new RegPack())) {
				CheckBox box = new CheckBox(this);
				box.setText(pack.getPackname());
				// Putting the literal "1" on the left also treats a null favorite as unchecked,
				// without a NullPointerException.
				box.setChecked("1".equals(pack.getFavorite()));
				box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// The change is written immediately, so closing without the button keeps
						// it. Unchecking stores "0".
						manager.setFavorite(pack.getPackID(), isChecked);
						Prefrences.set(getApplicationContext(), "KEY_DATASET_CHANGED", "true");
					}
				});
				packList.addView(box);
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewSettings.this, HomeScreen.class);
				intent.putExtra("isCloseButtonPressed", true);
				startActivity(intent);
				finish();
			}
		});
	}
}
