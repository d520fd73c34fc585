/*
 * Shows the channels of the category held in WellaRiaConstant.channelCategory, each with its
 * current and next programme, and opens a channel's summary when a row is tapped. onCreate reads
 * preferences, checks the network once and starts GetChannelListAsyncTask. On the background
 * thread, GetChannelList fetches the category's channel list, posts it to the now/next API, fills
 * the static parallel arrays, then posts mUpdateResults so updateResultsInUi can build the adapter
 * on the main thread. An empty category instead sends message 201 to messageHandler, which
 * switches to the no-channels layout. Favourite changes arrive as Otto bus events in refreshList,
 * and uncaught exceptions send the user to Homepage and end the process.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.whatson.myactivity.MySherlockActivity;
import com.wellaria.adapterlist.PopularChannelAdapterNew;
import com.wellaria.broadcaster.ChannelFavBroadcastEvent;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.ChannelsbyGenreforHeadendRoot;
import com.wellaria.gson.NowNextChannelRoot;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.PreferenceDetail;
import com.wellaria.me.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;

public class ChannelCategoryDetails extends MySherlockActivity implements View.OnClickListener,DialogInterface.OnCancelListener {

	/**
	 * Channel count from the last now/next response; it sizes every static array and bounds
	 * buildListForSimpleAdapter.
	 */
	public static int numberOfItem;
	public static int numberOfItem1;
	String selectString;
	SubMenu subMenu;
	private ProgressDialog progressDialog ;
	boolean isException = false;
	TextView Nodata,Nochannels;
	Context context;
	List<PopularChannelListFields> MainList = new ArrayList<PopularChannelListFields>();
	
	ChannelsbyGenreforHeadendRoot channelsbychannelgenre;
	NowNextChannelRoot nownextchannelrootobject;
	/**
	 * Parallel arrays, where index i in each refers to the same channel; GetChannelList
	 * reallocates and fills them, and buildListForSimpleAdapter and ItemClickedListener read them.
	 */
	public static String channelId[], ChannelIDName[], ChannelName[],channelImage[], lcn[],channelNowProgname[],channelNowProgTime[], 
	isFav[],isFavTF[],channelNextProgname[],channelNextProgTime[],channelGenre[],channelGenreList[],channelLanguage[],languageId[];
	
	String TAG = "Json - ChannelCategoryDetails";
	/**
	 * Set once a now/next response is parsed; together with isNoChannel it tells updateResultsInUi
	 * that a reload has recovered from the no-channels layout.
	 */
	private boolean isChannelAval = false;
	private boolean isNoChannel=false;
	/**
	 * First visible row and its pixel offset, saved on item click and restored with
	 * setSelectionFromTop.
	 */
	private int index=0;
	private int top=0;
	SharedPreferences headenduserIdPref;
	public static String isfilter,headendname,headendtype,headendid;
	public static String userId;
	MenuItem subMenu1Item;
	Menu mainMenu;
	TextView txtviewnochannels;
	Button butPreferences;
	ListView list;
	ImageView homeButton;
	RelativeLayout rlMain;
	RelativeLayout rlnoChannels;
	Button back_btn;
	private LinearLayout headingLayout;
	String modifiedString;
	Boolean network;
	ChannelCategoryDetails activity;
	Button searchBoxBtn, searchBoxCancel;
	EditText searchBoxEdit;
	public static String searchStr = "";
	int textlength;
	TextView titlehead,titletxt;
	private AsyncTask<String, Integer, Double> WOITask;
	ActionBar actionBar;
	/**
	 * Passed as the cache argument to WellaRiaConstant.getStream for the genre request.
	 */
	public int intCacheInChannelDetails;
    /**
     * Default handler saved in onCreate so onDestroy can put it back.
     */
    public Thread.UncaughtExceptionHandler androidDefaultUEH;

	/**
	 * Relies on adapter having been set by updateResultsInUi before any click.
	 */
	public View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Picks one of four menu resources: material layouts when the SDK level is above 21, and the
	 * logged-in variant when userId is neither "" nor "0". Example: SDK 23 with userId "0"
	 * inflates actionmenuwithlogin_material.
	 */
	public boolean onCreateOptionsMenu(Menu mMenu){
		MenuInflater inflater = getMenuInflater();
		subMenu = (SubMenu) mMenu.addSubMenu(Menu.NONE,WellaRiaConstant.ACTION_MORE, 100, "More");
		
		int sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);

		if(sdkVersion > 21){     // Material menus above API 21
			if(!userId.equals("") && !userId.equalsIgnoreCase("0") ){
				inflater.inflate(R.menu.actionmenu_material, subMenu);
			}else{
				inflater.inflate(R.menu.actionmenuwithlogin_material, subMenu);
			}
		}
		else
		{  
			if(!userId.equals("") && !userId.equalsIgnoreCase("0") ){
				inflater.inflate(R.menu.actionmenus, subMenu);
			}else{
				inflater.inflate(R.menu.actionmenuswithlogin, subMenu);
			}
		}

		// The "More" submenu's item is shown as an always-visible overflow icon; mainMenu is kept
		// for onKeyUp.
		subMenu1Item = subMenu.getItem();
		subMenu1Item.setIcon(R.drawable.ic_action_navigation_more_vert);
		subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
				| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		mainMenu = mMenu;
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return WellaRiaConstant.actionbarItemEvents(item, ChannelCategoryDetails.this,userId);
	}


	// Detect when Menu key clicked
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The Menu key opens the "More" submenu through mainMenu, so onCreateOptionsMenu must have
		// run. Back calls the superclass onBackPressed directly, so this class's override with its
		// task cancellation is not run on this path.
		switch(keyCode)
		{
		case KeyEvent.KEYCODE_MENU:
			mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);
			return true;
		case KeyEvent.KEYCODE_BACK:
			super.onBackPressed();
			return true;
		}
		return false;
	}	

	@Override
	public void onStart() {
		super.onStart();
			}
	@Override
	public void onStop(){
		super.onStop();
	}

	/**
	 * Builds one PopularChannelListFields per index 0 to numberOfItem-1; favourite status is
	 * passed as the "true"/"false" string from isFavTF.
	 */
	private List<PopularChannelListFields> buildListForSimpleAdapter() {
		List<PopularChannelListFields> result = new ArrayList<PopularChannelListFields>();
		for (int i = 0; i < numberOfItem; i++) {
			result.add(new PopularChannelListFields(ChannelName[i], channelImage[i],
					channelGenre[i],channelLanguage[i],channelId[i],isFavTF[i],channelNowProgname[i],channelNowProgTime[i],
					channelNextProgname[i],channelNextProgTime[i],lcn[i]));
		}
		return result;
	}

	private void GetChannelList(String category){
		/** Getting Category Channel List for selected category from channel categories Menu. */
		try {
		
			 // An empty userId becomes "0" before it is substituted into the request URL.
			 if(userId.equals(""))
			 {
			       userId="0";
			  }
				// Fills the placeholders of the genre URL resource. The category is URL-encoded as
				// UTF-8, so "Kids Movies" goes in as "Kids+Movies", and the response is parsed
				// with Gson.
				channelsbychannelgenre = new Gson().fromJson(WellaRiaConstant.getStream(getResources().getString(R.string.GetChannelsbyGenreforHeadend).replaceAll("<USERID>", userId).replaceAll("replaceHeadEndId",WellaRiaConstant.initHeadEndPrefrences(context)).replaceAll("<CHHANELGENRE>", URLEncoder.encode(WellaRiaConstant.channelCategory, "UTF-8")),context,intCacheInChannelDetails), ChannelsbyGenreforHeadendRoot.class);			
         
			// A null channellist means the category has no channels here; a null wrapper object
			// instead throws NullPointerException and is caught below.
			if(this.channelsbychannelgenre.channelsbychannelgenreforheadend.channellist != null)
			{
				Gson genson = new Gson();
				
				int cacheTime = 24*60*60; //24 hrs
				if(!WellaRiaConstant.channelCategory.toLowerCase().contains("kids"))
					cacheTime = intCacheInChannelDetails;
				
				HttpPost postNowNext = new HttpPost(getResources().getString(R.string.PostNowNextScheduleApi));
				
				postNowNext.addHeader("apikey", "YOUR_API_KEY");       
				postNowNext.addHeader("responseformat", "json");   	  
				postNowNext.addHeader("responselanguage", "english");
				postNowNext.addHeader("pageno", "1");
				
				// Semicolon-separated key=value pairs carrying the headend id, UTC offset, headend
				// type and sort field for the now/next request.
				String contextHeader = "headendid=" + WellaRiaConstant.initHeadEndPrefrences(context) + ";utcoffsetinmin="+ WellaRiaConstant.utcOffset + ";applicationname=androidapp;msisdn=0;custid=0;" +
	            		"channelimagedimension=replacechanimgdim;headendtype="+ headendtype +";programmeimagedimension=medium;" +
	            		"channelimagedimension=medium;sortfield="+WellaRiaConstant.GetSortField(context); 
		       	  
					// The channel list from the genre response is forwarded as a header, so the
					// now/next reply covers only these channels.
					String	userchannels= this.channelsbychannelgenre.channelsbychannelgenreforheadend.channellist;
		       	
		       	
			postNowNext.addHeader("context",contextHeader);
		       	postNowNext.addHeader("channellist",userchannels);
		       	postNowNext.addHeader("userid",userId);

				String json="";
				InputStream nowNextStream = WellaRiaConstant.retrievePostStream(postNowNext);
				// The finally block closes the stream even when reading it fails.
				try {
					json = getString(nowNextStream);
				} finally {
					nowNextStream.close();
				}
				
				// The &apos; replacement runs before &amp; so that an escaped entity survives:
				// "&amp;apos;" holds no "&apos;" for the first pass and only becomes the text
				// "&apos;" in the second. Swapping the two passes would turn it into "'".
				nownextchannelrootobject = genson.fromJson(json.replaceAll("&apos;", "'").replaceAll("&amp;", "&"), NowNextChannelRoot.class);
	               
			     
				// Arrays are reallocated on every fetch, so earlier results are replaced, not
				// appended.
				numberOfItem = nownextchannelrootobject.NowNextChannel.channel.size();
				this.isChannelAval = true;
		
				ChannelName = new String[numberOfItem];
				ChannelIDName = new String[numberOfItem];
				channelImage = new String[numberOfItem];
				channelId = new String[numberOfItem];
				lcn = new String[numberOfItem];
				channelGenre = new String[numberOfItem];
				channelLanguage = new String[numberOfItem];
				isFav = new String[numberOfItem];
				isFavTF = new String[numberOfItem];
				channelNowProgname = new String[numberOfItem];
				channelNowProgTime = new String[numberOfItem];
				channelNextProgname = new String[numberOfItem];
				channelNextProgTime = new String[numberOfItem];
				// Each channel has its own try block, so one bad entry does not stop the rest.
				// programme needs at least two items; a channel with one programme keeps its now
				// fields but leaves its next fields, isFav and isFavTF null.
				for(int i=0;i < numberOfItem; i++){
					try {
						ChannelIDName[i] = nownextchannelrootobject.NowNextChannel.channel.get(i).id;
						ChannelName[i] = nownextchannelrootobject.NowNextChannel.channel.get(i).channeldisplayname;
						lcn[i] = nownextchannelrootobject.NowNextChannel.channel.get(i).lcn;
						channelImage[i] = nownextchannelrootobject.NowNextChannel.channel.get(i).channellogourl;
						channelId[i] = nownextchannelrootobject.NowNextChannel.channel.get(i).channelid;
						channelGenre[i] = nownextchannelrootobject.NowNextChannel.channel.get(i).channelgenre;
						channelNowProgname[i] = nownextchannelrootobject.NowNextChannel.channel.get(i).programme.get(0).title.trim();
						channelNowProgTime[i] =  nownextchannelrootobject.NowNextChannel.channel.get(i).programme.get(0).start;
						channelNextProgname[i] =  nownextchannelrootobject.NowNextChannel.channel.get(i).programme.get(1).title.trim();
						channelNextProgTime[i] = nownextchannelrootobject.NowNextChannel.channel.get(i).programme.get(1).start;
						
						isFav[i] = nownextchannelrootobject.NowNextChannel.channel.get(i).isfav;
						
						// An isfav of "1" maps to "true", and any other value, including "0", maps
						// to "false".
						if(isFav[i].equalsIgnoreCase("1"))
							 isFavTF[i] = "true";
						else
							 isFavTF[i] = "false";
						
					} catch (Exception e) {
						e.printStackTrace();
						new Message().what = 404;
					}
				}
				// View updates must run on the main thread, so the results are handed to mHandler,
				// not applied from doInBackground.
				mHandler.post(mUpdateResults);
			}else{
				System.out.println("no channels");
				isNoChannel = true;
				// Message 201 makes messageHandler show the no-channels layout.
				Message msg =new Message();
				msg.what=201;
				messageHandler.sendMessage(msg);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			if(progressDialog.isShowing())
				progressDialog.dismiss();
			isException = true;
			finish();
		} catch (ClassCastException e) {
			e.printStackTrace();
			if(progressDialog.isShowing())
				progressDialog.dismiss();
			isException = true;
			finish();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			if(progressDialog.isShowing())
				progressDialog.dismiss();
			isException = true;
			finish();
		} catch (NullPointerException e) {
			e.printStackTrace();
			if(progressDialog.isShowing())
				progressDialog.dismiss();
			isException = true;
			finish();
		} catch (Exception e) {
			e.printStackTrace();
			if(progressDialog.isShowing())
				progressDialog.dismiss();
			isException = true;
			finish();
		}
	}


	// Convert a inputstream to string as here all operations are
	// returning stream to seperate out respective information.
	public static String getString(InputStream in) throws IOException
	{
		// Reads one byte at a time until -1 and does not close the stream; GetChannelList closes
		// it.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// All bytes are collected first and then decoded as UTF-8, so multi-byte characters
		// come out whole.
		for (int b = in.read(); b != -1; b = in.read())
		{
			out.write(b);
		}
		return out.toString("UTF-8");
	}

	public void onClick(View v) {
		if((Button)v == back_btn){
			try {
				list.removeAllViews();
			} catch (Exception e) {
				e.printStackTrace();
			}
			finish();
		}     	
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Cancels a running load with interruption and empties the adapter, so a late result has
		// nothing stale to show.
		if(WOITask != null && WOITask.getStatus() != AsyncTask.Status.FINISHED)
		  {
			  WOITask.cancel(true);
			  Log.i("WOITask", "Async Task Cancled");
			  if(adapter != null)
				  adapter.clearAdapter();
		   }   
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Saved before replacing it with this activity's handler; onDestroy restores it.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(handler);
		setContentView(R.layout.category_main);
		// Needed for refreshList to receive events; onDestroy unregisters.
		WellaRiaConstant.bus.register(this);
		WellaRiaConstant.initActionBar(this, WellaRiaConstant.channelCategory, actionBar);
		fetchPrefrences();

		rlMain = (RelativeLayout)findViewById(R.id.rlMain);
		rlnoChannels = (RelativeLayout)findViewById(R.id.rlnochannels);
		
		headingLayout = (LinearLayout)findViewById(R.id.playinttodayLinear0);
		headingLayout.setVisibility(View.GONE);
		
		WellaRiaConstant.googleAnalyticTracker(this, "TV Listings - By Categories - Category");

		titlehead = (TextView) findViewById(R.id.topHeadingText);
		txtviewnochannels = (TextView) findViewById(R.id.no_channels);
		butPreferences = (Button) findViewById(R.id.butPreferences);
		// context must be set before refreshCallData, because GetChannelList uses it for the
		// headend and request calls.
		context = this;
		titlehead.setText(WellaRiaConstant.channelCategory);
		titlehead.setVisibility(View.GONE);
		butPreferences.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				
				Intent intPreference = new Intent(ChannelCategoryDetails.this,
						PreferenceDetail.class);
				WellaRiaConstant.isPrefrenceCalled = true;
				startActivity(intPreference);
							
			}
		});

		Nodata = (TextView) findViewById(R.id.no_data);
		Nodata.setVisibility(View.GONE);
		Nochannels= (TextView) findViewById(R.id.no_channels);
		Nochannels.setVisibility(View.GONE);
		activity = this;
		list = (ListView) findViewById(R.id.list);
		MainList.clear();	

		network = WellaRiaConstant.isNetWorkAvailable(context);
		refreshCallData();
	}

	/**
	 * Defaults when nothing is stored: USERID "0", ISFILTER "false", HEADENDTYPE "Analog",
	 * HEADENDID "0", operator name "".
	 */
	private void fetchPrefrences() {
		//Get the user Id if user already login

		SharedPreferences userIdPref = getSharedPreferences(
				"USER_DETAIL",
				Context.MODE_PRIVATE);
		userId = userIdPref.getString("USERID",
				"0");
		
		SharedPreferences userPref = getSharedPreferences(	"PREF_DETAIL",
				Context.MODE_PRIVATE);
		isfilter = userPref.getString("ISFILTER", "false");
		
		headenduserIdPref = getSharedPreferences("HEADEND_DETAIL", Context.MODE_PRIVATE);
		headendtype = headenduserIdPref.getString("HEADENDTYPE","Analog");
		headendid = headenduserIdPref.getString("HEADENDID", "0");
		headendname = headenduserIdPref.getString("OPERATORPUBLICNAME", "");
	}

	/**
	 * Uses the network flag read in onCreate, which is not rechecked here. Offline, it shows a
	 * toast and finishes the activity.
	 */
	private void refreshCallData() {
		if(this.network){

			try {
				callJsonData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(!this.network)
			showPopup();   //show popup on no internet
	}

	private void callJsonData() {
try{
		// Spaces become underscores, so "Kids Movies" is passed as "Kids_Movies" to the task.
		modifiedString = WellaRiaConstant.channelCategory.replaceAll(" ", "_");
		
		// The task is kept so onBackPressed and onDestroy can cancel it.
		WOITask = new GetChannelListAsyncTask().execute(modifiedString);
	}catch(Exception err){err.printStackTrace();}
	}

	
	@Override
	public void onDestroy(){
		super.onDestroy();
		
		// Same cancellation as onBackPressed, for when the activity is destroyed in other ways.
		if(WOITask != null && WOITask.getStatus() != AsyncTask.Status.FINISHED)
		  {
			  WOITask.cancel(true);
			  Log.i("WOITask", "Async Task Cancled");
			  if(adapter != null)
				  adapter.clearAdapter();
		   }   
		
		
		WellaRiaConstant.bus.unregister(this);
		// The default is restored only while this activity's handler is still installed, so a
		// handler set later elsewhere is left alone.
		if(Thread.getDefaultUncaughtExceptionHandler() == handler)
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
	}


	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();

		// The user id from WellaRiaConstant.USERId replaces the one read from USER_DETAIL in
		// onCreate, and the options menu is rebuilt to match.
		userId=WellaRiaConstant.USERId;
		invalidateOptionsMenu();
		try {
			
			if(userId.equals(""))
			{
			      userId="0";
			  }
			
			// When isFromStart is false, preferences are reread and the list is reloaded once; the
			// flag is then set true so the next resume skips this.
			if(!WellaRiaConstant.isFromStart){
				fetchPrefrences();
				WellaRiaConstant.isFromStart = true;
				refreshCallData();

			}

			 // On return from the preferences screen after a load found no channels, the list is
			 // fetched again; updateResultsInUi clears both flags once channels show.
			 if(WellaRiaConstant.isPrefrenceCalled &&
					 this.isNoChannel){

				 callJsonData();
			 }
			// The operator message is shown once and the flag is reset so it does not repeat.
			if(!WellaRiaConstant.isChannelInHeadend){
				WellaRiaConstant.isChannelInHeadend = true;
				ToastHelper.makeCrouton(this, WellaRiaConstant.ChannelDisplayName+" is not available on your operator"+WellaRiaConstant.getOperatorName(this), 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}  


	private void showErrorPopup()
	{
		// Both popups finish the activity, so the user returns to the previous screen.
		ToastHelper.makeToast(this, "Unable to fetch data. Please try again later!", 0);
		finish();
	}

	private void showPopup()
	{
		ToastHelper.makeToast(this, "Please check Internet Connection!", 0);
		finish();
	}

	/**
	 * Runs on the main thread through mUpdateResults. It rebuilds MainList and a new adapter on
	 * every call. Zero channels shows Nodata; isNoChannel with isChannelAval restores the list
	 * layout and scroll position and clears the flags; otherwise visibility is left as it is.
	 */
	private void updateResultsInUi() {
		if(progressDialog.isShowing())
			progressDialog.dismiss();

		// Set the Adapter Class wise.	
		try {	
			MainList = buildListForSimpleAdapter();
			adapter = new PopularChannelAdapterNew(ChannelCategoryDetails.this, MainList, activity,0);
			list.setAdapter(adapter);

			if(numberOfItem == 0){
				list.setVisibility(View.INVISIBLE);
				Nodata.setVisibility(View.VISIBLE);
				
			}else if(this.isNoChannel && this.isChannelAval){
				list.setVisibility(View.VISIBLE);
				list.setSelectionFromTop(index, top);
				Nodata.setVisibility(View.INVISIBLE);
                Nochannels.setVisibility(View.INVISIBLE);
                rlMain.setVisibility(View.VISIBLE);
        		rlnoChannels.setVisibility(View.INVISIBLE);
				this.isNoChannel = false;
				WellaRiaConstant.isPrefrenceCalled = false;
				this.isChannelAval = false;
				
			}

			list.setOnItemClickListener(new ItemClickedListener());

		} catch (Exception e) {
			showErrorPopup();
			e.printStackTrace();
		}
	}

	/**
	 * Created on the main thread with the activity, so posted runnables run there.
	 */
	final Handler mHandler = new Handler();

	// Create runnable for posting
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}

	};
	
	/**
	 * Called when the user cancels the loading dialog, which onPreExecute makes cancellable;
	 * onDestroy then cancels the task.
	 */
	@Override
	public void onCancel(DialogInterface arg0) {
		finish();
	}
	PopularChannelAdapterNew adapter;
	
	/**
	 * Finds the first entry whose channel id matches the event (case-insensitive) and sets its
	 * favourite status when the event says "true" or "false". Any other value leaves the status
	 * unchanged, but the adapter is still notified. No match does nothing.
	 */
	@Subscribe
	public void refreshList(ChannelFavBroadcastEvent msg) {
	
		int i = 0;
		while (i < MainList.size()) {
			if (MainList.get(i).getChannelId().equalsIgnoreCase(msg.getChannelid())) {

				if (msg.getIsFav().equalsIgnoreCase("true"))
					MainList.get(i).setisFavStatus("true");
				else if (msg.getIsFav().equalsIgnoreCase("false"))
					MainList.get(i).setisFavStatus("false");
		
				adapter.notifyDataSetChanged();
				break;
			}
			i++;
		}

	}
	
	 /**
	  * Logs the exception, opens Homepage with CLEAR_TOP and NO_HISTORY, finishes, then kills the
	  * process, so the saved default handler is not called.
	  */
	 public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
	        @Override
	        public void uncaughtException(Thread thread, Throwable ex) {
	            Log.e("TestApplication", "Uncaught exception is: ", ex);
	            Intent homeActivity = new Intent(ChannelCategoryDetails.this, Homepage.class);
	            homeActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
	            startActivity(homeActivity);
	            finish();
	            
	            android.os.Process.killProcess(android.os.Process.myPid());  

	        }
	    };
	
	
			/**
			 * The Double result type carries nothing; doInBackground returns null. onPreExecute
			 * creates progressDialog, which GetChannelList's catch branches and updateResultsInUi
			 * dismiss, so the dialog must exist before the background work starts.
			 */
			private class GetChannelListAsyncTask extends AsyncTask<String, Integer, Double> {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					progressDialog = ProgressDialog.show(ChannelCategoryDetails.this, "", "Loading......");
					progressDialog.setCancelable(true);
					progressDialog.setOnCancelListener(ChannelCategoryDetails.this);
				
				}
				
				@Override
				protected Double doInBackground(String... index) {

					// Call to GetChannelList function to get List of All channels form json call. and set it for Listview accordingly	
					GetChannelList(index[0]);
					return null;
				}

				@Override
				protected void onPostExecute(Double result){
					// isException is set on the background thread by GetChannelList's catch
					// branches before doInBackground returns.
					if(isException)
					{
						ToastHelper.makeCrouton(context,"A network error occurred, please try again later!", 0);
					}
				}

				@Override
				protected void onProgressUpdate(Integer... values) {}
			}
	
	/**
	 * position indexes the static arrays directly; this matches the row order because MainList is
	 * built from the same indices.
	 */
	private class ItemClickedListener implements AdapterView.OnItemClickListener  {

		public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long id) {
			try {
				// The dialog stays up while a separate thread copies the selection into
				// WellaRiaConstant and starts SummaryChannel.
				progressDialog = ProgressDialog.show(ChannelCategoryDetails.this, "", "Loading...");

				Thread th = new Thread() {
					public void run() {

						WellaRiaConstant.SELECTEDCLASS = "channeldetails";
						WellaRiaConstant.ChannelDisplayName = ChannelName[position];
						WellaRiaConstant.RegionalchannelId = channelId[position];
						WellaRiaConstant.ChannelName = ChannelIDName[position];
						// Saves the first visible row and its top offset (0 when no child is laid
						// out) so the list can be restored at the same spot.
						index = list.getFirstVisiblePosition();
						View v = list.getChildAt(0);
						top = (v == null) ? 0 : v.getTop();
						// Clears the stored schedule so SummaryChannel does not get the previous
						// channel's data.
						WellaRiaConstant.scheduleString = null;
						Intent chanDetail = new Intent(ChannelCategoryDetails.this,
								SummaryChannel.class);
						
						startActivity(chanDetail);
						if(progressDialog.isShowing())
							progressDialog.dismiss();
					}
				};
				th.start();
			} catch (Exception e) {
			}

		}
	}

	private Handler messageHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			// For 404, an alert finishes the activity on either OK or the back key; its key
			// listener returns true, so every key is consumed.
			if(msg.what==404){
				if(progressDialog.isShowing())
					progressDialog.dismiss();
				new AlertDialog.Builder(ChannelCategoryDetails.this)
				.setTitle("Attention")
				.setMessage("A Network error has occured. Please try after some time!")
				.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show().setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if(keyCode==KeyEvent.KEYCODE_BACK)
							finish();
						return true;
					}
				});
			}
			// For 201, hides the list and shows the no-channels layout with a message chosen from
			// the headend preferences.
			if(msg.what==201){
				
				try {
					if(progressDialog.isShowing())
						progressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				Nochannels.setVisibility(View.VISIBLE);
				list.setVisibility(View.INVISIBLE);
				rlMain.setVisibility(View.GONE);
				rlnoChannels.setVisibility(View.VISIBLE);
				
				// Headend values are reread so the message reflects what is stored now, for
				// example after a visit to preferences.
				headenduserIdPref = getSharedPreferences("HEADEND_DETAIL", Context.MODE_PRIVATE);
				headendtype = headenduserIdPref.getString("HEADENDTYPE","Analog");
				headendid = headenduserIdPref.getString("HEADENDID", "0");
				headendname = headenduserIdPref.getString("OPERATORPUBLICNAME", "");
				
				// With no headend (id "0") a plain message appears and the preferences button is
				// hidden. With the operator filter on, for example headend id "12" and an empty
				// operator name, the "found on your operator" text appears with the button left
				// visible so the user can turn the filter off.
				if(headendid.equalsIgnoreCase("0")){
					txtviewnochannels.setText("No "+WellaRiaConstant.channelCategory+" found.");
					butPreferences.setVisibility(View.INVISIBLE);
				}
				else if(isfilter.toLowerCase().equalsIgnoreCase("true")){
					if(headendname != null && !headendname.equalsIgnoreCase(""))
						txtviewnochannels.setText("No \""+WellaRiaConstant.channelCategory+"\" available on your operator \""+WellaRiaConstant.toCamelCase(headendname)+"\".\r\n\nDisable Operator filter from your preferences and try again.");
					else
						txtviewnochannels.setText("No \""+WellaRiaConstant.channelCategory+"\" found on your operator.\r\n\nDisable Operator filter from your preferences and try again.");
				}
				else{
					txtviewnochannels.setText("No "+WellaRiaConstant.channelCategory+" found.");
					butPreferences.setVisibility(View.INVISIBLE);
				}

			}
		}
	};

}
