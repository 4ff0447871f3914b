/*
 * A RingView drawn in rgb(255, 193, 7). setAngles replaces both angles together and calls
 * invalidate, so each pair is drawn together on the next frame.
 */
package com.lanberix.CricketWireless.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/** The pulsing trailer icon, whose arc SweepAndStartAngleAnimation turns. */
public class AnimatedRingView extends RingView {

	public AnimatedRingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.rgb(255, 193, 7));
	}

	public void setAngles(float startAngle, float sweepAngle) {
		this.startAngle = startAngle;
		this.sweepAngle = sweepAngle;
		invalidate();
	}
}
