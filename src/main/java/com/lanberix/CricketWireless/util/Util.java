/*
 * Static helpers that share no state: pack artwork lookup, a usage-access check, an API level
 * check, and copying a stream to external storage.
 */
package com.lanberix.CricketWireless.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import com.lanberix.CricketWireless.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class Util {

	private static final int[] LOGOS = { R.drawable.logo1, R.drawable.logo2, R.drawable.logo3 };
	private static final int[] BANNERS = { R.drawable.banner1, R.drawable.banner2, R.drawable.banner3 };

	/** Appends the logo and banner of the pack, whose ids count from 1. */
	public static void prepareBgMaps(String packId, ArrayList<Integer> logos, ArrayList<Integer> banners) {
		// packId must parse to 1 through 3. For example, "2" gives index 1 and adds logo2 and
		// banner2; a non-number or any other id throws.
		int index = Integer.parseInt(packId) - 1;
		logos.add(LOGOS[index]);
		banners.add(BANNERS[index]);
	}

	/** True while the app lacks usage access. */
	public static boolean needPermissionForBlocking(Context context) {
		AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
		// Any mode other than MODE_ALLOWED counts as missing. HomeScreenTest sets MODE_IGNORED to
		// make the dialog appear.
		return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
				context.getPackageName()) != AppOpsManager.MODE_ALLOWED;
	}

	public static boolean hasJellyBean() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	/** Copies the stream to name + extension in external storage and returns the file's path. */
	public static String saveGif(InputStream in, String name, String extension) {
		File file = new File(Environment.getExternalStorageDirectory(), name + extension);
		// Listing in as a resource closes the caller's stream as well. An existing file with the
		// same name is overwritten.
		try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			// The loop copies 8192 bytes at a time and stops when read returns -1 at the end of
			// the stream.
			for (int n; (n = input.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file.getPath();
	}
}
