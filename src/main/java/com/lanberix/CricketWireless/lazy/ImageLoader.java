/*
 * Loads images on the calling thread with no caching. DisplayImage decodes a file under assets
 * into a bitmap, and loadFromResourceNew hands a drawable resource id straight to the view.
 */
package com.lanberix.CricketWireless.lazy;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** Shows bundled images in image views. */
public class ImageLoader {

	private final Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}

	/** Shows the image at the given path under assets. */
	public void DisplayImage(String assetPath, ImageView imageView) {
		try (InputStream in = context.getAssets().open(assetPath)) {
			// decodeStream returns null for data it cannot decode, which clears the view. A
			// missing file only prints a stack trace and leaves the old image in place.
			imageView.setImageBitmap(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void loadFromResourceNew(int resId, ImageView imageView) {
		imageView.setImageResource(resId);
	}
}
