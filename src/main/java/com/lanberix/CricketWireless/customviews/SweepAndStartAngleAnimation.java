/*
 * A 1200 ms Animation that passes both angles to the ring on every frame, computed from
 * interpolatedTime.
 */
package com.lanberix.CricketWireless.customviews;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Turns the ring's start angle once round while its arc grows to a whole ring. */
public class SweepAndStartAngleAnimation extends Animation {

	private final AnimatedRingView ringView;

	public SweepAndStartAngleAnimation(AnimatedRingView ringView) {
		this.ringView = ringView;
		setDuration(1200);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// At time 0 the arc starts at 270 degrees, the top, and spans 60. At 0.5 it spans 210, and
		// at 1 it starts one full turn on and spans 360.
		ringView.setAngles(270 + 360 * interpolatedTime, 60 + 300 * interpolatedTime);
	}
}
