/*
 * Draws an unfilled, anti-aliased arc with a 6 pixel white stroke. Subclasses change its colour
 * and its two angles.
 */
package com.lanberix.CricketWireless.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The trailer icon: an arc drawn from startAngle over sweepAngle degrees, a whole ring by default. */
public class RingView extends View {

	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected float startAngle = 0;
	protected float sweepAngle = 360;
	private final RectF bounds = new RectF();

	public RingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(6);
		paint.setColor(Color.WHITE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The 4 pixel inset is more than half the 6 pixel stroke, so the stroke is not clipped at
		// the edges. For example, a 100 by 100 view gets the oval from 4,4 to 96,96.
		bounds.set(4, 4, getWidth() - 4, getHeight() - 4);
		canvas.drawArc(bounds, startAngle, sweepAngle, false, paint);
	}
}
