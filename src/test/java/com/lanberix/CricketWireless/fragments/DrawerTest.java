/*
 * Drives each drawer entry of HomeScreen by clicking its view, then checks the intent that click
 * started, taken in order from nextStarted(). The open helper builds the target activity from that
 * same intent so its own buttons can be clicked. Several tests also expect the value stored under
 * an event name to read 1 after one click. The last test reaches the Adobe SDK's Lifecycle class
 * by reflection to see its background flag follow pause and resume.
 */
package com.lanberix.CricketWireless.fragments;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.lanberix.CricketWireless.AppTest;
import com.lanberix.CricketWireless.R;
import com.lanberix.CricketWireless.activities.HomeScreen;
import com.lanberix.CricketWireless.activities.NFLLegal;
import com.lanberix.CricketWireless.activities.NewSettings;
import com.lanberix.CricketWireless.activities.RateMeNew;
import com.lanberix.CricketWireless.activities.TutorialScreen;
import com.lanberix.CricketWireless.activities.WebViewCommon;
import com.lanberix.CricketWireless.activities.YouTubeActivity;
import com.lanberix.CricketWireless.util.AppRater;
import com.lanberix.CricketWireless.util.Prefrences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTest {

	@Test
	public void shareSendsTheStoreLinkThroughAChooser() throws Exception {
		start().get().findViewById(R.id.textViewShare).performClick();
		// Share is wrapped in a chooser, so the real ACTION_SEND intent is nested under
		// EXTRA_INTENT.
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(AppRater.STORE_LINK + app.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(1, stored("shareClicked", 1));
	}

	@Test
	public void rateUsOpensTheStorePageOrCloses() {
		start().get().findViewById(R.id.textViewRateUs).performClick();
		RateMeNew rate = open(RateMeNew.class);
		rate.findViewById(R.id.buttonRate).performClick();
		// Rate must start an intent whose data is the store link plus this package name, e.g.
		// STORE_LINK followed by app.getPackageName().
		assertEquals(Uri.parse(AppRater.STORE_LINK + app.getPackageName()), nextStarted().getData());
		// Later starts nothing and only finishes RateMeNew.
		rate.findViewById(R.id.buttonLater).performClick();
		assertTrue(rate.isFinishing());
	}

	@Test
	public void legalShowsTheLegalText() throws Exception {
		start().get().findViewById(R.id.textViewLegal).performClick();
		NFLLegal legal = open(NFLLegal.class);
		// The legal text is read as the first child of android.R.id.content, so this expects
		// NFLLegal's content root to be a TextView.
		TextView text = (TextView) ((ViewGroup) legal.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(app.getString(R.string.legal_text), text.getText().toString());
		assertEquals(1, stored("legalOpen", 1));
	}

	@Test
	public void tutorialButtonReadsDoneAndCloses() {
		start().get().findViewById(R.id.textTutorial).performClick();
		TutorialScreen tutorial = open(TutorialScreen.class);
		Button button = (Button) tutorial.findViewById(R.id.button);
		assertEquals("Done", button.getText().toString());
		button.performClick();
		assertTrue(tutorial.isFinishing());
	}

	@Test
	public void settingsFavouritesLeaveOnlyTheirPagesAfterClose() throws Exception {
		ActivityController<HomeScreen> controller = start();
		controller.get().findViewById(R.id.textViewSettings).performClick();
		NewSettings settings = open(NewSettings.class);
		LinearLayout packs = (LinearLayout) settings.findViewById(R.id.packList);
		// The fixture holds three packs, and Blue is the second checkbox.
		assertEquals(3, packs.getChildCount());
		CheckBox blue = (CheckBox) packs.getChildAt(1);
		assertEquals("Blue", blue.getText().toString());
		// Clicking Blue must flag KEY_DATASET_CHANGED as "true" so HomeScreen knows to rebuild.
		blue.performClick();
		assertEquals("true", Prefrences.get(app, "KEY_DATASET_CHANGED"));
		settings.findViewById(R.id.closeButton).performClick();
		// newIntent hands the intent started by Close back to the existing HomeScreen instead of
		// building a new one, and the pager must then show only two pages with "Emoji" second.
		controller.newIntent(nextStarted());
		ViewPager pager = (ViewPager) controller.get().findViewById(R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("Emoji", pager.getAdapter().getPageTitle(1));
		assertEquals(1, stored("settingsOpen", 1));
	}

	@Test
	public void contactUsAndPoweredByOpenTheirWebPages() {
		HomeScreen home = start().get();
		home.findViewById(R.id.textViewContactUs).performClick();
		WebViewCommon page = open(WebViewCommon.class);
		assertEquals("Contact", ((TextView) page.findViewById(R.id.title)).getText().toString());
		// The URL is read from the WebView shadow, which records the last page passed to load.
		assertEquals("http://vendor.example/branded-keyboard/",
				shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
		// Powered-by is not built; only the TITLE and URL extras of its intent are checked.
		home.findViewById(R.id.textViewPoweredby).performClick();
		Intent poweredBy = nextStarted();
		assertEquals("Contact Us", poweredBy.getStringExtra("TITLE"));
		assertEquals("http://vendor.example/keyboard-form-submit.php", poweredBy.getStringExtra("URL"));
	}

	@Test
	public void videoOpensTheTrailer() throws Exception {
		start().get().findViewById(R.id.textViewVideo).performClick();
		assertEquals(YouTubeActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(1, stored("playVideo", 1));
	}

	@Test
	public void lifecycleCollectionStartsAgainWhenTheScreenComesBack() throws Exception {
		ActivityController<HomeScreen> controller = start();
		// applicationIsInBackground is not public, so it is looked up with getDeclaredMethod and
		// opened with setAccessible before the static invoke(null).
		Method inBackground = Class.forName("com.adobe.mobile.Lifecycle").getDeclaredMethod("applicationIsInBackground");
		inBackground.setAccessible(true);
		controller.pause();
		Config.getUserIdentifier(); // waits for the SDK's queue
		assertTrue((Boolean) inBackground.invoke(null));
		controller.resume();
		// Called again so the work queued by resume has run before the flag is read.
		Config.getUserIdentifier();
		assertFalse((Boolean) inBackground.invoke(null));
	}

	/** Builds the screen that the last click started, checking that it is the expected one. */
	private <T extends android.app.Activity> T open(Class<T> screen) {
		// Consumes one started intent, so a later nextStarted() in the same test returns the next
		// one.
		Intent intent = nextStarted();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// setup() runs the activity through create, start and resume so its views exist.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
