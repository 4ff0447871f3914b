// Stand-in for the SlidingMenu library, which no registry serves: a view that holds the menu and
// shows or hides it. It is VISIBLE while the menu shows.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public SlidingMenu(Context context) {
		super(context);
		setVisibility(GONE);
	}

	/**
	 * Toggle here only flips visibility, with no slide; the library's SlidingMenu opens and closes
	 * the menu by scrolling.
	 */
	public void toggle() {
		setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
	}
}
