/*
 * Shows a paged list of channels with their current and next programmes, and can instead show a
 * channel-genre list or a favourites-and-recommendations list, chosen by clickInt (0 genres, 2 all
 * channels, 1 favourites). Each full load runs on an AsyncTask: a Get... method fetches and parses
 * JSON with Gson on the worker thread, then posts a Runnable to mHandler so an update...InUi
 * method rebinds the list on the handler's thread. The all-channels path first fetches the channel
 * id list for genre All, then requests now/next data for the first 50 ids by HTTP POST; the
 * LoadMoreListView listener requests later pages from the same id list. State passes between
 * threads through fields such as mainlist, categorydetailnownext, isException and progressDialog,
 * and passes to other screens through static fields of WellaRiaConstant. An Otto bus subscription
 * keeps the favourite flags in mainlist in step with events posted elsewhere.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.costum.android.widget.LoadMoreListView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.wellaria.adapterlist.PopularChannelAdapterALL;
import com.wellaria.broadcaster.ChannelFavBroadcastEvent;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.Channel;
import com.wellaria.gson.ChannelGenreListforHeadendRoot;
import com.wellaria.gson.Channelgenre;
import com.wellaria.gson.ChannelsbyGenreforHeadendRoot;
import com.wellaria.gson.ChannelsbygenreforappsRoot;
import com.wellaria.gson.FavoriteChannelRootObject;
import com.wellaria.gson.NowNextChannelRecomendation;
import com.wellaria.gson.TrendingProgramRoot;
import com.wellaria.helper.LoadFragmentInterface;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;
import com.wellaria.me.TVviewing;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.client.methods.HttpPost;

public class TvListingAll extends Fragment implements DialogInterface.OnCancelListener, TextWatcher, LoadFragmentInterface{

	/**
	 * Parsed response of the genre-All channel request; its channellist is the comma-separated id
	 * string that tvguideitems is split from.
	 */
	public ChannelsbyGenreforHeadendRoot rootObj;
	private ChannelsbygenreforappsRoot allChannelOBJ;
	protected TrendingProgramRoot trendingProgramOBJ;
	protected ChannelGenreListforHeadendRoot byCategoryOBJ;
	/**
	 * Last parsed now/next response. GetListAll and GetListLoadMore write it on a worker thread,
	 * and the update methods read it after the post to mHandler.
	 */
	private NowNextChannelsRootObject categorydetailnownext;
	protected int flag;
	protected String trendingProgramList;
	protected List<Channelgenre> byCategoryList;
	
	/**
	 * Channels bound to the all-channels list. GetListAll replaces it with the first page and
	 * load-more pages are appended to it. ItemClickedListener and refreshList index into it by row
	 * position.
	 */
	private List<Channel> mainlist = new ArrayList<Channel>();
	public static String searchStr = "";
	/**
	 * Total number of ids in tvguideitems; onLoadMore measures each page's end against it.
	 */
	private int allhitcount;

	/**
	 * Row count that decides between showing the list and showing the no-data text; set by
	 * GetList, updateResultsInUi and updateResultsLoadMoreInUi.
	 */
	public static int numberOfItem = 0;
	public static int numberOfItem1 = 0;
	/**
	 * First set to the number of channels in the favourites response, then narrowed by
	 * updateResultsInUiFavorites to the favourites alone; 0 shows the no-data text.
	 */
	public static int  favNumberOfItem = 0;
	FavoriteChannelRootObject fav_channel_response;
	private NowNextChannelRecomendation NowNextChannel;

	public static boolean inputEditBox3 = false;
	TextView Nodata;
	ActionBar actionBar;
	/**
	 * Which list is showing: 0 genres, 1 favourites, 2 all channels. ItemClickedListener uses it
	 * to pick the source of a tapped row, and it is passed to the adapter.
	 */
	int clickInt;
	
	private GoogleAnalyticsTracker analytics;

	private String channelIdList;
	/**
	 * Page size in channel ids: the first request sends ids 0 to 49, and onLoadMore builds the
	 * later page bounds from it.
	 */
	private int count = 50;
	/**
	 * Shared by every loader. Each newly shown dialog replaces the reference, and workers dismiss
	 * whichever dialog it holds when a load fails.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Set on a worker when a load throws, then read by that task's onPostExecute, which ends the
	 * activity. The UI update methods clear it after a successful bind.
	 */
	boolean isException = false;
	Boolean	 network;

	Context context;

	/**
	 * The menu key opens the ACTION_MORE item when mainMenu is set. The back key clears the static
	 * tab state, so the next onResume reloads the all-channels tab. Both keys are reported as
	 * handled and any other key is not.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (mainMenu != null)
				mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0); 
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			WellaRiaConstant.isFromStart = false;
			WellaRiaConstant.FavProgORChann = 0 ;
			WellaRiaConstant.Selectedtab="";
			return true;
		} else {
			return false;
		}
	}
	MenuItem subMenu1Item;
	SubMenu subMenu;
	Menu mainMenu;
	private String json;
	String selectString;
	String strSelected = "Category";
	int textlength;
	protected static final String TAG = "Json - AllChannelsDetails";
	public static String userId;
	public static  String[] channelId;
	public static  String[] ChannelName;
	public static String[] channelImage;
	public static String[] channelGenre;
	public static String[] channelGenreList;
	public static String[] channelLanguage;
	public static String[] channelNowProgTime;
	public static String[] channelNowProgname;
	public static String[] channelNextProgTime;
	public static String[] channelNextProgname;
	public static String[] isFav;
	public static String[] isFavTF;
	public static String[] languageId;
	public static String[] lcn;
	/**
	 * Raw comma-separated channel ids from the genre-All response.
	 */
	private String allChannelList;

	@Override
	public void onStart() {
		super.onStart();
	}


	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Puts back the handler saved in onCreateView, so crashes after the view is gone no longer
		// run this fragment's handler, which relies on getActivity.
		Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// cancel(true) may interrupt the running worker. The task's onPostExecute is then skipped.
		if(WOITask != null){
			if(WOITask.getStatus() != AsyncTask.Status.FINISHED){
				WOITask.cancel(true);
				Log.i("WOITask", "Async Task Cancled");
			}
		}
	}


	/**
	 * Loads the user's favourite and recommended channels for the Favourites tab.
	 */
	private void GetFavChannelList() {
		// Runs on the GetFavChannelListAsyncTask worker. The URL gets the head-end id substituted,
		// and UTC offset, head-end type, user id and preferred languages are appended. A parse
		// failure leaves favNumberOfItem at 0 with empty arrays, and the update is still posted.
		try{
			Gson gson1 = new Gson();
			String url = getActivity().getResources().getString(R.string.getfavoriterecchannels);
			url = url.replaceAll("replaceHeadEndId", WellaRiaConstant.initHeadEndPrefrences(getActivity()));
			url +=  ";utcoffsetinmin="+WellaRiaConstant.utcOffset+";headendtype="+headendtype + "&userid=" +userId + "&includefavoritechannel=true&preferredlanguage=" + WellaRiaConstant.getPrefrencesLanguages(getActivity());
			String setResponse = WellaRiaConstant.getStream(url, getActivity(), WellaRiaConstant.NoCache);
			try{
			fav_channel_response = gson1.fromJson(setResponse, FavoriteChannelRootObject.class);
			favNumberOfItem = fav_channel_response.UserRecommendedChannelsNowNext.channel.size();
			
			}
			catch(Exception e)
			{
				favNumberOfItem = 0;
				e.printStackTrace();
			}
			favChannel_Id = new String[favNumberOfItem];
			favChannel_Name = new String[favNumberOfItem];
			favChannel_Icon = new String[favNumberOfItem];
			favChannel_Now = new String[favNumberOfItem];
			favChannel_Next = new String[favNumberOfItem];
			favChannel_NowProg = new String[favNumberOfItem];
			favChannel_NextProg = new String[favNumberOfItem];
			for (int i = 0; i < favNumberOfItem; i++) {
				// Each row is filled inside its own try. A channel with fewer than two programmes
				// keeps its name, icon and id while its now and next entries stay null, and the
				// later rows are still filled.
				try{
					favChannel_Name[i] = fav_channel_response.UserRecommendedChannelsNowNext.channel.get(i).displayName;
					favChannel_Icon[i] = fav_channel_response.UserRecommendedChannelsNowNext.channel.get(i).channellogourl;
					favChannel_Id[i] =  fav_channel_response.UserRecommendedChannelsNowNext.channel.get(i).channelid;

					// Programme 0 is taken as now and programme 1 as next. ", Today" is cut from
					// the time text, so "9:00 PM, Today" becomes "9:00 PM".
					favChannel_Now[i] = fav_channel_response.UserRecommendedChannelsNowNext.channel.get(i).programme.get(0).timestring.replaceAll(", Today", "");
					favChannel_Next[i] = fav_channel_response.UserRecommendedChannelsNowNext.channel.get(i).programme.get(1).timestring.replaceAll(", Today", "");
					favChannel_NowProg[i] = fav_channel_response.UserRecommendedChannelsNowNext.channel.get(i).programme.get(0).title;
					favChannel_NextProg[i] = fav_channel_response.UserRecommendedChannelsNowNext.channel.get(i).programme.get(1).title;
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			for (int j = 0; j < favNumberOfItem; j++) {
				try{
				if (favChannel_Icon[j] == null) {
					favChannel_Icon[j] = null;
				}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			// Hands the parsed response to updateResultsInUiFavorites on mHandler's thread rather
			// than on this worker.
			mHandler.post(mUpdateResultsFavorites);
		}
		catch(IllegalStateException e){
			// Any exception that reaches these catches dismisses the shared dialog if it is
			// showing and sets isException, so the task's onPostExecute ends the activity. The
			// same pattern repeats in the other loaders.
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}
		catch(ClassCastException e){
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}
		catch(OutOfMemoryError e){
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}
		catch(NullPointerException e){
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}
		catch(Exception e){
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}

	}

	/**
	 * Loads the channel-genre list for the category tab on a GetListAsyncTask worker. The head-end
	 * placeholder in this URL is replaced by a fixed id, not by the stored preference used in the
	 * other requests. numberOfItem becomes the number of genres, and flag is set to 1 before
	 * mUpdateResults rebinds the list.
	 */
	private void GetList() {
		try {
			
			String categoryURL = (getActivity().getResources().getString(R.string.GetChannelGenreListforHeadend));
			categoryURL  = categoryURL.replaceAll("replaceHeadEndId", "2646");
			String is = WellaRiaConstant.getStream(categoryURL,getActivity(),WellaRiaConstant.ChannelGenreCache);
			Gson gson = new Gson();
			byCategoryOBJ = gson
					.fromJson(is, ChannelGenreListforHeadendRoot.class);
			numberOfItem = byCategoryOBJ.channelgenrelistforheadend.channelgenres.size();
			progressDialog.dismiss();
			flag = 1;
			mHandler.post(mUpdateResults);
		} 
		catch(IllegalStateException e){
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}
		catch(ClassCastException e){
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}
		catch(OutOfMemoryError e){
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}
		catch(NullPointerException e){
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}
		catch(Exception e){
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}

	}

	/**
	 * First page of the all-channels tab, run on a GetListAllAsyncTask worker. Two requests run in
	 * order: a GET for every channel id of genre All on the stored head end, then a POST of the
	 * first count ids to the now/next schedule service, whose parameters travel as HTTP headers.
	 */
	private void GetListAll(String sttt){		
		try {
			Gson gson = new Gson();
			userId = userIdPref.getString("USERID", "0");
			// An empty stored id is sent as "0", the same value used when no id is stored.
			if(userId.equalsIgnoreCase("")){
				userId ="0";}

			String categoryURL = (getActivity().getResources().getString(R.string.ChannelByChannelGenreForHeadendApi));
			categoryURL += ";headendid=" + WellaRiaConstant.initHeadEndPrefrences(getActivity()) + "&channelgenre=All";
			String setResponse = WellaRiaConstant.getStream(categoryURL,getActivity(),WellaRiaConstant.NoCache);
			rootObj = gson.fromJson(setResponse,ChannelsbyGenreforHeadendRoot.class);
			allChannelList = rootObj.channelsbychannelgenreforheadend.channellist;
			
			// tvguideitems keeps the full id order that load-more pages slice from, and
			// allhitcount is its size; for example "a,b,c" gives 3.
			tvguideitems = Arrays.asList(allChannelList.split(",")); 
			allhitcount=tvguideitems.size();

			channelIdList = "";
			try
			{
				// Only the first count ids go into the first request. With fewer ids than count,
				// get throws past the end and the loop stops in the catch below. channelIdList then keeps
				// every id read before that point.
				for(int i = 0 ; i < count ; i++)
				{
					if(i != (count-1))
						channelIdList = channelIdList + tvguideitems.get(i).toString() + ",";
					else
						channelIdList = channelIdList + tvguideitems.get(i).toString();
				}

			}  
			catch(Exception e)
			{
				e.printStackTrace();
			}
			// The context header carries the head end, the UTC offset in minutes and the sort
			// field from preferences. Rows appear in the order of the reply.
			HttpPost post = new HttpPost(getResources().getString(R.string.PostNowNextScheduleApi));
			post.addHeader("apikey", "YOUR_API_KEY");
			post.addHeader("responseformat", "json");
			post.addHeader("responselanguage", "english");
			post.addHeader("pageno", "1");
			post.addHeader("context", "headendid=" + WellaRiaConstant.initHeadEndPrefrences(getActivity()) + ";utcoffsetinmin="+WellaRiaConstant.utcOffset+";applicationname=androidapp;programmeimagedimension=medium;channelimagedimension=medium;sortfield="+WellaRiaConstant.GetSortField(getActivity()));
			post.addHeader("channellist", channelIdList);
			post.addHeader("userid", userId);


			InputStream is = WellaRiaConstant.retrievePostStream(post);
			// &apos; is replaced before &amp;, so "&amp;apos;" ends as "&apos;" rather than as an
			// apostrophe.
			setResponse = TvListingAll.getString(is).replaceAll("&apos;", "'").replaceAll("&amp;", "&");

			categorydetailnownext = gson.fromJson(setResponse,NowNextChannelsRootObject.class);
			// mainlist is replaced, not appended to, so a reload starts again from the first page.
			// updateResultsInUi builds its adapter over this new list.
			mainlist = categorydetailnownext.NowNextChannel.channel;
			mHandler.post(mUpdateResults);
		} 
		catch(IllegalStateException e){
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}
		catch(ClassCastException e){
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}
		catch(OutOfMemoryError e){
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}
		catch(NullPointerException e){
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}
		catch(Exception e){
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}
	}

	/**
	 * Reads until read() returns -1 and decodes the bytes as UTF-8. An empty stream gives "". The
	 * stream is not closed here.
	 */
	public static String getString(InputStream inputStream) throws IOException {
		int i = 0;
		ByteArrayOutputStream builder = new ByteArrayOutputStream();
		while ((i = inputStream.read()) != -1) {
			builder.write(i);
		}
		return builder.toString("UTF-8");
	}

	/**
	 * Channel ids in server order. onLoadMore takes each later page out of it by index.
	 */
	private List<String> 						 	tvguideitems;

	/**
	 * Requests now/next data for one page of ids built by onLoadMore. Its context header has no
	 * UTC offset and fixes the sort field to lcn. The result is left in categorydetailnownext for
	 * updateResultsLoadMoreInUi to append to mainlist; failures set isException as in the first
	 * load.
	 */
	private void GetListLoadMore(String channelIdList){		
		try {
			Gson gson = new Gson();
			userId = userIdPref.getString("USERID", "0");
			if(userId.equalsIgnoreCase("")){
				userId =   "0";}

			HttpPost post = new HttpPost(getResources().getString(R.string.PostNowNextScheduleApi));
			post.addHeader("apikey", "YOUR_API_KEY");
			post.addHeader("responseformat", "json");
			post.addHeader("responselanguage", "english");
			post.addHeader("pageno", "1");
			post.addHeader("context", "headendid="+WellaRiaConstant.initHeadEndPrefrences(getActivity())+";applicationname=androidapp;channelimagedimension=medium;sortfield=lcn");
			post.addHeader("channellist", channelIdList);
			post.addHeader("userid", userId);
			InputStream is = WellaRiaConstant.retrievePostStream(post);
			String setResponse = TvListingAll.getString(is).replaceAll("&apos;", "'").replaceAll("&amp;", "&");

			categorydetailnownext = gson.fromJson(setResponse,NowNextChannelsRootObject.class);

			mHandler.post(mUpdateLoadMoreResults);
		} 
		catch(IllegalStateException e){
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}
		catch(ClassCastException e){
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}
		catch(OutOfMemoryError e){
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}
		catch(NullPointerException e){
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}
		catch(Exception e){
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}
	}


	/**
	 * Load-more list view; updateResultsInUi sets its adapter on each full load.
	 */
	LoadMoreListView list;

	/**
	 * Does the same static-state reset as the back key in onKeyUp. Fragment has no such callback
	 * of its own, so this runs only if the activity calls it.
	 */
	public void onBackPressed() {
		WellaRiaConstant.isFromStart = false;
		WellaRiaConstant.FavProgORChann = 0 ;
		WellaRiaConstant.Selectedtab="";

	}

	/**
	 * A user id of "" or "0" is treated as no user. In that case TVviewing is opened with the
	 * static selection set to favourites, instead of loading favourites here.
	 */
	private void refreshFav() {
		
		if(userId.equals("") || userId.equals("0")){
			WellaRiaConstant.SELECTEDCLASS = "allFav";
			WellaRiaConstant.Selectedtab="fav";
			Intent homepageIntent = new Intent(getActivity(),TVviewing.class);
			startActivity(homepageIntent);
		}
		else{
			WellaRiaConstant.Selectedtab="";
			allchannelMAin.setVisibility(View.INVISIBLE);
			refreshFavTab();
		}
		
	}


	/**
	 * Switches to the genre list. clickInt 0 sends taps to ChannelCategoryDetails.
	 */
	private void refreshByCategory() {
		WellaRiaConstant.Selectedtab="";
		clickInt = 0;
		allchannelMAin.setVisibility(View.VISIBLE);
		WOITask = new GetListAsyncTask().execute("");
	}

	/**
	 * Reloads the all-channels tab from its first page. These are the same steps as the network
	 * branch of loadData, but without the connectivity check.
	 */
	private void refreshAllTab() {
		WellaRiaConstant.Selectedtab="";
		clickInt = 2;
		WellaRiaConstant.FavProgORChann=2;
		allchannelMAin.setVisibility(View.VISIBLE);
		WOITask = new GetListAllAsyncTask().execute("ALL");
	}
	SharedPreferences userIdPref;

	Button back_btn,searchBoxCancel,searchBoxBtn;
	ImageView homeButton;
	private RelativeLayout allchannelMAin;
	TextView titletxt;
	/**
	 * Process-wide handler that was in place before onCreateView installed handler; onDestroyView
	 * puts it back.
	 */
	public Thread.UncaughtExceptionHandler androidDefaultUEH;

	/**
	 * Installs the crash handler and registers on the bus before building anything else.
	 * onDestroyView and onDestroy undo these two steps.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.allchannel_main_new, container, false);
		getActivity().getWindow().setBackgroundDrawable(null);
		androidDefaultUEH = Thread .getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);
		userIdPref = getActivity().getSharedPreferences("USER_DETAIL", getActivity().MODE_PRIVATE);
		WellaRiaConstant.bus.register(this);
		WellaRiaConstant.googleAnalyticTracker(getActivity(), "TV Listings - ALL");
		userId = userIdPref.getString("USERID", "0");
		// The id just read from preferences is replaced by the static user id, which onResume
		// applies again.
		userId =WellaRiaConstant.USERId; 

		SharedPreferences headendpreferences = getActivity().getSharedPreferences("HEADEND_DETAIL", getActivity().MODE_PRIVATE);
		// The head-end type defaults to "Analog" when none is stored. Only the favourites request
		// sends it.
		headendtype = headendpreferences.getString("HEADENDTYPE", "Analog");

		context = getActivity();
		
		
		homeButton = (ImageView)v.findViewById(R.id.logoWOI);
		
		Nodata = (TextView) v.findViewById(R.id.no_data);

		Nodata.setVisibility(View.GONE);

		list = (LoadMoreListView) v.findViewById(R.id.list);

		// The list calls this when it needs more rows. It builds the next page of ids from
		// tvguideitems and starts GetListLoadMoreAsyncTask, whose result is appended to mainlist.
		// An exception here, such as an index past the end, is printed and no request is made.
		list.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				try{
					// Build the comma-separated channel ids of the next page
					int start = list.getCount()-1;
					// Worked example with a list count of 51: start = 50 and end = 51 + 50 - 2 =
					// 99, so a full page covers indexes 50 to 99, which is count ids.
					int end = (list.getCount()+count)-2;
					String channelIdList = "";

					// A full page is taken only when more than count - 5 ids lie beyond end.
					// Otherwise the rest is fetched at once: with 120 ids, start 50 and end 99,
					// 120 - 99 = 21 is not above 45, so ids 50 to 119 go into one request.
					if((allhitcount-end)>(count-5)){
						Log.d("", "sandeep1 ---"+allhitcount+"-->"+end);    

						for(int i = start ; i <= end ; i++)
						{
							if(i != end)
								channelIdList = channelIdList + tvguideitems.get(i).toString() + ",";
							else
								channelIdList = channelIdList + tvguideitems.get(i).toString();
						} 
					}
					else{

						// (allhitcount - start) - 1 + start reduces to allhitcount - 1, the last
						// index. When start is already past it, the loop below adds nothing.
						end = (allhitcount-start)-1+start;

						Log.d("", "sandeep2---"+end);  

						for(int i = start ; i <= end ; i++)
						{
							if(i != end)
								channelIdList = channelIdList + tvguideitems.get(i).toString() + ",";
							else
								channelIdList = channelIdList + tvguideitems.get(i).toString();
						} 
					}

					// No request is made when no ids remain past those already shown. In that
					// case onLoadMoreComplete only ends the load-more state.
					if(start < allhitcount){
						new GetListLoadMoreAsyncTask().execute(channelIdList);
					}
					else
						list.onLoadMoreComplete();

				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

			}
		});

		allchannelMAin = (RelativeLayout) v.findViewById(R.id.allchannelMAin);
		
		return v;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Reloads the all-channels tab when the network check passes, and shows a toast otherwise. It
	 * is called from fragmentBecameVisible and from onResume.
	 */
	private void loadData() {
		
		context = getActivity();
		network = WellaRiaConstant.isNetWorkAvailable(context);
		if(network)
		{
			WellaRiaConstant.Selectedtab="";
			clickInt = 2;
			WellaRiaConstant.FavProgORChann=2;
			allchannelMAin.setVisibility(View.VISIBLE);
			WOITask = new GetListAllAsyncTask().execute("ALL");

		}
		if(!network){
			ToastHelper.makeToast(getActivity(), "A Network error has occured. Please try after some time!", Toast.LENGTH_SHORT);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(WOITask != null){
			if(WOITask.getStatus() != AsyncTask.Status.FINISHED){
				WOITask.cancel(true);
				Log.i("WOITask", "Async Task Cancled");
			}
		}
		// Pairs with the register call in onCreateView, so the bus stops delivering
		// ChannelFavBroadcastEvent to this fragment.
		WellaRiaConstant.bus.unregister(this);
		}

	/**
	 * Three static flags decide what each return does. If isFromStart is false, as the back key
	 * leaves it, the all-channels tab loads once and the flag is set true; a non-empty
	 * ChannelDisplayName also adds a notice. If isChannelInHeadend is false, a one-time notice is
	 * shown and the flag is reset. If isChannelInHeadendTVGuide is false, loadData runs once and
	 * the flag is reset.
	 */
	@SuppressLint("NewApi") @Override
	public void onResume() {
		super.onResume();
		try {
			userId =WellaRiaConstant.USERId;
			if(!WellaRiaConstant.isFromStart){
				refreshAllTab();
				WellaRiaConstant.isFromStart = true;
				if(!WellaRiaConstant.ChannelDisplayName.equalsIgnoreCase(""))
				{
					ToastHelper.makeCrouton(getActivity(),WellaRiaConstant.ChannelDisplayName+" not available in your operator!", 0);
				}
				
			}
			if(!WellaRiaConstant.isChannelInHeadend)
			{
				WellaRiaConstant.isChannelInHeadend = true;
				ToastHelper.makeCrouton(getActivity(),WellaRiaConstant.ChannelDisplayName+" is not available on your operator"+WellaRiaConstant.getOperatorName(getActivity()), 1);

			}
			if(!WellaRiaConstant.isChannelInHeadendTVGuide)
			{
				WellaRiaConstant.isChannelInHeadendTVGuide = true;
				loadData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only asks the current adapter to redraw its rows.
	 */
	public View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Installed as the default handler for every thread while the view exists. It logs the
	 * throwable, starts Homepage with NO_HISTORY and CLEAR_TOP, finishes the activity and kills
	 * the process, so the previously installed default handler is not called.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		public void uncaughtException(Thread thread, Throwable ex) 
		{
			Log.e("TestApplication", "Uncaught exception is: ", ex);
			Intent intent = new Intent(getActivity(), Homepage.class);   
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			getActivity().finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	};


	@Override
	public void onPause() {
		super.onPause();
	}
	/**
	 * clickInt 1 makes taps read from fav_channel_response. The main layout stays hidden while
	 * favourites load.
	 */
	private void refreshFavTab() {
		try 
		{
			clickInt = 1;
			allchannelMAin.setVisibility(View.INVISIBLE);
			WellaRiaConstant.FavProgORChann = 1;
			WOITask = new GetFavChannelListAsyncTask().execute("");
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	/**
	 * Scroll position saved just before a channel is opened from the all-channels tab: the first
	 * visible row, and the pixel offset of that row's top edge.
	 */
	public int index = 0;
	public  int top = 0;
	/**
	 * A message whose what is 404 dismisses the loading dialog and shows an alert. Its OK button
	 * or the back key finishes the activity. The key listener returns true, so the alert consumes
	 * every key. Other message codes do nothing beyond the base call.
	 */
	private Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			if (msg.what == 404) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				new AlertDialog.Builder(getActivity())
				.setTitle("Attention")
				.setMessage("A Network error has occured. Please try after some time!")
				.setNeutralButton("Ok",
						new DialogInterface.OnClickListener() {
					public void onClick(
							DialogInterface dialog,
							int which) {
						getActivity().finish();
					}
				}).show()
				.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(
							DialogInterface dialog,
							int keyCode,
							KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							getActivity().finish();
						}
						return true;
					}
				});
			}
		}
	};
	
	/**
	 * Rows that ItemClickedListener reads instead of the tab data whenever inputEditBox3 is set.
	 */
	List<Channel> arr_sort = new ArrayList<Channel>();
	/**
	 * Maps a tapped position to a channel or genre and opens its screen. For clickInt 0 the genre
	 * list is used. Otherwise arr_sort is used when inputEditBox3 is set, then
	 * fav_channel_response for clickInt 1 and mainlist for clickInt 2. Cancelling the loading
	 * dialog finishes the activity.
	 */
	public class ItemClickedListener implements AdapterView.OnItemClickListener,	DialogInterface.OnCancelListener {
		public void onItemClick(AdapterView<?> parent, final View v, final int position, long id) 
		{
			// Rows are resolved on a plain thread. The chosen channel is passed to SummaryChannel
			// through static fields of WellaRiaConstant, so they must be set before the
			// activity starts.
			if(clickInt !=0){
				progressDialog = ProgressDialog.show(getActivity(), "","Loading...");
				progressDialog.setCancelable(true);
				progressDialog.setOnCancelListener(this);

				new Thread() {
					public void run() {
						try{
							if (inputEditBox3)
							{ 
								WellaRiaConstant.SELECTEDCLASS = "channeldetails";

								Channel schedule = arr_sort.get(position);
								String n = schedule.channelid; String chName = schedule.id; String chDisplayName = schedule.channeldisplayname;
								WellaRiaConstant.ChannelDisplayName = chDisplayName; WellaRiaConstant.RegionalchannelId = n;
								WellaRiaConstant.ChannelName = chName;
								WellaRiaConstant.ChannelFav = schedule.isfav;

								WellaRiaConstant.scheduleString = null;
								
								final Intent nextTimeChIntent = new Intent(getActivity(), SummaryChannel.class);
								getActivity().startActivity(nextTimeChIntent);
								progressDialog.dismiss();
							}
							else
							{
								WellaRiaConstant.SELECTEDCLASS = "channeldetails";

								if(clickInt == 1 ){
									// position indexes fav_channel_response's channel list
									// directly, in the order the response arrived.
									WellaRiaConstant.ChannelDisplayName = fav_channel_response.UserRecommendedChannelsNowNext.channel.get(position).channeldisplayname;
									WellaRiaConstant.RegionalchannelId = fav_channel_response.UserRecommendedChannelsNowNext.channel.get(position).channelid;
									WellaRiaConstant.ChannelName = fav_channel_response.UserRecommendedChannelsNowNext.channel.get(position).id;
									WellaRiaConstant.ChannelFav = fav_channel_response.UserRecommendedChannelsNowNext.channel.get(position).isfav;

									WellaRiaConstant.scheduleString = null;
									
									final Intent sIntent = new Intent(getActivity(), SummaryChannel.class);
									getActivity().startActivity(sIntent);
									progressDialog.dismiss();
								}else if(clickInt == 2){

									WellaRiaConstant.ChannelDisplayName = mainlist.get(position).channeldisplayname;
									WellaRiaConstant.RegionalchannelId = mainlist.get(position).channelid;
									WellaRiaConstant.ChannelName = mainlist.get(position).id;
									WellaRiaConstant.ChannelFav = mainlist.get(position).isfav;

									WellaRiaConstant.scheduleString = null;
									
									
									final Intent sIntent1 = new Intent(getActivity(), SummaryChannel.class);
									
									// Remember the scroll position of the list
									index = list.getFirstVisiblePosition();
									View v = list.getChildAt(0);
									// With no child view yet, the offset falls back to 0.
									top = (v == null) ? 0 : v.getTop();
									
									getActivity().startActivity(sIntent1);
									progressDialog.dismiss();
								}
							}
						}
						catch(Exception e){
							e.printStackTrace();
						}
					}
				}.start();
			}
			if(clickInt == 0)
			{
				progressDialog = ProgressDialog.show(getActivity(), "","Loading...");
				progressDialog.setCancelable(true);
				progressDialog.setOnCancelListener(this);

				new Thread() {
					public void run() {
						// The chosen genre goes to ChannelCategoryDetails through static fields,
						// and an analytics event records it, before the activity starts.
						WellaRiaConstant.channelCategory = byCategoryOBJ.channelgenrelistforheadend.channelgenres.get(position).channelgenre;
						WellaRiaConstant.CheckRegional_Or_ByCategory="Category_btn";
						WellaRiaConstant.sendGoogleAnalyticData(WellaRiaConstant.channelCategory, "Channel Category", "Channel Category Selected", context);
						
						final Intent sIntent1 = new Intent(getActivity(),ChannelCategoryDetails.class);
						getActivity().startActivity(sIntent1);
						progressDialog.dismiss();
					}}.start();
			}
		}

		/**
		 * Cancelling this row's loading dialog closes the whole activity, as the fragment-level
		 * onCancel does.
		 */
		public void onCancel(DialogInterface dialog) {
			getActivity().finish();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		getActivity().finish();

	}

	String headendtype;

	/**
	 * Runs from mUpdateResults on mHandler's thread. Each call builds a fresh adapter over
	 * mainlist, the genre list and clickInt, and sets a new click listener. numberOfItem is the
	 * size of the parsed now/next page; 0 hides the list and shows the no-data text.
	 */
	private void updateResultsInUi()
	{
		try
		{
			numberOfItem = categorydetailnownext.NowNextChannel.channel.size();
			adapter = new PopularChannelAdapterALL(this, mainlist, byCategoryOBJ,getActivity(),clickInt);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new ItemClickedListener());
			isException = false;
			
			if(numberOfItem == 0){
				list.setVisibility(View.INVISIBLE);
				Nodata.setVisibility(View.VISIBLE);
			}
			else {
				list.setVisibility(View.VISIBLE);
				Nodata.setVisibility(View.INVISIBLE);
			}


			progressDialog.dismiss();
		}
		catch (NullPointerException e) {
			e.printStackTrace();
		}
		catch(IllegalStateException e){
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	PopularChannelAdapterALL adapter;

	/**
	 * Runs from mUpdateLoadMoreResults. The new page is appended to mainlist and the adapter is
	 * notified; then the list's load-more state ends, so it can ask for more again. For example,
	 * 50 rows plus a page of 50 gives numberOfItem 100.
	 */
	private void updateResultsLoadMoreInUi()
	{
		try
		{
			if(categorydetailnownext.NowNextChannel.channel != null){

				// numberOfItem becomes the number of channels shown once this page is appended.
				numberOfItem = mainlist.size() + categorydetailnownext.NowNextChannel.channel.size();

				for(int i =0 ;i < categorydetailnownext.NowNextChannel.channel.size() ; i++){
					mainlist.add(categorydetailnownext.NowNextChannel.channel.get(i));
				}

				adapter.notifyDataSetChanged();
				list.onLoadMoreComplete();
			}

			isException = false;

			if(numberOfItem == 0){
				list.setVisibility(View.INVISIBLE);
				Nodata.setVisibility(View.VISIBLE);
			}
			else {
				list.setVisibility(View.VISIBLE);
				Nodata.setVisibility(View.INVISIBLE);
			}

			// The new listener reads clickInt and mainlist only when a row is tapped, so appended
			// rows can be opened too.
			list.setOnItemClickListener(new ItemClickedListener());
			progressDialog.dismiss();
		}
		catch (NullPointerException e) {
			e.printStackTrace();
		}
		catch(IllegalStateException e){
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Favourites adapter, kept across loads so that updateList is called on the old one before a
	 * new one is built.
	 */
	private MySectionAdapter sectionAdapter;

	/**
	 * Fav
	 */
	protected void updateResultsInUiFavorites(){
		// Runs from mUpdateResultsFavorites. Channels whose isfav is "1" become favourites and all
		// others become recommendations; isfav values 1, 0, 1 give two favourites and one
		// recommendation. favNumberOfItem then counts only favourites, so recommendations alone
		// still show the no-data text.
		NowNextChannel = new NowNextChannelRecomendation();

		try
		{
			NowNextChannel.channel = new ArrayList<Channel>();
			NowNextChannel.recomendation = new ArrayList<Channel>();
			for(int i = 0 ; i < fav_channel_response.UserRecommendedChannelsNowNext.channel.size();i ++){
				if(fav_channel_response.UserRecommendedChannelsNowNext.channel.get(i).isfav.equalsIgnoreCase("1")){
					NowNextChannel.channel.add(fav_channel_response.UserRecommendedChannelsNowNext.channel.get(i));
				}
				else
					NowNextChannel.recomendation.add(fav_channel_response.UserRecommendedChannelsNowNext.channel.get(i));
			}

			favNumberOfItem = NowNextChannel.channel.size();	
			if(sectionAdapter!=null){
				sectionAdapter.updateList();
			}
			if(favNumberOfItem > 0){
				sectionAdapter = new MySectionAdapter(getActivity(),NowNextChannel,getActivity(),clickInt);
				Nodata.setVisibility(View.GONE);

			}else{
				Nodata.setVisibility(View.VISIBLE);
			}
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			
			isException = false;
		}
		catch(Exception e){
			// On failure the list is hidden and the no-data text shown. If that step fails too,
			// the method returns before the visibility step below.
			try{
			list.setVisibility(View.INVISIBLE);
			Nodata.setVisibility(View.VISIBLE);
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			e.printStackTrace();
			}
			catch(Exception e1){
				e1.printStackTrace();
				return;
			}
		}
		

		// The final visibility follows favNumberOfItem, so it overrides the catch above whenever
		// that count is still above 0.
		try{
			if(favNumberOfItem ==0){
				list.setVisibility(View.INVISIBLE);
				Nodata.setVisibility(View.VISIBLE);
			}
			else {
				list.setVisibility(View.VISIBLE);
				Nodata.setVisibility(View.INVISIBLE);
			}
			list.setOnItemClickListener(new ItemClickedListener());
		}
		catch(Exception e){
			e.printStackTrace();

		}
		
	}

	/**
	 * Getting Data in background. 
	 */

	private class GetListAllAsyncTask extends AsyncTask<String, Integer, Double>{

		/**
		 * Shows a cancelable loading dialog first, and cancelling it finishes the activity. The
		 * loader posts the UI update itself, so onPostExecute only handles failure: with
		 * isException set, it shows a notice, hides both views and finishes the activity.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(getActivity(), "","Loading......");
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					getActivity().finish();
					
				}
			});
		}
		@Override
		protected Double doInBackground(String... params) {
			GetListAll(params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Double result) {
			if(isException){
				ToastHelper.makeCrouton(context, "A network error occurred, please try again later!", 0);
				list.setVisibility(View.GONE);
				Nodata.setVisibility(View.GONE);
				getActivity().finish();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}
	}

	/**
	 * Load-more page task. It shows no dialog of its own; on failure the loader dismisses
	 * whichever dialog progressDialog last held.
	 */
	private class GetListLoadMoreAsyncTask extends AsyncTask<String, Integer, Double>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}
		@Override
		protected Double doInBackground(String... params) {
			GetListLoadMore(params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Double result) {
			if(isException){
				ToastHelper.makeCrouton(context, "A network error occurred, please try again later!", 0);
				list.setVisibility(View.GONE);
				Nodata.setVisibility(View.GONE);
				getActivity().finish();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}
	}

	/**
	 * Genre-list task for the category tab, with the same dialog and failure handling as
	 * GetListAllAsyncTask.
	 */
	private class GetListAsyncTask extends AsyncTask<String, Integer, Double>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(getActivity(), "","Loading......");
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					getActivity().finish();
					
				}
			});
		}
		@Override
		protected Double doInBackground(String... params) {
			GetList();
			return null;
		}

		@Override
		protected void onPostExecute(Double result) {
			if(isException){
				ToastHelper.makeCrouton(context, "A network error occurred, please try again later!", 0);
				list.setVisibility(View.GONE);
				Nodata.setVisibility(View.GONE);
				getActivity().finish();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}
	}
	/**
	 * Latest full-load task from any tab. Each start replaces it, and onDetach and onDestroy
	 * cancel it. Load-more tasks are not kept here.
	 */
	private AsyncTask<String, Integer, Double> WOITask;

	/**
	 * Favourites task, with the same dialog and failure handling as GetListAllAsyncTask.
	 */
	private class GetFavChannelListAsyncTask extends AsyncTask<String, Integer, Double>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(getActivity(), "","Loading......");
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {

					getActivity().finish();
				}
			});
		}
		@Override
		protected Double doInBackground(String... params) {
			GetFavChannelList();
			return null;
		}

		@Override
		protected void onPostExecute(Double result) {
			if(isException){
				ToastHelper.makeCrouton(context, "A network error occurred, please try again later!", 0);
				list.setVisibility(View.GONE);
				Nodata.setVisibility(View.GONE);
				getActivity().finish();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}
	}

	/**
	 * Per-row favourites data filled by GetFavChannelList. All seven arrays are sized to
	 * favNumberOfItem at fill time and share the same index.
	 */
	public static String[] favChannel_Id;
	public static String[] favChannel_Name;
	public static String[] favChannel_Icon;
	public static String[] favChannel_Now;
	public static String[] favChannel_Next;
	public static String[] favChannel_NowProg;
	public static String[] favChannel_NextProg;

	public static class Utility {
		/**
		 * Sets a list's height to the sum of its rows. Each row is measured with the list width as
		 * an upper bound and no height limit, then one divider per gap is added: three rows of 100
		 * px with 2 px dividers give 304. An empty adapter gives minus one divider height, and
		 * with no adapter nothing changes.
		 */
		public static void setListViewHeightBasedOnChildren(ListView listView) {
			ListAdapter listAdapter = listView.getAdapter();
			if (listAdapter == null) {
				return;
			}

			int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
					View.MeasureSpec.AT_MOST);
			int totalHeight = 0;
			View view = null;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				view = listAdapter.getView(i, null, listView);
				view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
				totalHeight += view.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
			listView.requestLayout();
		}
	}

	/**
	 * Bound to the thread that constructs the fragment. Workers post the three Runnables below
	 * through it, so the update methods run on that thread and not on the worker.
	 */
	final Handler mHandler = new Handler();

	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}
	}; 

	final Runnable mUpdateLoadMoreResults = new Runnable() {
		public void run() {
			updateResultsLoadMoreInUi();
		}
	}; 

	final Runnable mUpdateResultsFavorites = new Runnable() {
		public void run() {
			updateResultsInUiFavorites();
		}
	}; 
	
	/**
	 * Called through LoadFragmentInterface. Each call starts a full reload of the all-channels
	 * tab.
	 */
	@Override
	public void fragmentBecameVisible() {
		loadData();
	}
	
	/**
	 * Otto delivers favourite changes here. Only the first channel in mainlist with a matching
	 * channelid, compared ignoring case, is updated. An isfav other than "true" or "false" leaves
	 * the flag as it was, though the adapter is still notified. No match means no redraw.
	 */
	@Subscribe
	public void refreshList(ChannelFavBroadcastEvent ev){
		for(int i = 0 ; i < mainlist.size() ; i++){
			if(mainlist.get(i).channelid.equalsIgnoreCase(ev.getChannelid())){
				if(ev.getIsFav().equalsIgnoreCase("true")){
					mainlist.get(i).isfav = "true";
				}
				else if(ev.getIsFav().equalsIgnoreCase("false")){
					mainlist.get(i).isfav = "false";
				}
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}
}
