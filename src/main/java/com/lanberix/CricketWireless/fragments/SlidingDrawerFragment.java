/*
 * Builds the navigation drawer menu and turns each item's tap into an action. onCreate loads two
 * fonts, which onCreateView then applies while it inflates the layout, shows optional items
 * according to string resources, and wires the click handlers. Most items start another screen,
 * with a slide-in animation on API 17 and up, and several also log an analytics event on a new
 * thread. The Home item instead passes a text to the host activity. onAttach requires the host to
 * implement StartCommunication, and the analytics library's lifecycle collection follows onCreate,
 * onResume and onPause.
 */
package com.lanberix.CricketWireless.fragments;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adobe.mobile.Config;
import com.lanberix.CricketWireless.BaseActivity;
import com.lanberix.CricketWireless.R;
import com.lanberix.CricketWireless.activities.NFLLegal;
import com.lanberix.CricketWireless.activities.NewSettings;
import com.lanberix.CricketWireless.activities.RateMeNew;
import com.lanberix.CricketWireless.activities.TutorialScreen;
import com.lanberix.CricketWireless.activities.WebViewCommon;
import com.lanberix.CricketWireless.activities.YouTubeActivity;
import com.lanberix.CricketWireless.util.AnalyticsThread;
import com.lanberix.CricketWireless.util.AppRater;

public class SlidingDrawerFragment extends Fragment {

	/**
	 * Set in onAttach from the host activity; sendMessage relies on it being set.
	 */
	private StartCommunication mStartCommunicationListner;
	/**
	 * Text handed to the host; only the Home click assigns it, right before sendMessage.
	 */
	private String msg;
	/**
	 * Both fonts are loaded in onCreate, which runs before onCreateView applies them.
	 */
	Typeface gizmo_font ;
	Typeface avenir_font ;

	private LinearLayout rl ;
	
	@Override
    public void onPause()
	{
		// Collection is paused before the superclass pause runs.
		Config.pauseCollectingLifecycleData();
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Starts collection again after onPause; a call while it already runs does nothing.
		Config.collectLifecycleData();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		// The activity is attached by onCreate, so getActivity() can be used for the assets. The
		// fonts are reloaded on every create.
		gizmo_font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/zz_gizmo.ttf");

		avenir_font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/AvenirLTStd-Book.otf");

		// Paired with pauseCollectingLifecycleData in onPause, and started again in onResume.
		Config.collectLifecycleData();
		
		super.onCreate(savedInstanceState);

		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View v =  inflater.inflate(R.layout.fragment_sliding_drawer,container , false);
		TextView textViewHome = (TextView) v.findViewById(R.id.textViewHome);
			textViewHome.setOnClickListener(
					new View.OnClickListener() 
					{					
						@Override
						public void onClick(View v) {
						// Home does not open a screen; it sends "Hello" to the host through the
						// StartCommunication callback.
						msg = "Hello";
						sendMessage();
						
					}});
    	
		
		TextView textViewShare = (TextView) v.findViewById(R.id.textViewShare);
		TextView textViewRateUs = (TextView) v.findViewById(R.id.textViewRateUs);
		TextView textViewLegal = (TextView) v.findViewById(R.id.textViewLegal);
		TextView textTutorial = (TextView) v.findViewById(R.id.textTutorial);
		TextView textViewPoweredLogo = (TextView) v.findViewById(R.id.textViewPoweredLogo);
		TextView textViewSettings = (TextView)v.findViewById(R.id.textViewSettings);
		TextView textViewContactUs = (TextView)v.findViewById(R.id.textViewContactUs);
		// The powered-by logo uses the other font; every other menu item uses avenir_font.
		textViewPoweredLogo.setTypeface(gizmo_font);
		textViewHome.setTypeface(avenir_font);
		textViewShare.setTypeface(avenir_font);
		textViewRateUs.setTypeface(avenir_font);
		textViewLegal.setTypeface(avenir_font);
		textTutorial.setTypeface(avenir_font);

		textViewSettings.setTypeface(avenir_font);
		textViewContactUs.setTypeface(avenir_font);
		View poweredBy = v.findViewById(R.id.rl1);
		// The contact and powered-by switches test endsWith("true") while the video switch tests
		// equalsIgnoreCase, so a value of "True" enables only the video item. Items whose check
		// fails keep the visibility set in the layout.
		if(getString(R.string.need_contact_us).endsWith("true"))
		{
			textViewContactUs.setVisibility(View.VISIBLE);
		}	
		if(getString(R.string.need_powered_by).endsWith("true"))
		{
			poweredBy.setVisibility(View.VISIBLE);
		}
		if(getString(R.string.need_video_feature).equalsIgnoreCase("true"))
		{
			enableTrailerMenu(v);
		}
		
		 rl = (LinearLayout)v.findViewById(R.id.rlMain);
		
		textViewShare.setOnClickListener(
						new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// The share event is written on a separate thread so the tap does
								// not wait on it; the share sheet opens right after.
								Runnable r = new AnalyticsThread(getActivity(), "shareClicked", null, AnalyticsThread.StoreDB, null, "APP", null, null);
								new Thread(r).start();
								AppRater.shareApp(getActivity(),null);
							}
						});
		textViewRateUs.setOnClickListener(
						new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								
								// Opens the rating screen without extras.
								Intent intent = new Intent(getActivity(), RateMeNew.class);
								// API 17 and up get the slide-in transition;
								// API 16 and below start the screen with the default one.
								if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
								{
									getActivity().startActivity(intent, callAnimation());
								}
								else
								{
								getActivity().startActivity(intent); 
								}
								
							}
						});
		textViewLegal.setOnClickListener(
					new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The screen starts first and the "legalOpen" event is logged after
							// it.
							Intent myIntent = new Intent(getActivity(), NFLLegal.class);
							if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
							{
									getActivity().startActivity(myIntent, callAnimation());
								}
							else
							{
							getActivity().startActivity(myIntent); 
							}
							
							Runnable r = new AnalyticsThread(getActivity(), "legalOpen", null, AnalyticsThread.StoreDB, null, null, null, null);
							new Thread(r).start();
						}
					});
		textTutorial.setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent myIntent = new Intent(getActivity(),TutorialScreen.class);
						// The tutorial gets "openText" set to "Done".
						myIntent.putExtra("openText", "Done");
						if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
						{
								getActivity().startActivity(myIntent, callAnimation());
							}
						else
						{
						getActivity().startActivity(myIntent); 
						}
						
					}
				});
		
		textViewSettings.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						   
							Intent myIntent = new Intent(getActivity(), NewSettings.class);
							// "from" = "app" tells the settings screen where it was opened from.
							// The "settingsOpen" event is logged after the start.
							myIntent.putExtra("from", "app");
							if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
							{
								
									getActivity().startActivity(myIntent, callAnimation());
								
							}
							else
							{
							getActivity().startActivity(myIntent); 
							}
							
							Runnable r = new AnalyticsThread(getActivity(), "settingsOpen", null, AnalyticsThread.StoreDB, null, "APP", null, null);
							new Thread(r).start();
							
							
						}
					});
		
		textViewContactUs.setOnClickListener(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						Intent mainIntent = new Intent(getActivity(),	WebViewCommon.class);
						mainIntent.putExtra("URL", "http://vendor.example/branded-keyboard/");
						mainIntent.putExtra("TITLE", "Contact");
						if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
						{

							// Builds the same slide-in options as callAnimation, but from the
							// activity rather than the application context.
							ActivityOptions bndlanimation =
									ActivityOptions.makeCustomAnimation(getActivity(), R.anim.slide_in_up, R.anim.stay);
							getActivity().startActivity(mainIntent, bndlanimation.toBundle());			
						}
						else
						{
							getActivity().startActivity(mainIntent);
						}
					}
					
				}
				);
		// The powered-by text and its logo both lead to goPoweredBy.
		TextView textViewpowerd = (TextView) v.findViewById(R.id.textViewPoweredby);
		textViewpowerd.setTypeface(gizmo_font);
		textViewpowerd.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						goPoweredBy();
					}
				});
		
		textViewPoweredLogo.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						goPoweredBy();
					}
				});
	 return v; 
	}
	
	
	
	
	/**
	 * Opens the web view screen with a URL and a "Contact Us" title. Unlike the menu items, it
	 * starts through the fragment and with no custom animation.
	 */
	protected void goPoweredBy() {
		
		String url = "http://vendor.example/keyboard-form-submit.php";
		Intent i = new Intent(getActivity(),WebViewCommon.class);
		i.putExtra("URL", url);
		i.putExtra("TITLE","Contact Us");
	    startActivity(i);
	    
	}

	/**
	 * Enter animation slide_in_up and exit animation stay, as an options bundle. Callers use it
	 * only when SDK_INT > JELLY_BEAN, which means API 17 and up.
	 */
	protected Bundle callAnimation() {
		return ActivityOptions.makeCustomAnimation(getActivity().getApplicationContext(), R.anim.slide_in_up,R.anim.stay).toBundle();
	}

	/**
	 * Toggles the drawer 100 ms later through a Handler on the calling thread's looper. The host
	 * must be a BaseActivity, or the cast fails when the runnable runs.
	 */
	protected void callToggle() {
		
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
	    @Override
	    public void run() {
	    	((BaseActivity) getActivity()).toggle();
	    }
	}, 100);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement StartCommunication fails at attach time with a
		// ClassCastException that carries no message, instead of failing later on the first Home
		// tap.
		if(activity instanceof StartCommunication)
			this.mStartCommunicationListner = (StartCommunication) activity;
		else
			throw new ClassCastException();
	}
	
	
	 public void sendMessage() {
		 mStartCommunicationListner.setComm(msg);
	    }
    
	public interface StartCommunication {
		 /**
		  * Receives the text sent by sendMessage.
		  */
		 public void setComm(String text);
	}
	
	/**
	 * Shows the video item, which the layout otherwise leaves at its own visibility, and gives it
	 * the menu font. A tap logs "playVideo" and opens the video screen without an animation.
	 */
	private void enableTrailerMenu(View v)
	{
		TextView textViewVideo = (TextView) v.findViewById(R.id.textViewVideo);
		textViewVideo.setVisibility(View.VISIBLE);
		textViewVideo.setTypeface(avenir_font);
		textViewVideo.setOnClickListener(
						new View.OnClickListener() {
										
							@Override
							public void onClick(View v) {
									Runnable r = new AnalyticsThread(getActivity(), "playVideo", null, AnalyticsThread.StoreDB, null, "APP", null, null);
									new Thread(r).start();
									Intent intent = new Intent(getActivity(),YouTubeActivity.class);
									startActivity(intent); 
								
							}
						});
	}
	
}
