/*
 * Tests the StickerFragment pages of HomeScreen and of a bare host. grid finds the attached
 * StickerFragment whose INDEX argument matches a page and returns its GridView, and assertImages
 * checks each cell's RegStickers tag and loaded drawable. acceptShare registers a fake activity
 * for ACTION_SEND of one MIME type in the shadow package manager, so a tap has a target. Without
 * it, the tap is expected to show a toast instead. Share tests check a copy on external storage,
 * the chooser and the stored "clickAsset" count.
 */
package com.lanberix.CricketWireless.fragments;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;

import com.lanberix.CricketWireless.AppTest;
import com.lanberix.CricketWireless.R;
import com.lanberix.CricketWireless.activities.HomeScreen;
import com.lanberix.CricketWireless.model.RegStickers;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PagesTest extends AppTest {

	@Test
	public void stickerAndEmojiPagesShowThePacksImagesOfThatType() {
		HomeScreen home = start().get();
		// Page 0 holds the RedTeam stickers and page 2 its emoji, in the order given.
		assertImages(grid(home.getSupportFragmentManager(), 0), "RedTeam/s1.png", "RedTeam/s2.png");
		((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(2);
		// Page 2's fragment is looked for only after the pager has moved and idle() has run.
		idle();
		assertImages(grid(home.getSupportFragmentManager(), 2), "RedTeam/e1.png", "RedTeam/e2.png");
	}

	@Test
	public void stickerTapSharesAPngCopyThroughTheChooser() throws Exception {
		acceptShare("image/png", null);
		GridView grid = grid(start().get().getSupportFragmentManager(), 0);
		grid.performItemClick(grid.getChildAt(1), 1, 0);
		// The copy's name is the asset file name with the extension added again: "s2.png" becomes
		// "s2.png.png".
		File copy = new File(Environment.getExternalStorageDirectory(), "s2.png.png");
		assertTrue(copy.exists());
		// A media-scanner broadcast for the copy is expected as the first broadcast.
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).getBroadcastIntents().get(0).getAction());
		Intent share = sharedThroughChooser();
		assertEquals("image/png", share.getType());
		assertEquals(Uri.fromFile(copy), share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(1, stored("clickAsset", 1));
	}

	@Test
	public void stickerTapWithNoAppToTakeItShowsAToast() {
		GridView grid = grid(start().get().getSupportFragmentManager(), 0);
		// No acceptShare here, so no activity resolves ACTION_SEND, and the toast must appear with
		// nothing started.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals("Oops something went wrong! Please try again.", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
	}

	@Test
	public void keyboardModeSendsOnlyToItsPackageAndCloses() {
		acceptShare("image/png", "com.example.keyboard");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Bundle args = new Bundle();
		args.putString("mapPackId", "2");
		args.putString("mapTitle", "Emoji");
		// "KB" with KEY_PACKAGE_NAME puts the fragment in keyboard mode, which must address only
		// that package and finish its host.
		args.putString("ActivityType", "KB");
		args.putString("KEY_PACKAGE_NAME", "com.example.keyboard");
		StickerFragment fragment = StickerFragment.create();
		fragment.setArguments(args);
		// commitNow attaches the fragment at once, so its view exists before grid searches for it.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		idle();
		// The args set no INDEX, and Bundle.getInt gives 0 for a missing key, so page 0 matches.
		GridView grid = grid(host.getSupportFragmentManager(), 0);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals("com.example.keyboard", sharedThroughChooser().getPackage());
		assertTrue(host.isFinishing());
	}

	@Test
	public void gifPageSharesAGifCopy() throws Exception {
		acceptShare("image/gif", null);
		HomeScreen home = start().get();
		((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(1);
		idle();
		GridView grid = grid(home.getSupportFragmentManager(), 1);
		assertImages(grid, "RedTeam/g1.gif", "RedTeam/g2.gif");
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		File copy = new File(Environment.getExternalStorageDirectory(), "g1.gif.gif");
		assertTrue(copy.exists());
		Intent share = sharedThroughChooser();
		assertEquals("image/gif", share.getType());
		assertEquals(Uri.fromFile(copy), share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(1, stored("clickAsset", 1));
	}

	private void acceptShare(String type, String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		// A null package registers the share for any target under a placeholder package, matching
		// intents sent without setPackage.
		info.activityInfo.packageName = packageName == null ? "com.example.chat" : packageName;
		info.activityInfo.name = "Share";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType(type).setPackage(packageName), info);
	}

	private Intent sharedThroughChooser() {
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	private static GridView grid(FragmentManager manager, int page) {
		idle();
		for (Fragment fragment : manager.getFragments()) {
			// Only StickerFragments are read, and their page comes from the INDEX argument; the
			// loop returns null when none with that page is attached.
			if (fragment instanceof StickerFragment && fragment.getArguments().getInt("INDEX") == page) {
				return (GridView) fragment.getView().findViewById(R.id.gridView);
			}
		}
		return null;
	}

	private static void assertImages(GridView grid, String... paths) {
		assertEquals(paths.length, grid.getChildCount());
		for (int i = 0; i < paths.length; i++) {
			ImageView image = (ImageView) grid.getChildAt(i);
			// Each cell's tag carries the RegStickers row it shows, so its asset path identifies
			// the image.
			assertEquals(paths[i], ((RegStickers) image.getTag()).getAsset_path());
			// A non-null drawable shows the image was actually loaded, not just the cell created.
			assertNotNull(image.getDrawable());
		}
	}
}
