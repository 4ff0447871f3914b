/*
 * Builds the home screen's swipeable pager from database rows, with one page for each distinct
 * asset type of each pack, and keeps the title, action-bar logo and a cross-fading banner matched
 * to the selected page. onCreate binds the views and then calls onNewIntent. onNewIntent rebuilds
 * the page lists through doAllCalculation, unless it returns early after a close with no data
 * change, then installs a new adapter and wires the arrows, the page listener and a swipe strip.
 * Lists indexed by page position hold each page's fragment, title, pack id, logo, banner and team
 * data. pageSelectionValue is the current index, and the navigation paths update it, store the
 * selected pack id in preferences and send analytics events, which handleMultipleCalls throttles
 * for repeated selections of the same page.
 */
package com.lanberix.CricketWireless.activities;

import android.app.ActionBar;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.lanberix.CricketWireless.BaseActivity;
import com.lanberix.CricketWireless.R;
import com.lanberix.CricketWireless.customviews.AnimatedRingView;
import com.lanberix.CricketWireless.customviews.RingView;
import com.lanberix.CricketWireless.customviews.SweepAndStartAngleAnimation;
import com.lanberix.CricketWireless.db.DbUtil;
import com.lanberix.CricketWireless.db.LanberixDBManager;
import com.lanberix.CricketWireless.fragments.GifFragment;
import com.lanberix.CricketWireless.fragments.SlidingDrawerFragment;
import com.lanberix.CricketWireless.fragments.StickerFragment;
import com.lanberix.CricketWireless.lazy.ImageLoader;
import com.lanberix.CricketWireless.model.RegPack;
import com.lanberix.CricketWireless.model.RegStickers;
import com.lanberix.CricketWireless.speedcontroller.ViewPagerCustomDuration;
import com.lanberix.CricketWireless.util.AnalyticsThread;
import com.lanberix.CricketWireless.util.AnalyticsUtil;
import com.lanberix.CricketWireless.util.Prefrences;
import com.lanberix.CricketWireless.util.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Implements the drawer callback so the drawer fragment can toggle the sliding menu through
 * setComm.
 */
public class HomeScreen extends BaseActivity implements SlidingDrawerFragment.StartCommunication {
	
	private ViewPagerCustomDuration mPager;
	private PagerAdapter mPagerAdapter;
	PagerAdapter TabAdapter;
	/**
	 * X coordinates of a touch down and up on blankImage; a difference of more than 100 pixels
	 * either way counts as a swipe between packs.
	 */
	int startX;
	int endX;
	private ImageView banner;
	private ImageView banner2;
	private ImageView blankImage;
	/**
	 * Page lists indexed by pager position; doAllCalculation replaces them all together, so an
	 * index read from one list describes the same page in the others.
	 */
	private ArrayList<Fragment> mapFragments;
	private ArrayList<Integer> mapLogoImage;
	private ArrayList<Integer> mapBackgroundImage;
	private ArrayList<String> mapPackId;
	private ArrayList<String> mapTitle;
	private ArrayList<String> mapTeamId;
	private ArrayList<String> mapTeamName;
	
	/**
	 * Pack whose first page should be selected; taken from the launching intent, or from the
	 * stored preference when the intent has none.
	 */
	private String clickedPackId;
	private ImageLoader imageLoader;
	private Button menu_button;
	private ImageView actionBarLogo;
	Typeface custom_font;
	private TextView buttonLeft;
	private TextView buttonRight;
	/**
	 * Value the adapter reports as its page count, summed from the number of distinct asset types
	 * found in each pack.
	 */
	private int totalPageCount;
	private TextView textViewPagerTitle;
	private GestureDetector gestureDetector;
	private ActionBar ac;
	Typeface avenirfont;
	/**
	 * Index of the current page, shared by the page listener, the arrow buttons, the swipe
	 * handlers and the analytics calls.
	 */
	int pageSelectionValue;
	ViewPager Tab;
	private LanberixDBManager manager;
	RelativeLayout rl2, rl1, rl3;
	private boolean isCloseButtonPressed;
	private FrameLayout mFullFrame;
	ActivityManager am;
	ActionBar actionBar;
	private TextView textViewNoInternet;

	private View actionBarView;

	/**
	 * Static, so the throttle state in handleMultipleCalls survives across instances of this
	 * activity; both start at zero.
	 */
	static int previousPage;
	static long logTime;

	public HomeScreen() {
		super(R.string.success);
	}

	/**
	 * This Method is responsible for showing the banner ..It checks that which
	 * banner is visible to user (on top of screen) and then start the fadein
	 * and fadeout annimation simultaneously on two banner view ..then set the
	 * visibility of banner that was visible previously to INVISIBLE and make second
	 * banner visible.
	 * 
	 * @param imageId
	 *            resource id of the banner image
	 */
	public void showHideBanner(Integer imageId) {
		Animation animationFadeIn = AnimationUtils.loadAnimation(this,
				R.anim.fadein);
		Animation animationFadeOut = AnimationUtils.loadAnimation(this,
				R.anim.fadeout);
		if (banner.getVisibility() == View.VISIBLE) {
			// Clearing the incoming view first keeps the old image from showing during the fade-in
			// if the loader fills the view later.
			banner2.setImageDrawable(null);
			banner.startAnimation(animationFadeOut);
			imageLoader.loadFromResourceNew(imageId, banner2);
			banner2.startAnimation(animationFadeIn);
			banner.setVisibility(View.INVISIBLE);
			banner2.setVisibility(View.VISIBLE);
		} else {
			banner.setImageDrawable(null);
			banner2.startAnimation(animationFadeOut);
			imageLoader.loadFromResourceNew(imageId, banner);
			banner.startAnimation(animationFadeIn);
			banner2.setVisibility(View.INVISIBLE);
			banner.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		// Sends the user to the launcher in a new task, then pauses the analytics library's
		// lifecycle collection before the default back handling runs.
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_HOME);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
		Config.pauseCollectingLifecycleData();
		super.onBackPressed();
	}

	/**
	 * Overrides the onNewIntent and takes the clickPackId from the 'Intent'.
	 * Sets up the pager, banner, arrow buttons and their listeners.
	 */

	@Override
	protected void onNewIntent(Intent intent) {
		// Any new arrival resets the share flag to "false".
		Prefrences.set(getApplicationContext(),
				"KEY_SHARE_CLICKED", "false");
		// The walkthrough overlay shows only when the build resource enables it and the first-time
		// preference still reads back as its own key name, which the overlay click below replaces
		// with "true".
		if (getString(R.string.need_walk_through).equals("true")) {
			if (Prefrences
					.get(getApplicationContext(),
							"KEY_HOMEPAGE_APP_FIRSTTIME")
					.equals("KEY_HOMEPAGE_APP_FIRSTTIME")) {
				mFullFrame.setVisibility(View.VISIBLE);
			} else {
				mFullFrame.setVisibility(View.GONE);
			}
		} else {
			mFullFrame.setVisibility(View.GONE);
		}

		mFullFrame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mFullFrame.setVisibility(View.GONE);
				Prefrences.set(getApplicationContext(),
						"KEY_HOMEPAGE_APP_FIRSTTIME", "true");
			}
		});

		// A pack id from the intent is saved so that later arrivals without the extra reopen the
		// same pack.
		isCloseButtonPressed = intent.getBooleanExtra("isCloseButtonPressed", false);
		clickedPackId = intent.getStringExtra("clickedPackId");
		if (clickedPackId == null) {
			clickedPackId = Prefrences.get(getApplicationContext(),
					Prefrences.KEY_clickedPackId);
		} else {
			Prefrences.set(getApplicationContext(),
					Prefrences.KEY_clickedPackId, clickedPackId);
		}

		// When returning through the close button, everything below is skipped, including the
		// adapter and listener setup, unless KEY_DATASET_CHANGED is "true"; the flag is reset
		// after each rebuild.
		if (isCloseButtonPressed) {
			String dataSetChanged = Prefrences.get(getApplicationContext(),
				"KEY_DATASET_CHANGED");
			if (dataSetChanged.equals("true")) {
				doAllCalculation();
				Prefrences.set(getApplicationContext(),
				"KEY_DATASET_CHANGED", "false");
			} else {
				return;
			}
		} else {
			doAllCalculation();
			Prefrences.set(getApplicationContext(),
				"KEY_DATASET_CHANGED", "false");
		}

		// Keeps an earlier selection inside the rebuilt list: with 5 pages, a stale value of 7
		// becomes 4.
		if (pageSelectionValue >= mapTitle.size()) {
			pageSelectionValue = mapTitle.size() - 1;
		}

		// omniture teamEmoji event
		AnalyticsUtil.trackStateOmniture(getApplicationContext(),
				"team emojis", mapTeamName.get(pageSelectionValue),
				mapTitle.get(pageSelectionValue).toLowerCase() + " select", null);

		// Toggles the sliding menu and reports the menu only when it is visible after the toggle.
		menu_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HomeScreen.this.toggle();
				if (getSlidingMenu().getVisibility() == View.VISIBLE) {
					// omniture main menu
					AnalyticsUtil.trackStateOmniture(getApplicationContext(),
							"main menu", "menu", "dropdown", null);
				}

			}
		});

		// A new adapter on each rebuild makes the pager read the replaced lists.
		mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
		mPager.setAdapter(mPagerAdapter);

		mPager.setCurrentItem(pageSelectionValue);

		textViewPagerTitle.setText(mapTitle.get(pageSelectionValue)
				.toUpperCase());

		showHideBanner(mapBackgroundImage.get(pageSelectionValue));
		actionBarLogo.setImageResource(mapLogoImage.get(pageSelectionValue));
        actionBarLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(),FinalizedList.class);
                startActivity(in);
            }
        });
		checkArrowVisibility();

		// Reads the old logo before pageSelectionValue is overwritten so a change can be detected.
		// handleMultipleCalls is called on every selection, even when its result is not used, so
		// that it records the page and time.
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(final int position) {
				int previousLogoImage = mapLogoImage.get(pageSelectionValue);
                boolean takeEvent = handleMultipleCalls(position);
				Prefrences.set(getApplicationContext(), Prefrences.KEY_clickedPackId, mapPackId.get(position));
				pageSelectionValue = position;
				textViewPagerTitle.setText(mapTitle.get(position).toUpperCase());
				int newLogoImage = mapLogoImage.get(position);
				actionBarLogo.setImageResource(newLogoImage);

				// The banner changes only when the logo resource differs, so moving between pages
				// that share a logo leaves the banner alone.
				if (newLogoImage != previousLogoImage) {

					// The handler posts to the main thread; the 200 ms delay starts the fade after
					// the page switch, and position is captured as final for the runnable.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							showHideBanner(mapBackgroundImage.get(position));
						}
					}, 200);

				}
				checkArrowVisibility();
                // The analytics event runs on a new background thread so that the work inside the
                // Runnable stays off the main thread.
                if (takeEvent) {
                    // omniture team emoji
                    AnalyticsUtil.trackStateOmniture(getApplicationContext(),
                            "team emojis", mapTeamName.get(position),
                            mapTitle.get(position).toLowerCase()
                                    + " select", null);
                    Runnable r = new AnalyticsThread(getApplicationContext(), "viewTab",
                            null, AnalyticsThread.StoreDB, mapTitle.get(position), "APP",
                            mapTeamName.get(position), mapTeamId.get(position));
                    new Thread(r).start();
                }
				Log.i("ONPageChange selected", "ONPageChange page No" + position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				Log.i("ONPageChange scrolled", " onPageScrolled page No"
						+ position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				Log.i("ONPageChange scrolled", "onPageScrollStateChanged page No" + state);
			}
		});

		// Updates the page state directly, then calls setCurrentItem, which also fires
		// onPageSelected. handleMultipleCalls records the page first, so the listener's second
		// call for that page within 10 seconds returns false and the event is not sent twice.
		buttonLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pageSelectionValue > 0) {
					int previousLogoImage = mapLogoImage
							.get(pageSelectionValue);
					pageSelectionValue--;
					Prefrences.set(getApplicationContext(),
							Prefrences.KEY_clickedPackId,
							mapPackId.get(pageSelectionValue));
					textViewPagerTitle.setText(mapTitle.get(pageSelectionValue)
							.toUpperCase());
					actionBarLogo
							.setImageResource(mapLogoImage.get(pageSelectionValue));
                    handleMultipleCalls(pageSelectionValue);
					Prefrences.set(getApplicationContext(),
							Prefrences.KEY_clickedPackId,
							mapPackId.get(pageSelectionValue));
					textViewPagerTitle.setText(mapTitle.get(pageSelectionValue)
							.toUpperCase());
					int newLogoImage = mapLogoImage.get(pageSelectionValue);
					actionBarLogo.setImageResource(newLogoImage);
					if (newLogoImage != previousLogoImage) {

						showHideBanner(mapBackgroundImage
								.get(pageSelectionValue));

					}

					// omniture team emoji
					AnalyticsUtil.trackStateOmniture(getApplicationContext(),
							"team emojis",
							mapTeamName.get(pageSelectionValue),
							mapTitle.get(pageSelectionValue).toLowerCase()
									+ " select", null);
					Runnable r = new AnalyticsThread(getApplicationContext(),
							"viewTab", null, AnalyticsThread.StoreDB,
							mapTitle.get(pageSelectionValue), "APP",
							mapTeamName.get(pageSelectionValue),
							mapTeamId.get(pageSelectionValue));
					new Thread(r).start();
					mPager.setCurrentItem(pageSelectionValue);

				}
			}
		});

		buttonRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mirrors the left arrow, bounded by the last index.
				if (pageSelectionValue < mapTitle.size() - 1) {
					int previousLogoImage = mapLogoImage
							.get(pageSelectionValue);
					pageSelectionValue++;
					Prefrences.set(getApplicationContext(),
							Prefrences.KEY_clickedPackId,
							mapPackId.get(pageSelectionValue));
					textViewPagerTitle.setText(mapTitle.get(pageSelectionValue)
							.toUpperCase());
					actionBarLogo
							.setImageResource(mapLogoImage.get(pageSelectionValue));
                    handleMultipleCalls(pageSelectionValue);
					Prefrences.set(getApplicationContext(),
							Prefrences.KEY_clickedPackId,
							mapPackId.get(pageSelectionValue));
					textViewPagerTitle.setText(mapTitle.get(pageSelectionValue)
							.toUpperCase());
					int newLogoImage = mapLogoImage.get(pageSelectionValue);
					actionBarLogo.setImageResource(newLogoImage);
					if (newLogoImage != previousLogoImage) {

						showHideBanner(mapBackgroundImage
								.get(pageSelectionValue));

					}

					// omniture team emoji
					AnalyticsUtil.trackStateOmniture(getApplicationContext(),
							"team emojis",
							mapTeamName.get(pageSelectionValue),
							mapTitle.get(pageSelectionValue).toLowerCase()
									+ " select", null);
					Runnable r = new AnalyticsThread(getApplicationContext(),
							"viewTab", null, AnalyticsThread.StoreDB,
							mapTitle.get(pageSelectionValue),
							"APP", mapTeamName.get(pageSelectionValue),mapTeamId.get(pageSelectionValue));
					new Thread(r).start();

					mPager.setCurrentItem(pageSelectionValue);

				}
			}
		});

		// Returning false leaves all touch handling to the pager.
		mPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		// Example: down at x=300 and up at x=450 gives 150, over 100, so showLeft runs; up at
		// x=180 gives -120, so showRight runs. Returning true consumes ACTION_DOWN, which the view
		// needs to receive the later ACTION_UP.
		blankImage.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i("Event", event.getAction() + "");
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startX = (int) event.getX();
					break;
				case MotionEvent.ACTION_UP:
					endX = (int) event.getX();
					if (endX - startX > 100) {
						startX = 0;
						endX = 0;
						showLeft();
					} else if (endX - startX < -100) {
						startX = 0;
						endX = 0;
						showRight();
					}
					break;
				default:
					break;
				}
				return true;
			}
		});
		super.onNewIntent(intent);
	}

	/**
	 * Filters repeated page change events: a page that is selected again
	 * within 10 seconds of its last event is not reported.
	 * @param  page
     * selected page index
	 * @return true if the event should be reported
     */
	protected boolean handleMultipleCalls(int page) {
		// Example: page 2 at t=0 differs from the stored page, so it returns true. Page 2 again at
		// t=4000 gives diff 4000, under 10000, so it returns false. At t=13000 the diff is 9000
		// because logTime was reset at 4000, so it returns false again. Suppression continues
		// while each repeat comes within 10 seconds of the previous one. Page 0 at the first call
		// gives a diff equal to the current epoch time, so it returns true.
		long takeEventInterval = 10000;
		boolean takeEvent = true;
		long currentMillis = System.currentTimeMillis();
		long diff = currentMillis - logTime;
		if(previousPage!=page){
			previousPage = page;
			logTime = currentMillis;
			System.out.println("onPageSelected take event");
		}else{
			System.out.println("onPageSelected "+diff);
			if(diff<takeEventInterval){
				System.out.println("onPageSelected dont take event");
                logTime = currentMillis;
				takeEvent = false;
			}else{
                logTime = currentMillis;
				System.out.println("onPageSelected take event");
			}
		}
		return takeEvent;
	}

	/**
	 * This function checks the position of viewpager and shows the next or previous buttons
	 */
	protected void checkArrowVisibility() {
		// With a single page both arrows are hidden.
		if (pageSelectionValue == mapTitle.size() - 1) {
			buttonRight.setVisibility(View.INVISIBLE);
		} else {
			buttonRight.setVisibility(View.VISIBLE);
		}

		if (pageSelectionValue == 0) {
			buttonLeft.setVisibility(View.INVISIBLE);
		} else {
			buttonLeft.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds every page list from the database and sets pageSelectionValue to the first page of
	 * clickedPackId.
	 */
	private void doAllCalculation() {
		manager = LanberixDBManager.getInstance(getApplicationContext());
		Cursor packCursor = null;

		// Get data from database
		if (Prefrences.get(getApplicationContext(), Prefrences.KEY_firstTime)
				.equals("true")) {
			packCursor = manager.getAllPacks();
			Prefrences.set(getApplicationContext(), Prefrences.KEY_firstTime,
					"false");
		} else {
			packCursor = manager.getFavoritePacks();
			if (packCursor.getCount() == 0) {
				packCursor.close();
				packCursor = manager.getAllPacks();
			}
		}

		// Pack object read from the regPack table
		RegPack pack = null;
		// Sticker object read from the RegStickers table
		RegStickers sticker = null;
		ArrayList<RegPack> packList = null;
		ArrayList<RegStickers> stickerList = null;
		// The lists and the count are recreated here, so pages from an earlier build are dropped.
		try {
			totalPageCount = 0;
			mapFragments = new ArrayList<Fragment>();
			mapTitle = new ArrayList<String>();
			mapPackId = new ArrayList<String>();
			mapLogoImage = new ArrayList<Integer>();
			mapBackgroundImage = new ArrayList<Integer>();
			mapTeamId=new ArrayList<String>();
			mapTeamName=new ArrayList<String>();
			packList = DbUtil.getObjectListFromTable(packCursor, new RegPack());
			Cursor stickerCursor = null;
			Iterator<RegPack> packIterator = packList.iterator();
			// The TreeSet removes duplicate asset types and sorts them; it is cleared after each
			// pack so types from one pack don't carry into the next.
			TreeSet<String> titleList = new TreeSet<String>();
			while (packIterator.hasNext()) {
				pack = packIterator.next();
				stickerCursor = manager.getAllStickers(pack.getPackID());
				stickerList = DbUtil.getObjectListFromTable(stickerCursor,
						new RegStickers());
				Iterator<RegStickers> stickerIterator = stickerList.iterator();
				while (stickerIterator.hasNext()) {
					sticker = stickerIterator.next();
					titleList.add(sticker.getAssetType());
				}
				totalPageCount += titleList.size();
				int selectionSet = 0;
				// Descending order puts the titles in reverse alphabetical order:
				// {"Emoji","Gifs","Stickers"} yields Stickers, Gifs, Emoji.
				Iterator<String> titleIterator = titleList.descendingIterator();
				while (titleIterator.hasNext()) {
					String title = titleIterator.next();
					mapPackId.add(pack.getPackID());
					mapTeamId.add(pack.getPackID());
					mapTeamName.add(pack.getPackname());
					Util.prepareBgMaps(pack.getPackID(), mapLogoImage,
							mapBackgroundImage);

					// Emoji pages use StickerFragment as well; any other asset type adds to the id
					// and team lists but gets no fragment or title.
					if (title.equals("Stickers")) {
						mapFragments.add(StickerFragment.create());
						mapTitle.add("Stickers");
					} else if (title.equals("Emoji")) {
						mapFragments.add(StickerFragment.create());
						mapTitle.add("Emoji");
					} else if (title.equals("Gifs")) {
						mapFragments.add(GifFragment.create());
						mapTitle.add("Gifs");
					}
					// The selection is the first page of the clicked pack. selectionSet stops
					// later pages of the same pack from moving it. If no pack matches,
					// pageSelectionValue keeps its earlier value, and onNewIntent clamps it to the
					// list size.
					if (clickedPackId == null) {
						pageSelectionValue = 0;

					} else if (pack.getPackID().equals(clickedPackId)
							&& selectionSet == 0) {
						// size() - 1 is the index of the page just added. With pack A holding
						// pages 0 and 1, the first page of a clicked pack B lands at index 2.
						pageSelectionValue = mapFragments.size() - 1;
						selectionSet = 1;
					}
				}
				titleList.clear();

			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		imageLoader = new ImageLoader(getApplicationContext());

		custom_font = Typeface.createFromAsset(getAssets(),
				"fonts/zz_gizmo.ttf");

		avenirfont = Typeface.createFromAsset(getAssets(),
				"fonts/AvenirLTStd-Book.otf");
		
		setContentView(R.layout.home_screen);
		banner = (ImageView) findViewById(R.id.banner);
		banner2 = (ImageView) findViewById(R.id.banner2);
		blankImage = (ImageView) findViewById(R.id.blankImage);
		buttonLeft = (TextView) findViewById(R.id.buttonLeft);
		buttonRight = (TextView) findViewById(R.id.buttonRight);
		rl2 = (RelativeLayout) findViewById(R.id.rl2);
		rl1 = (RelativeLayout) findViewById(R.id.rl1);
		rl3 = (RelativeLayout) findViewById(R.id.rl3);
		menu_button = (Button) findViewById(R.id.menu_button);
		menu_button.setTypeface(custom_font);
		

		actionBarLogo = (ImageView) findViewById(R.id.actionBarLogo);

		mFullFrame = (FrameLayout) findViewById(R.id.fullFrame);
		buttonLeft.setTypeface(custom_font);
		buttonRight.setTypeface(custom_font);

		textViewPagerTitle = (TextView) findViewById(R.id.pagerTitle);

		textViewPagerTitle.setTypeface(avenirfont);
        mPager = (ViewPagerCustomDuration) findViewById(R.id.pager);

        mPager.setScrollDurationFactor(5);

		// The trailer icon is set up only when the build resource enables the video feature.
		if(getString(R.string.need_video_feature).equalsIgnoreCase("true")){
			enableTrailerFeature();
		}
		// Runs the same setup as a later intent; every view it uses must already be bound above.
		onNewIntent(getIntent());
		if(getString(R.string.need_action_bar_logo).equals("true")){
			actionBarLogo.setVisibility(View.VISIBLE);
		}
		
		// From Lollipop on, the dialog asks for usage access when Util reports that permission is
		// needed.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			if(Util.needPermissionForBlocking(this))
				showCustomDialog();
		}

        // A viewTab event for the opening page is sent here only when it is index 0.
        if (pageSelectionValue == 0) {
            Runnable r = new AnalyticsThread(getApplicationContext(), "viewTab",
                    null, AnalyticsThread.StoreDB, mapTitle.get(pageSelectionValue), "APP",
                    mapTeamName.get(pageSelectionValue), mapTeamId.get(pageSelectionValue));
            new Thread(r).start();
        }
	}

	/**
	 * Shows a dialog whose button opens the system usage-access settings and then dismisses the
	 * dialog.
	 */
	private void showCustomDialog(){
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.access_dialog);
		final TextView tv_settings = (TextView) dialog.findViewById(R.id.textViewOK);
		TextView tv_description = (TextView) dialog.findViewById(R.id.textView1);
		TextView description = (TextView) dialog.findViewById(R.id.heading);
		description.setTypeface(avenirfont);
		tv_settings.setTypeface(avenirfont);
		tv_description.setTypeface(avenirfont);
		tv_settings.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent in = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);
				startActivity(in);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Serves the fragments already built in mapFragments rather than creating new ones, and gives
	 * each one its position, pack id, title and activity type as arguments.
	 */
	private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

		public ScreenSlidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mapTitle.get(position);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment returnFragment = mapFragments.get(position);
			Bundle args = new Bundle();
			args.putInt("INDEX", position);
			args.putString("mapPackId", mapPackId.get(position));
			args.putString("mapTitle", mapTitle.get(position));
			args.putString("ActivityType", "APP");
			returnFragment.setArguments(args);
			return returnFragment;
		}

		@Override
		public int getCount() {
			// The count comes from totalPageCount, not from the size of mapFragments.
			return totalPageCount;
		}

	}

	@Override
	public void setComm(String setCommunication) {
		// The drawer's message string is ignored; any call just toggles the menu.
		this.toggle();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Config.pauseCollectingLifecycleData();
		super.onPause();
	}

	/**
	 * Jumps to the first page of the previous pack. Example: with pack ids [A,A,B,B,C] at index 3,
	 * the first loop stops at index 1 (pack A), and the second walks back while the pack is A,
	 * ending at 0. If every earlier page belongs to the same pack, the index stays unchanged.
	 */
	public void showLeft() {
		if (pageSelectionValue > 0) {
			String packId = mapPackId.get(pageSelectionValue);
			String previousPackId = "";
			for (int i = pageSelectionValue - 1; i >= 0; i--) {
				if (!packId.equals(mapPackId.get(i))) {
					previousPackId = mapPackId.get(i);
					pageSelectionValue = i;
					break;
				}
			}
			for (int i = pageSelectionValue; i >= 0
					&& mapPackId.get(i).equals(previousPackId); i--) {
				pageSelectionValue = i;
			}
			Prefrences
					.set(getApplicationContext(),
							Prefrences.KEY_clickedPackId,
							mapPackId.get(pageSelectionValue));
			textViewPagerTitle.setText(mapTitle.get(pageSelectionValue)
					.toUpperCase());
			actionBarLogo.setImageResource(mapLogoImage.get(pageSelectionValue));
			showHideBanner(mapBackgroundImage.get(pageSelectionValue));
			mPager.setCurrentItem(pageSelectionValue);
		}
	}

	/**
	 * Jumps to the first page of the next pack. Example: with [A,A,B,B,C] at index 1 it moves to
	 * 2; if no later page has a different pack, nothing changes.
	 */
	public void showRight() {
		if (pageSelectionValue < mapTitle.size() - 1) {
			String packId = mapPackId.get(pageSelectionValue);
			for (int i = pageSelectionValue + 1; i < mapPackId.size(); i++) {
				if (!packId.equals(mapPackId.get(i))) {
					pageSelectionValue = i;
					Prefrences
							.set(getApplicationContext(),
									Prefrences.KEY_clickedPackId,
									mapPackId.get(pageSelectionValue));
					textViewPagerTitle.setText(mapTitle.get(pageSelectionValue)
							.toUpperCase());
					actionBarLogo.setImageResource(mapLogoImage.get(pageSelectionValue));
					showHideBanner(mapBackgroundImage.get(pageSelectionValue));
					mPager.setCurrentItem(pageSelectionValue);
					return;
				}
			}
		}
	}
	
	/**
	 * Records a playVideo event on a background thread, then opens the video activity.
	 */
	private void playTrailer(){
		Runnable r = new AnalyticsThread(HomeScreen.this, "playVideo", null,
				AnalyticsThread.StoreDB,null, "APP",null,null);
		new Thread(r).start();
		Intent intent=new Intent(this, YouTubeActivity.class);
		startActivity(intent);
	}
	/**
	 * Both icons are made visible, then one is hidden. The pulsing icon stays until the first tap,
	 * while the preference still reads back as its own key name; after that the static icon is
	 * shown.
	 */
	private  void enableTrailerFeature() {
		final AnimatedRingView mAnimatedRingView = (AnimatedRingView)findViewById(R.id.animated_video_icon);
		final RingView mUnanimatedRingView = (RingView)findViewById(R.id.unanimated_video_icon);
		mAnimatedRingView.setVisibility(View.VISIBLE);
		mUnanimatedRingView.setVisibility(View.VISIBLE);
		if(Prefrences.get(this, "KEY_VIDEOICONCLICKED_FIRSTTIME").equals("KEY_VIDEOICONCLICKED_FIRSTTIME")){
		mAnimatedRingView.setVisibility(View.VISIBLE);
		mUnanimatedRingView.setVisibility(View.GONE);
		// false means each child animation keeps its own interpolator; the scale pulse and the
		// ring sweep run together, both repeating forever.
		AnimationSet animSet = new AnimationSet(false);
		// Scales from the centre up to 120% over 1200 ms. REVERSE shrinks it back, and INFINITE
		// repeats it forever.
		ScaleAnimation grow = new ScaleAnimation(1, 1.2f, 1, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		grow.setDuration(1200);
		grow.setRepeatCount(Animation.INFINITE);
		grow.setRepeatMode(Animation.REVERSE);
		SweepAndStartAngleAnimation 
		anim = new SweepAndStartAngleAnimation(mAnimatedRingView);
		anim.setRepeatCount(Animation.INFINITE);
		animSet.addAnimation(grow);
		animSet.addAnimation(anim);
		mAnimatedRingView.startAnimation(animSet);
		}
		else{
			mAnimatedRingView.setVisibility(View.GONE);
			mUnanimatedRingView.setVisibility(View.VISIBLE);
		}
		mAnimatedRingView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The first tap stores "false" so later launches show the static icon, stops the
				// pulse, swaps the views and plays the trailer.
				Prefrences.set(HomeScreen.this, "KEY_VIDEOICONCLICKED_FIRSTTIME","false");
				mAnimatedRingView.clearAnimation();
				mAnimatedRingView.setVisibility(View.GONE);
				mUnanimatedRingView.setVisibility(View.VISIBLE);
				playTrailer();
				
				
			}
		});
		mUnanimatedRingView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				playTrailer();
				
			}
		});
		
		
	}
}
