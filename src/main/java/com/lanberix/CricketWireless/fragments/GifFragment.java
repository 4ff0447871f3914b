/*
 * Sets the inherited extension and mimeType fields to ".gif" and "image/gif". create returns a new
 * instance.
 */
package com.lanberix.CricketWireless.fragments;

/** Grid of one pack's GIFs; a tap copies the GIF and shares it as image/gif. */
public class GifFragment extends StickerFragment {

	public GifFragment() {
		extension = ".gif";
		mimeType = "image/gif";
	}

	public static GifFragment create() {
		return new GifFragment();
	}
}
