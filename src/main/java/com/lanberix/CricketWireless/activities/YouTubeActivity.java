/*
 * Creates a VideoView in code and attaches a MediaController for play and seek controls. It then
 * points the view at the trailer_url string resource, makes it the whole content and starts
 * playback at once.
 */
package com.lanberix.CricketWireless.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.lanberix.CricketWireless.R;

/** Plays the trailer from the trailer_url string. */
public class YouTubeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView video = new VideoView(this);
		video.setMediaController(new MediaController(this));
		video.setVideoURI(Uri.parse(getString(R.string.trailer_url)));
		setContentView(video);
		video.start();
	}
}
