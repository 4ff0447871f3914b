/*
 * Shared setup for Robolectric tests of the app. Before each test, frames are paused and the SDK's
 * debug logging is switched on, so that sentToAdobe can find queued hits in ShadowLog. After each
 * test, it waits for running analytics threads and clears the database singleton. start launches
 * HomeScreen from the launcher intent. stored and sentToAdobe poll, because analytics are written
 * from other threads.
 */
package com.lanberix.CricketWireless;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.adobe.mobile.Config;
import com.lanberix.CricketWireless.activities.HomeScreen;
import com.lanberix.CricketWireless.db.LanberixDBManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as the launcher would, and gives each test a new database. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected Application app;

	@Before
	public void pauseFrames() {
		ShadowChoreographer.setPaused(true); // else the endless ring animation never lets the looper idle
		Config.setDebugLogging(true); // Adobe's SDK logs each hit it queues
		app = RuntimeEnvironment.getApplication();
	}

	/** Lets the analytics threads finish, then drops the database singleton so the next test gets its own. */
	@After
	public void dropDatabase() throws Exception {
		// Every live thread's stack is scanned, and only threads with an AnalyticsThread frame are
		// joined. That way no pending write reaches a database that is about to be cleared.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement frame : thread.getStackTrace()) {
				if (frame.getClassName().endsWith("AnalyticsThread")) {
					thread.join();
					break;
				}
			}
		}
		Field instance = LanberixDBManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// A null static field makes the next getInstance build a new helper on the next test's
		// application.
		instance.set(null, null);
	}

	protected ActivityController<HomeScreen> start(String... extras) {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Extras come in key, value pairs. For example, start("clickedPackId", "2") puts
		// clickedPackId = "2", and an odd count throws on the missing value.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		// setup runs create, start, postCreate, resume and visible in order.
		ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class, intent).setup();
		idle();
		return controller;
	}

	protected static void idle() {
		// With frames paused, idleFor moves the looper's clock on a second and runs every task due
		// by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** How many events of that name the analytics threads have stored, waiting up to 5 s for the expected count. */
	protected int stored(String event, int expected) throws InterruptedException {
		// Reads the count every 100 ms. It returns once the count reaches expected, or after the
		// 51st read, about 5 s in, with whatever count there is. An equality assert therefore
		// catches both too few and too many.
		for (int tries = 0;; tries++) {
			try (Cursor cursor = LanberixDBManager.getInstance(app).getReadableDatabase()
					.rawQuery("SELECT COUNT(*) FROM analytics WHERE event = ?", new String[] { event })) {
				cursor.moveToFirst();
				if (cursor.getInt(0) >= expected || tries == 50) {
					return cursor.getInt(0);
				}
			}
			Thread.sleep(100);
		}
	}

	/** True once Adobe's SDK has queued a hit holding each of the parts, waiting up to 5 s. */
	protected static boolean sentToAdobe(String... parts) throws InterruptedException {
		for (int tries = 0; tries < 50; tries++) {
			for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
				// All the parts must appear in one queued-hit message. The parts are URL-encoded,
				// as in pageName=team%20emojis.
				if (item.msg.contains("Analytics - Request Queued") && containsAll(item.msg, parts)) {
					return true;
				}
			}
			Thread.sleep(100);
		}
		return false;
	}

	private static boolean containsAll(String text, String... parts) {
		for (String part : parts) {
			if (!text.contains(part)) {
				return false;
			}
		}
		return true;
	}

	protected Intent nextStarted() {
		// Pops from the application's queue of started activities, so successive calls return
		// successive intents, then null.
		return shadowOf(app).getNextStartedActivity();
	}
}
