/*
 * Shows a signed-in user's favorite and recommended TV channels. It also has code for category and
 * all-channel lists that share the same views, adapters and click handling. Loading goes through
 * loadData, which is reached from onCreateView, from onResume after a favorite change, and from
 * fragmentBecameVisible; it checks the network and the user id, then refreshFavTab starts an
 * AsyncTask whose background step fetches JSON with WellaRiaConstant.getStream, parses it with
 * Gson into static arrays and posts a Runnable to mHandler that binds the list views. The clickInt
 * field records the mode (0 categories, 1 favorites, 2 all channels) and decides which data a list
 * click reads. Background steps report failure through isException, which each onPostExecute
 * reads, and much of the navigation state lives in static WellaRiaConstant fields shared with
 * other screens.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.applidium.headerlistview.HeaderListView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.gson.Gson;
import com.wellaria.adapterlist.PopularChannelAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.AllChannelDetailsRoot;
import com.wellaria.gson.Channel;
import com.wellaria.gson.ChannelGenreListforHeadendRoot;
import com.wellaria.gson.Channelgenre;
import com.wellaria.gson.FavoriteChannelRootObject;
import com.wellaria.gson.NowNextChannelRecomendation;
import com.wellaria.gson.TrendingProgramRoot;
import com.wellaria.helper.LoadFragmentInterface;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;
import com.wellaria.me.TVviewing;

import java.util.ArrayList;
import java.util.List;

/**
 * @description This class is used for show the tv listing with categories
 *              channel/program,Or Favorites channel-program .
 */
public class TvListingFavorites extends Fragment implements
		DialogInterface.OnCancelListener, LoadFragmentInterface {
	protected static final String TAG = "Json - AllChannelsDetails";
	/**
	 * Set to the raw channel count of the favorites response on the worker thread, then
	 * overwritten on the UI thread with only the number of channels whose isfav is "1".
	 */
	public static int favNumberOfItem;
	public static int numberOfItem1;
	/**
	 * Parallel arrays filled by GetFavChannelList: index i in each holds one field of the i-th
	 * channel of the response, and an entry stays null where that channel's data could not be
	 * read.
	 */
	public static String[] favChannel_Icon;
	public static String[] favChannel_Name;
	public static String[] favChannel_Id;
	public static String[] favChannel_Next;
	public static String[] favChannel_Now;
	public static String[] favChannel_NowProg;
	public static String[] favChannel_NextProg;
	/**
	 * When true, a list click takes its channel from arr_sort by position instead of from the list
	 * chosen by clickInt.
	 */
	public static boolean inputEditBox3;
	public static int numberOfItem;
	public static String[] lcn;
	public static String searchStr = "";
	public static String[] channelGenre;
	public static String[] channelId, languageId, channelGenreList, channelImage,
			ChannelName;
	public static String[] channelLanguage;
	public static String[] channelNowProgname;
	public static String[] channelNextProgname;
	public static String[] channelNowProgTime;
	public static String[] channelNextProgTime;
	public static String[] isFavTF;
	public static String[] isFav;
	public static String userId;
	/**
	 * Holds whichever fetch task was started last, so that onDetach and onDestroy can cancel it;
	 * starting a new task replaces the reference without cancelling the old one.
	 */
	private AsyncTask<String, Integer, Double> WOITask;
	protected ChannelGenreListforHeadendRoot byCategoryOBJ;
	protected List<Channelgenre> byCategoryList;
	protected AllChannelDetailsRoot allChannelOBJ;
	protected int flag;
	protected List<Channel> allChannelList;
	FavoriteChannelRootObject fav_channel_response;
	ActionBar actionBar;
	ListView list;
	public Thread.UncaughtExceptionHandler androidDefaultUEH;
	TextView titletxt;
	EditText searchBoxEdit;
	Button searchBoxBtn;
	Button searchBoxCancel;
	Button back_btn;
	TextView Nodata;
	RelativeLayout SearchVisible;
	String selectString;
	private ProgressDialog progressDialog;
	PopularChannelAdapter adapter;

	SharedPreferences userIdPref;
	private RelativeLayout allchannelFav, allchannelMAin;

	private MySectionAdapter sectionAdapter;
	private HeaderListView lstFav;

	String headendtype;
	ImageView homeButton;
	MenuItem subMenu1Item;
	private GoogleAnalyticsTracker analytics;
	String strSelected = "Category";
	/**
	 * Set true by a failed fetch on the worker thread and read by onPostExecute; only a successful
	 * UI update resets it, so a failure stays flagged until the next successful load.
	 */
	boolean isException = false;
	private NowNextChannelRecomendation NowNextChannel;
	Boolean network;
	protected String trendingProgramList;
	protected TrendingProgramRoot trendingProgramOBJ;
	Context context;
	/**
	 * Mode selector read by ItemClickedListener and PopularChannelAdapter: 0 (its default) for
	 * categories, 1 for favorites as set by refreshFavTab, and 2 for all channels as set by
	 * refreshAllTab.
	 */
	int clickInt, textlength;
	SubMenu subMenu;

	/**
	 * This method will get called when the activity is started
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * This method will get called when the activity is stopped
	 */
	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * It will get called when the key up event
	 */

	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// The menu key triggers the more-actions entry when a menu is stored in mainMenu; the key
		// is reported as handled either way.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (mainMenu != null)
				mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0); // it will call
														// menu.performIdentifierAction
			return true;
		} else {
			// Back clears the start, mode and tab flags in WellaRiaConstant so the next visit
			// starts afresh, and reports the key as handled; any other key returns false and keeps
			// its default handling.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				WellaRiaConstant.isFromStart = false;
				WellaRiaConstant.FavProgORChann = 0;
				WellaRiaConstant.Selectedtab = "";
				return true;

			} else {
				return false;
			}
		}
	}

	/**
	 * Cancels the running task when the fragment is detached.
	 */

	@Override
	public void onDetach() {
		super.onDetach();

		// cancel(true) may interrupt the worker thread, and a cancelled AsyncTask runs onCancelled
		// instead of onPostExecute, so no error crouton appears for it.
		if (WOITask != null
				&& WOITask.getStatus() != AsyncTask.Status.FINISHED) {
			WOITask.cancel(true);
			Log.i("WOITask", "Async Task Cancled");
		}
	}

	/**
	 * This method is used to get the favorite channel list from server and get
	 * the response in gson formate and stored in the arrays after that the
	 * list is shown.
	 */
	private void GetFavChannelList() {
		try {

			Gson gson = new Gson();

			// The URL is the resource template with its placeholder replaced by the stored headend
			// id, followed by the offset, headend type, user and language parameters; replaceAll
			// reads the placeholder as a regular expression.
			String strURL = getActivity().getResources()
					.getString(R.string.getfavoriterecchannels)
					.replaceAll(
							"replaceHeadEndId",
							WellaRiaConstant
									.initHeadEndPrefrences(getActivity()))
					+ ";utcoffsetinmin="
					+ WellaRiaConstant.utcOffset
					+ ";headendtype="
					+ headendtype
					+ "&userid="
					+ userId
					+ "&includefavoritechannel=true&preferredlanguage="
					+ WellaRiaConstant
							.getPrefrencesLanguages(getActivity());

			// This runs on the AsyncTask worker thread, so the blocking network read stays off the
			// UI thread.
			String json = WellaRiaConstant.getStream(strURL, getActivity(),
					WellaRiaConstant.NoCache);

			// An empty or malformed response makes parsing or the size lookup throw. The count
			// then becomes 0, so the arrays below are empty and the loop does nothing, but the UI
			// step is still posted and shows the no-data state.
			try {
				fav_channel_response = gson.fromJson(json,
						FavoriteChannelRootObject.class);
				favNumberOfItem = fav_channel_response.UserRecommendedChannelsNowNext.channel
						.size();

			} catch (Exception e) {
				favNumberOfItem = 0;
				e.printStackTrace();
			}
			// The arrays are reallocated on every load, even with a count of 0, so readers never
			// see entries left over from an earlier response.
			favChannel_Id = new String[favNumberOfItem];
			favChannel_Name = new String[favNumberOfItem];
			favChannel_Icon = new String[favNumberOfItem];
			favChannel_Now = new String[favNumberOfItem];
			favChannel_Next = new String[favNumberOfItem];
			favChannel_NowProg = new String[favNumberOfItem];
			favChannel_NextProg = new String[favNumberOfItem];

			for (int i = 0; i < favNumberOfItem; i++) {
				try {

					favChannel_Name[i] = fav_channel_response.UserRecommendedChannelsNowNext.channel
							.get(i).displayName;
					favChannel_Icon[i] = fav_channel_response.UserRecommendedChannelsNowNext.channel
							.get(i).channellogourl;
					favChannel_Id[i] = fav_channel_response.UserRecommendedChannelsNowNext.channel
							.get(i).channelid;
					// Programme 0 feeds the Now arrays and programme 1 the Next arrays, and ",
					// Today" is stripped, so "9:00 PM, Today" becomes "9:00 PM". A channel with
					// fewer than two programmes throws here; the catch skips it, keeping the
					// fields already filled for that channel and leaving the rest null.
					favChannel_Now[i] = fav_channel_response.UserRecommendedChannelsNowNext.channel
							.get(i).programme.get(0).timestring.replaceAll(
							", Today", "");
					favChannel_Next[i] = fav_channel_response.UserRecommendedChannelsNowNext.channel
							.get(i).programme.get(1).timestring.replaceAll(
							", Today", "");
					favChannel_NowProg[i] = fav_channel_response.UserRecommendedChannelsNowNext.channel
							.get(i).programme.get(0).title;
					favChannel_NextProg[i] = fav_channel_response.UserRecommendedChannelsNowNext.channel
							.get(i).programme.get(1).title;

				}

				catch (Exception e) {
					e.printStackTrace();

				}
			}
			for (int i = 0; i < favNumberOfItem; i++) {

				try {
					if (favChannel_Icon[i] == null)
						favChannel_Icon[i] = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Posting to mHandler moves the view work onto the looper that the Handler was created
			// on. The post is reached only when nothing above threw.
			mHandler.post(mUpdateResultsFavorites);

		} catch (IllegalStateException e) {
			// A failure before the post dismisses the dialog and sets isException, so
			// onPostExecute shows the network error and no UI update is posted.
			e.printStackTrace();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException = true;
		} catch (ClassCastException e) {
			e.printStackTrace();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException = true;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException = true;
		} catch (NullPointerException e) {
			e.printStackTrace();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException = true;
		} catch (Exception e) {
			e.printStackTrace();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException = true;

		}

	}

	/**
	 * This class is used to fetch category's json response when user click on
	 * Categories and get the response in gson format and stored in the
	 * arraylist.
	 */
	private void GetList() {
		try {
			// This URL uses a constant headend id, while the other fetches read the stored headend
			// preference.
			String strUrl = getActivity().getResources()
					.getString(R.string.GetChannelGenreListforHeadend)
					.replaceAll("replaceHeadEndId", "2646");

			String json = WellaRiaConstant.getStream(strUrl,
					getActivity(), WellaRiaConstant.ChannelGenreCache);

			Gson gson = new Gson();
			// If the JSON lacks the genre list, the chained field access throws
			// NullPointerException and the matching catch below reports the error.
			byCategoryOBJ = gson.fromJson(json,
					ChannelGenreListforHeadendRoot.class);
			numberOfItem = byCategoryOBJ.channelgenrelistforheadend.channelgenres
					.size();
			// The dialog is dismissed here on the worker thread, before the UI update is posted.
			progressDialog.dismiss();

			flag = 1;
			mHandler.post(mUpdateResults);

		} catch (IllegalStateException e) {
			e.printStackTrace();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException = true;
		} catch (ClassCastException e) {
			e.printStackTrace();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException = true;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException = true;
		} catch (NullPointerException e) {
			e.printStackTrace();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException = true;
		} catch (Exception e) {
			e.printStackTrace();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException = true;
		}
	}

	/**
	 * This class is used to fetch all channel list json response when user
	 * click on All and get the response in gson format and stored in the
	 * arraylist.
	 */

	private void GetListAll(String CategoryName) {
		try {
			Gson gson = new Gson();

			// An empty stored id becomes "0", matching the default used when the key is absent.
			// userId is the shared static field, so this replaces the value taken from
			// WellaRiaConstant.USERId.
			userId = userIdPref.getString("USERID", "0");
			if (userId.equalsIgnoreCase("")) {
				userId = "0";
			}

			// The "all" segment follows the resource prefix directly. The sortfield and
			// image-dimension placeholders are sent as literal text, because this method does not
			// replace them.
			String strUrl = getActivity().getResources().getString(
					R.string.fetchAllChannelsNowNext)
					+ "all&userid="
					+ userId
					+ "&context=applicationname=androidapp;sortfield=replacesortfield;headendid="
					+ WellaRiaConstant
							.initHeadEndPrefrences(getActivity())
					+ ";utcoffsetinmin="
					+ WellaRiaConstant.utcOffset
					+ ";msisdn=0;custid=0;channelimagedimension=replacechanimgdim;headendtype="
					+ headendtype;
			String json = WellaRiaConstant.getStream(strUrl,
					getActivity(), WellaRiaConstant.NoCache);

			allChannelOBJ = gson
					.fromJson(json, AllChannelDetailsRoot.class);
			// numberOfItem drives the empty-state check in updateResultsInUi, where 0 channels
			// shows the no-data text.
			numberOfItem = allChannelOBJ.NowNextChannel.channel.size();
			allChannelList = allChannelOBJ.NowNextChannel.channel;
			// The list is kept as well as the count because both the adapter and the all-channels
			// click branch index into allChannelList by position.
			mHandler.post(mUpdateResults);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException = true;
		} catch (ClassCastException e) {
			e.printStackTrace();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException = true;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException = true;
		} catch (NullPointerException e) {
			e.printStackTrace();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException = true;
		} catch (Exception e) {
			e.printStackTrace();
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException = true;
		}
	}

	/**
	 * Resets the same WellaRiaConstant flags as the back-key branch of onKeyUp.
	 */
	public void onBackPressed() {
		WellaRiaConstant.isFromStart = false;
		WellaRiaConstant.FavProgORChann = 0;
		WellaRiaConstant.Selectedtab = "";
	}

	/**
	 * First visible row and its pixel offset, saved when an all-channels row is clicked and
	 * applied by setSelectionFromTop when the list is rebuilt, so the user comes back to the same
	 * scroll position.
	 */
	public int index = 0, top = 0;
	/**
	 * Redraws the rows from the adapter's current data; adapter is assigned only in
	 * updateResultsInUi, so this needs a completed list load first.
	 */
	public View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			adapter.notifyDataSetChanged();
		}
	};
	Menu mainMenu;

	/**
	 * This method is used to set the list view height from the heights of its
	 * items.
	 */

	public static class Utility {

		/**
		 * Fixes the list's layout height to the sum of its rows' measured heights plus the
		 * dividers between them, so the ListView shows every row at once.
		 */
		public static void setListViewHeightBasedOnChildren(ListView listView) {

			final ListAdapter listAdapter = listView.getAdapter();
			if (listAdapter == null) {
				return;
			}

			// Rows are measured at most as wide as the list and with unconstrained height, which
			// gives each row its natural height; before layout getWidth() is 0.
			final int desiredWidth = View.MeasureSpec.makeMeasureSpec(
					listView.getWidth(), View.MeasureSpec.AT_MOST);
			int totalHeight = 0;

			for (int i = 0; i < listAdapter.getCount(); i++) {
				// Passing no convertView makes the adapter build a new view for every row, used
				// only for measuring.
				final View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
				totalHeight += listItem.getMeasuredHeight();
			}

			final ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Example: 3 rows of 100 px with 2 px dividers give 300 + 2 × 2 = 304 px. With no
			// rows, the row sum is 0 and the divider term is −1 × divider height.
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
			listView.requestLayout();
		}
	}

	/**
	 * Finishes the activity when a dialog is cancelled.
	 */

	@Override
	public void onCancel(DialogInterface dialog) {
		// Finishes the host activity. The progress dialogs below use the same behaviour on cancel,
		// so backing out of a load leaves the screen.
		getActivity().finish();
	}

	/**
	 * Channel list read by position when inputEditBox3 is true; it starts empty.
	 */
	List<Channel> arr_sort = new ArrayList<Channel>();

	/**
	 * Inflates the layout and sets up the views.
	 */

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.allchannel_main, container,
				false);
		getActivity().getWindow().setBackgroundDrawable(null);
		// The previous default handler is saved so onDestroyView can restore it. While handler is
		// installed, it receives uncaught exceptions from every thread in the process.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);

		// The default "0" stands for no signed-in user, which loadData and onResume treat the same
		// as an empty id.
		userIdPref = getActivity().getSharedPreferences("USER_DETAIL", 0);
		userId = userIdPref.getString("USERID", "0");

		// The value of WellaRiaConstant.USERId replaces the id just read from the
		// preferences.
		userId = WellaRiaConstant.USERId;

		SharedPreferences customerDetails = getActivity()
				.getSharedPreferences("HEADEND_DETAIL", 0);
		// The headend type is appended to the fetch URLs; "Analog" is used when none has been
		// stored.
		headendtype = customerDetails.getString("HEADENDTYPE", "Analog");

		context = getActivity();

		WellaRiaConstant.googleAnalyticTracker(getActivity(),
				"TV Listings - Favorites");

		homeButton = (ImageView) rootView.findViewById(R.id.logoWOI);

		SearchVisible = (RelativeLayout) rootView
				.findViewById(R.id.RelateSearch02);
		SearchVisible.setVisibility(View.GONE);
		searchBoxEdit = (EditText) rootView.findViewById(R.id.AllChannel_search);

		/**
		 * Hides the keyboard when enter is pressed in the search box
		 */
		searchBoxEdit.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Enter only hides the soft keyboard and is consumed, so it never reaches the
				// EditText. The check ignores the event action, so both key-down and key-up are
				// consumed.
				if (keyCode == android.view.KeyEvent.KEYCODE_ENTER) {

					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(getActivity().INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchBoxEdit.getWindowToken(),
							0);

					return true;

				}

				return false;
			}
		});

		Nodata = (TextView) rootView.findViewById(R.id.no_data);
		Nodata.setVisibility(View.GONE);

		list = (ListView) rootView.findViewById(R.id.list);
		lstFav = (HeaderListView) rootView.findViewById(R.id.lstFav);
		lstFav.getListView().setId(R.id.listMode);

		allchannelMAin = (RelativeLayout) rootView
				.findViewById(R.id.allchannelMAin);
		allchannelFav = (RelativeLayout) rootView
				.findViewById(R.id.allchannelFav);

		// The favorites load runs at creation only when another screen has set the tab to "fav".
		// Clearing the tab afterwards also undoes the "fav" value that loadData sets before
		// opening TVviewing.
		if (WellaRiaConstant.Selectedtab.equalsIgnoreCase("fav")) {
			loadData();
			WellaRiaConstant.Selectedtab = "";
		}

		return rootView;
	}

	/**
	 * Check the network is connect or not ,if the user is known then load the
	 * fav channel list, otherwise open TVviewing.
	 */

	private void loadData() {
		context = getActivity();
		network = WellaRiaConstant.isNetWorkAvailable(context);
		// Without a network only a toast appears, and the views keep whatever they showed before.
		if (network == true) {

			// An empty id or "0" means no signed-in user: the tab is marked "fav" and TVviewing
			// opens, so onResume can react when this screen returns. A null userId matches neither
			// string and goes on to load favorites.
			if ("".equals(userId) || "0".equals(userId)) {
				WellaRiaConstant.SELECTEDCLASS = "allFav";
				WellaRiaConstant.Selectedtab = "fav";
				startActivity(new Intent(getActivity(), TVviewing.class));

			} else {
				WellaRiaConstant.Selectedtab = "";
				allchannelMAin.setVisibility(View.INVISIBLE);
				allchannelFav.setVisibility(View.VISIBLE);

				refreshFavTab();

			}

		} else {
			// No fetch starts on this path, so no progress dialog is shown and isException is left
			// unchanged.
			ToastHelper
					.makeToast(
							getActivity(),
							"A Network error has occured. Please try after some time!",
							Toast.LENGTH_SHORT);
		}

	}

	/**
	 * Restarts at the home page when an uncaught exception occurs.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			// Restarts at Homepage with NO_HISTORY and CLEAR_TOP, finishes the activity, and then
			// kills the process, so nothing keeps running after an uncaught exception.
			Log.e("TestApplication", "Uncaught exception is: ", ex);
			Intent i = new Intent(getActivity(), Homepage.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);

			getActivity().finish();

			android.os.Process.killProcess(android.os.Process.myPid());

		}
	};

	/**
	 * Puts back the default handler saved in onCreateView.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Restores the saved handler only if ours is still the default, so a handler that other
		// code installed later is left in place.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler)
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
	}

	/**
	 * Cancels the running task when the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Same check as in onDetach, so whichever of the two runs first cancels an unfinished
		// task.
		if (WOITask != null && WOITask.getStatus() != AsyncTask.Status.FINISHED) {
			WOITask.cancel(true);
			Log.i("WOITask", "Async Task Cancled");
		}
	}

	/**
	 * This method is used to check the condition when OnResume() call .
	 */

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();

		// Covers a return after loadData sent the user to TVviewing: if no user id is known, this
		// screen closes and AllChannelsDetailMain opens. userId here still holds the value from
		// before this resume, because it is reloaded just below.
		if (WellaRiaConstant.Selectedtab.equalsIgnoreCase("fav")) {
			if ("".equals(userId) || "0".equals(userId)) {
				getActivity().finish();
				WellaRiaConstant.Selectedtab = "";
				startActivity(new Intent(getActivity(),
						AllChannelsDetailMain.class));
			}
		}

		try {
			// userId is reloaded on every resume, so a change to WellaRiaConstant.USERId made
			// elsewhere applies to the checks below.
			userId = WellaRiaConstant.USERId;

			// A favorite change made elsewhere reloads the list only while favorites mode
			// (FavProgORChann 1) is active. isFavUnFavDone is cleared either way, but
			// isFavUnFavDoneSummary only after a reload.
			if (WellaRiaConstant.isFavUnFavDone
					|| WellaRiaConstant.isFavUnFavDoneSummary) {

				if (WellaRiaConstant.FavProgORChann == 1) {
					loadData();
					WellaRiaConstant.isFavUnFavDoneSummary = false;
				}

				WellaRiaConstant.isFavUnFavDone = false;

			}

			// The first resume after onBackPressed or the back key has cleared isFromStart empties
			// the search text, then marks the start as handled.
			if (!WellaRiaConstant.isFromStart) {
				searchBoxEdit.setText("");
				WellaRiaConstant.isFromStart = true;

				if (WellaRiaConstant.ChannelDisplayName
						.equalsIgnoreCase("")) {

				} else {

				}
			}
			// Another screen clears isChannelInHeadend to ask for this message. It is set back to
			// true first, so the crouton appears once per request.
			if ((!WellaRiaConstant.isChannelInHeadend)) {
				WellaRiaConstant.isChannelInHeadend = true;
				ToastHelper.makeCrouton(
						getActivity(),
						WellaRiaConstant.ChannelDisplayName
								+ " is not available on your operator"
								+ WellaRiaConstant
										.getOperatorName(getActivity()),
						Toast.LENGTH_LONG);

			}

			
		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * This method is call whenever FavoriteTab is shown .
	 */
	private void refreshFavTab() {
		try {

			// Favorites mode is set before the fetch so that clicks and onResume treat the screen
			// as favorites; FavProgORChann 1 is the value onResume checks before reloading after a
			// favorite change.
			clickInt = 1;
			SearchVisible.setVisibility(View.GONE);
			allchannelMAin.setVisibility(View.INVISIBLE);
			allchannelFav.setVisibility(View.VISIBLE);

			WellaRiaConstant.FavProgORChann = 1;
			// doInBackground ignores the argument.
			WOITask = new GetFavChannelListAsyncTask().execute("");
		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	/**
	 * Created without a Looper argument, so it posts to the looper of the thread that constructs
	 * the fragment; the worker methods use it to run their view updates there.
	 */
	final Handler mHandler = new Handler();

	// Create runnable for posting
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}
	};

	// Create runnable for posting favorites
	final Runnable mUpdateResultsFavorites = new Runnable() {
		public void run() {
			updateResultsInUiFavorites();
		}
	};

	/**
	 * Shows the fetched channel or category list.
	 */
	private void updateResultsInUi() {

		try {
			adapter = new PopularChannelAdapter(getActivity(), allChannelList,
					byCategoryOBJ, getActivity(), clickInt);
			list.setAdapter(adapter);
			isException = false;
			// numberOfItem comes from whichever fetch ran last, GetList or GetListAll.
			if (numberOfItem == 0) {

				list.setVisibility(View.INVISIBLE);
				lstFav.setVisibility(View.INVISIBLE);
				Nodata.setVisibility(View.VISIBLE);

			} else {

				list.setVisibility(View.VISIBLE);
				// Restores the position saved by the last all-channels click; both values start at
				// 0, which means the top of the list.
				list.setSelectionFromTop(index, top);
				Nodata.setVisibility(View.INVISIBLE);

			}
			list.setOnItemClickListener(new ItemClickedListener());

			progressDialog.dismiss();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method is called whenever favoriteTab is shown. Splits the response
	 * into favorite and recommended channels and shows them.
	 */
	protected void updateResultsInUiFavorites() {

		// A fresh container is built on each call, so favorites and recommendations from an
		// earlier load are not carried over.
		NowNextChannel = new NowNextChannelRecomendation();
		try {

			NowNextChannel.channel = new ArrayList<Channel>();
			NowNextChannel.recomendation = new ArrayList<Channel>();

			for (int i = 0; i < fav_channel_response.UserRecommendedChannelsNowNext.channel
					.size(); i++) {

				// isfav "1", in any case, marks a favorite, and every other value goes to
				// recommendations. For example, five channels with isfav 1, 0, 1, 0, 0 give two
				// favorites and three recommendations. A null isfav throws, and the catch shows
				// the no-data state.
				if (fav_channel_response.UserRecommendedChannelsNowNext.channel
						.get(i).isfav.equalsIgnoreCase("1")) {
					NowNextChannel.channel
							.add(fav_channel_response.UserRecommendedChannelsNowNext.channel
									.get(i));
				} else {

					NowNextChannel.recomendation
							.add(fav_channel_response.UserRecommendedChannelsNowNext.channel
									.get(i));
				}

			}

			// From here on, favNumberOfItem counts favorites only, not recommendations.
			favNumberOfItem = NowNextChannel.channel.size();

			// The previous section adapter is told to update before it is replaced below.
			if (sectionAdapter != null)
				sectionAdapter.updateList();

			// Recommendations appear only through the section adapter, so with zero favorites the
			// whole section list is hidden even when recommendations exist.
			if (favNumberOfItem > 0) {
				sectionAdapter = new MySectionAdapter(getActivity(),
						NowNextChannel, getActivity(), clickInt);

				lstFav.setAdapter(sectionAdapter);
				lstFav.setVisibility(View.VISIBLE);
				Nodata.setVisibility(View.GONE);

			} else {

				lstFav.setVisibility(View.GONE);
				Nodata.setVisibility(View.VISIBLE);
			}

			if (progressDialog.isShowing())
				progressDialog.dismiss();
			isException = false;

		} catch (Exception e) {

			// Any error above, such as a null response after failed parsing, shows the no-data
			// view. An error while doing that returns early and skips the second block.
			try {

				list.setVisibility(View.INVISIBLE);
				lstFav.setVisibility(View.INVISIBLE);
				Nodata.setVisibility(View.VISIBLE);

				if (progressDialog.isShowing())
					progressDialog.dismiss();

				e.printStackTrace();

			} catch (Exception e1) {

				e1.printStackTrace();
				return;
			}

		}

		try {

			// Toggles the flat list by favorite count; this method gives the flat list no adapter
			// of its own.
			if (favNumberOfItem == 0) {

				list.setVisibility(View.INVISIBLE);
				lstFav.setVisibility(View.INVISIBLE);
				Nodata.setVisibility(View.VISIBLE);
			} else {

				list.setVisibility(View.VISIBLE);
				Nodata.setVisibility(View.INVISIBLE);

			}

			list.setOnItemClickListener(new ItemClickedListener());
		} catch (Exception e1) {

			e1.printStackTrace();

		}

	}

	private Handler messageHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Only message code 404 is handled. It replaces the progress dialog with an alert
			// whose button or back key closes the activity.
			if (msg.what == 404) {

				if (progressDialog.isShowing())
					progressDialog.dismiss();
				new AlertDialog.Builder(getActivity())
						.setTitle("Attention")
						.setMessage(
								"A Network error has occured. Please try after some time!")
						.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										getActivity().finish();
									}
								}).show()
						.setOnKeyListener(new DialogInterface.OnKeyListener() {

							@Override
							public boolean onKey(DialogInterface dialog, int keyCode,
									KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK) {

									getActivity().finish();
								}

								// Returning true consumes every key while the alert is open, so
								// only the Ok button and back do anything.
								return true;
							}
						});
			}

		}
	};

	/**
	 * This class is used to fetch category json response when user click on
	 * categories and get the response in gson format and stored in the
	 * arraylist.
	 */

	private class GetListAsyncTask extends AsyncTask<String, Integer, Double> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			/*
			 * The onPreExecute method is called by the UI thread before
			 * execution in doInBackground
			 */

			progressDialog = ProgressDialog.show(getActivity(), "",
					"Loading......");
			// Cancelling the dialog, for example with back while loading, finishes the whole
			// activity rather than only stopping the task.
			progressDialog.setCancelable(true);
			progressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						public void onCancel(DialogInterface dialog) {
							getActivity().finish();
						}
					});

		}

		@Override
		protected Double doInBackground(String... params) {
			// GetList posts its own UI update on success; onPostExecute ignores the null result
			// and checks only isException.
			GetList();
			return null; // doInBackground is executed on a background thread
		}

		/** The system calls this to perform work in the UI thread **/
		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(Double result) {
			// The onPostExecute handler is called automatically once the
			// background thread completes
			if (isException) {
				// On failure both the list and the no-data text are hidden, leaving only the error
				// crouton.
				ToastHelper.makeCrouton(context,
						"A network error occurred, please try again later!",
						Toast.LENGTH_SHORT);
				list.setVisibility(View.GONE);
				Nodata.setVisibility(View.GONE);

			}
		}
	}

	/**
	 * This class opens the channel or category details for the clicked item.
	 */

	public class ItemClickedListener implements AdapterView.OnItemClickListener,
			DialogInterface.OnCancelListener {

		@Override
		public void onItemClick(android.widget.AdapterView<?> parent, View v,
				final int position, long id) {

			// Non-category modes run on a new plain thread behind a cancelable dialog. The thread
			// copies the chosen channel into static WellaRiaConstant fields and then starts
			// SummaryChannel.
			if (clickInt != 0) {
				progressDialog = ProgressDialog.show(getActivity(), "",
						"Loading...");
				progressDialog.setCancelable(true);
				progressDialog
						.setOnCancelListener(new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								getActivity().finish();
							}
						});

				new Thread() {
					public void run() {

						try {

							// Search results take priority: with inputEditBox3 set, the position
							// indexes arr_sort whatever the mode.
							if (inputEditBox3) {

								WellaRiaConstant.SELECTEDCLASS = "channeldetails";
								Channel channel = arr_sort.get(position);

								String channelId = channel.channelid;
								// The channel's id field is stored as ChannelName and its
								// channelid as RegionalchannelId; the choice is passed on through
								// static WellaRiaConstant fields, not Intent extras.
								String channelName = channel.id;

								WellaRiaConstant.ChannelDisplayName = channel.channeldisplayname;
								WellaRiaConstant.RegionalchannelId = channelId;
								WellaRiaConstant.ChannelName = channelName;
								WellaRiaConstant.ChannelFav = channel.isfav;

								InputMethodManager imm = (InputMethodManager) getActivity()
										.getSystemService(getActivity().INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(
										searchBoxEdit.getWindowToken(), 0);
								WellaRiaConstant.scheduleString = null;
								Intent ChannelDetail = new Intent(getActivity(),
										SummaryChannel.class);
								getActivity().startActivity(ChannelDetail);
								progressDialog.dismiss();

							} else {
								WellaRiaConstant.SELECTEDCLASS = "channeldetails";
								if (clickInt == 1) {
									// The position indexes the unsplit response list in server
									// order, not the favorites-only list built in
									// updateResultsInUiFavorites.
									WellaRiaConstant.ChannelDisplayName = fav_channel_response.UserRecommendedChannelsNowNext.channel
											.get(position).channeldisplayname;
									WellaRiaConstant.RegionalchannelId = fav_channel_response.UserRecommendedChannelsNowNext.channel
											.get(position).channelid;
									WellaRiaConstant.ChannelName = fav_channel_response.UserRecommendedChannelsNowNext.channel
											.get(position).id;
									WellaRiaConstant.ChannelFav = fav_channel_response.UserRecommendedChannelsNowNext.channel
											.get(position).isfav;

									InputMethodManager imm = (InputMethodManager) getActivity()
											.getSystemService(
													getActivity().INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											searchBoxEdit.getWindowToken(), 0);
									WellaRiaConstant.scheduleString = null;
									Intent ChannelDetail = new Intent(
											getActivity(), SummaryChannel.class);
									getActivity().startActivity(ChannelDetail);
									progressDialog.dismiss();
								} else if (clickInt == 2) {

									WellaRiaConstant.ChannelDisplayName = allChannelList
											.get(position).channeldisplayname;
									WellaRiaConstant.RegionalchannelId = allChannelList
											.get(position).channelid;
									WellaRiaConstant.ChannelName = allChannelList.get(
											position).id;
									WellaRiaConstant.ChannelFav = allChannelList
											.get(position).isfav;

									InputMethodManager imm = (InputMethodManager) getActivity()
											.getSystemService(getActivity().INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											searchBoxEdit.getWindowToken(), 0);
									WellaRiaConstant.scheduleString = null;
									Intent ChannelDetail = new Intent(
											getActivity(), SummaryChannel.class);
									// remember the scroll position to restore it later
									index = list.getFirstVisiblePosition();
									// getTop of the first child is its offset from the top of the
									// list, which is negative when the row is partly scrolled off;
									// with no children, top falls back to 0.
									View c = list.getChildAt(0);
									top = (c == null) ? 0 : c.getTop();
									getActivity().startActivity(ChannelDetail);
									progressDialog.dismiss();

								}

							}
						} catch (Exception e) {
							e.printStackTrace();
							progressDialog.dismiss();

						}

					}
				}.start();

			}
			// Category mode: the genre at the clicked position becomes the selected category, an
			// analytics event is sent, and ChannelCategoryDetails opens.
			if (clickInt == 0) {

				progressDialog = ProgressDialog.show(getActivity(), "",
						"Loading...");
				progressDialog.setCancelable(true);
				progressDialog
						.setOnCancelListener(new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								getActivity().finish();
							}
						});
				new Thread() {
					public void run() {

						// Needs byCategoryOBJ from GetList. If it was never loaded, this throws on
						// the worker thread with no catch, and the exception reaches the installed
						// uncaught-exception handler.
						WellaRiaConstant.channelCategory = byCategoryOBJ.channelgenrelistforheadend.channelgenres
								.get(position).channelgenre;
						WellaRiaConstant.CheckRegional_Or_ByCategory = "Category_btn";

						WellaRiaConstant.sendGoogleAnalyticData(
								WellaRiaConstant.channelCategory,
								"Channel Category", "Channel Category Selected",
								context);
						InputMethodManager imm = (InputMethodManager) getActivity()
								.getSystemService(getActivity().INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								searchBoxEdit.getWindowToken(), 0);

						Intent intent = new Intent(getActivity(),
								ChannelCategoryDetails.class);

						getActivity().startActivity(intent);
						progressDialog.dismiss();

					}
				}.start();

			}

		}

		@Override
		public void onCancel(DialogInterface dialog) {
			getActivity().finish();
		}

	}

	/**
	 * Called when the fragment becomes visible.
	 */
	@Override
	public void fragmentBecameVisible() {

		// loadData runs on every visibility change, so favorites are fetched again each time the
		// tab is shown to a signed-in user.
		super.onResume();

		loadData();

	}

	/**
	 * This class is used to fetch all channel list json response when user
	 * click on all and get the response in gson formate and stored in the
	 * arraylist.
	 */

	private class GetListAllAsyncTask extends
			AsyncTask<String, Integer, Double> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			/*
			 * The onPreExecute method is called by the UI thread before
			 * execution in doInBackground
			 */

			progressDialog = ProgressDialog.show(getActivity(), "",
					"Loading......");
			progressDialog.setCancelable(true);
			progressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						public void onCancel(DialogInterface dialog) {
							getActivity().finish();
						}
					});

		}

		@Override
		protected Double doInBackground(String... params) {
			// refreshAllTab passes "ALL", but GetListAll builds its URL with "all" whatever the
			// argument.
			GetListAll(params[0]);
			return null; // doInBackground is executed on a background thread
		}

		/** The system calls this to perform work in the UI thread **/
		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(Double result) {
			// The onPostExecute handler is called automatically once the
			// background thread completes
			if (isException) {
				ToastHelper.makeCrouton(context,
						"A network error occurred, please try again later!",
						Toast.LENGTH_SHORT);
				list.setVisibility(View.GONE);
				Nodata.setVisibility(View.GONE);
				// Unlike the other tasks, a failure here also hides the search bar that
				// refreshAllTab showed.
				SearchVisible.setVisibility(View.GONE);
			}
		}
	}

	private void refreshAllTab() {
		// All-channels mode shows the search bar and the main container and hides the favorites
		// container before the fetch starts.
		clickInt = 2;
		WellaRiaConstant.FavProgORChann = 2;
		SearchVisible.setVisibility(View.VISIBLE);
		allchannelMAin.setVisibility(View.VISIBLE);
		allchannelFav.setVisibility(View.INVISIBLE);

		WOITask = new GetListAllAsyncTask().execute("ALL");
	}

	/**
	 * This class is used to get the Favorite channel in background using Asyn
	 * Task and do work in Ui thread.
	 */
	private class GetFavChannelListAsyncTask extends
			AsyncTask<String, Integer, Double> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			/*
			 * The onPreExecute method is called by the UI thread before
			 * execution in doInBackground
			 */

			progressDialog = ProgressDialog.show(getActivity(), "",
					"Loading......");
			progressDialog.setCancelable(true);
			progressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						public void onCancel(DialogInterface dialog) {
							getActivity().finish();
						}
					});

		}

		@Override
		protected Double doInBackground(String... params) {
			// GetFavChannelList posts mUpdateResultsFavorites itself on success, and the null
			// return carries nothing.
			GetFavChannelList();
			return null; // doInBackground is executed on a background thread
		}

		/** The system calls this to perform work in the UI thread **/
		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(Double result) {
			// The onPostExecute handler is called automatically once the
			// background thread completes
			if (isException) {
				// The crouton uses context, which onCreateView and each loadData call set to the
				// current activity.
				ToastHelper.makeCrouton(context,
						"A network error occurred, please try again later!",
						Toast.LENGTH_SHORT);
				list.setVisibility(View.GONE);
				Nodata.setVisibility(View.GONE);
			}
		}
	}

}
