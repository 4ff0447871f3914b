/*
 * Shows the stickers of one pack in a grid and shares the sticker that is tapped. setArguments, or
 * the saved state, supplies the pack id, asset type, activity type and target package. onCreate
 * uses them to query the database and keeps only the first row for each asset id. The adapter
 * reports no items until a global layout pass works out the column count; each cell then loads its
 * image either from a saved file path or from a bundled asset. A tap copies the image out through
 * Util.saveGif, asks the media scanner to index the copy and offers a send intent. When the
 * activity type is "KB", the intent is pinned to one package and the activity closes afterwards.
 */
package com.lanberix.CricketWireless.fragments;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanberix.CricketWireless.R;
import com.lanberix.CricketWireless.db.DbUtil;
import com.lanberix.CricketWireless.db.LanberixDBManager;
import com.lanberix.CricketWireless.lazy.ImageLoader;
import com.lanberix.CricketWireless.model.RegStickers;
import com.lanberix.CricketWireless.util.AnalyticsThread;
import com.lanberix.CricketWireless.util.Prefrences;
import com.lanberix.CricketWireless.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StickerFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "ImageGridFragment";
    private static final String ARGS_TYPE = "TYPE"; 
    
	/**
	 * Key under which setArguments reads pageNo.
	 */
	public static final String ARG_PAGE = "page";
   
   
	private static final String IMAGE_CACHE_DIR = "thumbs";

    protected int result;

    /**
     * Thumb size and spacing set the column count in the layout listener; spacing is always 0
     * here.
     */
    private int mImageThumbSize;
    private int mImageThumbSpacing;
    /**
     * data holds every row from the query; filteredData is data with repeated asset ids dropped.
     */
    private ArrayList<RegStickers> data;
    private ImageAdapter mAdapter;
    private LanberixDBManager dbManager;
    private String packId;
    private String assetType;
    private String activityType;
    private String mPackageName;
    /**
     * Stays -1 until arguments or saved state provide it.
     */
    private int pageNo = -1;
    // The shared copy's extension and type; GifFragment shares GIFs.
    protected String extension = ".png";
    protected String mimeType = "image/png";
    
    private ActivityManager am ;
    private UsageStatsManager usm ;
    /**
     * Empty constructor as per the Fragment documentation
     */
    public StickerFragment() {}

    /**
     * Creates a new instance of StickerFragment.
     */
    public static StickerFragment create() {
        return new StickerFragment();
    }
    

    @Override
    public void setArguments(Bundle args) {
    	// Values are read as the bundle is set, so it must be set before onCreate runs the query
    	// with packId. A missing int key yields 0, and a null bundle throws a NullPointerException
    	// here.
    	pageNo = args.getInt(ARG_PAGE);
    	args.getInt("INDEX");
    	packId = args.getString("mapPackId");
    	assetType = args.getString("mapTitle");
    	activityType = args.getString("ActivityType");
    	// Without the key, mPackageName stays null.
    	if(args.containsKey("KEY_PACKAGE_NAME"))
    		mPackageName = args.getString("KEY_PACKAGE_NAME"); 
    	super.setArguments(args);
    }
   
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Saved state replaces the argument values; the keys match those written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
        	pageNo = savedInstanceState.getInt("pageNo");
        	packId = savedInstanceState.getString("packId");
        	assetType = savedInstanceState.getString("assetType");
        	activityType = savedInstanceState.getString("activityType");
        	if(savedInstanceState.containsKey("KEY_PACKAGE_NAME"))
        		mPackageName = savedInstanceState.getString("KEY_PACKAGE_NAME"); 
        }
        
        am = (ActivityManager)getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        // usm stays null below API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
        	usm = (UsageStatsManager) getActivity().getSystemService(Context.USAGE_STATS_SERVICE);
        
        // getDimension returns pixels as a float; the cast truncates them.
        mImageThumbSize = (int) getResources().getDimension(R.dimen.imageview_height);
        mImageThumbSpacing = 0;

	    // The adapter exists before filteredData is filled. That is harmless because getCount
	    // returns 0 until columns are set.
	    mAdapter = new ImageAdapter(getActivity());

		dbManager = LanberixDBManager.getInstance(getActivity());
	
		Cursor cursor = dbManager.getAllStickers(packId, assetType);
	
		
		 try {
			data = DbUtil.getObjectListFromTable(cursor, new RegStickers());
			

			// Keeps the first row for each asset id in query order, so ids A, B, A give A, B. The
			// list lookup makes this quadratic in the row count.
			filteredData = new ArrayList<RegStickers>();
			ArrayList<String> assetIds = new ArrayList<String>();
			for (int i = 0; i < data.size(); i++) {
				if (!assetIds.contains(data.get(i).getAssetId()))
				{
					assetIds.add(data.get(i).getAssetId());
					filteredData.add(data.get(i));
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (java.lang.InstantiationException e) {
			e.printStackTrace();
		}
		 
    }
    ArrayList<RegStickers>filteredData;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    
    	View  v = inflater.inflate(R.layout.sticker_fragment,container , false);
		final GridView mGridView = (GridView) v.findViewById(R.id.gridView);
    	mGridView.setAdapter(mAdapter);
    	mGridView.setBackgroundColor(getResources().getColor(android.R.color.white));
    	
    	// Runs on each layout pass until the width allows at least one column. Example: width 720
    	// and thumb 200 give 720 / 200 = 3 through integer division, so floor changes nothing. A
    	// width of 0, before layout, gives 0 columns and the listener stays for the next pass.
    	mGridView.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
            public void onGlobalLayout() {
                if (mAdapter.getNumColumns() == 0) {
                    final int numColumns = (int) Math.floor(
                    		mGridView.getWidth() / (mImageThumbSize + mImageThumbSpacing));
                    if (numColumns > 0) {
                        final int columnWidth =
                                (mGridView.getWidth() / numColumns) - mImageThumbSpacing;
                        // Setting the column count makes getCount nonzero. setItemHeight then
                        // refreshes the grid only if the height actually changes.
                        mAdapter.setNumColumns(numColumns);
                        mAdapter.setItemHeight((int) getResources().getDimension(R.dimen.grid_sticker_column_width));

                        // The listener is removed once columns are known, with the API 16 method
                        // name where available.
                        if(Util.hasJellyBean())
                        	mGridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        else
                        	mGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        
                    }
                }
            }
        });
    	
    	
    	mGridView.setOnItemClickListener(
    			new AdapterView.OnItemClickListener() {
    				 // Held in the listener across clicks; reset at the start of each accepted
    				 // click.
    				 private FileInputStream fileInputStream;
    				
    				long mLastClickTime = 0;

    			    @Override
    			    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
    			       	
    			        // Taps within 1000 ms of the last accepted one are ignored. Example:
    			        // accepted at 5000, so 5800 is dropped and 6000 is accepted.
    			        long time = SystemClock.elapsedRealtime();
    			        if (time - mLastClickTime < 1000) 
    			        	return;
    			        
    			        Prefrences.set(getActivity(), "KEY_SHARE_CLICKED", "true");
    			        mLastClickTime = SystemClock.elapsedRealtime();
    			    	
    			    	// The tag is the RegStickers whose asset path getView set for this cell.
    			    	RegStickers stickers = (RegStickers) view.getTag();
    			    	File imageFile = new File(stickers.getAsset_path());
    			    	
    			    	Runnable r = new AnalyticsThread(getActivity(), "clickAsset", stickers.getAssetId(), AnalyticsThread.StoreDB, assetType, activityType, stickers.getPack_name(), stickers.getPack_id());
    			    	new Thread(r).start();
  					
    			    	// Forget the stream of an earlier click so a missing file falls back to the assets
    			    	fileInputStream = null;
    			    	try {
							fileInputStream = new FileInputStream(imageFile);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
    			    	
    			    	  // The same path is also tried as a bundled asset. The relative paths
    			    	  // from getView open here, while "/data" paths open as files above.
    			    	  InputStream inputstream = null;
						try {
							inputstream = getActivity().getAssets().open(stickers.getAsset_path());
						
						}catch (FileNotFoundException e) {
							e.printStackTrace();
							 
						}catch (IOException e) {
								
    			    		  e.printStackTrace();
    			    	  	}
    			    	
    			    	   String path = null;
						
    				    	// A stream from the file system wins; otherwise the copy is made
    				    	// from the bundled asset at the same path.
    				    	if(fileInputStream!=null)
    				    	{
    				    		path =  Util.saveGif(fileInputStream, imageFile.getName(), extension);
    				    		
    				    	}
    				    	else
    				    	{
    				    		path =  Util.saveGif(inputstream, stickers.getAssetFile(), extension);
    				    	}
    				    	
  				    
    					// The path returned by saveGif names the copy that is scanned and shared.
    					File file = new File(path);
    					Uri uri = Uri.fromFile(file);
    					getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    									
    					// The copy is sent as a file URI stream of mimeType. NEW_TASK lets the
    					// chooser start from this context.
    					Intent share = new Intent(Intent.ACTION_SEND);
    					share.setType(mimeType);
    					share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    					share.putExtra(Intent.EXTRA_STREAM, uri);
    					
    					if(activityType.equals("KB"))
    					{
    						// In "KB" mode only the app named by mPackageName may receive the
    						// share.
    						share.setPackage(mPackageName);
    					}
    					
    					share.setAction(Intent.ACTION_SEND);
    					PackageManager manager = getActivity().getPackageManager();
    					// Only activities that match without extra choosing count toward infos.
    					List<ResolveInfo> infos = manager.queryIntentActivities(share,PackageManager.MATCH_DEFAULT_ONLY);

    					// The chooser opens only if some activity accepts the send, which
    					// with a package set means that app itself must.
    					if(infos.size()>0)
    						startActivity(Intent.createChooser(share, "Share"));
    					else
    					{
    						Toast.makeText(getActivity(), "Oops something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
    					}	
    					
    					// "KB" mode closes the host activity whether or not a share started.
    					if(activityType.equals("KB"))
    						getActivity().finish();
    					  

    			    }
    			});
    	
    	
        return v; 
    }
    
    /**
     * The grid uses its own anonymous listener set in onCreateView, so this callback is never
     * reached from the grid.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    	
    }
   
    @Override public void onResume() {
        super.onResume();
        // Rebinds the cells so they reread their saved paths from preferences.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	
    		// The package name is saved only when it is non-empty, matching the containsKey check
    		// on restore.
    		outState.putInt("pageNo", pageNo);
        	outState.putString("packId", packId);
        	outState.putString("assetType", assetType);
        	outState.putString("activityType", activityType);
        	
        	if(!TextUtils.isEmpty(mPackageName))
        		outState.putString("KEY_PACKAGE_NAME",mPackageName); 
    }
    
  
    /**
     * The main adapter of the grid view
     */
    private class ImageAdapter extends BaseAdapter {

        private final Context mContext;
        private AbsListView.LayoutParams mImageViewLayoutParams;
        /**
         * Height and column count stay 0 until the layout listener sets them.
         */
        private int mItemHeight = 0;
        private int mNumColumns = 0;
        private int mActionBarHeight = 0;
        ImageLoader imageLoader;
        
       public ImageAdapter(Context context) {
        	super();
            mContext = context;
            imageLoader = new ImageLoader(getActivity());
            mImageViewLayoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
            // Calculate ActionBar height
            TypedValue tv = new TypedValue();
            if (context.getTheme().resolveAttribute(
                    android.R.attr.actionBarSize, tv, true)) {
                mActionBarHeight = TypedValue.complexToDimensionPixelSize(
                        tv.data, context.getResources().getDisplayMetrics());
            }
           
        }

        @Override
        public int getCount() {
            // If columns have yet to be determined, return no items
            if (getNumColumns() == 0) {
                return 0;
            }
            
            return filteredData.size();
        }

        @Override
        public Object getItem(int position) {
        	
            return filteredData.get(position);
        }

        @Override
        public long getItemId(int position) {
        	
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            // Now handle the main ImageView thumbnails
            ImageView imageView;
            if (convertView == null) { // if it's not recycled, instantiate and initialize
                imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
             // Set initial height which is empty, will reset height in
                // onGlobalLayout
                imageView.setLayoutParams(mImageViewLayoutParams);
            } else { // Otherwise re-use the converted view
                imageView = (ImageView) convertView;
            }

            // Cells created before setItemHeight get the new height params when they are reused.
            if (imageView.getLayoutParams().height != mItemHeight) {
                imageView.setLayoutParams(mImageViewLayoutParams);
            }
          
           RegStickers item = (RegStickers) getItem(position);
              
           try {
					// Strips the trailing extension chain and any apostrophes to form the
					// preference key. Example: "big.smile.png" becomes "big", and "it's.png"
					// becomes "its".
					String strippedKey = item.getAssetFile().replaceAll("([.][^.]+)*$", "").replace("'","");
				String path = Prefrences.get(mContext, strippedKey);
				// A stored path under "/data" is a saved file on device storage, shown directly by
				// URI.
				if(path.startsWith("/data"))
				{
					Uri uri = Uri.parse(path); 
					item.setAsset_path(path);
					imageView.setTag(item);
					imageView.setImageURI(uri);
				}
				else
				{
					// Otherwise the image is an asset at "<pack name without whitespace>/<asset
					// file>", so "Fun Pack" and "a.png" give "FunPack/a.png". It is loaded through
					// the ImageLoader.
					String assetFolderName = item.getPack_name().replaceAll("\\s","");	
					path = assetFolderName +"/"+item.getAssetFile();
					item.setAsset_path(path);
					imageView.setTag(item);
				  
					imageLoader.DisplayImage(path, imageView);
					
				}
				
			}catch (Exception e) {
				// On any failure the cell is returned unchanged from this bind.
				e.printStackTrace();
			}
           
            return imageView;
        }

        public void setItemHeight(int height) {
            // An unchanged height skips rebuilding the params and refreshing the grid.
            if (height == mItemHeight) {
                return;
            }
            mItemHeight = height;
            mImageViewLayoutParams =
                    new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mItemHeight);
            notifyDataSetChanged();
        }

        public void setNumColumns(int numColumns) {
            // This does not refresh the grid; the layout listener calls setItemHeight right after,
            // which does.
            mNumColumns = numColumns;
        }

        public int getNumColumns() {
            return mNumColumns;
        }
    }

   
    

}
