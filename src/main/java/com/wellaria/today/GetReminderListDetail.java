/*
 * Loads the signed-in user's programme reminders over SOAP, shows them in a list, and deletes the
 * ticked ones through an HTTP call whose JSON reply is parsed with Gson. onCreate reads the user
 * id from preferences. When that id is empty it sends the user to TVviewing; otherwise, with
 * network available, it starts GetList on a worker thread. GetList fills the static parallel
 * arrays and posts mUpdateResults to mHandler, and updateResultsInUi then turns those arrays into
 * MainList and binds the adapter. Worker threads report outcomes to messageHandler as codes 404,
 * 424, 425 and 426, and each code dismisses progressDialog and shows a dialog.
 */
package com.wellaria.today;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.wellaria.adapterlist.GetReminderAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.MainResponseConstant;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;
import com.wellaria.me.TVviewing;
import com.wellaria.soap.SoapMethods;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Implements the click interface so back_btn can use the activity itself as its listener; onClick
 * tells buttons apart by reference.
 */
public class GetReminderListDetail extends MyActivity implements View.OnClickListener {
	Button delete;
	
	private ProgressDialog progressDialog;

	private String userId;
	Context context;
	Boolean network;
	String newdeleteArray;
	
	/**
	 * Holds the last text typed in the search dialog; the same text is also copied to
	 * WellaRiaConstant.Search_STR before the search screen opens.
	 */
	public static String searchStr="";
	
	/**
	 * Parallel arrays: index i of each holds one field of the same reminder. GetList sizes them
	 * all to numberOfItem, and buildListForSimpleAdapter reads indexes 0 to numberOfItem-1. Being
	 * static, they are shared by every instance of this activity and keep their values after it
	 * finishes.
	 */
	public static int numberOfItem;
	public static String[] ProgramName;
	public static String[] ProgramImage;
	public static String[] ProgLanguage;
	public static String[] ProgGener;
	public static String[] ProgTime;
	public static String[] progChannelName;
	public static String[] progChannelUrl;
	public static String[] reminderId;
	public static String[] scheduleId;
	
	/* TextBox */
	EditText searchBoxEdit;
	/* Buttons */
	Button searchBoxBtn;
	Button searchBoxCancel;
	
	TextView Nodata;
	GetReminderListDetail activity;
	GetReminderAdapter adapter;
	/**
	 * Rows bound to the adapter; updateResultsInUi replaces the whole list, and the delete thread
	 * reads each row's check status from it.
	 */
	List<GetReminder_ListFields> MainList = new ArrayList<GetReminder_ListFields>();
	ListView list;
	Button back_btn;
	ImageView homeButton;
	TextView titletxt;

	/**
	 * Created while the activity is constructed, so it is tied to the main thread's looper;
	 * runnables that GetList's worker posts here run on the UI thread.
	 */
	final Handler mHandler = new Handler();
	
	
	// Create runnable for posting
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}
	};

	
	String TAG = "Json - GetReminderList";

	Cursor c;
	boolean status;
	/**
	 * The previous default handler, saved in onCreate and put back in onDestroy.
	 */
	public Thread.UncaughtExceptionHandler androidDefaultUEH;
	
	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	
	// --Google Analytics Start
		Uri CALENDAR_URI;
		private GoogleAnalyticsTracker analytics;

		
		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onStop() {
			super.onStop();
		}


	/**
	 * Builds one row per index below numberOfItem from the parallel arrays, and every row starts
	 * unticked with check status "false". With numberOfItem 0 it returns an empty list. An index
	 * whose parse stopped early gives a row with null in its unset fields.
	 */
	private List<GetReminder_ListFields> buildListForSimpleAdapter() {
		
		List<GetReminder_ListFields> gridData = new ArrayList<GetReminder_ListFields>();
		
		for (int i = 0; i < numberOfItem; ++i) {
			gridData.add(new GetReminder_ListFields(ProgramName[i], ProgramImage[i], ProgLanguage[i],
					ProgGener[i], ProgTime[i],
		        	progChannelName[i], progChannelUrl[i], reminderId[i], scheduleId[i], "false"));
		}
		System.out.println("Size of List>>>>>>>>>>" + gridData.size());
		return gridData;
	}

	/**
	 * Shows the "Loading" progress dialog, then fetches on a new thread so the network call stays
	 * off the UI thread.
	 */
	private void GetList() {
		
		progressDialog = ProgressDialog.show(GetReminderListDetail.this, "", "Loading......");

		new Thread() {
			public void run() {
				
				try {
					SoapObject tempoSoap = SoapMethods.getReminderSoap(userId);
					
					// Walks WithFourParameterForReminderListResult, then programreminderschedule;
					// each child of the latter is one reminder, and the child count becomes
					// numberOfItem. A property that is not a SoapObject throws ClassCastException,
					// which ends in code 404.
					SoapObject rootProperty = (SoapObject) tempoSoap.getProperty("WithFourParameterForReminderListResult");
					SoapObject rootProperty1 = (SoapObject) rootProperty.getProperty("programreminderschedule");
					
					numberOfItem = rootProperty1.getPropertyCount();
					
					System.out.println("soap-------"+rootProperty1.toString());
					
					// Fresh arrays sized to the new count replace the old ones before filling, so
					// no entries from an earlier load remain.
					ProgramName = new String[numberOfItem];
					ProgramImage = new String[numberOfItem];
					ProgLanguage = new String[numberOfItem];
					ProgGener = new String[numberOfItem];
					ProgTime = new String[numberOfItem];
					progChannelName = new String[numberOfItem];
			        progChannelUrl = new String[numberOfItem];
			        reminderId = new String[numberOfItem];
			        scheduleId = new String[numberOfItem];
			        for (int x = 0; x < rootProperty1.getPropertyCount(); x++) 
					{
		         		 SoapObject rootProperty2 = (SoapObject) rootProperty1.getProperty(x);
		         		 System.out.println("--------ss-----"+rootProperty2);
		         		            // This per-item try means a failure only skips the rest of the
		         		            // current item and the loop moves to the next one. Fields are
		         		            // read in assignment order, so if reading genre throws at x,
		         		            // ProgGener through ProgLanguage stay null at x while
		         		            // ProgramName and ProgramImage keep their values.
		         		            try{
		         		            	ProgramName[x] = rootProperty2.getProperty("programmename").toString();
		         		            	ProgramImage[x] = rootProperty2.getProperty("imagefilepath").toString();
		         		            	ProgGener[x] =rootProperty2.getProperty("genre").toString();
		         		            	ProgTime[x] = rootProperty2.getProperty("timestring").toString();
		         		            	progChannelName[x] = rootProperty2.getProperty("channelname").toString();
		         		            	progChannelUrl[x] = rootProperty2.getProperty("logofileurl").toString();
		         		            	reminderId[x] = rootProperty2.getProperty("reminderid").toString();
		         		            	scheduleId[x] = rootProperty2.getProperty("scheduleid").toString();
		         		            	ProgLanguage[x] = rootProperty2.getProperty("languagename").toString();
		         		            	System.out.println("reminder id------"+reminderId[x]);
		         		            	
		         		            }catch (Exception e) {
		         		            	e.printStackTrace();
									}
					}
				}catch(ClassCastException  e)
				{
					System.out.println("333333333333333");
					Message msg = new Message();
					msg.what = 404;
					messageHandler.sendMessage(msg);
					e.printStackTrace();
				}
				
				catch(OutOfMemoryError  e)
				{
					System.out.println("33333332222");
					Message msg = new Message();
					msg.what = 404;
					messageHandler.sendMessage(msg);
					e.printStackTrace();
				}
				catch(NullPointerException  e)
				{
					System.out.println("3333333111111");
					Message msg = new Message();
					msg.what = 404;
					messageHandler.sendMessage(msg);
					e.printStackTrace();
				}
				catch(Exception  e)
				{
					System.out.println("333333311122");
					Message msg = new Message();
					msg.what = 404;
					messageHandler.sendMessage(msg);
					e.printStackTrace();
				}
				// Post results to listview
				mHandler.post(mUpdateResults);
				
			}
		}.start();
	}
	
	/**
	 * This Handler shows the network error and the delete result dialogs
	 */
	private Handler messageHandler = new Handler() {
		// Dispatches on what. 404 shows a network error whose Ok finishes the screen; 425 is a
		// successful delete; 424 is a failed delete; 426 means nothing was ticked. Each branch
		// first dismisses progressDialog, the one most recently shown by GetList or the delete
		// button.
		@Override
		public void handleMessage(Message errorhandler) {
			super.handleMessage(errorhandler);
			
			if (errorhandler.what == 404) {
				progressDialog.dismiss();
				new AlertDialog.Builder(GetReminderListDetail.this).setTitle("Attention")
						.setMessage("A Network error has occured. "
								+ "Please try after some time!")
						.setNeutralButton("Ok",new DialogInterface.OnClickListener() {		
									public void onClick(DialogInterface arg0, int arg1) {
										finish();
									}
								}
							)
						.show()
						.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								// Returns true for every key, so the dialog consumes all key
								// presses; only back also finishes the activity.
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									finish();
								}
								return true;
							}
						});
			}
			if (errorhandler.what == 425) {
				progressDialog.dismiss();
				new AlertDialog.Builder(GetReminderListDetail.this).setTitle("Deleted Reminder")
						.setMessage("Successfully Deleted")
						.setNeutralButton("Ok",new DialogInterface.OnClickListener() {		
									public void onClick(DialogInterface arg0, int arg1) {
										// Starting a new instance and finishing this one reloads
										// the list from the server, so the deleted rows are gone.
										adapter.notifyDataSetChanged();
										final Intent intent = new Intent(GetReminderListDetail.this,GetReminderListDetail.class);
										startActivity(intent);
										finish();
									}
								}
							)
						.show();
			}
			
			if (errorhandler.what == 424) {
				progressDialog.dismiss();
				new AlertDialog.Builder(GetReminderListDetail.this).setTitle("Fail to delete")
						.setMessage("Please try again later")
						.setNeutralButton("Ok",new DialogInterface.OnClickListener() {		
									public void onClick(DialogInterface arg0, int arg1) {
										// The delete thread already unticked the collected rows,
										// so refreshing here shows them unticked while they stay
										// in the list.
										adapter.notifyDataSetChanged();
										
									}
								}
							)
						.show();
			}
			
			if (errorhandler.what == 426) {
				progressDialog.dismiss();
				new AlertDialog.Builder(GetReminderListDetail.this).setTitle("Deleted Reminder")
						.setMessage("Please select atleast one Reminder for Delete")
						.setNeutralButton("Ok",new DialogInterface.OnClickListener() {		
									public void onClick(DialogInterface arg0, int arg1) {
										
									}
								}
							)
						.show();
			}
			
		}
	};
	
	// Restarts the app at the home page after an uncaught exception
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		// Logs the error, opens Homepage with NO_HISTORY and CLEAR_TOP, finishes, and then kills
		// the process. onCreate installs it as the process-wide default, so it also covers the
		// worker threads started here.
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			Log.e("TestApplication", "Uncaught exception is: ", ex);
			Intent intent = new Intent(GetReminderListDetail.this, Homepage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	};
	
	/**
	 * super.onBackPressed also finishes by default, so the explicit finish only makes it certain.
	 */
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	/*
	 * Android framework will call this method when 
	 * the button is clicked
	 */
	public void onClick(View v) {
		// The cast assumes only Buttons use this listener; onCreate registers it just on back_btn.
		Button clicked = (Button)v;
		if(clicked == back_btn){
			System.gc();
			finish();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		
		// Sets up the layout, exception handler, calendar query and listeners, then either
		// redirects or starts loading. requestWindowFeature must come before setContentView.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reminderlistmain);
		
		// Saved before it is replaced so onDestroy can restore it.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);

		context = GetReminderListDetail.this;

		SharedPreferences settings = getSharedPreferences("USER_DETAIL", 0);
	    // A missing USERID gives "0", so the empty-string check below only matches an id stored as
	    // empty.
	    userId = settings.getString("USERID", "0");
	    
	    
	    ContentResolver cr = context.getContentResolver();
   	// Build.VERSION.SDK is the API level as a string. Below 8 the calendar provider uses the
   	// "calendar" authority, otherwise "com.android.calendar"; for example "7" parses to 7 and
   	// selects the older URI.
   	if(Integer.parseInt(Build.VERSION.SDK)<8){	
   		System.out.println("else.................");
   	CALENDAR_URI = Uri.parse("content://calendar/events");	
   	}
   	else{
   		System.out.println("if.................");
   	CALENDAR_URI = Uri.parse("content://com.android.calendar/events");
   	}
   	 c = cr.query(CALENDAR_URI, null, null, null, null);
   	
		homeButton = (ImageView) findViewById(R.id.logoWOI);
		// The logo only finishes this screen, returning to whatever is beneath it in the back
		// stack.
		homeButton.setOnClickListener(new View.OnClickListener() { 
		//when the button is clicked this method will call 
			@Override
			public void onClick(View arg0) {
				System.gc();
				finish();
			}
		});

		back_btn = (Button) findViewById(R.id.headerbackbtn);
		delete = (Button) findViewById(R.id.deleteReminderBtn);

		Nodata = (TextView) findViewById(R.id.no_data);
		// Stays hidden unless updateResultsInUi finds zero items.
		Nodata.setVisibility(View.GONE);

		activity = this;
		
		list = (ListView) findViewById(R.id.list);
		
		
		back_btn.setOnClickListener(this);
		
		// Checks network on each click. With network it deletes on a worker thread; without it, it
		// shows the popup whose Ok finishes the activity.
		delete.setOnClickListener(new View.OnClickListener() { 
			
			public void onClick(View arg0) {
				network = WellaRiaConstant.isNetWorkAvailable(context);
	    		if(network){
	    			progressDialog = ProgressDialog.show(GetReminderListDetail.this, "", "Deleting...");
			
					new Thread() {
						// method to convert array to string
			    		private String arrayToString(String[] a, String separator) {
			    		    StringBuffer result = new StringBuffer();
			    		    if (a.length > 0) {
			    		        result.append(a[0]);
			    		        for (int i=1; i<a.length; i++) {
			    		            result.append(separator);
			    		            result.append(a[i]);
			    		        }
			    		    }
			    		    return result.toString();
			    		}
						
						
						
					 	// Collects ticked rows into arrays sized to MainList, filling from index 0
					 	// and counting matches, then copies the first count entries into
					 	// exact-size arrays.
					 	public void run() {
					 		System.out.println("hiiiiiiiii clicked");
					 		WellaRiaConstant.deleteID = new String[MainList.size()];
					 		WellaRiaConstant.reminderProgName = new String[MainList.size()];
					 		WellaRiaConstant.reminderProgChannel = new String[MainList.size()];
					 		int count=0;
					 		for(int x=0;x<MainList.size();x++){
								final GetReminder_ListFields details = MainList.get(x);
								// The check status is stored as text; parseBoolean yields true
								// only for "true", ignoring case.
								status= Boolean.parseBoolean(details.getCheckBtnStatus());
								System.out.println("test----------"+status);
								if(status==true)
								{
									final String Id=details.getReminderId();
									final String pgname = details.getName();
									final String chname =details.getprogChannelName();
									System.out.println("iddddd---"+Id);
									
									//add to constant
									WellaRiaConstant.deleteID[count] = Id;
									WellaRiaConstant.reminderProgName[count] = pgname;
									WellaRiaConstant.reminderProgChannel[count] = chname;
									count++;
									System.out.println("channel name-----"+chname);
									System.out.println("prog name-----"+pgname);
									// Each collected row is unticked right away, before the
									// server's answer is known.
									details.setCheckBtnStatus("false");
								}
							}
					 		// With nothing ticked, code 426 shows "select at least one" and no
					 		// request is sent.
					 		if(count==0)
					 		{
					 			Message errorControl=new Message();
								errorControl.what=426;
								messageHandler.sendMessage(errorControl);
					 		}
					 		else{
					 			// create another constant to store values
					 			WellaRiaConstant.newdeleteID = new String[count];
					 			WellaRiaConstant.newreminderChannel = new String[count];
					 			WellaRiaConstant.newreminderProgName = new String[count];
					 			
					 			for(int x=0;x<count;x++){
					 				System.out.println("Constant id==="+WellaRiaConstant.deleteID[x]);
					 				WellaRiaConstant.newdeleteID[x]= WellaRiaConstant.deleteID[x];
					 				WellaRiaConstant.newreminderChannel[x]= WellaRiaConstant.reminderProgChannel[x];
					 				WellaRiaConstant.newreminderProgName[x]= WellaRiaConstant.reminderProgName[x];
					 			}
					 			// The comma-joined ids become the reminderid parameter of the
					 			// delete request.
					 			newdeleteArray = arrayToString(WellaRiaConstant.newdeleteID, ",");
					 			System.out.println("new array-----"+newdeleteArray);
					 		 try{
								   Log.i(TAG, "-------------------------------------------------------------");
							   	   Log.i(TAG, "                     Testing Start                           ");
							   	   Log.i(TAG, "-------------------------------------------------------------");
								
							   	 Gson gson = new Gson();
							   
							   	// The ticked ids go to the deleteReminder template; only a reply
							   	// message containing "Sucessfully" counts as deleted (425).
							   	String strUrl = getResources().getString(R.string.deleteReminder)
										+ "headendid=" + WellaRiaConstant.initHeadEndPrefrences(context)
										+ "&reminderid=" + newdeleteArray;
							      	Message done = new Message();
							      	// The reply is fetched with NoCache and parsed into
							      	// MainResponseConstant; a message containing "Sucessfully"
							      	// gives 425, any other gives 424. A null response or message
							      	// throws NullPointerException, which gives 404.
							      	done.what = gson.fromJson(WellaRiaConstant.getStream(strUrl, context, WellaRiaConstant.NoCache), MainResponseConstant.class).response.message.contains("Sucessfully") ? 425 : 424;
							      	messageHandler.sendMessage(done);
							   	// Only logged: the GetReminderList template with its placeholders
							   	// filled; no request uses it.
							   	Log.i(TAG, getResources().getString(R.string.GetReminderList)
							   				.replaceAll("<USERID>", userId)
							   				.replaceAll("<STROPERATORID>","")
							   				.replaceAll("<HEADENDID>", "0")
							   				.replaceAll("<MSISDN>", "0")
							   				.replaceAll("<CUSTID>", "0")
							   				.replaceAll("<PROGIMAGEDIM>", "replaceprogimgdim")
						 	        		.replaceAll("<CHANIMAGEDIM>", "replacechanimgdim"));
							   	 								   
							     }
							    catch(ClassCastException  e)
							    {
							    	System.out.println("333333333333333");
									Message msg = new Message();
									msg.what = 404;
									messageHandler.sendMessage(msg);
									e.printStackTrace();
							    }
							    
							    catch(OutOfMemoryError  e)
							    {
							    	System.out.println("33333332222");
									Message msg = new Message();
									msg.what = 404;
									messageHandler.sendMessage(msg);
							    }
							    catch(NullPointerException  e)
							    {
							    	e.printStackTrace();
									Message msg = new Message();
									msg.what = 404;
									messageHandler.sendMessage(msg);
									
							    }
							    catch(Exception  e)
							    {
							    	System.out.println("333333311122");
									Message msg = new Message();
									msg.what = 404;
									messageHandler.sendMessage(msg);
									e.printStackTrace();
							    }
					 		 }
						}
				}.start();
		  }
		  else if(network==false)
			{	
				showPopup();
			}
			
		}
	});
		
		// An empty id sets SELECTEDCLASS to "reminder_List", opens TVviewing and finishes, so no
		// list is loaded.
		if("".equals(userId))
		{
			WellaRiaConstant.SELECTEDCLASS = "reminder_List";
			Intent wl = new Intent(GetReminderListDetail.this, TVviewing.class);
			startActivity(wl);
			finish();
		}
		else
		{
			// Without network GetList is skipped, and the popup ends the screen.
			network = WellaRiaConstant.isNetWorkAvailable(context);
			if(network)
			{
				GetList();
			}
		    if(network==false)
			{
		    	showPopup();
			}
		}
		
	}
	
	//Create Menu----
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates bottom_menu into the options menu; returning true lets it show.
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.bottom_menu, menu);
	    return true;
	}


	@Override
	public void onDestroy() {
		// Restores only if this activity's handler is still the default, so one installed later
		// elsewhere is not overwritten.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler)
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		super.onDestroy();
	}

	//Bottom Menu event
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handle item selection
		switch (item.getItemId()) {

		// Each menu case opens a screen on top of this one; the method returns true for every
		// item, matched or not.
		case R.id.item_watchlist:
			startActivity(new Intent(this, MyWatchlist.class));
			break;
		case R.id.item_channel:
			startActivity(new Intent(this, AllChannelsDetailMain.class));
			break;

		case R.id.item_explore:
			startActivity(new Intent(this, FavoriteProgramListMain.class));
			break;
		case R.id.item_search:

	            // A new search dialog is built each time, and the search field references are
	            // reassigned to its views.
	            final Dialog dialog = new Dialog(GetReminderListDetail.this);
	    		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    		dialog.setContentView(R.layout.searchbox);
	    		dialog.setCancelable(true);
	    		searchBoxBtn = (Button) dialog.findViewById(R.id.searchBoxbtn);
	    		searchBoxCancel = (Button) dialog.findViewById(R.id.searchBoxCancel);
	    		searchBoxEdit = (EditText) dialog.findViewById(R.id.EditSearchBox);
	    		searchBoxBtn.setOnClickListener(new View.OnClickListener()  {
	    			public void onClick(View v) {
	    				// Perform action on click
	    				searchStr = searchBoxEdit.getText().toString();
	    				System.out.println("String------"+searchStr);
	    				WellaRiaConstant.Search_STR = searchStr;
	    				searchBoxBtn.setText(""); 
	    				dialog.dismiss();
	    				
	    				// The intent carries no extras; the query is passed only through
	    				// WellaRiaConstant.Search_STR and searchStr. The screen is started and the
	    				// progress dialog dismissed from a new thread.
	    				progressDialog = ProgressDialog.show(GetReminderListDetail.this, "", "Loading...");
	    				new Thread() {
		    				public void run() {
		    					Intent searchIntent = new Intent(GetReminderListDetail.this,SearchProgramDetail.class);
		    			        startActivity(searchIntent);
		    					progressDialog.dismiss();
		    			}
		    				}.start();
	    			}
	    		});
	    		searchBoxCancel.setOnClickListener(new View.OnClickListener() {
	    			public void onClick(View v) {
	    				dialog.dismiss();
	    				}
	    			});
	    		dialog.show();
		}
		return true;
	}
	
	/**
	 * Shown when updateResultsInUi throws; Ok or back finishes the screen, and the key listener
	 * consumes every key.
	 */
	private void showErrorPopup(){
		AlertDialog.Builder d = new AlertDialog.Builder(this);
		d.setTitle("Sorry");
		d.setMessage("Unable to fetch data. Please try again later!");
		d.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				System.out.println("button click..........");finish();
			}
		});
		d.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog,
					int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
				}
				return true;
			}
		});
		d.show();
	}
	
/**
 * Shown wherever network is missing; Ok or back finishes the screen, and the key listener consumes
 * every key.
 */
private void showPopup(){
		AlertDialog.Builder d = new AlertDialog.Builder(this);
		d.setTitle("Netwok not available");
		d.setMessage("Please check Internet Connection!");
		d.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				System.out.println("button click..........");finish();
			}
		});
		d.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog,
					int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
				}
				return true;
			}
		});
		d.show();
	}

/**
 * Runs on the UI thread through mHandler. If the load failed before numberOfItem was assigned, the
 * count from an earlier load is used, which is 0 at first.
 */
private void updateResultsInUi() {
			try
			{
				MainList = buildListForSimpleAdapter();
				progressDialog.dismiss();
				adapter = new GetReminderAdapter(getApplicationContext(), MainList, activity);
				list.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				// An empty result hides the list and delete button and shows the no-data text.
				if (numberOfItem == 0) {
					list.setVisibility(View.INVISIBLE);
					delete.setVisibility(View.INVISIBLE);
					Nodata.setVisibility(View.VISIBLE);
				}
				
				
			}catch(Exception e)
			{
				// Any failure while building or binding shows the "Unable to fetch data" popup.
				showErrorPopup();
				e.printStackTrace();
			}
			
	}

/**************************************************************
 * private class to get the List item click event
 **************************************************************/
private class ItemClickedListener implements AdapterView.OnItemClickListener {
	
	/**
	 * Stores the tapped row's schedule id in WellaRiaConstant.EXPLORE_SCHEDULE_ID and opens a new
	 * instance of this activity. position indexes the static scheduleId array, whose order matches
	 * the rows built by buildListForSimpleAdapter.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1,
			final int position, long id) {
		
    	progressDialog = ProgressDialog.show(GetReminderListDetail.this, "", "Loading...");
    	new Thread() {
    		public void run() {
    			
    			WellaRiaConstant.EXPLORE_SCHEDULE_ID=scheduleId[position];
		       
				Intent Reminderedit = new Intent(GetReminderListDetail.this, GetReminderListDetail.class);
				startActivity(Reminderedit);
				
				progressDialog.dismiss();
    	}		
			}.start();
	}

}

}
