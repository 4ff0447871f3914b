/*
 * Starts HomeScreen through AppTest and checks its views, saved preferences, analytics rows and
 * SDK hits. Each test gets a fresh database loaded from packs.txt, whose three packs give six
 * pages when none is a favourite, and previousPage is reset first. The helpers read the title, the
 * pager, image constant states and page titles. drag sends a down and an up event at two x
 * positions.
 */
package com.lanberix.CricketWireless.activities;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanberix.CricketWireless.AppTest;
import com.lanberix.CricketWireless.R;
import com.lanberix.CricketWireless.db.LanberixDBManager;
import com.lanberix.CricketWireless.util.Prefrences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeScreenTest extends AppTest {

	@Before
	public void resetEventFilter() {
		HomeScreen.previousPage = -1; // static: earlier tests' pages must not filter this one's
	}

	@Test
	public void startShowsFirstPackWithWalkThroughOnlyFirstTime() throws Exception {
		HomeScreen home = start().get();
		assertEquals("STICKERS", title(home));
		// Drawables loaded from the same resource share one ConstantState, so assertSame shows
		// which resource the view displays.
		assertSame(app.getDrawable(R.drawable.logo1).getConstantState(), image(home, R.id.actionBarLogo));
		assertSame(app.getDrawable(R.drawable.banner1).getConstantState(), image(home, R.id.banner2));
		// On the first page the left arrow is INVISIBLE, so it keeps its space, while the right
		// arrow shows.
		assertEquals(View.INVISIBLE, home.findViewById(R.id.buttonLeft).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.buttonRight).getVisibility());
		View overlay = home.findViewById(R.id.fullFrame);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		overlay.performClick();
		assertEquals(View.GONE, overlay.getVisibility());
		// The first page view stores one viewTab row and sends a hit naming the page, the stickers
		// action and the first pack's section.
		assertEquals(1, stored("viewTab", 1));
		assertTrue(sentToAdobe("pageName=team%20emojis", "action=stickers%20select", "section=Red%20Team"));
		// A second start sees the walk-through as already done and keeps the overlay GONE.
		assertEquals(View.GONE, start().get().findViewById(R.id.fullFrame).getVisibility());
	}

	@Test
	public void pagesAreEachPacksTypesInOrderFromFavouritesElseAllPacks() {
		// With no favourites, every pack contributes its asset types in packID order: pack 1 gives
		// Stickers, Gifs, Emoji; pack 2 gives Stickers, Emoji; pack 3 gives Gifs.
		assertEquals("[Stickers, Gifs, Emoji, Stickers, Emoji, Gifs]", titles(start().get()));
		LanberixDBManager.getInstance(app).setFavorite("2", true);
		LanberixDBManager.getInstance(app).setFavorite("3", true);
		// Once any pack is a favourite, only favourites give pages, so packs 2 and 3 give just
		// their three.
		assertEquals("[Stickers, Emoji, Gifs]", titles(start().get()));
	}

	@Test
	public void swipeAndArrowsChangePageSavePackAndReport() throws Exception {
		HomeScreen home = start().get();
		// setCurrentItem takes the same page-change path as a swipe, so the title changes and the
		// hit is sent.
		pager(home).setCurrentItem(1);
		assertEquals("GIFS", title(home));
		assertTrue(sentToAdobe("pageName=team%20emojis", "action=gifs%20select"));
		home.findViewById(R.id.buttonRight).performClick();
		home.findViewById(R.id.buttonRight).performClick();
		// Each right tap moves one page, from 1 to 3, which lands on pack 2's first page.
		assertEquals(3, pager(home).getCurrentItem());
		assertEquals("STICKERS", title(home));
		// The current page's pack is saved under KEY_clickedPackId, and the logo follows that
		// pack.
		assertEquals("2", Prefrences.get(app, Prefrences.KEY_clickedPackId));
		assertSame(app.getDrawable(R.drawable.logo2).getConstantState(), image(home, R.id.actionBarLogo));
		assertEquals(View.VISIBLE, home.findViewById(R.id.buttonLeft).getVisibility());
		home.findViewById(R.id.buttonLeft).performClick();
		assertEquals("EMOJI", title(home));
		assertEquals("1", Prefrences.get(app, Prefrences.KEY_clickedPackId));
		// Five viewTab rows: the first page at start plus the four page changes.
		assertEquals(5, stored("viewTab", 5));
	}

	@Test
	public void repeatedPageIsReportedOnlyAfterTenQuietSeconds() {
		HomeScreen home = start().get();
		// A page differing from the last one is reported. The same page again right away is not.
		assertTrue(home.handleMultipleCalls(4));
		assertFalse(home.handleMultipleCalls(4));
		// logTime is static, and moving it back 8000 ms makes 8 s seem to have passed since the
		// last call.
		HomeScreen.logTime -= 8000;
		assertFalse(home.handleMultipleCalls(4)); // the dropped call above restarted the 10 s
		HomeScreen.logTime -= 10001;
		// A further 10001 ms puts the last call just over ten seconds back, so the same page is
		// reported again. A different page is reported at once.
		assertTrue(home.handleMultipleCalls(4));
		assertTrue(home.handleMultipleCalls(5));
	}

	@Test
	public void bannerDragJumpsPacksButNotPastTheEnds() {
		HomeScreen home = start().get();
		View banner = home.findViewById(R.id.blankImage);
		// A right drag of 200 on the first pack stays at page 0, because there is no earlier pack.
		drag(banner, 100, 300);
		assertEquals(0, pager(home).getCurrentItem());
		// A left drag of 150 jumps from pack 1 to pack 2's first page, 3, and saves its id.
		drag(banner, 300, 150);
		assertEquals(3, pager(home).getCurrentItem());
		assertEquals("2", Prefrences.get(app, Prefrences.KEY_clickedPackId));
		// A left drag of 80 changes nothing, so the jump needs a distance somewhere between 80 and
		// 150.
		drag(banner, 300, 220);
		assertEquals(3, pager(home).getCurrentItem());
		// The first of these drags reaches pack 3 at page 5; the second stays there, because there
		// is no later pack.
		drag(banner, 300, 100);
		drag(banner, 300, 100);
		assertEquals(5, pager(home).getCurrentItem());
		assertEquals("GIFS", title(home));
		pager(home).setCurrentItem(4);
		// From page 4, inside pack 2, a right drag goes to pack 1's first page, 0.
		drag(banner, 100, 300);
		assertEquals(0, pager(home).getCurrentItem());
	}

	@Test
	public void opensAtClickedPackElseSavedPackAndKeepsPagesOnPlainClose() {
		// Pack 2's id opens its first page, 3, and saves it, so the following plain start opens
		// there too.
		assertEquals(3, pager(start("clickedPackId", "2").get()).getCurrentItem());
		ActivityController<HomeScreen> controller = start();
		HomeScreen home = controller.get();
		assertEquals(3, pager(home).getCurrentItem());
		Object adapter = pager(home).getAdapter();
		// A close while KEY_DATASET_CHANGED is not "true" keeps the very same adapter object.
		controller.newIntent(new Intent().putExtra("isCloseButtonPressed", true));
		assertSame(adapter, pager(home).getAdapter());
		Prefrences.set(app, "KEY_DATASET_CHANGED", "true");
		LanberixDBManager.getInstance(app).setFavorite("3", true);
		// With the flag set, the pages are rebuilt from the favourites, now only pack 3, and the
		// flag is reset to "false".
		controller.newIntent(new Intent().putExtra("isCloseButtonPressed", true));
		assertEquals("[Gifs]", titles(home));
		assertEquals("false", Prefrences.get(app, "KEY_DATASET_CHANGED"));
	}

	@Test
	public void packIdOfNoPackOpensTheFirstPage() {
		// An id that matches no pack falls back to page 0 and its title.
		HomeScreen home = start("clickedPackId", "99").get();
		assertEquals(0, pager(home).getCurrentItem());
		assertEquals("STICKERS", title(home));
	}

	@Test
	public void menuButtonTogglesDrawerAndHomeClosesIt() throws Exception {
		HomeScreen home = start().get();
		home.findViewById(R.id.menu_button).performClick();
		assertEquals(View.VISIBLE, home.getSlidingMenu().getVisibility());
		// The menu button shows the sliding menu and reports a dropdown hit for the main menu; the
		// drawer's Home entry hides it again.
		assertTrue(sentToAdobe("pageName=main%20menu", "action=dropdown"));
		home.findViewById(R.id.textViewHome).performClick();
		assertEquals(View.GONE, home.getSlidingMenu().getVisibility());
	}

	@Test
	public void ringIconPulsesUntilFirstTapAndPlaysTrailer() throws Exception {
		HomeScreen home = start().get();
		View pulsing = home.findViewById(R.id.animated_video_icon);
		assertEquals(View.GONE, home.findViewById(R.id.unanimated_video_icon).getVisibility());
		// The first tap swaps the pulsing icon for the still one and starts YouTubeActivity, which
		// is built here from that intent to check the trailer URL.
		pulsing.performClick();
		assertEquals(View.GONE, pulsing.getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.unanimated_video_icon).getVisibility());
		YouTubeActivity player = Robolectric.buildActivity(YouTubeActivity.class, nextStarted()).setup().get();
		VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(app.getString(R.string.trailer_url), shadowOf(video).getVideoURIString());
		assertEquals(1, stored("playVideo", 1));
		// The tap is remembered, so the next start keeps the pulsing icon hidden.
		assertEquals(View.GONE, start().get().findViewById(R.id.animated_video_icon).getVisibility());
	}

	@Test
	public void logoOpensPackListWhoseTapOpensThatPack() {
		ActivityController<HomeScreen> controller = start();
		controller.get().findViewById(R.id.actionBarLogo).performClick();
		FinalizedList list = Robolectric.buildActivity(FinalizedList.class, nextStarted()).setup().get();
		ListView listView = list.getListView();
		// The list shows all three packs, not only favourites.
		assertEquals(3, listView.getCount());
		// Tapping the third row sends pack 3's id. Delivering that intent through newIntent moves
		// the running HomeScreen to pack 3's page 5.
		shadowOf(listView).performItemClick(2);
		controller.newIntent(nextStarted());
		assertEquals(5, pager(controller.get()).getCurrentItem());
		assertTrue(list.isFinishing());
	}

	@Test
	public void dialogAsksForUsageAccessOnlyWhileItIsMissing() {
		start();
		// By default the shadow AppOpsManager allows usage stats, so no dialog appears.
		assertNull(ShadowDialog.getLatestDialog());
		shadowOf((AppOpsManager) app.getSystemService(AppOpsManager.class)).setMode(
				AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
		start();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// OK opens the system's usage access settings and dismisses the dialog.
		dialog.findViewById(R.id.textViewOK).performClick();
		assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, nextStarted().getAction());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backGoesToTheHomeScreen() {
		HomeScreen home = start().get();
		home.onBackPressed();
		// Back starts the device's home screen, an intent with the HOME category, and finishes
		// this activity.
		assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(home.isFinishing());
	}

	private static String title(HomeScreen home) {
		return ((TextView) home.findViewById(R.id.pagerTitle)).getText().toString();
	}

	private static ViewPager pager(HomeScreen home) {
		return (ViewPager) home.findViewById(R.id.pager);
	}

	private static Object image(HomeScreen home, int id) {
		return ((ImageView) home.findViewById(id)).getDrawable().getConstantState();
	}

	private static String titles(HomeScreen home) {
		ArrayList<CharSequence> titles = new ArrayList<CharSequence>();
		// Reads the adapter's page titles, which are mixed case, unlike the upper-case text in
		// pagerTitle.
		for (int i = 0; i < pager(home).getAdapter().getCount(); i++) {
			titles.add(pager(home).getAdapter().getPageTitle(i));
		}
		return titles.toString();
	}

	private static void drag(View view, float fromX, float toX) {
		// Both events use time 0 and y 10, and only x differs, so the drag is purely horizontal.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 10, 0));
	}
}
