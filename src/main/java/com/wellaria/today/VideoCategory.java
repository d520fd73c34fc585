/*
 * Fetches the list of video categories from the network, shows them in a ListView and opens
 * VideoDetailPage1 for the tapped entry. onCreate checks connectivity and either starts
 * GetListAsyncTask or shows a network popup. The task shows a progress dialog, GetList downloads
 * and parses the JSON with Gson off the main thread, then posts mUpdateResults to mHandler, which
 * copies each category's fields into static parallel arrays and binds the adapter. A failure in
 * GetList sets isException, which onPostExecute turns into a toast. While the activity lives, it
 * installs a process-wide uncaught exception handler that restarts Homepage, and onDestroy
 * restores the previous one.
 */
package com.wellaria.today;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.gson.Gson;
import com.whatson.myactivity.MySherlockActivity;
import com.wellaria.adapterlist.ListWallAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.Category;
import com.wellaria.gson.VideoCategoryRootObject;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This class lists the video categories.
 * User can select any category to see its videos.
 */

public class VideoCategory   extends MySherlockActivity implements DialogInterface.OnCancelListener {
	
	/**
	 * Replaced wholesale by the parsed category list in updateResultsInUi and handed to the
	 * adapter, so adapter rows and the parallel arrays share the same order.
	 */
	List<Category> MainList = new ArrayList<Category>();
	ListWallAdapter adapter;
	ListView list;
	ImageView homeButton;
	TextView Nodata;
	TextView titlehead;
	Button back_btn;
	private ProgressDialog progressDialog = null;
	private GoogleAnalyticsTracker analytics;
	VideoCategoryRootObject videocategorydata;
	/**
	 * These are static, so they are shared across instances and survive the activity. Index i of
	 * each array holds the fields of category i, and ItemClickedListener reads them by list
	 * position.
	 */
	public static int numberOfItem        = 0;
	public static String[] videoId        = null;
	public static String[] categoryName   = null;
	public static String[] programid      = null;
	
	Menu mainMenu ;
	SubMenu subMenu;
	MenuItem subMenu1Item;
	
	private AsyncTask<String, Integer, Double> WOITask;
	public static String searchStr = "";
	Button searchBoxBtn;
	Button searchBoxCancel;
	EditText searchBoxEdit;
	/**
	 * Result of the connectivity check in onCreate; exactly one of the two branches there runs.
	 */
	Boolean network;
	private String userId;
	VideoCategory activity;
	Context context;
	ActionBar actionBar;
	
	/**
	 * The default handler in place before onCreate replaced it; onDestroy reinstalls it.
	 */
	public Thread.UncaughtExceptionHandler androidDefaultUEH;
	/**
	 * Written by GetList on the background thread and read in onPostExecute on the main thread.
	 */
	boolean isException=false;

	// Shows a network error dialog when a 404 message arrives
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what == 404 is handled. The dialog's Ok button and the back key both finish the
			// activity, and the key listener returns true, so every other key is swallowed too.
			if (msg.what == 404) {
				progressDialog.dismiss();
				new AlertDialog.Builder(VideoCategory.this).setTitle("Attention")
						.setMessage("A Network error has occured. Please try after some time!")
						.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).show().setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									finish();
								}
								return true;
							}
						});
			}
		}
	};
	 
	/**
	 * Logs the crash, relaunches Homepage with CLEAR_TOP and NO_HISTORY, then kills the process,
	 * so no further code runs after a crash on any thread.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() 
	{        
		@Override        
		public void uncaughtException(Thread thread, Throwable ex)
		{		                
			Log.e("TestApplication", "Uncaught exception is: ", ex);	                  
			Intent intent = new Intent(VideoCategory.this, Homepage.class);	                 
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);	                 
			startActivity(intent);		                  
			finish();		                  
			android.os.Process.killProcess(android.os.Process.myPid());		         
		}	      
		
	};

	@Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
    	
		MenuInflater inflater = getMenuInflater();
        // Giving the submenu the ACTION_MORE id lets onKeyUp open it programmatically by that id.
        SubMenu menuMe = menu.addSubMenu(0, WellaRiaConstant.ACTION_MORE, 100, "More");
		subMenu = menuMe;
		
		// Build.VERSION.SDK is a string, so it is parsed first; values above 21 pick the material
		// menu resources. A user counts as logged in when userId is neither empty nor "0", and "0"
		// is the default onCreate reads from SharedPreferences.
		int sdkVersion=Integer.valueOf(Build.VERSION.SDK);
		 if(sdkVersion>21)
		 {
			 if(!"".equals(userId)  && !userId.equalsIgnoreCase("0")){
					inflater.inflate(R.menu.actionmenu_material, menuMe);
				}else{
					inflater.inflate(R.menu.actionmenuwithlogin_material, menuMe);
				}
		 }
		 else
		 {
			 if(!"".equals(userId)  && !userId.equalsIgnoreCase("0")){
					inflater.inflate(R.menu.actionmenus, menuMe);
				}else{
					inflater.inflate(R.menu.actionmenuswithlogin, menuMe);
				}
		 }
				
		// getItem returns the submenu's own entry, so the icon and show-always flags apply to the
		// overflow button on the action bar.
		subMenu1Item = menuMe.getItem();
		subMenu1Item.setIcon(R.drawable.ic_action_navigation_more_vert);
		subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		mainMenu = menu;
		return true;
       }
	
	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		// All item handling is delegated, with the current userId deciding the logged-in
		// behaviour.
		return WellaRiaConstant.actionbarItemEvents(item, VideoCategory.this,userId);
}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
	    // The hardware menu key opens the "More" submenu; mainMenu is only set once
	    // onCreateOptionsMenu has run.
	    if (keyCode == KeyEvent.KEYCODE_MENU)
	    {
	    	mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);
	    	return true;
	    }
	    else if(keyCode ==KeyEvent.KEYCODE_BACK){
	    	// Mirrors onBackPressed: clears the isFromStart flag and finishes.
	    	WellaRiaConstant.isFromStart=false;
	       
	    	finish();
	    	super.onBackPressed();
	    	return true;
	    }
	    
	    
	    
	    return false;

	}
		
	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
	        super.onResume();
	        
	        // Overrides the value read from preferences in onCreate with the shared
	        // WellaRiaConstant.USERId.
	        userId = WellaRiaConstant.USERId;
	        // This forces onCreateOptionsMenu to run again, so the menu matches the userId just
	        // refreshed from WellaRiaConstant.
	        invalidateOptionsMenu();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Rebuilds rows from the static arrays up to numberOfItem. Any exception is swallowed and the
	 * list built so far is returned; if the arrays are still null, the result is empty.
	 */
	private List<SampleListFields> buildListForSimpleAdapter() {
		List<SampleListFields> lf = new ArrayList<SampleListFields>();
		try {
			for (int i = 0; i < VideoCategory.numberOfItem; i++) {
				lf.add(new SampleListFields(videoId[i], categoryName[i],
						programid[i]));
			}			 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lf;
	}
	
	/**
	 * Runs on the AsyncTask's background thread. It substitutes the head-end value for the
	 * "replaceHeadEndId" placeholder in the URL, reads the JSON text through
	 * WellaRiaConstant.getStream and parses it into videocategorydata.
	 */
	private void GetList() {
		try {
			String getcategoryurl = getResources().getString(R.string.getvideocategorylist);
			getcategoryurl = getcategoryurl.replaceAll("replaceHeadEndId",WellaRiaConstant.initHeadEndPrefrences(context));
			
			String jsonRetStr=WellaRiaConstant.getStream(getcategoryurl, context,WellaRiaConstant.VideosCache);
			
			
			Gson gson = new Gson();
			videocategorydata = gson.fromJson(jsonRetStr, VideoCategoryRootObject.class);

			// The views may only be touched on the main thread, so the UI update is queued there.
			// It is posted before doInBackground returns, so it runs ahead of onPostExecute.
			mHandler.post(mUpdateResults);
		} catch (IllegalStateException ise) {
			ise.printStackTrace();
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
		 	}
			isException=true;
		} catch (ClassCastException cce) {
			cce.printStackTrace();
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
		 	}
			isException=true;
		} catch (OutOfMemoryError oe) {
			oe.printStackTrace();
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
		 	}
			isException=true;
		} catch (NullPointerException ne) {
			ne.printStackTrace();
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
		 	}
			isException=true;
		} catch (Exception ex) {
			ex.printStackTrace();
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
		 	}
			isException=true;
		}
		
	}

	@Override
	public void onBackPressed() {
		WellaRiaConstant.isFromStart=false;
		finish();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listmain);			
		WellaRiaConstant.initActionBar(this, "Video Categories",actionBar);
		context = this;
		// Saved before replacement so onDestroy can restore it.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		// This replaces the process-wide default handler. From here until onDestroy, an uncaught
		// exception on any thread restarts Homepage and kills the process. The previous handler is
		// kept in androidDefaultUEH.
		Thread.setDefaultUncaughtExceptionHandler(handler);
		activity =VideoCategory.this;
		list = (ListView) findViewById(R.id.list);
		
		Nodata = (TextView) findViewById(R.id.no_data);
		// 8 is View.GONE; the no-data label stays hidden until a result arrives.
		Nodata.setVisibility(8);
	
		SharedPreferences loginData = getSharedPreferences("USER_DETAIL", MODE_PRIVATE);
		userId=loginData.getString("USERID", "0");
		WellaRiaConstant.googleAnalyticTracker(VideoCategory.this,"Video - Categories");
		 network = WellaRiaConstant.isNetWorkAvailable(context);
		if (network) {
			  WOITask = new GetListAsyncTask().execute("");
		}
	if (!network) {
		showPopup();
	}

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// cancel(true) interrupts a running download, but a result already posted to mHandler can
		// still run.
		if ((WOITask != null) && (WOITask.getStatus() != AsyncTask.Status.FINISHED)) {
			WOITask.cancel(true);
			Log.i("WOITask", "Async Task Cancled");
		}
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The old handler is restored only if ours is still installed, so a handler set later by
		// other code is not overwritten.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		}
	}
	//Message dailog if Exception occurs	
	private void showErrorPopup() {
		// Shown when updateResultsInUi throws; Ok or back finishes the activity, and other keys
		// are consumed.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Sorry");
		alertDialog.setMessage("Unable to fetch data. Please try again later!");

		alertDialog.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
				}
				return true;
			}
		});

		alertDialog.show();
	}

		// Network message dailog
		private void showPopup() {
			// Shown from onCreate when no network is available; it closes the activity the same
			// way as the error popup.
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("Netwok not available");
			alertDialog.setMessage("Please check Internet Connection!");

			alertDialog.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});

			alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						finish();
					}
					return true;
				}
			});

			alertDialog.show();
		}
		//Updating category list in Adapter
		final Handler mHandler = new Handler();
		final Runnable mUpdateResults = new Runnable() {
			public void run() {
				updateResultsInUi();
			}
		};

		private void updateResultsInUi() {
			// Back in the UI thread -- update our UI elements based on the
			// fetched category data
			try {
                                
                                if(progressDialog.isShowing()){
					progressDialog.dismiss();
			
			 	}
                                
				// A null videocategory hides the list and shows the no-data label. A null category
				// list inside it throws here and ends in showErrorPopup.
				if(videocategorydata.videocategory!=null){
				// The arrays are sized to the category count, for example 3 categories give arrays
				// of length 3 for list positions 0 to 2.
				numberOfItem = videocategorydata.videocategory.category.size();
				MainList = videocategorydata.videocategory.category;
				videoId = new String[numberOfItem];
				categoryName= new String[numberOfItem];
				programid  = new String[numberOfItem];	
				for (int i = 0; i < numberOfItem; i++) {
					// Per-item failures are swallowed, so a bad entry leaves nulls at its index
					// without stopping the loop.
					try{
					videoId[i] = videocategorydata.videocategory.category.get(i).videoid;
					categoryName[i] = videocategorydata.videocategory.category.get(i).categoryname;
					programid[i] = videocategorydata.videocategory.category.get(i).programmeid;
		            progressDialog.dismiss();					
					}catch(Exception nf){}
					
				}
				
				// The adapter renders the Category objects themselves, while clicks read the
				// arrays; both come from the same list in the same order.
				adapter = new ListWallAdapter(getApplicationContext(),MainList, activity);				 
				list.setAdapter(adapter);								
				// An empty category list still binds the adapter but shows the no-data label
				// instead of the list.
				if(numberOfItem==0){
					list.setVisibility(View.INVISIBLE);
					Nodata.setVisibility(View.VISIBLE);
				}else{
					list.setVisibility(View.VISIBLE);
					Nodata.setVisibility(View.INVISIBLE);
				}
				list.setOnItemClickListener(new ItemClickedListener());				
				
			}	
				else{
					 list.setVisibility(View.GONE);
					 Nodata.setVisibility(View.VISIBLE);
				}
			
			} catch (Exception ex) {
				showErrorPopup();
				ex.printStackTrace();
			}
		}
		public View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				adapter.notifyDataSetChanged();
			}
		};

		private class GetListAsyncTask extends AsyncTask<String, Integer, Double> {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// The dialog is cancelable; cancelling it calls onCancel, which finishes the
				// activity.
				progressDialog = ProgressDialog.show(VideoCategory.this, "", "Loading......");
                progressDialog.setCancelable(true);
                progressDialog.setOnCancelListener(VideoCategory.this);
			}

			@Override
			protected Double doInBackground(String... params) {
				GetList();
				// The Double result is not used; success is signalled through mUpdateResults and
				// failure through isException.
				return null;
			}

			@Override
			protected void onProgressUpdate(Integer... progress) {
				
			}

			@Override
			protected void onPostExecute(Double result) {
				// On failure both the list and the no-data label are hidden, leaving only the
				// toast.
				if(isException){
					ToastHelper.makeCrouton(context, "A network error occurred, please try again later!",
							0);
					list.setVisibility(View.INVISIBLE);
					Nodata.setVisibility(View.INVISIBLE);
				}
			}

		}
		
		private class ItemClickedListener implements AdapterView.OnItemClickListener {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// The list position indexes the static arrays, and the chosen category, video
					// id and programme id are stored in WellaRiaConstant's static fields before
					// VideoDetailPage1 starts.
					WellaRiaConstant.VideoCategory = categoryName[position];
					WellaRiaConstant.VideoId = videoId[position];
					WellaRiaConstant.Video_Prog_Id = programid[position];
					WellaRiaConstant.sendGoogleAnalyticData(WellaRiaConstant.VideoCategory, "Video Category", "Video Channel Selected", context);
					Intent i = new Intent(VideoCategory.this,
							VideoDetailPage1.class);
					startActivity(i);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling the loading dialog, for example with back, finishes the activity, and
				// onDestroy then cancels the still-running task.
				finish();
			}
}
