/*
 * Fetches, parses and shows one of two programme lists for the programme chosen elsewhere, then
 * opens a detail screen for the row the user taps. onCreate copies the mode, programme ID and
 * language from WellaRiaConstant statics and, if the network is up, starts GetListAsyncTask. Its
 * background step, GetSimilarViewerLike, requests and parses the JSON with Gson and leaves the
 * outcome in numberOfItem, isSimilar, titleString and one of the two lists. updateResultsInUi is
 * then posted to the main thread to build the adapter or show the empty text. A tap writes the
 * chosen programme, channel and start time back into WellaRiaConstant before starting
 * UnscheduledProgramDetail.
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

import com.google.gson.Gson;
import com.whatson.myactivity.MySherlockActivity;
import com.wellaria.adapterlist.SimilarViewerLikeAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.events.ClickStreamApiAsyncTask;
import com.wellaria.gson.Programme;
import com.wellaria.gson.SimilarProgramRoot;
import com.wellaria.gson.Simillarprogram;
import com.wellaria.gson.ViewersLikeProgrammesRootObject;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

import java.util.List;

/**
 * Lists programmes similar to, or liked by viewers of, the programme in
 * WellaRiaConstant.NextSchedule_progID. The mode comes from
 * WellaRiaConstant.similarProg_OR_Viewers and is either "simillar" or "viewers".
 */
public class ViewersLikeProgramDetails extends MySherlockActivity implements View.OnClickListener,DialogInterface.OnCancelListener{

	protected static final String TAG = "Json - SimilarViewerLike";
	/**
	 * Logged-in user ID; "" or "0" picks the logged-out menu variants, and the value is also sent
	 * as the userid query parameter.
	 */
	protected String userId;
	Context context;
	private String programType;
	public static String searchStr="";
	Menu mainMenu;
	SubMenu subMenu;
	MenuItem subMenu1Item;
	EditText searchBoxEdit;
	Button searchBoxBtn,searchBoxCancel;
	SimilarViewerLikeAdapter adapter ;
	ListView list_NextSchedule;
	Button back_btn;
	ActionBar actionBar;
	ImageView homeButton;

	/**
	 * Kept so onDestroy can cancel the fetch if it has not finished.
	 */
	private AsyncTask<String, Integer, Double> WOITask;

	/**
	 * Shared by the list fetch and the item-tap flow; each show replaces this reference, and every
	 * dismiss checks isShowing first.
	 */
	private ProgressDialog progressDialog;
	private String programId;
	private String languageid;
	Boolean network;

	/**
	 * Static, so it is shared by all instances of this screen; 0 makes updateResultsInUi show the
	 * no-data text instead of building an adapter.
	 */
	private static int numberOfItem;
	SimilarProgramRoot similarProgramOBJ;
	ViewersLikeProgrammesRootObject viewersOBJ;
	TextView Nodata,title;
	/**
	 * True after similar results are parsed, false after viewer results; the adapter and the tap
	 * handler use it to pick which list to read.
	 */
	public boolean isSimilar;
	public static String titleString;
	public List<Programme> listprogrammes;
	public List<Simillarprogram> listsimilarprogrammes;


	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it from
	 * the worker run on the UI thread.
	 */
	final Handler mHandler = new Handler();
	// Create runnable for posting
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}
	};

	public static String[] similar_channelLogo=null,
			similar_channelName=null, 
			similar_programName=null,
			similar_programImg=null,
			similar_programTime=null, 
			program_Id=null,  
			channelid=null, 
			scheduleId=null, 
			starttime=null, 
			lcn=null, 
			language=null, 
			genre=null, 
			isfallback=null;

	/**
	 * Only redraws the rows of the current adapter.
	 */
	public View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();

		// Items are inflated into this overflow submenu rather than the menu itself, so they all
		// sit behind the single ACTION_MORE item.
		subMenu = menu.addSubMenu(0, WellaRiaConstant.ACTION_MORE, 100, "More");

		// Build.VERSION.SDK is the API level as a string; "23" gives 23, which is above 21 and
		// picks the material menus, while 21 falls to the older ones.
		int Version = Integer.valueOf(android.os.Build.VERSION.SDK);



		if(Version>21)
		{
			// A userId of "" or "0", the stored default, counts as not logged in and gets the
			// variant that offers login.
			if(!userId.equals("") && !userId.equalsIgnoreCase("0"))
				inflater.inflate(R.menu.actionmenu_material, subMenu);
			else
				inflater.inflate(R.menu.actionmenuwithlogin_material, subMenu);
		}
		else
		{

			if(!userId.equals("") && !userId.equalsIgnoreCase("0"))
				inflater.inflate(R.menu.actionmenus, subMenu);
			else
				inflater.inflate(R.menu.actionmenuswithlogin, subMenu);	
		}


		// getItem returns the submenu's own item, the visible overflow icon.
		subMenu1Item = subMenu.getItem();                
		subMenu1Item.setIcon(R.drawable.ic_action_navigation_more_vert);
		subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);


		// Kept so onKeyUp can open the submenu from the hardware Menu key.
		mainMenu = menu;

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return (WellaRiaConstant.actionbarItemEvents(item, ViewersLikeProgramDetails.this,userId));
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// 82 is KeyEvent.KEYCODE_MENU, which opens the overflow submenu; handled keys return true,
		// any other key returns false.
		if(keyCode==82)
		{

			mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);
			return true;
		}
		else if(keyCode==KeyEvent.KEYCODE_BACK){
			super.onBackPressed();
			return true;
		}

		return false;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// Takes the user ID held in WellaRiaConstant over the one read from preferences, and
		// invalidateOptionsMenu rebuilds the menu with the matching login variant.
		userId = WellaRiaConstant.USERId;

		invalidateOptionsMenu();


	}

	/**
	 * Runs on the AsyncTask worker thread. A showType other than "simillar" or "viewers" makes no
	 * request and leaves numberOfItem as it was before the UI update is posted.
	 */
	private void GetSimilarViewerLike(String PID, String languageID, String showType) {

		try {
			Gson gson = new Gson();

			if (showType.equals("simillar")) {
				// The context parameter is a semicolon-separated list of key=value pairs;
				// sortfield and both image dimensions are passed to getStream as the literal
				// replace... tokens. PID "42" adds "&programmeid=42".
				String stream = WellaRiaConstant.getStream(getResources().getString(R.string.fetchSimilarPrograms) + "&programmeid=" + PID + "&userid=" + userId + "&languageid="+ languageID + "&context=applicationname=androidapp;sortfield=replacesortfield;headendid="+  WellaRiaConstant.initHeadEndPrefrences(context) + ""
						+ ";utcoffsetinmin=" + WellaRiaConstant.utcOffset+ ";msisdn=0;custid=0;programmeimagedimension=replaceprogimgdim;channelimagedimension=replacechanimgdim",context,WellaRiaConstant.NoCache);
				try {
					// A parse failure or a null root object lands in the inner catch and sets
					// numberOfItem to 0, so the no-data text appears rather than an error.
					similarProgramOBJ = gson.fromJson(stream, SimilarProgramRoot.class);
					// check to make sure there's data to display (prevents
					// app from crashing if result = nil, ie no internet)
					if (similarProgramOBJ.programnextschedule!=null) {
						if (similarProgramOBJ.programnextschedule.simillarprogram != null) {
							// titleString is left untrimmed here but trimmed in the viewers
							// branch.
							titleString = WellaRiaConstant.SimilarProgramName;
							// A present but empty list gives 0 and therefore the no-data view,
							// although isSimilar is still set to true.
							numberOfItem = similarProgramOBJ.programnextschedule.simillarprogram.size();
							listsimilarprogrammes = similarProgramOBJ.programnextschedule.simillarprogram;
							isSimilar=true;
						} else {
							numberOfItem = 0;
						}
					} else {
						numberOfItem = 0;
					}
				} catch (Exception exception) {
					exception.printStackTrace();
					numberOfItem = 0;
				}
			}

			if (showType.equals("viewers")) {
				String stream = WellaRiaConstant.getStream(getResources().getString(R.string.fetchViewersLikePrograms) + "&programmeid=" + PID + "&userid=" + userId + "&languageid="+ languageID + "&context=applicationname=androidapp;sortfield=replacesortfield;headendid="+  WellaRiaConstant.initHeadEndPrefrences(context)  + ""
						+ ";utcoffsetinmin=" + WellaRiaConstant.utcOffset+ ";msisdn=0;custid=0;programmeimagedimension=replaceprogimgdim;channelimagedimension=replacechanimgdim",context,WellaRiaConstant.NoCache);

				try {
					viewersOBJ = gson.fromJson(stream, ViewersLikeProgrammesRootObject.class);
					// check to make sure there's data to display (prevents
					// app from crashing if result = nil, ie no internet)
					if (viewersOBJ.viewerslikeprogrammes != null) {
						if (viewersOBJ.viewerslikeprogrammes.programme != null) {
							// The title is the same name as in similar mode, only trimmed.
							titleString = WellaRiaConstant.SimilarProgramName.trim();
							numberOfItem = viewersOBJ.viewerslikeprogrammes.programme.size();
							// In viewers mode only listprogrammes is filled; listsimilarprogrammes
							// keeps whatever it held.
							listprogrammes = viewersOBJ.viewerslikeprogrammes.programme;
							isSimilar=false;
						} else {
							numberOfItem = 0;
						}
					} else {
						numberOfItem = 0;
					}
				} catch (Exception exception) {
					exception.printStackTrace();
					numberOfItem = 0;
				}
			}

			// Reached only when no outer exception fired; views can't be touched from this worker,
			// so the update is queued on the main thread.
			mHandler.post(mUpdateResults);
		} catch (IllegalStateException e) {

			// On any of these failures the UI update is never posted, so the dialog is closed here
			// and isException makes onPostExecute show the network-error toast.
			e.printStackTrace();

			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException=true;
		} catch (ClassCastException e) {
			e.printStackTrace();

			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException=true;

		} catch (OutOfMemoryError e) {
			e.printStackTrace();

			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException=true;

		} catch (NullPointerException e) {
			e.printStackTrace();

			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException=true;

		}catch (Exception e) {

			e.printStackTrace();

			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException=true;

		}
	}

	/**
	 * The cast assumes every view wired to this listener is a Button; only back_btn is acted on.
	 */
	public void onClick(View v) {
		Button b = (Button) v;
		if (b == back_btn) {
			finish();
		}
	}


	public Thread.UncaughtExceptionHandler androidDefaultUEH;

	

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The previous default handler is kept so onDestroy can put it back.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		// our handler will catch the exception
		Thread.setDefaultUncaughtExceptionHandler(handler);


		
		setContentView(R.layout.listmain);
		
		Log.i("TAG", "Viewers Programs");
		// The mode string picks the action bar title and analytics screen name; any other value
		// sets neither.
		if(WellaRiaConstant.similarProg_OR_Viewers.equals("simillar")){
			WellaRiaConstant.initActionBar(ViewersLikeProgramDetails.this,"Similar Programs",actionBar);
			WellaRiaConstant.googleAnalyticTracker(ViewersLikeProgramDetails.this, "Programs - Similar Programs");
		}
		else if(WellaRiaConstant.similarProg_OR_Viewers.equals("viewers")){
			WellaRiaConstant.initActionBar(ViewersLikeProgramDetails.this,"Viewers Also Liked",actionBar);
			WellaRiaConstant.googleAnalyticTracker(ViewersLikeProgramDetails.this, "Program - Viewers Also Liked");
		}

		this.context = ViewersLikeProgramDetails.this;


		SharedPreferences sharedPreferences = getSharedPreferences(
				"USER_DETAIL", Context.MODE_PRIVATE);

		userId = sharedPreferences.getString("USERID", "0");


		title = (TextView) findViewById(R.id.title);
		// 0 is View.VISIBLE.
		title.setVisibility(0);



		list_NextSchedule = (ListView) findViewById(R.id.list);		
		list_NextSchedule.setOnItemClickListener(new ItemClickedListener());


		Nodata = (TextView) findViewById(R.id.no_data);
		Nodata.setVisibility(View.GONE);
		Nodata.setText("No programs found");

		// Inputs are copied once here; later changes to these statics do not affect the running
		// fetch.
		programType = WellaRiaConstant.similarProg_OR_Viewers;
		programId = WellaRiaConstant.NextSchedule_progID;
		languageid=WellaRiaConstant.languageid;

		network = WellaRiaConstant.isNetWorkAvailable(context);

		// With no network the fetch is skipped and the popup's button or Back key closes the
		// screen.
		if (network)
			WOITask = new GetListAsyncTask().execute("");

		if (!network) {
			showPopup();

		}

	}	


	private class ItemClickedListener implements AdapterView.OnItemClickListener
	{
		public void onItemClick(AdapterView<?> parent, View v, final int position, long id)
		{


			try{


				// Sends a click-stream event read from listprogrammes; any exception here is
				// caught so opening the details still goes ahead.
				new ClickStreamApiAsyncTask(
						ViewersLikeProgramDetails.this).execute(
								"2",
								WellaRiaConstant.NextSchedule_progID,
								listprogrammes.get(position).programid,
								"vieweralsolike",
								WellaRiaConstant.languageid,
								listprogrammes.get(position).languageid);

			}catch(Exception e){
				e.printStackTrace();		
			}	


			// Shown before the worker thread starts and dismissed by it after the detail screen is
			// launched or the lookup fails.
			progressDialog = ProgressDialog.show(ViewersLikeProgramDetails.this, "", "Loading...");

			// The selection is handed on through WellaRiaConstant fields, not intent extras.
			// In viewers mode the first channel entry supplies the channel and start time.
			new Thread() {

				public void run() {


					try {

						// position indexes whichever list the adapter was built from, chosen by
						// isSimilar.
						if(isSimilar){
							WellaRiaConstant.Prog_Id=listsimilarprogrammes.get(position).programid;
							WellaRiaConstant.ChannelID=listsimilarprogrammes.get(position).channelid;
							WellaRiaConstant.StartTime=listsimilarprogrammes.get(position).StartTime;
						}else{
							WellaRiaConstant.Prog_Id=listprogrammes.get(position).programid;
							WellaRiaConstant.ChannelID=listprogrammes.get(position).channel.get(0).channelid;
							WellaRiaConstant.StartTime=listprogrammes.get(position).channel.get(0).starttime;
						}


						Intent i = new Intent(ViewersLikeProgramDetails.this,UnscheduledProgramDetail.class);
						startActivity(i);


						if(progressDialog.isShowing())
							progressDialog.dismiss();

					} catch (Exception e) {   
						e.printStackTrace();


						if(progressDialog.isShowing())
							progressDialog.dismiss();

					}

				}

			}.start();
		}
	}



	@Override
	public void onDestroy(){

		super.onDestroy();
		// Restores the earlier handler only if ours is still installed, so a handler set later by
		// other code is left alone.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler)
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		// Cancels a fetch still pending or running; cancel(true) may interrupt the worker, and
		// onPostExecute then does not run.
		if(WOITask != null && WOITask.getStatus() != AsyncTask.Status.FINISHED){
			WOITask.cancel(true);
			Log.i("WOITask","Async Task Cancled");
		}
	}




	/**
	 * The Double result is unused: doInBackground returns null and outcomes travel through the
	 * activity's fields.
	 */
	private class GetListAsyncTask extends AsyncTask<String, Integer, Double> {

		@Override  
		protected void onPreExecute() {

			super.onPreExecute();

			progressDialog =ProgressDialog.show(ViewersLikeProgramDetails.this, "", "Loading......");
			// Cancelling the dialog with Back calls onCancel, which finishes the activity.
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(ViewersLikeProgramDetails.this);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected Double doInBackground(String... pID) {

			GetSimilarViewerLike(programId, languageid, programType);

			return null;
		}

		@Override
		protected void onPostExecute(Double result) {

			// isException is set only in the outer catches of GetSimilarViewerLike; parse failures
			// don't set it and show the empty view instead.
			if(isException)
				ToastHelper.makeCrouton(context, "A network error occurred, please try again later!", 0);
		}
	}


	/**
	 * Handles message 404 from updateResultsInUi by dismissing the loading dialog and showing an
	 * alert whose button or Back key finishes the activity.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 404) {

				if (progressDialog.isShowing())
					progressDialog.dismiss();

				new AlertDialog.Builder(ViewersLikeProgramDetails.this).setTitle("Attention")
				.setMessage("A Network error has occured. Please try after some time!").setNeutralButton("Ok", new DialogInterface.OnClickListener()  {

					public void onClick(DialogInterface arg0,int which) {
						finish();
					}
				}).show().setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							finish();
						}
						// Returning true consumes every key, so only Back, which finishes, has an
						// effect.
						return true;
					}
				});	
			}
			}
	};


	/**
	 * Error alert used by updateResultsInUi; its button or Back closes the screen, and the dialog
	 * swallows all other keys.
	 */
	private void showErrorPopup(){

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Sorry");
		builder.setMessage("Unable to fetch data. Please try again later!");
		builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();

			}
		});

		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				if(keyCode== KeyEvent.KEYCODE_BACK)
					finish();
				return true;
			}
		});

		builder.show();
	}

	public boolean isException=false;
	/**
	 * Shown by onCreate when no network is available; like showErrorPopup, its button or Back
	 * finishes the activity.
	 */
	private void showPopup(){


		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Netwok not available");
		builder.setMessage("Please check Internet Connection!");
		builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				finish();	

			}
		});

		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {

				if(keyCode== KeyEvent.KEYCODE_BACK)
					finish();
				return true;
			}
		});


		builder.show();

	}


	/**
	 * Runs on the main thread via mHandler after a successful fetch; it closes the loading dialog
	 * and shows either the no-data text with the title or the list.
	 */
	private void updateResultsInUi() {

		try{
			if (progressDialog.isShowing())
				progressDialog.dismiss();

			if (numberOfItem == 0) {

				
				Nodata.setVisibility(View.VISIBLE);

				titleString = WellaRiaConstant.SimilarProgramName.trim();
				if (titleString != null)
					title.setText(titleString);
				else
					title.setVisibility(View.GONE);
				list_NextSchedule.setVisibility(View.GONE);
			} else {
				// Both lists are passed, and isSimilar tells the adapter which one holds this
				// run's results.
				adapter = new SimilarViewerLikeAdapter(ViewersLikeProgramDetails.this,listprogrammes,
						listsimilarprogrammes,isSimilar);
				list_NextSchedule.setAdapter(adapter);
				
				
				
				if (numberOfItem == 0) {
					list_NextSchedule.setVisibility(View.INVISIBLE);
					Nodata.setVisibility(View.VISIBLE);
				}

				if(WellaRiaConstant.similarProg_OR_Viewers.equals("simillar")){

					
					if (titleString != null)
						title.setText(titleString);
					else
						title.setVisibility(View.GONE);
				}
				else if(WellaRiaConstant.similarProg_OR_Viewers.equals("viewers")){

					
					if (titleString != null)
						title.setText(titleString);
					else
						title.setVisibility(View.GONE);
				}
			}
		}catch(Exception e){
			// A failure while updating views shows this popup and also sends 404 to
			// messageHandler, which shows a second alert; both close the screen.
			showErrorPopup();
			e.printStackTrace();
			final Message msg = new Message();
			msg.what = 404;
			messageHandler.sendMessage(msg);
		}

	}

	/**
	 * Process-wide while this screen lives: logs the crash, opens Homepage with NO_HISTORY and
	 * CLEAR_TOP, then kills the process, so the earlier handler is not called.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		public void uncaughtException(Thread th, Throwable ex) {

			Log.e("TestApplication", "Uncaught exception is: ", ex);

			Intent intent = new Intent(ViewersLikeProgramDetails.this, Homepage.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			ViewersLikeProgramDetails.this.startActivity(intent);
			
			finish();
			android.os.Process.killProcess(android.os.Process.myPid());


		}
	};

	@Override
	public void onCancel(DialogInterface dialog) {
		finish();
	}

}
