/*
 * main runs the one test here through JUnitCore, prints any failure traces and exits with 0 or 1.
 * The test builds whichever activity the launch intent names and runs the looper for a second. It
 * then prints the visible texts, taps away the walk-through overlay if it shows, and prints any
 * dialog. After another second it draws the window into a bitmap. NATIVE graphics mode makes that
 * drawing produce real pixels rather than a blank bitmap.
 */
package com.lanberix.CricketWireless;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: opens the launcher activity under Robolectric as Android would, prints
 * what the screen shows and saves a picture of it to target/home_screen.png.
 * Run with: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false"); // surefire's argLine is not used here
		Result result = JUnitCore.runClasses(Launch.class);
		result.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1); // Robolectric's and Adobe's threads are not daemons
	}

	@Test
	public void run() throws Exception {
		ShadowChoreographer.setPaused(true); // frames wait for the clock, so the endless ring animation ends no idle
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class comes from the launch intent, and asSubclass checks that it is an Activity, so
		// a change of launcher activity needs no edit here.
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		System.out.println("Started " + activity.getComponentName().flattenToShortString() + "; the screen shows:");
		View decor = activity.getWindow().getDecorView();
		print(decor);
		// fullFrame must exist in the launcher's layout, otherwise overlay is null on the next
		// line.
		View overlay = activity.findViewById(R.id.fullFrame);
		if (overlay.getVisibility() == View.VISIBLE) {
			System.out.println("(the walk-through overlay is shown; tapping it hides it)");
			overlay.performClick();
		}
		if (ShadowDialog.getLatestDialog() != null) {
			System.out.println("Dialog:");
			print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		}
		// Runs the work posted by the overlay click and any dialog before the picture is taken.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The bitmap takes the decor view's laid-out size, and draw renders the whole view tree
		// into it.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/home_screen.png")) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved a picture of the window to target/home_screen.png");
	}

	/** Prints the shown texts and ends each view's animation, which a draw here would not advance. */
	private static void print(View view) {
		// Runs on every view, shown or not, before the visibility checks.
		view.clearAnimation();
		// isShown requires the view and all its ancestors to be visible, and getGlobalVisibleRect
		// excludes views that are clipped entirely off the window.
		if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
