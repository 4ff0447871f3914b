/*
 * Gives each screen a title and a sliding drawer. The subclass passes a string resource id to the
 * constructor, and onCreate shows it as the title. Each setContentView(int) call then adds a
 * full-size SlidingMenu under a bar_height top margin and puts a new SlidingDrawerFragment into
 * it. toggle and getSlidingMenu work on that menu, so before setContentView(int) has run,
 * getSlidingMenu returns null.
 */
package com.lanberix.CricketWireless;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lanberix.CricketWireless.fragments.SlidingDrawerFragment;

/**
 * Sets the title and, once the subclass has set its content, puts the sliding menu with the
 * drawer over it, below the top bar.
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * String resource id, fixed at construction, that onCreate passes to setTitle.
	 */
	private final int mTitleRes;
	private SlidingMenu mSlidingMenu;

	public BaseActivity(int titleRes) {
		mTitleRes = titleRes;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(mTitleRes);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		mSlidingMenu = new SlidingMenu(this);
		// The fragment transaction below finds its container by this id, so the menu must be added
		// to the window before replace is committed.
		mSlidingMenu.setId(R.id.menu_frame);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		params.topMargin = getResources().getDimensionPixelSize(R.dimen.bar_height);
		addContentView(mSlidingMenu, params);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame, new SlidingDrawerFragment()).commit();
	}

	public void toggle() {
		mSlidingMenu.toggle();
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}
}
