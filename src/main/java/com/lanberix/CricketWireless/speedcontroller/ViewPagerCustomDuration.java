/*
 * Replaces ViewPager's private mScroller by reflection with a decelerating Scroller that scales
 * every requested duration by scrollFactor.
 */
package com.lanberix.CricketWireless.speedcontroller;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/** A ViewPager whose page scroll lasts setScrollDurationFactor times as long. */
public class ViewPagerCustomDuration extends ViewPager {

	private double scrollFactor = 1;

	public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
		super(context, attrs);
		try {
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			scroller.set(this, new Scroller(context, new DecelerateInterpolator()) {
				@Override
				public void startScroll(int startX, int startY, int dx, int dy, int duration) {
					// The factor is read on every scroll, so a change applies from the next page
					// turn. A factor of 2 turns 250 ms into 500 ms, and the cast drops any
					// fraction.
					super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
				}
			});
		} catch (ReflectiveOperationException e) {
			// If the field cannot be set, the pager keeps its own scroller and the factor has no
			// effect.
			e.printStackTrace();
		}
	}

	public void setScrollDurationFactor(double scrollFactor) {
		this.scrollFactor = scrollFactor;
	}
}
