/*
 * Serves as the app's Application object and also as a process-wide holder of static state that
 * screens hand to each other, such as selected ids, filter flags and share text. It also groups
 * shared helpers: SharedPreferences access under "PREF_DETAIL" and "HEADEND_DETAIL", HTTP fetches,
 * date and text formatting, image-loader setup, action-bar setup and menu routing. The fields are
 * plain mutable statics with no locking, so any screen's write is what the next reader sees.
 * getStream calls GetSortField, which calls initHeadEndPrefrences and overwrites HEADENDId; a
 * fetch therefore refreshes that field as a side effect. onCreate loads the movie-wall column
 * count into numCol and initializes the ImageLoader singleton before any screen displays images.
 */
package com.wellaria.constant;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.support.v7.app.ActionBar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.code.microlog4android.Logger;
import com.google.code.microlog4android.LoggerFactory;
import com.google.gson.Gson;
import com.integralblue.httpresponsecache.HttpResponseCache;
import com.microsoft.windowsazure.messaging.NotificationHub;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.otto.Bus;
import com.whatson.myactivity.MySherlockActivity;
import com.whatson.myactivity.MySherlockFragmentActivity;
import com.wellaria.broadcaster.MoviesWallBroadcastEvent;
import com.wellaria.gson.AutocompleteNamesRootObject;
import com.wellaria.gson.Headendlist;
import com.wellaria.gson.LoginRootClass;
import com.wellaria.gson.MainResponseConstant;
import com.wellaria.gson.Programme;
import com.wellaria.gson.userdetailsRoot;
import com.wellaria.help.HelpActivity;
import com.wellaria.helper.SearchSelectiveFilterHelper;
import com.wellaria.helper.ShareHelper;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.ActionBarHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.LogInScreen;
import com.wellaria.me.OperatorNew;
import com.wellaria.me.PreferenceDetail;
import com.wellaria.me.R;
import com.wellaria.me.Speakup;
import com.wellaria.me.TVviewing;
import com.wellaria.today.GetprogramDetail;
import com.wellaria.today.MyWatchlist;
import com.wellaria.today.OurPicks;
import com.wellaria.today.OurPicksMain;
import com.wellaria.today.RegionaChannelBestSelectList;
import com.wellaria.today.SearchProgramDetail;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.joda.time.DateTime;
import org.joda.time.Days;

public class WellaRiaConstant extends Application{
	public static String VideoId;
	public static String VideoCategory;
	public static String Video_Prog_Id;
	public static String VEDIOSELECTION;
	/**
	 * Column count for the movie wall as a string ("4", "2" or "1"). onCreate sets it, and
	 * getMoviesPref and setMoviesPrefrences overwrite it from the stored preference.
	 */
	public static String numCol = "4";
	public static NotificationHub notificationHub;
	
	public static String CheckRegional_Or_ByCategory;
	public static String BestRegional_or_Regional;
	public static String Bestregional_Or_category = "CategoryList";
	public static String RegionalchannelId = "";
	
	public static AutocompleteNamesRootObject autoCompleteRootOBJ;
	
	/**
	 * Holds a boolean as the text "true" or "false", not as a boolean.
	 */
	public static String 	search2CastDir = "false";
	public static String Cast_ID;
	public static String Cast_Or_Director;
	
	public static String similarProg_OR_Viewers;
	
	public static List<String> CitiesArrayConstant;
	public static String SelectedCityString = "";
	
	public static boolean isWatchlistFilterChanged;
	
	public static String channelCategory;
	
	public static String referenceContentid;
	
	public static String Category_Id;
	
	/**
	 * When this map is non-null, filterAction and filterActionFrag pass it to the language picker
	 * as is. When it is null, they rebuild the map from the stored language preference.
	 */
	public static HashMap<String, Boolean> finalLanguagelist=null;
	
	public static GoogleCloudMessaging gcmHub;

	public static boolean isChanFavUnFavDone = false;
	public static boolean isFavUnFavDone = false;
	public static boolean isFavUnFavDoneSummary = false;
	public static boolean isFavUnFavDoneSummaryDetails = false;
	public static boolean isProgFavUnFavDone = false;
	
	public static String CategoryName;
	
	public static String NAME;
	
	/**
	 * Holds "0" until initHeadEndPrefrences replaces it with the stored id, or "2646" when none is
	 * stored. GetSortField compares the replaced value.
	 */
	public static String HEADENDId = "0";
	public static String toggledHeadendId = "0";
	
	public static int defaultoffset = 0;
	
	public static String ChannelFav;
	
	public static String Search_STR;
	
	public static String EXPLORE_SCHEDULE_ID;
	public static String EXCLUSIVEIDEXTRAPARAMATER;
	
	public static List<Programme> nextScheduleList;
	
	public static String nextSchedule_STR;
	
	public static String Schedule_Str;
	
	public static String SELECTEDCLASS;
	
	public static String Selectedtab = "";
	
	public static String ChannelName;
	
	public static String SimilarChannelID;
	public static String SimilarChannelName;
	public static String SimilarChannelType;
	
	public static String SimilarProgramName;
	
	public static String Schedule_Id;
	
	/**
	 * Recomputed by GetSortField on every getStream call and substituted for "replacesortfield" in
	 * request URLs.
	 */
	public static String SortField = "lcn";
	
	public static String FavProgORFavChannel = "";
	
	public static String ISFILTER = "";
	
	public static String grpTeamId;
	/**
	 * One shared mutable list for the whole process. Writers must clear it themselves, or old ids
	 * stay in it.
	 */
	public static ArrayList<String> teamIds = new ArrayList<String>();
	
	public static String detailProgName;
	
	public static String Prog_Id;
	
	public static String Prog_IdNew;
	
	public static String progDetail;
	
	public static String ChannelID = "";
	
	public static String StartTime;
	
	public static String PROGRAM_DETAIL;
	public static String ChannelDisplayName;
	public static String NextSchedule_progID;
	
	public static boolean isAddOperator = false;
	public static boolean isEditOperator = false;
	public static int demoint;
	public static int selectedoperator;
	public static int operatorSelected;
	public static String referencelanguageID;

	public static Parcelable watchliststate =null;
	public static Parcelable favstate =null;

	// Cache durations in seconds
	public static final int CategoriesCache = 86400;
	/**
	 * Values 600 and 900 are special: getStream turns them into the seconds left until the next
	 * 10- or 15-minute boundary. Other values are used as the max-stale in seconds, and 0 allows
	 * no staleness.
	 */
	public static final int ChannelDetails_Schedule = 600;
	public static final int ChannelGenreCache = 86400;
	public static final int ChannelsbyGenreCache = 1800;
	public static final int EditorsPicksCache = 900;
	public static final int NewShowsCache = 900;
	public static final int NoCache = 0;
	public static final int NowNextCache = 900;
	public static final int ProgramsDetails = 900;
	public static final int ProgramsbyDateCache = 900;
	public static final int ProgramsbyGenreCache = 900;
	public static final int ProgramsbyLanguageCache = 900;
	public static final int VideoDetailsCache = 1800;
	public static final int VideosCache = 86400;

	/**
	 * Returns the input only when it equals, ignoring case, one of "5", "10", "15" or "30"; any
	 * other value becomes "5". For example, "20" gives "5". A null input throws inside the try,
	 * and the catch also yields "5".
	 */
	public static String getPriortime(String time){
		try {
			if(!time.equalsIgnoreCase("5") && !time.equalsIgnoreCase("10") && !time.equalsIgnoreCase("15") && !time.equalsIgnoreCase("30")){
				time="5";
			}
		} catch (Exception e) {
				e.printStackTrace();
				time="5";
			}
		return time;
	}
	// Initialize Arrays for Reminders
	public static String[] reminderProgName;
	public static String[] reminderProgChannel;
	public static String[] newreminderProgName;
	public static String[] newreminderChannel;
	// Initialize Strings for Notifications
	public static String NOTIFICATIONPROGRAMID = "programid";
	public static final String NOTIFICATIONCHANNELNAME = "channelname";
	public static final String NOTIFICATIONCHANNELDISPLAYNAME = "channeldisplayname";
	public static final String NOTIFICATIONSTARTTIME = "starttime";
	public static final String NOTIFICATIONCHANNELID = "channelid";
	public static final String NOTIFICATIONTYPE = "type";
	public static final String NOTIFICATIONDISPLAYMSG = "notifcationdisplaymsg";
	public static final String NOTIFICATIONID = "notificationid";

	public static String isOperatorShow;
	public static boolean operatorChange = false;

	public static int schedulereminderclicked = 0;
	/**
	 * Placeholder drawables for image loading. getStream reassigns ProgramStubID and
	 * ChannnelStubID on each call, based on screen width and the calling class.
	 */
	public static int StubID = R.drawable.smallprog;
	public static int ChannnelStubID = R.drawable.smallchan;
	public static int ProgramStubID = R.drawable.smallprog;
	public static int ExploreTabs = 2;

	public static String USERId = "0";

	public static int TYPE_WIFI = 1;
	public static int TYPE_MOBILE = 2;
	public static int TYPE_NOT_CONNECTED = 0;
	public static boolean isChannelInHeadend=true;
	public static boolean isChannelInHeadendTVGuide=true;
	public static boolean isFromStart = true;
	public static boolean invokedfromsearch=false;
	public static boolean isHeadendList=false;
	public static int arraySize;
	public static int errorCount;

	/**
	 * Scratch holder that getPrefReminderSettings fills with the last stored reminder value it
	 * read.
	 */
	private static String temp;

	//******************************* Headend Toggle ******************************************** 
	public static String[] deleteID;
	public static String[] newdeleteID;
	public static Headendlist headendToggleDetail;
	public static boolean isHeadendFilterEnable = false;
	public static boolean isLanguageFilterEnable = false;
	public static boolean isSearchFilterChanged = false;

	// Add Operator
	public static boolean isNewDefaultOperator = false;
	public static boolean isOperatorSettingChanged = false; 
	public static boolean operatorDefault;
	public static int selectedPositionForDefaultToggleOperator;
	public static String operatornameandid = "";

	public static Headendlist selectedOperatorHeadendListDetail;
	public static boolean remidnerSettingChanged = false;

	public static boolean isUserFirstLogIn = false;

	public static boolean isHelpFilterInSession = false;

	public static String PrefrenceHelpID = "HELP_USER_PREF";
	
	// updateDefaultSetChecked
	public static String addUpdateDefaultSetChecked = "false";

	//******************************* Headend Toggle - END ******************************************** 

	public static String GetStarttime(String starttime)
	{

		// Removes '-', 'T', ':' and spaces, so an input shaped like yyyy-MM-dd'T'HH:mm:ss becomes
		// yyyyMMddHHmmss. The first 12 characters are then parsed as yyyyMMddHHmm. An input with
		// fewer than 12 characters left throws StringIndexOutOfBoundsException, which the
		// ParseException catch does not handle. A ParseException returns the empty string.
		String startTime = new String();
		SimpleDateFormat td = new SimpleDateFormat("yyyyMMddHHmm");
		SimpleDateFormat tc = new SimpleDateFormat("hh:mm aa, EEE");
		SimpleDateFormat tc1 = new SimpleDateFormat("dd MMMM");
		try {                    
			starttime = starttime.replaceAll("-","");
			starttime = starttime.replaceAll("T","");
			starttime = starttime.replaceAll(":","");
			starttime =  starttime.replaceAll(" ","");
			starttime = starttime.substring(0,12);

			Date startdate = td.parse(starttime);
			startTime = tc.format(startdate);
			// Counts whole local calendar days from today to the start date, so a start just after
			// midnight tomorrow gives 1 even if it is minutes away. Past dates give a negative
			// count and take the final branch.
			int days = Days.daysBetween(new DateTime().toLocalDate(), new DateTime(startdate).toLocalDate()).getDays();
			if(days==0)
			{
				// The last three characters are the EEE day name, replaced here. "08:30 PM, Wed"
				// becomes "08:30 PM, Today". The Today/Tomorrow choice counts whole calendar
				// days.
				startTime = startTime.substring(0,startTime.length() - 3) + "Today";
			}
			else if(days==1)
			{
				startTime = startTime.substring(0,startTime.length() - 3) + "Tomorrow";
			}
			else
			{
				// Dates that are neither today nor tomorrow, including past ones, have the
				// three-letter day name replaced by the day number and full month name from tc1.
				startTime = startTime.substring(0,startTime.length() - 3) + tc1.format(startdate);
			}
		} catch (ParseException e) {
		}

		return startTime;


	}

	/**
	 * Returns the stored email, or "" when none has been saved.
	 */
	public static String getPrefrencesEmailId(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences("PREF_DETAIL", MODE_PRIVATE);
		return settings.getString("EMAIL_ID", "");
	}

	/**
	 * Turns a missing GCM id into "" so callers can test with equals instead of a null check.
	 */
	public static String getPrefrencesGCMID(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences("PREF_DETAIL", MODE_PRIVATE);
		String gcmID = settings.getString("GCMID", null);
		if (gcmID != null) {
			return gcmID;
		} else {
			return "";
		}
	}

	/**
	 * commit() writes synchronously on the calling thread, so a later getPrefrencesGCMID sees the
	 * new value at once.
	 */
	public static void setPrefrencesGCMID(Context ctx, String gcmId) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences("PREF_DETAIL", MODE_PRIVATE).edit();
		editor.putString("GCMID", gcmId);
		editor.commit();
	}

	/**
	 * Returns the stored language list with ", " collapsed to ",". For example, "Hindi, English"
	 * becomes "Hindi,English", so getLanguagesArr splits it into clean keys. A missing value or
	 * the literal "none" gives "", which the filter helpers treat as "no languages chosen".
	 */
	public static String getPrefrencesLanguages(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences("PREF_DETAIL", MODE_PRIVATE);
		String languages=settings.getString("LANGUAGE", "none");
		try {
			if(languages.equalsIgnoreCase("none")){
				languages="";
			}
		} catch (Exception e) {
			languages="";
		}

		
		return (languages != null) ? languages.replaceAll(", ",",") : "";
	}

	/**
	 * Once compareDate reports that the current time is past its fixed cutoff, this returns "1"
	 * whatever was stored. Before that, it returns the stored ShowReminderSettings value,
	 * defaulting to "0".
	 */
	public static String getPrefReminderSettings(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences("PREF_DETAIL", MODE_PRIVATE);
		if(compareDate()) {
			return "1";
		} else {
			// Read the stored reminder setting
			temp = settings.getString(ShowReminderSettings, "0");
			return temp;
		}
	}


	/**
	 * A one-shot flag: the first call after invokedfromsearch is set returns true and clears it,
	 * and later calls return false until some code sets it again. The context argument plays no
	 * part.
	 */
	public static boolean isInvokedFromSearch(Context ctx) {
		if(invokedfromsearch) {
			invokedfromsearch = false;
			return true;
		}
		invokedfromsearch = false;
		return false;
	}
	/**
	 * Returns true only when the current time is after the date parsed from the fixed string. A
	 * parse failure is logged and gives false.
	 */
	private static boolean compareDate() {
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd");
		Date firstDate;

		try {
			firstDate = sdf.parse("2015-6-17");
			Date secondDate = new Date();

			if (secondDate.compareTo(firstDate) > 0) {
				return true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Key under which setPrefReminderSettings writes and getPrefReminderSettings reads the
	 * reminder setting in "PREF_DETAIL".
	 */
	private static final String ShowReminderSettings = "ShowReminderSettings";

	public static void setPrefReminderSettings(Context ctx, String value) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences("PREF_DETAIL", MODE_PRIVATE).edit();
		editor.putString(ShowReminderSettings, value);
		editor.commit();
	}

	/**
	 * Unlike getPrefrencesGCMID, this returns null rather than "" when no handle is stored, so
	 * callers must null-check.
	 */
	public static String getPrefrencesPNSHandler(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences("PREF_DETAIL", MODE_PRIVATE);
		String priortime = settings.getString("PNSHANDLER", null);
		if (priortime != null) {
			return priortime;
		} else {
			return null;
		}
	}
	public static void setPrefPNSHandler(String Handler,Context ctx) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences("PREF_DETAIL", MODE_PRIVATE).edit();
		editor.putString("PNSHANDLER", Handler);
		editor.commit();
	}
	/**
	 * Splits on "," and maps each item to true. For example, "Hindi,English" gives {Hindi=true,
	 * English=true}. Duplicate items collapse into one key, and an empty string gives a single ""
	 * key mapped to true.
	 */
	public static HashMap<String, Boolean> getLanguagesArr(String languages) {
		String[] items = languages.split(",");
		HashMap<String, Boolean> map = createHashMap(items);
		return map;

	}
	private static HashMap<String, Boolean> createHashMap(String[] items) {

		HashMap<String, Boolean> map = new HashMap<String, Boolean>();
		for(int i = 0; i < items.length; i++) {
			map.put(items[i], true);
		}

		return map;

	}


	/**
	 * Asks ActivityManager for the single most recent task and returns its top activity's fully
	 * qualified class name. The menu handlers test this name with contains() to avoid reopening
	 * the screen already on top. An empty task list would throw on get(0).
	 */
	public static String getCurrentTaskName(Context ctx) {
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1); 
		Log.d("topActivity", "CURRENT Activity ::"
				+ runningTaskInfo.get(0).topActivity.getClassName());
		return runningTaskInfo.get(0).topActivity.getClassName();
	}

	/**
	 * Hides the keyboard attached to the field's window and clears its selected state. Only ctx
	 * and searchfield are used.
	 */
	public static void closeKeyboard(EditText searchfield, Activity act, Context ctx)
	{

		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchfield.getWindowToken(), 0);
		searchfield.setSelected(false);

	}
	/**
	 * Toggles the soft keyboard and also sets the window's soft-input mode to visible, so the
	 * keyboard is requested again when the window regains focus.
	 */
	public static void OpenKeyboard(EditText searchfield, Activity act, Context ctx)
	{
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

		act.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	//Convert POST APIs
	public static InputStream retrievePostStream(HttpPost url){    
		HttpClient client = new DefaultHttpClient();   
		InputStream content = null;

		try {        
			HttpResponse response = client.execute(url);    
			if(response.getStatusLine().getStatusCode()!=HttpStatus.SC_OK)
				return null;

			content = response.getEntity().getContent();
		} catch (IOException e) {        
			url.abort();    
			content = null;
		}    
		return content;
	}

	/**
	 * Builds a new map with the same keys in which every true becomes false and false stays false.
	 * For example, {Hindi=true, Tamil=false} gives {Hindi=false, Tamil=false}. The input map is
	 * not changed, and a null value would throw on toString().
	 */
	public static HashMap<String, Boolean> setClearHash(HashMap<String, Boolean> langFilter1) {
		HashMap<String, Boolean> langFilter = new HashMap<String, Boolean>();

		String keys[] = new String[langFilter1.size()];
		String values[] = new String[langFilter1.size()];
		int i = 0;

		for(Map.Entry<String, Boolean> entry : langFilter1.entrySet()) {
			keys[i] = entry.getKey().toString();
			values[i] = entry.getValue().toString();

			if(values[i].equalsIgnoreCase("true")) {
				langFilter.put(keys[i], false);
			} else {
				langFilter.put(keys[i], Boolean.valueOf(values[i]));
			}
			i++;
		}

		return langFilter;
	}

	/**
	 * Parses the POST response with Gson into one of three classes: isMain wins over isList, and
	 * with both false the target is userdetailsRoot. Failures do not throw but return a String
	 * starting with an exception label, so callers must check the type of the result. A null
	 * stream from retrievePostStream makes InputStreamReader throw, which the generic catch turns
	 * into such a String.
	 */
	public Object fetchPostAPI(HttpPost url, boolean isMain, boolean isList){
		InputStreamReader reader = null;
		try{
			InputStream content = retrievePostStream(url);
			Gson gson = new Gson();
			reader = new InputStreamReader(content);
			if(isMain) {
				return gson.fromJson(reader,MainResponseConstant.class);
			} else if(isList) {
				return gson.fromJson(reader, LoginRootClass.class);
			} else {
				return gson.fromJson(reader, userdetailsRoot.class);
			}
		} catch(ClassCastException e){
			return "ClassCastException: "+e.getMessage();
		} catch (Exception e) {
			return "UnsupportedEncodingException: "+e.getMessage();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	//Fade-in and slide animation
	public static AnimationSet getglowanimation() {
		AnimationSet animation = new AnimationSet(true);

		Animation fadeIn = new AlphaAnimation(0,1);
		fadeIn.setDuration(400);
		animation.addAnimation(fadeIn);

		Animation fallingDown = new TranslateAnimation(
				-1, 0, -1, 0, -1, 1, -1, 0);
		fallingDown.setDuration(500);
		animation.addAnimation(fallingDown);
		return animation;
	}

	/**
	 * Returns the seconds left until the next 10-minute (600) or 15-minute (900) boundary of the
	 * hour; any other input returns 0. Seconds is the offset into the current hour. For example,
	 * at 10:23:20 with 600, Seconds = 20 + 23*60 = 1400, minute 23 is below 30, and 1800 - 1400 =
	 * 400 seconds, lasting until 10:30.
	 */
	public static  int GetMaxStalePrograms(int MaxStale)
	{
		int val = 0;
		Calendar cal = Calendar.getInstance(); // creates calendar
		int	Seconds = (cal.get(Calendar.SECOND)+(cal.get(Calendar.MINUTE)*60));
		//Set max stale to match time interval between calls to server. e.g. if call happens every 15 minutes and it is 10:07
		//allow max stale of 8 minutes to match refresh of 10:15
		if(MaxStale == 600)
		{
			if( cal.getTime().getMinutes() < 10)
				val = 600 - Seconds;
			else if( cal.getTime().getMinutes() < 20)
				val = 1200 - Seconds;
			else if( cal.getTime().getMinutes() < 30)
				val = 1800 - Seconds;
			else if( cal.getTime().getMinutes() < 40)
				val = 2400 - Seconds;
			else if( cal.getTime().getMinutes() < 50)
				val = 3000 - Seconds;
			else if( cal.getTime().getMinutes() < 60)
				val = 3600 - Seconds;
		}
		else if(MaxStale == 900)
		{
			if( cal.getTime().getMinutes() < 15)
				val = 900 - Seconds;
			else if( cal.getTime().getMinutes() < 30)
				val = 1800 - Seconds;
			else if( cal.getTime().getMinutes() < 45)
				val = 2700 - Seconds;
			else if( cal.getTime().getMinutes() < 60)
				val = 3600 - Seconds;
		}
		return val;
	}

	/**
	 * Reloads HEADENDId from preferences first, so the result reflects the stored operator rather
	 * than an in-memory value. It writes and returns "channeldisplayname" when the id is "2646",
	 * and "lcn" otherwise.
	 */
	public static String GetSortField(Context context)
	{
		initHeadEndPrefrences(context);
		if(HEADENDId.equals("2646")) {
			SortField = "channeldisplayname";
		} else {
			SortField = "lcn";	
		}
		return SortField;
	}

	/**
	 * Fills the URL's placeholders, sets the stub drawables, works out the max-stale and runs a
	 * synchronous OkHttp GET through a disk cache, returning the body as text. Because the call
	 * blocks, it must run off the UI thread. The result also depends on which Activity class ctx
	 * is, since image sizes and stub ids are chosen per screen.
	 */
	@SuppressLint("NewApi")
	public static String getStream(String strURL,Context ctx,int MaxStale) throws IOException{
		Log.i("Max Stale Before", "" + MaxStale);
		String ImgDimentionForChan = new String();
		String ImgDimentionForProg = new String();
		//***************Calculate Screen Width******************************
		//Obsolete code used so suppress warning
		@SuppressLint("NewApi") int width2 = ctx.getResources().getDisplayMetrics().widthPixels;
		// Screens up to 460 px wide get the smaller image-size tokens. The class checks compare
		// getClass().toString(), which has the form "class package.Name", so renaming or moving an
		// activity sends it to the default branch without any error.
		if(width2 <= 460)
		{
			if(ctx.getClass().toString().equals("class com.wellaria.today.MyWatchlist"))
			{
				ImgDimentionForProg = "mediumsquare";
				ImgDimentionForChan = "50x38";
				ProgramStubID = R.drawable.mediumsquareprog;
				ChannnelStubID = R.drawable.smallchan;
			}
			else if(ctx.getClass().toString().equals("class com.wellaria.today.ExploreGetProgramDetails"))
			{
				ImgDimentionForProg = "xxlarge";
				ImgDimentionForChan = "50x38";
				ChannnelStubID = R.drawable.smallchan;
			}
			else if(ctx.getClass().toString().equals("class com.whatsonindia.today.SummaryChannel"))
			{
				ImgDimentionForProg = "xlarge";
				ImgDimentionForChan = "50x38";
				ProgramStubID = R.drawable.squareprog;
				ChannnelStubID = R.drawable.smallchan;
			}

			else
			{
				ImgDimentionForProg = "70x70";
				ImgDimentionForChan = "50x38";
				ProgramStubID = R.drawable.smallprog;
				ChannnelStubID = R.drawable.smallchan;
			}


		}
		else
		{

			if(ctx.getClass().toString().equals("class com.wellaria.today.MyWatchlist"))
			{
				ImgDimentionForProg = "square";
				ImgDimentionForChan = "70x53";
				ChannnelStubID = R.drawable.mediumchan;
				ProgramStubID = R.drawable.squareprog;
			}
			else if(ctx.getClass().toString().equals("class com.wellaria.today.ExploreGetProgramDetails"))
			{
				ImgDimentionForProg = "xxlarge";
				ImgDimentionForChan = "70x53";
				ChannnelStubID = R.drawable.mediumchan;
			}
			else if(ctx.getClass().toString().equals("class com.whatsonindia.today.SummaryChannel"))
			{
				ImgDimentionForProg = "xlarge";
				ImgDimentionForChan = "50x38";
				ProgramStubID = R.drawable.squareprog;
				ChannnelStubID = R.drawable.smallchan;
			}
			else
			{
				ImgDimentionForProg = "xlarge";
				ImgDimentionForChan = "70x53";
				ProgramStubID = R.drawable.mediumsquareprog;
				ChannnelStubID = R.drawable.mediumchan;
			}



		}



		SortField = GetSortField(ctx);
		// replaceAll treats its first argument as a regex. The placeholder names contain only
		// letters, so they match literally.
		strURL = strURL.replaceAll("replacesortfield", ""+SortField).replaceAll("replaceprogimgdim", ""+ImgDimentionForProg).replaceAll("replacechanimgdim", ""+ImgDimentionForChan);


		// Only these two screens get their width and height substituted. In other URLs, any
		// "replaceimgwidth" or "replaceimgheight" text is sent unchanged.
		if(ctx.getClass().toString().equals("class com.wellaria.today.ExploreGetProgramDetails"))
		{
			//Obsolete code used so suppress warning
			@SuppressLint("NewApi") int width = ctx.getResources().getDisplayMetrics().widthPixels;
			@SuppressLint("NewApi") int height = ctx.getResources().getDisplayMetrics().heightPixels;

			strURL =strURL.replaceAll("replaceimgwidth", ""+width).replaceAll("replaceimgheight", ""+height);
		}
		if(ctx.getClass().toString().equals("class com.wellaria.today.UnscheduledProgramDetail"))
		{
			//Obsolete code used so suppress warning
			@SuppressLint("NewApi") int width = ctx.getResources().getDisplayMetrics().widthPixels;
			@SuppressLint("NewApi") int height = ctx.getResources().getDisplayMetrics().heightPixels;

			strURL =strURL.replaceAll("replaceimgwidth", ""+width).replaceAll("replaceimgheight", ""+height);
		}
		Log.i("Spdy URL",strURL);
		// The cache is 10 MB on SDK versions above 10 and 5 MB otherwise. Both cases use the same
		// "http" directory under the app cache dir.
		int size = 10 * 1024 * 1024;
		File cacheDir;
		if (getVersion() > 10){
			cacheDir = new File (ctx.getCacheDir(), "http");
			size = 10 * 1024 * 1024;
		}
		else{
			cacheDir = new File(ctx.getCacheDir(),"http");
			size = 5 * 1024 * 1024;
		}

		// Aligns staleness to the refresh schedule. For example, with 900 at 10:40:00 the value
		// becomes 2700 - 2400 = 300, so a cached copy is accepted until 10:45.
		if(MaxStale == 600 ||MaxStale==900)
		{
			MaxStale = GetMaxStalePrograms(MaxStale);
		}
		//Force to not use the cache for Kids requests
		if(strURL.contains("Kids"))
			MaxStale = 0;

		Log.i("Spdy URL Maxstale", ""+MaxStale);
		URL current_url =  new URL(strURL);	
		// A new Cache and client are built on every call, each pointing at the same directory and
		// size chosen above.
		Cache cache = new Cache(cacheDir, size);
		OkHttpClient client = new OkHttpClient();

		// maxStale lets OkHttp serve a cached response up to MaxStale seconds past its expiry
		// without going to the network.
		CacheControl spdyCacheControl = new CacheControl.Builder().maxStale(MaxStale, TimeUnit.SECONDS).build();
		Request spdyRequest = new Request.Builder().cacheControl(spdyCacheControl).url(current_url).build();

		Response spdyResponse = client.newCall(spdyRequest).execute();

		// Reads the whole body into memory. The body is read whatever the HTTP status, so an error
		// page comes back as text like any other response.
		String streamString = spdyResponse.body().string();
		// Only these two entities are unescaped, and in this order, so "&amp;apos;" ends as
		// "&apos;" and not as an apostrophe.
		streamString = streamString.replaceAll("&apos;", "'");
		streamString = streamString.replaceAll("&amp;", "&");

		return streamString;


	}

	/**
	 * Parses the legacy string form of the SDK level. If parsing fails, it reports 4.
	 */
	public static int getVersion() {
		int sdkVersion;
		try {
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (Exception e) {
			sdkVersion = 4;
		}
		return sdkVersion;
	}

	/**
	 * Overwrites the static HEADENDId with the stored operator id, or "2646" when none is stored,
	 * and returns it.
	 */
	public static String initHeadEndPrefrences(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences("HEADEND_DETAIL", MODE_PRIVATE);
		HEADENDId = settings.getString("HEADENDID","2646");
		return (HEADENDId);
	}

	/**
	 * Sets up the ImageLoader singleton with below-normal thread priority, a memory cache holding
	 * one size per image, MD5-hashed disk file names and LIFO loading, so the most recently
	 * requested images load first. It must run before any display call, which onCreate ensures.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.discCacheFileNameGenerator(new Md5FileNameGenerator())
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.writeDebugLogs() // Remove for release app
		.build();

		ImageLoader.getInstance().init(config);

	}

	/** 
	 * Method to check whether Network is available or not 
	 */
	public static boolean isNetWorkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		} else {
			showNoConnectionDialog(context);
		}
		return false;
	}

	/**
	 * Copies the stream into a byte array in 1 KB reads until end of stream. It does not close the
	 * stream.
	 */
	static byte[] readFully(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int read;

		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}

		return out.toByteArray();
	}

	/**
	 * Sends a GET that accepts gzip and sets Cache-Control to max-stale for positive values and
	 * no-cache otherwise. These headers only matter when a response cache is installed, as
	 * SetCacheInClass does. A status other than 200, or an IOException, returns null. A gzip body
	 * is fully decompressed into memory before returning.
	 */
	public static InputStream retrieveStream(String url, int MaxStale) {
		InputStream content = null;
		try {
			Log.i("Constant", "Current URL: " + url);
			URL current_url =  new URL(url);
			HttpURLConnection connection = (HttpURLConnection) current_url.openConnection();

			connection.setRequestMethod("GET");
			connection.setRequestProperty("Accept-Encoding", "gzip");

			if (MaxStale > 0)
				connection.setRequestProperty("Cache-Control", "max-stale=" + MaxStale);
			else	
				connection.setRequestProperty("Cache-Control", "no-cache");

			connection.connect();

			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

				String encoding = connection.getContentEncoding();
				content = connection.getInputStream();
				if (encoding != null && encoding.equalsIgnoreCase("gzip")) {
					content = uncompressInputStream(content);
				}

			}
		} catch (IOException ex) {
			content = null;
		}
		return content;
	}

	/**
	 * Returns the entity stream only for HTTP 200, and null on any other status or an IOException.
	 */
	public static InputStream retrieveStreamOLd(String url) {	    
		DefaultHttpClient client = new DefaultHttpClient();  	    
		HttpGet getRequest = new HttpGet(url);	    
		try {	         
			HttpResponse getResponse = client.execute(getRequest);	        
			final int statusCode = getResponse.getStatusLine().getStatusCode(); 	        
			if (statusCode != HttpStatus.SC_OK) { 	           
				return null; 	        
			}	         
			HttpEntity getResponseEntity = getResponse.getEntity();	        
			return getResponseEntity.getContent();	     
		}	     
		catch (IOException e) {    // abort method should be called whenever connection fails.	    	
			getRequest.abort();	    
		}	    
		return null;	
	}

	/**
	 * First tries the platform HttpResponseCache by reflection with 10 MB. Any failure there, such
	 * as the class being absent on older releases, falls back to the bundled library cache with 5
	 * MB in the same directory.
	 */
	public static void SetCacheInClass(Context context)
	{
		File cacheDir = new File(context.getCacheDir(), "http");
		try {
			Class.forName("android.net.http.HttpResponseCache")
			.getMethod("install", File.class, long.class)
			.invoke(null, cacheDir, 10L * 1024 * 1024);
		} catch (Exception httpResponseCacheNotAvailable) {
			try {
				HttpResponseCache.install(cacheDir, 5 * 1024 * 1024);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The dialog cannot be cancelled, so the user must pick a button. Settings opens the wireless
	 * settings screen, and Cancel ends the whole process with System.exit(0).
	 */
	public static void showNoConnectionDialog(final Context ctx) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("Connection Failed");
		builder.setMessage("To use Whats On India App you need to be connected to a network. Please turn on the mobile network or WiFi")
		.setCancelable(false).setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
				intent.putExtra("only_access_points", true);
				intent.putExtra("extra_prefs_show_button_bar", true);
				intent.putExtra("wifi_enable_next_on_connect", true);   

				ctx.startActivity(intent);
			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				System.exit(0);
			}
		});

		final AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Inserts a space after each "(" so the letter after a bracket counts as a word start, then
	 * removes that space again. Each character after a space is upper-cased and all others
	 * lower-cased. For example, "the ONE (hd)" becomes "the ONE ( hd)", then "The One ( Hd)", then
	 * "The One (Hd)". The final replace also removes a "( " that was in the input.
	 */
	public static String toCamelCase(String s)
	{
		s = s.replace("(", "( ");
		String camelCaseString = "";
		if(s.length() == 0)
		{
			return "";
		}
		else
		{
			camelCaseString = camelCaseString + Character.toUpperCase(s.charAt(0));
			for(int i1 = 1; i1 < s.length();i1++)
				if(s.charAt(i1-1) == ' ')
					camelCaseString = camelCaseString + Character.toUpperCase(s.charAt(i1));
				else
					camelCaseString = camelCaseString + Character.toLowerCase(s.charAt(i1));	

			return (camelCaseString).replace("( ", "(") ;
		}
	}

	/**
	 * Decodes the gzip data as UTF-8 line by line and re-joins the lines with "\n". Line endings
	 * become "\n", and the last line also gains one. If reading fails partway, the gzip stream
	 * still exists, so the partial text is returned. Closing gzipIn also closes the original
	 * stream.
	 */
	private static InputStream uncompressInputStream(InputStream inputStream) throws IOException {
		StringBuilder value = new StringBuilder();
		GZIPInputStream gzipIn = null;
		InputStreamReader inReader = null;
		BufferedReader bufReader = null;
		try {
			gzipIn = new GZIPInputStream(inputStream);
			inReader = new InputStreamReader(gzipIn, "UTF-8");
			bufReader = new BufferedReader(inReader);
			String line;
			while ((line = bufReader.readLine()) != null) {
				value.append(line + "\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (gzipIn != null)
					gzipIn.close();
				if (inReader != null)
					inReader.close();
				if (bufReader != null)
					bufReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Fall back to the original stream if it could not be opened as gzip
		if (gzipIn != null) {
			return new ByteArrayInputStream(value.toString().getBytes("UTF-8"));
		}
		return inputStream;
	}

	public static class Config{
		public static final boolean DEVELOPER_MODE = false; 
	}

	public static class CreateDisplayInstance { 
		/**
		 * The stub drawable is read from StubID once, when this class is first loaded. Later
		 * changes to StubID do not affect these options.
		 */
		public static DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(StubID)
		.showImageForEmptyUri(StubID)
		.showImageOnFail(StubID)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();

		public static ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener(); 
	}

	/**
	 * Fades an image in only the first time its URI finishes loading in this process. URIs are
	 * never removed from the list, so later loads of the same URI appear without the fade.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Wrapped as a synchronized list so concurrent add and contains calls are serialized.
		 * contains() scans the whole list each time.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				Log.i("Stub", ""+StubID);
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * Sets numCol to "2", "4" or "1" from the stored movie-wall preference, then adds the two
	 * permission names and initializes the image loader. Because onCreate runs once per process,
	 * the permission list gets each name once per process.
	 */
	@Override
	@TargetApi(9)
	public void onCreate() {
		super.onCreate();
		if(fetchMoviesSwitchPrefrence().equalsIgnoreCase("2"))
		{
			numCol = "2";
		}
		else if(fetchMoviesSwitchPrefrence().equalsIgnoreCase("4"))
		{
			numCol = "4";
		}else{
			numCol="1";
		}

		permissions.add("public_profile");
		permissions.add("email");
		initImageLoader(getApplicationContext());
	}
	/**
	 * Normalizes the stored toggle: "4" and "2" are kept, any other stored value gives "1", and an
	 * exception while reading gives "4".
	 */
	private String fetchMoviesSwitchPrefrence() {
		try {
			SharedPreferences settings = getSharedPreferences("PREF_DETAIL", MODE_PRIVATE);
			String toggleState = settings.getString("MOVIESTOGGLEPREFRENCE", "4");
			if(toggleState.equalsIgnoreCase("4"))
				return "4";
			else if(toggleState.equalsIgnoreCase("2"))
				return "2";
			else
				return "1";
		} catch (Exception e) {
			e.printStackTrace();
			return "4";

		}
	}

	/**
	 * Uses exact class equality, so a subclass of Homepage or OperatorNew falls into the last
	 * branch. That branch clears the icon and title and shows a custom title view with the home
	 * button enabled. Every branch ends with the same background colour.
	 */
	public static void initActionBar(MySherlockActivity activity, String title, ActionBar actionBar) {
		ActionBar supportActionBar = activity.getSupportActionBar();
		supportActionBar.setDisplayHomeAsUpEnabled(false);
		supportActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
		if (activity.getClass() == Homepage.class) {
			supportActionBar.setHomeButtonEnabled(false);
			supportActionBar.setIcon(R.drawable.woi_dashboard);
			supportActionBar.setTitle(title);
		} else if (activity.getClass() == OperatorNew.class) {
			supportActionBar.setHomeButtonEnabled(false);
			supportActionBar.setTitle(title);
		} else {
			supportActionBar.setHomeButtonEnabled(true);
			supportActionBar.setIcon(null);
			supportActionBar.setTitle("");
			supportActionBar.setDisplayShowCustomEnabled(true);
			supportActionBar.setCustomView(ActionBarHelper.with(activity).getActionBarWithTitle(title));
		}
		supportActionBar.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.actionmenutab)));
	}

	/**
	 * Routes action-bar menu ids to screens and returns true for every id, matched or not. Most
	 * branches first check the top activity's class name to avoid stacking a second copy of the
	 * screen already shown. A userId of "" or "0" counts as logged out and sends watchlist and
	 * feedback to TVviewing instead.
	 */
	public static boolean actionbarItemEvents(MenuItem item, MySherlockActivity activity, String userId) {
		int itemId = item.getItemId();
		if (itemId == ACTION_FILTER) {
			filterAction(item, activity, userId);
		} else if (itemId == R.id.searchMenu) {
			if (!getCurrentTaskName(activity).contains("SearchProgramDetail")) {
				Search_STR = "ACTION_SEARCH";
				activity.startActivity(new Intent(activity, SearchProgramDetail.class));
			}
		} else if (itemId == android.R.id.home) {
			if (!getCurrentTaskName(activity).contains("MainActivity")) {
				Selectedtab = "";
				Intent intent = new Intent(activity, Homepage.class);
				// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing Homepage, and
				// finish() also closes the current one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
				activity.finish();
			}
		} else if (itemId == R.id.watchlist) {
			if (!getCurrentTaskName(activity).contains("MyWatchlist")) {
				SELECTEDCLASS = "my_watchlist";
				if (!userId.equals("") && !userId.equalsIgnoreCase("0")) {
					activity.startActivity(new Intent(activity, MyWatchlist.class));
				} else {
					activity.startActivity(new Intent(activity, TVviewing.class));
				}
			}
		} else if (itemId == R.id.feedback) {
			if (!getCurrentTaskName(activity).contains("Speakup")) {
				SELECTEDCLASS = "speakUp";
				if (!userId.equals("") && !userId.equalsIgnoreCase("0")) {
					activity.startActivity(new Intent(activity, Speakup.class));
				} else {
					activity.startActivity(new Intent(activity, TVviewing.class));
				}
			}
		} else if (itemId == R.id.rateus) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.wellaria.me")));
		} else if (itemId == R.id.settings) {
			if (!getCurrentTaskName(activity).contains("PreferenceDetail")) {
				activity.startActivity(new Intent(activity, PreferenceDetail.class));
			}
		} else if (itemId == R.id.Login) {
			if (!getCurrentTaskName(activity).contains("LogInScreen")) {
				Intent intent = new Intent(activity, LogInScreen.class);
				SELECTEDCLASS = "loginMenu";
				activity.startActivity(intent);
			}
		} else if (itemId == R.id.shareapp) {
			if (isNetWorkAvailable(activity)) {
				// Sets the three static share fields just before starting ShareHelper, so the
				// share screen finds them filled for this share.
				shareText = "Try the What's On Arabia TV Guide App and experience TV like never before!!\nhttp://apps.tvguide.example/share";
				programNameShare = "";
				picLink = "http://apps2.tvguide.example/guide/images/imagecollection/appfeaturegraphic.png";
				activity.startActivity(new Intent(activity, ShareHelper.class));
			} else {
				ToastHelper.makeCrouton(activity, "Please connect to internet.", 0);
			}
		} else if (itemId == R.id.help) {
			// When help is already on top, a fresh HelpActivity is started and the current one
			// finished, which restarts the help screen.
			if (getCurrentTaskName(activity).contains("HelpActivity")) {
				activity.startActivity(new Intent(activity, HelpActivity.class));
				activity.finish();
			} else {
				activity.startActivity(new Intent(activity, HelpActivity.class));
			}
		}
		return true;
	}

	/**
	 * Scales by the system display density and truncates. For example, 3 dp at density 1.5 gives
	 * 4.5, which becomes 4 px.
	 */
	public static int dpToPx(int dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
	}

	public static int getWidthDisp(Context ctx) {
		Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		return metrics.widthPixels;
	}

	/**
	 * A logged-out user, or one with no stored languages, only gets a message; the logged-out
	 * message takes precedence. Otherwise the filter's current state is read from the menu icon,
	 * with filteroff meaning off. Program, regional and picks screens open the language picker
	 * with REQUEST_CODE_SEARCH in either state. The search screen instead flips the icon and
	 * isLanguageFilterEnable and reloads itself.
	 */
	private static void filterAction(MenuItem item, MySherlockActivity activity, String userId) {
		if (userId.equals("") || userId.equalsIgnoreCase("0") || getPrefrencesLanguages(activity).equalsIgnoreCase("")) {
			if (!userId.equals("") && !userId.equalsIgnoreCase("0")) {
				if (getPrefrencesLanguages(activity).equalsIgnoreCase("")) {
					ToastHelper.makeCrouton(activity, "Add your preferred TV languages to filter programs", 1);
				}
			} else {
				ToastHelper.makeCrouton(activity, "Login to filter programs by your preferred languages", 1);
			}
		} else if (item.getIcon().getConstantState()
				.equals(activity.getResources().getDrawable(R.drawable.filteroff).getConstantState())) {
			if (activity instanceof GetprogramDetail) {
				Intent intent = new Intent(activity, SearchSelectiveFilterHelper.class);
				activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				if (finalLanguagelist != null) {
					intent.putExtra("languageArr", finalLanguagelist);
				} else {
					intent.putExtra("languageArr", getLanguagesArr(getPrefrencesLanguages(activity)));
				}
				activity.startActivityForResult(intent, REQUEST_CODE_SEARCH);
			} else if (activity instanceof RegionaChannelBestSelectList) {
				Intent intent = new Intent(activity, SearchSelectiveFilterHelper.class);
				activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				if (finalLanguagelist != null) {
					intent.putExtra("languageArr", finalLanguagelist);
				} else {
					intent.putExtra("languageArr", getLanguagesArr(getPrefrencesLanguages(activity)));
				}
				activity.startActivityForResult(intent, REQUEST_CODE_SEARCH);
			} else if (activity instanceof SearchProgramDetail) {
				// "ACTION_SEARCH" is the marker stored when search is opened from the menu, so it
				// counts as no keywords entered.
				if (Search_STR.length() > 0 && !Search_STR.equalsIgnoreCase("ACTION_SEARCH")) {
					item.setIcon(R.drawable.filteron);
					isLanguageFilterEnable = true;
					isSearchFilterChanged = true;
					((SearchProgramDetail) activity).executeReload();
				} else {
					ToastHelper.makeCrouton(activity, "Please enter keywords", 0);
				}
			} else if (activity instanceof OurPicks) {
				Intent intent = new Intent(activity, SearchSelectiveFilterHelper.class);
				activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				if (finalLanguagelist != null) {
					intent.putExtra("languageArr", finalLanguagelist);
				} else {
					intent.putExtra("languageArr", getLanguagesArr(getPrefrencesLanguages(activity)));
				}
				activity.startActivityForResult(intent, REQUEST_CODE_SEARCH);
			}
		} else if (activity instanceof GetprogramDetail) {
			Intent intent = new Intent(activity, SearchSelectiveFilterHelper.class);
			activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			if (finalLanguagelist != null) {
				intent.putExtra("languageArr", finalLanguagelist);
			} else {
				intent.putExtra("languageArr", getLanguagesArr(getPrefrencesLanguages(activity)));
			}
			activity.startActivityForResult(intent, REQUEST_CODE_SEARCH);
		} else if (activity instanceof RegionaChannelBestSelectList) {
			Intent intent = new Intent(activity, SearchSelectiveFilterHelper.class);
			activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			if (finalLanguagelist != null) {
				intent.putExtra("languageArr", finalLanguagelist);
			} else {
				intent.putExtra("languageArr", getLanguagesArr(getPrefrencesLanguages(activity)));
			}
			activity.startActivityForResult(intent, REQUEST_CODE_SEARCH);
		} else if (activity instanceof SearchProgramDetail) {
			if (Search_STR.length() > 0 && !Search_STR.equalsIgnoreCase("ACTION_SEARCH")) {
				item.setIcon(R.drawable.filteroff);
				isLanguageFilterEnable = false;
				isSearchFilterChanged = true;
				((SearchProgramDetail) activity).executeReload();
			} else {
				ToastHelper.makeCrouton(activity, "Please enter keywords", 0);
			}
		} else if (activity instanceof OurPicks) {
			Intent intent = new Intent(activity, SearchSelectiveFilterHelper.class);
			activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			if (finalLanguagelist != null) {
				intent.putExtra("languageArr", finalLanguagelist);
			} else {
				intent.putExtra("languageArr", getLanguagesArr(getPrefrencesLanguages(activity)));
			}
			activity.startActivityForResult(intent, REQUEST_CODE_SEARCH);
		}
	}

	/**
	 * Applies the same login and language checks as filterAction for fragment activities. Only
	 * OurPicksMain acts on the filter, opening the language picker in either icon state.
	 */
	private static void filterActionFrag(MenuItem item, MySherlockFragmentActivity activity, String userId) {
		if (userId.equals("") || userId.equalsIgnoreCase("0") || getPrefrencesLanguages(activity).equalsIgnoreCase("")) {
			if (!userId.equals("") && !userId.equalsIgnoreCase("0")) {
				if (getPrefrencesLanguages(activity).equalsIgnoreCase("")) {
					ToastHelper.makeCrouton(activity, "Add your preferred TV languages to filter programs", 1);
				}
			} else {
				ToastHelper.makeCrouton(activity, "Login to filter programs by your preferred languages", 1);
			}
		} else if (item.getIcon().getConstantState()
				.equals(activity.getResources().getDrawable(R.drawable.filteroff).getConstantState())) {
			if (activity instanceof OurPicksMain) {
				Intent intent = new Intent(activity, SearchSelectiveFilterHelper.class);
				activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				if (finalLanguagelist != null) {
					intent.putExtra("languageArr", finalLanguagelist);
				} else {
					intent.putExtra("languageArr", getLanguagesArr(getPrefrencesLanguages(activity)));
				}
				activity.startActivityForResult(intent, REQUEST_CODE_SEARCH);
			}
		} else if (activity instanceof OurPicksMain) {
			Intent intent = new Intent(activity, SearchSelectiveFilterHelper.class);
			activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			if (finalLanguagelist != null) {
				intent.putExtra("languageArr", finalLanguagelist);
			} else {
				intent.putExtra("languageArr", getLanguagesArr(getPrefrencesLanguages(activity)));
			}
			activity.startActivityForResult(intent, REQUEST_CODE_SEARCH);
		}
	}

	/**
	 * Reads the operator's public name, or "" when none is stored. It keeps the raw name in
	 * headendname and returns it in camel case via toCamelCase.
	 */
	public static String getOperatorName(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences("HEADEND_DETAIL", MODE_PRIVATE);
		headendname = settings.getString("OPERATORPUBLICNAME", "");
		return toCamelCase(headendname);
	}

	/**
	 * Unlike initActionBar, this always uses the custom title view and leaves the home-button
	 * setting untouched.
	 */
	public static void initActionBarFragment(MySherlockFragmentActivity activity, String title, ActionBar actionBar) {
		ActionBar supportActionBar = activity.getSupportActionBar();
		supportActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
		supportActionBar.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.actionmenutab)));
		supportActionBar.setIcon(null);
		supportActionBar.setTitle("");
		supportActionBar.setDisplayShowCustomEnabled(true);
		supportActionBar.setCustomView(ActionBarHelper.with(activity).getActionBarWithTitle(title));
	}

	/**
	 * Same routing as actionbarItemEvents, plus the movie-wall toggle. It also returns true for
	 * every id.
	 */
	public static boolean actionbarItemEventsFragment(MenuItem item, MySherlockFragmentActivity activity, String userId) {
		int itemId = item.getItemId();
		if (itemId == ACTION_FILTER) {
			filterActionFrag(item, activity, userId);
		} else if (itemId == ACTION_MOVIE) {
			MoviesToggle(item, activity);
		} else if (itemId == R.id.searchMenu) {
			if (!getCurrentTaskName(activity).contains("SearchProgramDetail")) {
				Search_STR = "ACTION_SEARCH";
				activity.startActivity(new Intent(activity, SearchProgramDetail.class));
			}
		} else if (itemId == android.R.id.home) {
			if (!getCurrentTaskName(activity).contains("MainActivity")) {
				Intent intent = new Intent(activity, Homepage.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
				activity.finish();
			}
		} else if (itemId == R.id.watchlist) {
			if (!getCurrentTaskName(activity).contains("MyWatchlist")) {
				SELECTEDCLASS = "my_watchlist";
				if (!userId.equals("") && !userId.equalsIgnoreCase("0")) {
					activity.startActivity(new Intent(activity, MyWatchlist.class));
				} else {
					activity.startActivity(new Intent(activity, TVviewing.class));
				}
			}
		} else if (itemId == R.id.feedback) {
			if (!getCurrentTaskName(activity).contains("Speakup")) {
				SELECTEDCLASS = "speakUp";
				if (!userId.equals("") && !userId.equalsIgnoreCase("0")) {
					activity.startActivity(new Intent(activity, Speakup.class));
				} else {
					activity.startActivity(new Intent(activity, TVviewing.class));
				}
			}
		} else if (itemId == R.id.rateus) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.wellaria.me")));
		} else if (itemId == R.id.settings) {
			if (!getCurrentTaskName(activity).contains("PreferenceDetail")) {
				activity.startActivity(new Intent(activity, PreferenceDetail.class));
			}
		} else if (itemId == R.id.Login) {
			if (!getCurrentTaskName(activity).contains("LogInScreen")) {
				Intent intent = new Intent(activity, LogInScreen.class);
				SELECTEDCLASS = "loginMenu";
				activity.startActivity(intent);
			}
		} else if (itemId == R.id.shareapp) {
			if (isNetWorkAvailable(activity)) {
				shareText = "Try the What's On India TV Guide App and experience TV like never before!!\nhttp://apps.tvguide.example/share";
				programNameShare = "";
				picLink = "http://apps.tvguide.example/guide/images/imagecollection/featuregraphic.jpg";
				activity.startActivity(new Intent(activity, ShareHelper.class));
			} else {
				ToastHelper.makeCrouton(activity, "Please connect to internet.", 0);
			}
		} else if (itemId == R.id.help) {
			if (getCurrentTaskName(activity).contains("HelpActivity")) {
				activity.startActivity(new Intent(activity, HelpActivity.class));
				activity.finish();
			} else {
				activity.startActivity(new Intent(activity, HelpActivity.class));
			}
		}
		return true;
	}

	// Cycles the movies wall layout 4 -> 2 -> 1 -> 4 columns
	private static void MoviesToggle(MenuItem item, MySherlockFragmentActivity activity) {
		if (getMoviesPref(activity).equalsIgnoreCase("4")) {
			item.setIcon(R.drawable.toggle_1);
			setMoviesPrefrences("2", activity);
			bus.post(new MoviesWallBroadcastEvent("2"));
		} else if (getMoviesPref(activity).equalsIgnoreCase("2")) {
			item.setIcon(R.drawable.toggle_4);
			setMoviesPrefrences("1", activity);
			bus.post(new MoviesWallBroadcastEvent("1"));
		} else {
			item.setIcon(R.drawable.toggle_2);
			setMoviesPrefrences("4", activity);
			bus.post(new MoviesWallBroadcastEvent("4"));
		}
	}

	/**
	 * Besides returning the stored count, defaulting to "4", this overwrites the static numCol.
	 */
	public static String getMoviesPref(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences("PREF_DETAIL", MODE_PRIVATE);
		numCol = settings.getString("MOVIESTOGGLEPREFRENCE", "4");
		return numCol;
	}

	/**
	 * commit() is synchronous, so the re-read on the next line sees the value just written.
	 */
	public static void setMoviesPrefrences(String value, Context ctx) {
		SharedPreferences.Editor editor = ctx.getSharedPreferences("PREF_DETAIL", MODE_PRIVATE).edit();
		editor.putString("MOVIESTOGGLEPREFRENCE", value);
		editor.commit();
		numCol = getMoviesPref(ctx);
	}

	/**
	 * Parses date with the given pattern and labels it against today in whole calendar days. For
	 * example, with pattern "yyyy-MM-dd HH:mm" and today's date at 21:05, the result is "Today
	 * 9:05 PM". Any parse or format failure returns the input unchanged.
	 */
	public static String standardDateFormat(String date, String format) {
		try {
			Date inputDate = new SimpleDateFormat(format).parse(date);
			Date today = new Date();
			int days = Days.daysBetween(new DateTime(today).toLocalDate(), new DateTime(inputDate).toLocalDate()).getDays();
			if (days == 0) {
				return "Today " + new SimpleDateFormat("h:mm a").format(inputDate);
			} else if (days == 1) {
				return "Tomorrow " + new SimpleDateFormat("h:mm a").format(inputDate);
			} else {
				return new SimpleDateFormat("EEE h:mm a, d MMM").format(inputDate);
			}
		} catch (Exception e) {
			return date;
		}
	}

	private static void executeFilteration(MySherlockActivity activity) {
	}

	public static final Logger logger = LoggerFactory.getLogger();

	public static boolean showPermission = true;
	/**
	 * The permission set requested together under PROCESS_PERMISSION_REQUEST_CODE.
	 */
	public static final String[] PROCESS_PERMISSIONS_LIST = new String[]{
		Manifest.permission.ACCESS_COARSE_LOCATION,
		Manifest.permission.ACCESS_FINE_LOCATION,
		Manifest.permission.READ_CALENDAR,
		Manifest.permission.WRITE_CALENDAR,
		Manifest.permission.READ_CONTACTS,
		Manifest.permission.GET_ACCOUNTS,
		Manifest.permission.READ_EXTERNAL_STORAGE,
		Manifest.permission.WRITE_EXTERNAL_STORAGE,
	};
	public static final int PROCESS_PERMISSION_REQUEST_CODE = 109;
	/**
	 * Filled in onCreate with "public_profile" and "email".
	 */
	public static List<String> permissions = new ArrayList<String>();

	/**
	 * A single event bus for the process. MoviesToggle posts the column changes on it, and an Otto
	 * Bus built this way expects posts from the main thread.
	 */
	public static Bus bus = new Bus(); 
	public static String pnsHandler;
	/**
	 * The singleton is fetched when the class loads, but it is only usable after initImageLoader
	 * has run in onCreate.
	 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();


	/**
	 * Request code for the language picker started by filterAction and filterActionFrag. The
	 * ACTION_ values below are compared against menu item ids.
	 */
	public static final int REQUEST_CODE_SEARCH = 9;
	public static final int ACTION_SEARCH = 1111;
	public static final int ACTION_MORE = 2222;
	public static final int ACTION_SAVE = 3333;
	public static final int ACTION_DELETE = 4444;
	public static final int ACTION_SKIP = 5555;
	public static final int ACTION_ADD = 6666;
	public static final int ACTION_FILTER = 7777;
	public static final int ACTION_MOVIE = 8888;
	public static final int REQUEST_CODE_SEARCH_CANCEL = 88888;

	//***************Interchangeable values to retrieve the Data
	public static int FavProgORChann;
	public static String venueid;
	public static String flagUrl;
	public static String matchid;
	public static String toDate = "";
	public static String fromDate = "";
	public static String Explore_Str = "0";
	public static String countryName;
	public static String detailChannelName;
	public static String teamName1;
	public static String teamName2;
	public static String teams_id;
	public static String detailSynopsis;
	public static String languageType;
	public static String fromdatetimeSchedeule;
	public static String detailProgstartTime;
	public static String detailProgendTime;
	public static String ExploreProgramNameTrim;
	public static String scheduleString;
	public static String languageid;
	public static String ExploreProgramName;
	public static Menu mainMenu;
	
	//***********Share To Text
	public static String shareText;   
	public static String programNameShare;
	public static String picLink;
	
	public static String utcOffset = "240";   
	public static String timeZoneid = "";
	
	public static int deviceHeight;
	public static int deviceWidth;
	
	/**
	 * Tracker cache owned by the Application instance, filled lazily by getTracker.
	 */
	HashMap<TrackerName,Tracker> mTrackers = new HashMap<TrackerName,Tracker>();
	public static String getStreamShare;

	/**
	 * Creates a tracker the first time each TrackerName is asked for and returns the same instance
	 * afterwards. Every name is built from the same R.xml.app_tracker configuration. The method is
	 * synchronized so two threads cannot both create one for the same name.
	 */
	synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t = analytics.newTracker(R.xml.app_tracker);
			mTrackers.put(trackerId, t);

		}
		return mTrackers.get(trackerId);
	}
	/**
	 * Builds a new tracker on each call instead of using getTracker's cache, then sends a screen
	 * view under the given title.
	 */
	public static void googleAnalyticTracker(Context context, String title) {
		// Get tracker.
		Tracker t = GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker);
		// Set screen name.
		t.setScreenName(title);
		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());
	}

	/**
	 * Prints the throwable's full trace, including causes, into a string, for example for logging.
	 */
	public static String getStackTrace(Throwable aThrowable) {
		final StringWriter result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result, true);
		aThrowable.printStackTrace(printWriter);
		return result.getBuffer().toString();
	}

	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}
	/**
	 * Sends one event hit with the given category and action, using screenname as the label,
	 * through a newly built tracker.
	 */
	public static void sendGoogleAnalyticData(String screenname,String category, String action, Context act) {
		Tracker t = GoogleAnalytics.getInstance(act).newTracker(R.xml.app_tracker);
		t.send(new HitBuilders.EventBuilder()
		.setCategory(category)
		.setAction(action)
		.setLabel(screenname)
		.build());

	}
	public static FloatingActionButton fabActionBtn;
	public static boolean isPrefrenceCalled = false;
	public static final boolean isFrmPrefrence = false;
	/**
	 * Last raw operator name read by getOperatorName, kept before camel-casing.
	 */
	private static String headendname;
	
}
