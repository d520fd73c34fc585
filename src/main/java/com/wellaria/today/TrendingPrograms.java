/*
 * Fetches the trending programme list for the user's head end and shows it in a list. onCreate
 * installs a process-wide uncaught exception handler and calls GetList, which either shows a
 * no-network popup or starts a background thread that downloads JSON and parses it with Gson into
 * trendingOBJ and trendingList. On success the thread posts to mHandler, and updateResultsInUi
 * builds the adapter on the main thread; any failure sends a message with what 404 to
 * messageHandler, which shows an error dialog. Tapping a row passes the chosen ids to the detail
 * screen through WellaRiaConstant statics. The back button, the home logo, the dialog buttons and
 * cancelling the loading dialog all finish the activity.
 */
package com.wellaria.today;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.gson.Gson;
import com.whatson.myactivity.MyActivity;
import com.wellaria.adapterlist.TrendingProgAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.Programme;
import com.wellaria.gson.TrendingprogrammeRoot;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

import java.util.ArrayList;
import java.util.List;

public class TrendingPrograms extends MyActivity  implements View.OnClickListener, DialogInterface.OnCancelListener{
	
	ListView list;
	TrendingProgAdapter adapter;
	/**
	 * Static, so the last search text outlives this instance; the search dialog also copies it
	 * into WellaRiaConstant.Search_STR.
	 */
	public static String searchStr ="";
	Context context;
	TrendingPrograms activity;
	
	private GoogleAnalyticsTracker analytics;
	
	/**
	 * buildListForSimpleAdapter reads the first numberOfItem entries of each of these parallel
	 * arrays, so each must be at least that long and index i must describe the same programme in
	 * every array.
	 */
	public static String[] prograName;
	public static String[] programImage;
	public static String[] languageProg;
	public static String[] genreProg;
	public static String[] time;
	public static String[] channel;
	public static String[] channalLogo;
	public static String[] trendingStatus;
	public static String[] scheduleId;
	public static String[] program_Id;
	public static String[] filterArray;
	public static String GENREConstant;
	public static int numberOfItem;
	public static int newNumberOfitem;
	
	List<ListFields> SubList;
	List<ListFields> MainList=new ArrayList<ListFields>();
	TextView titlehead,Nodata;
	Button back_btn;
	ImageView homeButton;
	Boolean network;
	/**
	 * Kept so onDestroy can put back the default handler that was in place before onCreate
	 * replaced it.
	 */
	public Thread.UncaughtExceptionHandler androidDefaultUEH;
	
	 protected static final String TAG = "JSON - TrendingProgram";
	    
	    
	    protected List<Programme> trendingList;
	    protected TrendingprogrammeRoot trendingOBJ;
	
	private ProgressDialog progressDialog;
	String userId;
	Button searchBoxBtn,searchBoxCancel;
	EditText searchBoxEdit;
	Thread t;
	
	@Override
	protected void onDestroy() {
		// Restores the handler only if this instance's handler is still the default, so a handler
		// installed afterwards by another screen is left alone.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler)
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.listmain);
		
		// Saved before the replacement; the default handler is process-wide, so while it is set,
		// an uncaught exception on any thread goes to this instance's handler.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);
		
		SharedPreferences detailUser = getSharedPreferences(
				"USER_DETAIL", MODE_PRIVATE);

		// A missing USERID gives "0", and a stored empty string is turned into "0" as well.
		userId = detailUser.getString("USERID", "0");
		if (userId.equals("")) {
			userId = "0";
		}
		
		context=this;
		
		homeButton = (ImageView) findViewById(R.id.logoWOI);
		homeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.gc();
				finish();
			}
		});
		
		
		activity = this;
		list = (ListView) findViewById(R.id.list);
		titlehead = (TextView) findViewById(R.id.topHeadingText);
		
		back_btn = (Button) findViewById(R.id.headerbackbtn);
		Nodata = (TextView) findViewById(R.id.no_data);
		Nodata.setVisibility(View.GONE);
		back_btn.setOnClickListener(TrendingPrograms.this);
		titlehead.setText("Trending Programs");
		// Called last because updateResultsInUi, run once the fetch finishes, uses list and Nodata
		// found above.
		GetList("Trending_Programme");	
		
		} catch (Exception e) {
			// Any setup failure is only printed, so the screen can stay partly built with no fetch
			// started.
			e.printStackTrace();
		}
	}

	 /**
	  * Logs the crash, opens Homepage with CLEAR_TOP and NO_HISTORY, finishes this screen and then
	  * kills the whole process.
	  */
	 public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
    	 public void uncaughtException(Thread th, Throwable ex) {
    	   Log.e("TestApplication", "Uncaught exception is: ", ex);
    	   Intent i = new Intent(TrendingPrograms.this, Homepage.class);
    	   i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NO_HISTORY);
			   startActivity(i);
			   finish();
      	   android.os.Process.killProcess(android.os.Process.myPid());
    	   
    	 }
    	};
    	
    	

    	/**
    	 * Only the category "Trending_Programme" fetches; any other value skips the download and
    	 * posts mUpdateResults straight away with whatever trendingList already holds.
    	 */
    	private void GetList(final String Category) {
    		network = WellaRiaConstant.isNetWorkAvailable(context);
    	if (network) {

    		progressDialog = ProgressDialog.show(TrendingPrograms.this, "",
    				"Loading......");
    		progressDialog.setCancelable(true);
    		// Cancelling the loading dialog finishes the activity through onCancel. The fetch
    		// thread is not stopped; what it posts is dropped once the activity is destroyed.
    		progressDialog.setOnCancelListener(this);

    		
    		t = new Thread() {
    			public void run() {
    				
    				try{
    					Gson gson = new Gson();
    					
    					if (Category.equalsIgnoreCase("Trending_Programme")) {
    						
    						// The URL comes from a string resource whose "replaceHeadEndId"
    						// placeholder is replaced with the head-end preference; NoCache is
    						// passed to getStream.
    						String response = WellaRiaConstant.getStream(getResources().getString(R.string.fetchTrendingPrograms).replaceAll("replaceHeadEndId", WellaRiaConstant.initHeadEndPrefrences(context)),context,WellaRiaConstant.NoCache);
    						trendingOBJ = gson.fromJson(response,TrendingprogrammeRoot.class);
    						// A null response or a JSON body without trendingprogramme leaves a
    						// null here, and the resulting NullPointerException ends in the 404
    						// branch below.
    						trendingList = trendingOBJ.trendingprogramme.programme;
    						
    						 // numberOfItem is static, so if the fetch throws before this line it
    						 // keeps the value from an earlier instance. updateResultsInUi, which
    						 // reads it for the empty check, is only posted after it is set.
    						 numberOfItem =  trendingOBJ.trendingprogramme.programme.size();
    					}
    					mHandler.post(mUpdateResults);
    		
    		} catch (ClassCastException e) {
				// Every catch sends the same 404 message. OutOfMemoryError needs its own branch
				// because it is an Error, which catch (Exception e) does not cover.
				Message msgObj2 = new Message();
				msgObj2.what = 404;
				messageHandler.sendMessage(msgObj2);
			} catch (OutOfMemoryError e) {
				Message msgObj1 = new Message();
				msgObj1.what = 404;
				messageHandler.sendMessage(msgObj1);
			} catch (NullPointerException e) {
				Message msgObj2 = new Message();
				msgObj2.what = 404;
				messageHandler.sendMessage(msgObj2);

			} catch (Exception e) {
				Message msgObj2 = new Message();
				msgObj2.what = 404;
				messageHandler.sendMessage(msgObj2);
			}
    		}
    		};
    		t.start();
    	}
    	
    	if (!network) {
    		showPopup();
    		
    	}
    	}
		
		
		/**
		 * Both fields are built while the activity is constructed on the main thread, so the
		 * Handler is bound to the main looper and posted Runnables run there.
		 */
		final Handler mHandler = new Handler();
    	final Runnable mUpdateResults = new Runnable() {
    		public void run() 
    		{
    			// A fetch that ends after the activity is destroyed is dropped here instead of
    			// touching its views.
    			if (!isDestroyed())
    				updateResultsInUi();
    		}
    	};
	
	 public View.OnClickListener listener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}

		
	 };

	@Override
	public void onClick(View v) {
		// The cast assumes only Buttons are registered with this listener; here only back_btn is.
		Button logo = (Button)v;
		if(logo == back_btn){
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.bottom_menu, menu);
		return true;
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		case R.id.item_watchlist:
			startActivity(new Intent(TrendingPrograms.this, MyWatchlist.class));
			break;
		case R.id.item_channel:
			startActivity(new Intent(TrendingPrograms.this,	AllChannelsDetailMain.class));
			break;
		case R.id.item_explore:
			startActivity(new Intent(TrendingPrograms.this,	FavoriteProgramListMain.class));
			break;
		case R.id.item_search:
			
			// A fresh search dialog is built each time the menu item is picked, and the button
			// fields are re-bound to its views.
			final Dialog dialog = new Dialog(TrendingPrograms.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.searchbox);
			dialog.setCancelable(true);
			
			searchBoxBtn = (Button) dialog.findViewById(R.id.searchBoxbtn);
			searchBoxCancel = (Button) dialog.findViewById(R.id.searchBoxCancel);
			searchBoxEdit = (EditText) dialog.findViewById(R.id.EditSearchBox);
			
			
			searchBoxBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						// SearchProgramDetail is started with no extras, so the search text
						// reaches it only through these static fields.
						searchStr =searchBoxEdit.getText().toString();
						
						System.out.println("String------"+searchStr);
						WellaRiaConstant.Search_STR=searchStr;
						searchBoxBtn.setText("");
						dialog.dismiss();
						progressDialog = ProgressDialog.show(TrendingPrograms.this, "", "Loading...");
							
						Thread thread = new Thread(){

							@Override
							public void run() {
								Intent intent = new Intent(TrendingPrograms.this,SearchProgramDetail.class);
								startActivity(intent);
								progressDialog.dismiss();
							}
							
						};
						thread.start();
						
						
					}
				});
			
			searchBoxCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					dialog.dismiss();
				}
			});
			
			
			dialog.show();
			break;

		}

		return true;
	
	}
	
	public void onStart() {
		try{
		super.onStart();
		// adapter is only created once the first fetch finishes, so it is still null on the first
		// start.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Builds one ListFields per index from 0 to numberOfItem - 1, always passing "false" as the
	 * eighth value. If an array is too short, the exception is caught and the partial list is
	 * returned: numberOfItem 5 with arrays of length 3 gives 3 entries.
	 */
	private ArrayList<ListFields> buildListForSimpleAdapter() {
    	int i;
		ArrayList<ListFields> ListViewFields = new ArrayList<ListFields>();
		try{
		for(i=0; i < numberOfItem ;i++){
	      ListViewFields.add(new ListFields(prograName[i],programImage[i],languageProg[i],
	    		  genreProg[i],time[i],channel[i],channalLogo[i],
	    		  "false",trendingStatus[i]));
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return ListViewFields;
	    }
	
	/**
	 * Used when building the adapter fails. Both Ok and the back key finish the activity, and the
	 * key listener returns true for every key, so no key reaches the dialog's default handling.
	 */
	private void showErrorPopup() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Sorry");
		alertDialog
				.setMessage("Unable to fetch data. Please try again later!");
		alertDialog.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						System.out.println("button click..........");
						finish();
					}
				});
		alertDialog.setOnKeyListener(new Dialog.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
				}
				return true;
			}
		});
		alertDialog.show();

	}
	
	/**
	 * Same pattern as showErrorPopup, shown from GetList when no network is found, before any
	 * loading dialog or thread exists.
	 */
	private void showPopup() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Netwok not available");
		alertDialog.setMessage("Please check Internet Connection!");
		alertDialog.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						System.out.println("button click..........");
						finish();
					}
				});
		alertDialog.setOnKeyListener(new Dialog.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
				}
				return true;
			}
		});
		alertDialog.show();

	}
	
	// Shows the loaded programmes, or the "no data" text when the list is empty
	private void updateResultsInUi() {
		try {
			// The loading dialog was opened in GetList before the thread started, so it is closed
			// before the list is shown.
			progressDialog.dismiss();
			adapter = new TrendingProgAdapter(getApplicationContext(), trendingList, activity);
			list.setAdapter(adapter);
		} catch (Exception e) {
			// Nested because showing the error dialog can itself throw; in that case return skips
			// the empty check below.
			try {
				showErrorPopup();
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
				return;
			}
		}
		try {
			// A count of 0 hides the list (INVISIBLE keeps its layout space) and shows Nodata. For
			// any other count the list stays visible, and the click listener is attached in both
			// cases.
			if (numberOfItem == 0) {
				list.setVisibility(View.INVISIBLE);
				Nodata.setVisibility(View.VISIBLE);
			}
			list.setOnItemClickListener(new ItemClickedListener());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Receives the 404 message from the fetch thread on the main thread. The isDestroyed check
     * stops a dialog being shown for an activity that has already gone.
     */
    private Handler messageHandler = new Handler(){
		
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			
			if (msg.what == 404 && !isDestroyed()) {
		
				progressDialog.dismiss();
					
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						TrendingPrograms.this);
				alertDialog.setTitle("Attention");
				alertDialog
						.setMessage("A Network error has occured. Please try after some time!");
				alertDialog.setNeutralButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						});

				// The key listener is set on the Dialog returned by show(), so Ok and back both
				// finish the screen and every key is consumed.
				alertDialog.show().setOnKeyListener(
						new Dialog.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialogInterface,
									int keyCode, KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									finish();
								}
								return true;
							}
						});

			}
		};
	};
	
	 /**
	  * position indexes trendingOBJ's programme list, the same list object given to the adapter as
	  * trendingList, so row positions match list entries.
	  */
	 private class ItemClickedListener implements AdapterView.OnItemClickListener {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
				
				progressDialog = ProgressDialog.show(TrendingPrograms.this, "", "Loading...");
					
				Thread thread = new Thread(){

					@Override
					public void run() {
						// The selected schedule and programme ids go to UnscheduledProgramDetail
						// only through these statics; its Intent carries no extras.
						WellaRiaConstant.EXPLORE_SCHEDULE_ID=trendingOBJ.trendingprogramme.programme.get(position).scheduleid;
						WellaRiaConstant.Prog_Id=trendingOBJ.trendingprogramme.programme.get(position).programid;
						
						Intent intent = new Intent(TrendingPrograms.this,UnscheduledProgramDetail.class);
						startActivity(intent);
						progressDialog.dismiss();
					}
					
				};
				thread.start();
			}
	 }

	/**
	 * Registered on the loading dialog in GetList; cancelling that dialog, for example with back,
	 * finishes the screen.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		finish();
	}
		
}
