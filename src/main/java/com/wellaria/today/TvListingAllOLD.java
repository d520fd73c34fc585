/*
 * Lists TV channels with their current and next programmes in three modes, chosen by clickInt:
 * genre categories (0), favourites with recommendations (1) and all channels (2). Each mode starts
 * an AsyncTask. Its background method fetches JSON through WellaRiaConstant.getStream, parses it
 * with Gson into fields, then posts a Runnable to mHandler so the adapter is built on the main
 * thread. State is shared through instance fields and through static fields here and in
 * WellaRiaConstant; item taps copy the chosen channel or genre into WellaRiaConstant before
 * opening a detail screen. fragmentBecameVisible and onResume start all-channel loads, the search
 * box filters that list by name prefix, and an Otto subscription keeps isfav flags in step; all of
 * this needs the views bound in onCreateView first.
 */
package com.wellaria.today;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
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
import android.view.View.MeasureSpec;
import android.view.View.OnKeyListener;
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
import com.squareup.otto.Subscribe;
import com.wellaria.adapterlist.PopularChannelAdapter;
import com.wellaria.broadcaster.ChannelFavBroadcastEvent;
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

public class TvListingAllOLD extends Fragment implements OnCancelListener,
		TextWatcher, LoadFragmentInterface {
	protected static final String TAG = "Json - AllChannelsDetails";
	public static String[] channelNowProgname;
	public static String[] channelNowProgTime;
	public static String[] channelNextProgname;
	public static String[] channelNextProgTime;
	/**
	 * Parallel arrays filled by GetFavChannelList, one slot per entry of the favourite response,
	 * so index i in each refers to the same channel; being static, every instance shares and
	 * overwrites them.
	 */
	public static String[] favChannel_Id;
	public static String[] favChannel_Icon;
	public static String[] favChannel_Name;
	public static String[] favChannel_Now;
	public static String[] favChannel_Next;
	public static String[] favChannel_NowProg;
	public static String[] favChannel_NextProg;
	public static String[] channelGenreList;
	public static String[] channelId;
	public static String[] channelImage;
	public static String[] channelGenre;
	public static String[] channelLanguage;
	public static String[] languageId;
	public static String[] ChannelName;
	public static String[] lcn;
	
	TextView titletxt;
	ImageView homeButton;
	Button searchBoxBtn, searchBoxCancel, back_btn;
	EditText searchBoxEdit;
	RelativeLayout SearchVisible;
	/**
	 * True while the search box holds text; onTextChanged sets it, and ItemClickedListener then
	 * reads the tapped row from arr_sort instead of the mode's full list.
	 */
	public static boolean inputEditBox3;

	/**
	 * Only asks the current adapter to redraw, so adapter must already have been set by a load or
	 * a search before this listener fires.
	 */
	public View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			adapter.notifyDataSetChanged();
			
		}
	};

	

	/**
	 * Set to the genre count by GetList and to the channel count by GetListAll; onTextChanged
	 * scans that many entries of allChannelList and updateResultsInUi uses it to choose between
	 * the list and the no-data view.
	 */
	public static int numberOfItem;
	/**
	 * Holds the size of the raw favourite response while the arrays are built, then
	 * updateResultsInUiFavorites replaces it with the count of entries whose isfav is "1".
	 */
	public static  int favNumberOfItem;
	public static int numberOfItem1;

	public static String searchStr = "";
	ListView list;
	/**
	 * Sectioned list used in favourites mode; list serves categories, all channels and search
	 * results.
	 */
	private HeaderListView lstFav;
	private MySectionAdapter sectionAdapter;
	/**
	 * Shared by every load task and item tap; each new show replaces the reference, so a later
	 * dismiss reaches only the most recent dialog.
	 */
	private ProgressDialog progressDialog;
	PopularChannelAdapter adapter;

	/**
	 * Taken from WellaRiaConstant.USERId in onCreateView and onResume; refreshFav treats "" or "0"
	 * as no signed-in user.
	 */
	public static String userId;

	private GoogleAnalyticsTracker analytics;

	Context context;
	/**
	 * Current mode: 0 for categories, 1 for favourites, 2 for all channels. It picks the data
	 * source in ItemClickedListener and is passed to both adapters.
	 */
	int clickInt;
	Boolean network;
	protected AllChannelDetailsRoot allChannelOBJ;
	protected ChannelGenreListforHeadendRoot byCategoryOBJ;
	protected List<Channel> allChannelList = new ArrayList<Channel>();
	protected List<Channelgenre> byCategoryList;
	protected TrendingProgramRoot trendingProgramOBJ;
	protected String trendingProgramList;
	Menu mainMenu;
	SubMenu subMenu;
	SharedPreferences userIdPref;
	MenuItem subMenu1Item;
	protected int flag;
	String strSelected = "Category";
	TextView Nodata;
	String headendtype;
	int textlength;
	public static String isFavTF[];
	public static String isFav[];

	private RelativeLayout allchannelMAin, allchannelFav;
	public int index = 0;// added to save index and scroll to last postion when

	// back from channel detail page
	public int top = 0; // added to save top posstion and scroll to last
						// postion when back from channel detail page

	FavoriteChannelRootObject fav_channel_response;

	/**
	 * Rebuilt on each favourites update: channel receives entries whose isfav is "1" and
	 * recomendation receives the rest.
	 */
	private NowNextChannelRecomendation NowNextChannel;

	/**
	 * The process-wide handler in place before onCreateView installed this fragment's own, kept so
	 * onDestroyView can restore it.
	 */
	public Thread.UncaughtExceptionHandler androidDefaultUEH;

	// Restarts from the home page after an uncaught crash
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			// Logs the throwable, opens Homepage with the given intent flags, finishes the host
			// activity and kills this process, so the exception never reaches the saved default
			// handler.
			Log.e("TestApplication", "Uncaught exception is: ", ex);
			Intent intent = new Intent(getActivity(), Homepage.class);
			intent.setFlags(1140850688);
			startActivity(intent);
			getActivity().finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	};

	/**
	 * The most recently started load; onDestroy cancels only this one, because earlier tasks are
	 * no longer referenced.
	 */
	private AsyncTask<String, Integer, Double> WOITask;

	ActionBar actionBar;

	String selectString;

	/**
	 * Search matches, rebuilt on each text change; it holds the same Channel objects as
	 * allChannelList, not copies.
	 */
	List<Channel> arr_sort = new ArrayList<Channel>();

	/**
	 * Set by the background loaders on failure and cleared by the UI update methods; each task's
	 * onPostExecute reads it to show the network error.
	 */
	boolean isException = false;

	

	



	/**
	 * Consumes the menu key by opening the more action when mainMenu exists, and consumes the back
	 * key after resetting the shared tab state; any other key returns false so it is handled
	 * elsewhere.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (mainMenu != null)
				mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			WellaRiaConstant.isFromStart = false;
			WellaRiaConstant.FavProgORChann = 0;
			WellaRiaConstant.Selectedtab = "";
			return true;
		}

		return false;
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
	 * Category-mode loader: onPreExecute shows a cancellable dialog whose cancel finishes the
	 * activity, doInBackground runs GetList, and onPostExecute acts only on failure because a
	 * successful result is drawn by the Runnable GetList posts.
	 */
	private class GetListAsyncTask extends
			AsyncTask<String, Integer, Double> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = ProgressDialog.show(getActivity(), "",
					"Loading......");
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					getActivity().finish();
				}
			});

		}

		@Override
		protected Double doInBackground(String... params) {
			// GetList reports failure through isException rather than a return value, so the
			// result is always null.
			GetList();
			return null;
		}

		@Override
		protected void onPostExecute(Double result) {
			// On failure both the list and the no-data view are hidden, leaving only the crouton
			// message.
			if (isException) {
				ToastHelper.makeCrouton(context,
						"A network error occurred, please try again later!",
						Toast.LENGTH_SHORT);

				list.setVisibility(View.GONE);
				Nodata.setVisibility(View.GONE);
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}
	}

	/**
	 * All-channel loader with the same flow as GetListAsyncTask; params[0] is passed on to
	 * GetListAll, and failure also hides the search row.
	 */
	private class GetListAllAsyncTask extends
			AsyncTask<String, Integer, Double> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = ProgressDialog.show(getActivity(), "",
					"Loading......");
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new OnCancelListener() {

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
			if (isException) {
				ToastHelper.makeCrouton(context,
						"A network error occurred, please try again later!",
						Toast.LENGTH_SHORT);

				list.setVisibility(View.GONE);
				Nodata.setVisibility(View.GONE);
				SearchVisible.setVisibility(View.GONE);

			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}
	}

	/**
	 * Favourites loader with the same flow, running GetFavChannelList in the background.
	 */
	private class GetFavChannelListAsyncTask extends
			AsyncTask<String, Integer, Double> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = ProgressDialog.show(getActivity(), "",
					"Loading......");
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new OnCancelListener() {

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
			if (isException) {
				ToastHelper.makeCrouton(context,
						"A network error occurred, please try again later!",
						Toast.LENGTH_SHORT);

				list.setVisibility(View.GONE);
				Nodata.setVisibility(View.GONE);

			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}
	}

	/**
	 * Runs on the worker thread: fetches the user's favourite and recommended channels with their
	 * programmes, fills the favChannel_ arrays and, if nothing escapes the outer try, posts
	 * mUpdateResultsFavorites.
	 */
	private void GetFavChannelList() {
		try {
			Gson gson = new Gson();
			// The URL is a string resource with replaceHeadEndId swapped for the stored headend,
			// followed by the UTC offset, headend type, user id and preferred languages; NoCache
			// is passed as the caching choice.
			String responseStr = WellaRiaConstant
					.getStream(
							getActivity().getResources().getString(
									R.string.getfavoriterecchannels)
									.replaceAll("replaceHeadEndId",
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
											.getPrefrencesLanguages(getActivity()),
							getActivity(), WellaRiaConstant.NoCache);

			try {
				// A parse failure or a missing channel list leaves favNumberOfItem at 0, so
				// zero-length arrays are built and the update is still posted.
				fav_channel_response = gson.fromJson(responseStr,
						FavoriteChannelRootObject.class);
				favNumberOfItem = fav_channel_response.UserRecommendedChannelsNowNext.channel
						.size();
			} catch (Exception e) {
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
			// Each channel is read in its own try: if its programme list has fewer than two
			// entries, get(1) throws, the fields assigned after that point stay null for this
			// index, and later channels are still filled.
			for (int i = 0; i < favNumberOfItem; i++) {
				try {

					favChannel_Name[i] = fav_channel_response.UserRecommendedChannelsNowNext.channel
							.get(i).displayName;

					favChannel_Icon[i] = fav_channel_response.UserRecommendedChannelsNowNext.channel
							.get(i).channellogourl;

					favChannel_Id[i] = fav_channel_response.UserRecommendedChannelsNowNext.channel
							.get(i).channelid;

					// Programme 0 feeds the Now slots and programme 1 the Next slots; a timestring
					// such as "9:30 PM, Today" is stored as "9:30 PM".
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

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			for (int i = 0; i < favNumberOfItem; i++) {
				try {
					if (favChannel_Icon[i] == null) {
						favChannel_Icon[i] = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// mHandler is bound to the thread that built the fragment, so the adapter work in the
			// Runnable runs there, not on this worker thread.
			mHandler.post(mUpdateResultsFavorites);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;

		} catch (ClassCastException e) {
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;

		} catch (NullPointerException e) {
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;

		} catch (Exception e) {
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;

		}
	}

	/**
	 * Worker-thread fetch of the genre list using the ChannelGenreCache setting, with the headend
	 * placeholder replaced by a fixed id rather than the stored headend; on success it records the
	 * genre count and posts mUpdateResults.
	 */
	private void GetList() {
		try {
			Gson gson = new Gson();
			String responseStr = WellaRiaConstant
					.getStream(
							(getActivity().getResources().getString(
									R.string.GetChannelGenreListforHeadend)
									.replaceAll("replaceHeadEndId", "2646")),
							getActivity(), WellaRiaConstant.ChannelGenreCache);
			byCategoryOBJ = gson.fromJson(responseStr,
					ChannelGenreListforHeadendRoot.class);

			numberOfItem = byCategoryOBJ.channelgenrelistforheadend.channelgenres
					.size();

			progressDialog.dismiss();
			flag = 1;
			// updateResultsInUi passes byCategoryOBJ and clickInt 0 to PopularChannelAdapter,
			// which is how category rows are drawn.
			mHandler.post(mUpdateResults);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;

		} catch (ClassCastException e) {
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;

		} catch (NullPointerException e) {
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;

		} catch (Exception e) {
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;

		}

	}

	/**
	 * Worker-thread fetch of every channel with its programmes for the stored headend. It first
	 * reloads userId from the USER_DETAIL preferences, sending "0" when the stored id is empty,
	 * then stores the channel count and list before posting mUpdateResults.
	 */
	private void GetListAll(String selectOrAll) {
		try {
			Gson gson = new Gson();
			userId = userIdPref.getString("USERID", "0");

			if (userId.equalsIgnoreCase("")) {
				userId = "0";
			}
			// The context parameter is a semicolon-separated list of key=value pairs assembled
			// here from the stored headend, UTC offset and headend type.
			String responseStr = WellaRiaConstant
					.getStream(
							getActivity().getResources().getString(
									R.string.fetchAllChannelsNowNext)
									+ "all"
									+ "&userid="
									+ userId
									+ "&context=applicationname=androidapp;sortfield=replacesortfield;headendid="
									+ WellaRiaConstant
											.initHeadEndPrefrences(getActivity())
									+ ";utcoffsetinmin="
									+ WellaRiaConstant.utcOffset
									+ ";msisdn=0;custid=0;channelimagedimension=replacechanimgdim;headendtype="
									+ headendtype,
							getActivity(), WellaRiaConstant.NoCache);
			allChannelOBJ = gson.fromJson(responseStr,
					AllChannelDetailsRoot.class);

			// The count is read before allChannelList is replaced, so a response without a channel
			// list throws here and the previous list stays in place.
			numberOfItem = allChannelOBJ.NowNextChannel.channel.size();
			allChannelList = allChannelOBJ.NowNextChannel.channel;

			mHandler.post(mUpdateResults);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;

		} catch (ClassCastException e) {
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;

		} catch (NullPointerException e) {
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;

		} catch (Exception e) {
			e.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}
	}

	/**
	 * Handles a row tap in every mode. For a non-zero clickInt it shows a dialog and, on a new
	 * thread, copies the tapped channel's display name, ids and favourite flag into
	 * WellaRiaConstant, hides the keyboard and opens SummaryChannel; for 0 it stores the tapped
	 * genre and opens ChannelCategoryDetails.
	 */
	public class ItemClickedListener implements
			android.widget.AdapterView.OnItemClickListener, OnCancelListener {
		public ItemClickedListener() {
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
			// The dialog is shown here on the main thread; the worker thread dismisses it after
			// starting the next screen, and any exception in that thread is only printed.
			if (clickInt != 0) {
				progressDialog = ProgressDialog.show(getActivity(), "",
						"Loading...");
				progressDialog.setCancelable(true);
				progressDialog.setOnCancelListener(new OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						getActivity().finish();
					}
				});
			}
			if (clickInt != 0) {
				new Thread() {
					public void run() {
						try {

							// While the search box has text, position refers to arr_sort, the
							// filtered list the search adapter shows, whatever the mode.
							if (inputEditBox3) {
								WellaRiaConstant.SELECTEDCLASS = "channeldetails";
								Channel channel = arr_sort.get(position);

								String currentId = channel.channelid;
								String ChannelName2 = channel.id;
								WellaRiaConstant.ChannelDisplayName = channel.channeldisplayname;
								WellaRiaConstant.RegionalchannelId = currentId;
								WellaRiaConstant.ChannelName = ChannelName2;
								WellaRiaConstant.ChannelFav = channel.isfav;

								InputMethodManager imm = (InputMethodManager) getActivity()
										.getSystemService(
												Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(
										searchBoxEdit.getWindowToken(), 0);
								WellaRiaConstant.scheduleString = null;
								Intent summary = new Intent(getActivity(),
										SummaryChannel.class);
								getActivity().startActivity(summary);
								progressDialog.dismiss();

							} else {
								WellaRiaConstant.SELECTEDCLASS = "channeldetails";
								if (clickInt == 1) {

									// In favourites mode position indexes the full favourite
									// response in response order, favourites and recommendations
									// together.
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
													Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											searchBoxEdit.getWindowToken(), 0);
									WellaRiaConstant.scheduleString = null;
									Intent summary = new Intent(getActivity(),
											SummaryChannel.class);
									getActivity().startActivity(summary);
									progressDialog.dismiss();
								} else if (clickInt == 2) {

									WellaRiaConstant.ChannelDisplayName = allChannelList
											.get(position).channeldisplayname;
									WellaRiaConstant.RegionalchannelId = allChannelList
											.get(position).channelid;
									WellaRiaConstant.ChannelName = allChannelList
											.get(position).id;
									WellaRiaConstant.ChannelFav = allChannelList
											.get(position).isfav;
									InputMethodManager imm = (InputMethodManager) getActivity()
											.getSystemService(
													Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(
											searchBoxEdit.getWindowToken(), 0);
									WellaRiaConstant.scheduleString = null;
									Intent summary = new Intent(getActivity(),
											SummaryChannel.class);
									// Resume with last index and top
									// integer
									index = list.getFirstVisiblePosition();
									// top is the pixel offset of the first visible row, or 0 when
									// no row is laid out; updateResultsInUi passes index and top
									// to setSelectionFromTop so the list reopens at the same spot.
									View v = list.getChildAt(0);
									top = (v == null) ? 0 : v.getTop();
									getActivity().startActivity(summary);
									progressDialog.dismiss();

								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
			}

			if (clickInt == 0) {

				progressDialog = ProgressDialog.show(getActivity(), "",
						"Loading...");
				progressDialog.setCancelable(true);
				progressDialog.setOnCancelListener(new OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						getActivity().finish();
					}
				});

				new Thread() {
					public void run() {
						// position indexes the genre list loaded by GetList; the genre name is
						// kept in WellaRiaConstant.channelCategory and also sent as the analytics
						// label.
						WellaRiaConstant.channelCategory = byCategoryOBJ.channelgenrelistforheadend.channelgenres
								.get(position).channelgenre;

						WellaRiaConstant.CheckRegional_Or_ByCategory = "Category_btn";

						WellaRiaConstant.sendGoogleAnalyticData(
								WellaRiaConstant.channelCategory,
								"Channel Category",
								"Channel Category Selected", context);
						InputMethodManager imm = (InputMethodManager) getActivity()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								searchBoxEdit.getWindowToken(), 0);
						Intent summary = new Intent(getActivity(),
								ChannelCategoryDetails.class);
						getActivity().startActivity(summary);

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
	 * Not a Fragment callback, so it runs only if a host calls it; it resets the same shared tab
	 * state as the back branch of onKeyUp.
	 */
	public void onBackPressed() {
		WellaRiaConstant.isFromStart = false;
		WellaRiaConstant.FavProgORChann = 0;
		WellaRiaConstant.Selectedtab = "";
	}

	/**
	 * With a signed-in user it shows the favourites panel and starts the favourites load;
	 * otherwise it marks the favourites tab as selected and opens TVviewing instead.
	 */
	private void refreshFav() {

		if (!userId.equals("") && !userId.equals("0")) {
			WellaRiaConstant.Selectedtab = "";
			allchannelMAin.setVisibility(View.INVISIBLE);
			allchannelFav.setVisibility(View.VISIBLE);
			refreshFavTab();

		} else {
			WellaRiaConstant.SELECTEDCLASS = "allFav";
			WellaRiaConstant.Selectedtab = "fav";

			Intent favTab = new Intent(getActivity(),TVviewing.class);
			startActivity(favTab);
		}
	}

	/**
	 * Switches to category mode and starts GetListAsyncTask, which becomes the task onDestroy may
	 * cancel.
	 */
	private void refreshByCategory() {
		WellaRiaConstant.Selectedtab = "";
		clickInt = 0;
		SearchVisible.setVisibility(View.GONE);
		allchannelMAin.setVisibility(View.VISIBLE);
		allchannelFav.setVisibility(View.INVISIBLE);
		WOITask = new GetListAsyncTask().execute("");
	}

	/**
	 * Switches to all-channel mode with the same steps as the network branch of loadData.
	 */
	private void refreshAllTab() {
		WellaRiaConstant.Selectedtab = "";
		clickInt = 2;
		WellaRiaConstant.FavProgORChann = 2;
		SearchVisible.setVisibility(View.GONE);
		allchannelMAin.setVisibility(View.VISIBLE);
		allchannelFav.setVisibility(View.INVISIBLE);
		WOITask = new GetListAllAsyncTask().execute("ALL");
	}

	/**
	 * Inflates the layout, installs the crash handler, registers with the Otto bus, reads the user
	 * and headend type, and binds the views; no load starts here, only in onResume or
	 * fragmentBecameVisible.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.allchannel_main, container,
				false);
		// The current default is saved before replacing it so onDestroyView can put it back.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);

		userIdPref = getActivity().getSharedPreferences("USER_DETAIL",
				getActivity().MODE_PRIVATE);
		// Pairs with the unregister in onDestroyView so each view lifetime has exactly one
		// registration.
		WellaRiaConstant.bus.register(this);

		// The stored preference is overridden at once by the shared WellaRiaConstant.USERId
		// value.
		userId = userIdPref.getString("USERID", "0");
		userId = WellaRiaConstant.USERId;
		SharedPreferences savingDetailPref = getActivity()
				.getSharedPreferences("HEADEND_DETAIL",
						getActivity().MODE_PRIVATE);
		// "Analog" is used when no headend type was saved; the value is appended to the
		// all-channel and favourites requests.
		headendtype = savingDetailPref.getString("HEADENDTYPE", "Analog");
		context = getActivity();
		
		homeButton = (ImageView) rootView.findViewById(R.id.logoWOI);
		
		
		SearchVisible = (RelativeLayout) rootView
				.findViewById(R.id.RelateSearch02);
		SearchVisible.setVisibility(View.GONE);

		searchBoxEdit = (EditText) rootView.findViewById(R.id.AllChannel_search);

		searchBoxEdit.addTextChangedListener(this);

		// Enter only closes the soft keyboard and is consumed, so it never reaches the EditText;
		// other keys pass through.
		searchBoxEdit.setOnKeyListener(new OnKeyListener() {
	        public boolean onKey(View v, int keyCode, KeyEvent event) {
	            if (keyCode == KeyEvent.KEYCODE_ENTER)
	            {
	                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	                imm.hideSoftInputFromWindow(searchBoxEdit.getWindowToken(), 0);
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

		return rootView;

	}

	/**
	 * Checks connectivity on each call: with a network it switches to all-channel mode and starts
	 * GetListAllAsyncTask, otherwise it shows a toast and leaves the current views as they are.
	 */
	private void loadData() {
		context = getActivity();

		network = WellaRiaConstant.isNetWorkAvailable(context);

		if (network) {

			WellaRiaConstant.Selectedtab = "";
			clickInt = 2;
			WellaRiaConstant.FavProgORChann = 2;
			SearchVisible.setVisibility(View.GONE);
			allchannelMAin.setVisibility(View.VISIBLE);
			allchannelFav.setVisibility(View.INVISIBLE);
			WOITask = new GetListAllAsyncTask().execute("ALL");

		}
		if (!network) {
			ToastHelper
					.makeToast(
							getActivity(),
							"A Network error has occured. Please try after some time!",
							Toast.LENGTH_SHORT);
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The handler is restored only while this fragment's own is still installed, so a handler
		// set later by other code is left alone.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler)
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		// Unregisters to match the registration in onCreateView, which runs again when the view
		// is rebuilt.
		WellaRiaConstant.bus.unregister(this);
	}

	/**
	 * Cancels a running load with interruption.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (WOITask != null) {
			if (WOITask.getStatus() != AsyncTask.Status.FINISHED) {
				WOITask.cancel(true);
				Log.i("WOITask", "Async Task Cancled");
			}
		}
	}

	/**
	 * Reloads the all tab only while WellaRiaConstant.isFromStart is false, then sets it so later
	 * resumes keep the loaded list; the back handling clears it again. Any exception here is
	 * printed and the resume continues.
	 */
	@Override
	@SuppressLint("NewApi")
	public void onResume() {
		super.onResume();
		try {

			userId = WellaRiaConstant.USERId;
			if (!WellaRiaConstant.isFromStart) {
				// Clearing the text fires onTextChanged, which rebuilds the adapter from the
				// current allChannelList before refreshAllTab starts a new load.
				searchBoxEdit.setText("");
				refreshAllTab();
				WellaRiaConstant.isFromStart = true;
				if (!WellaRiaConstant.ChannelDisplayName
						.equalsIgnoreCase("")) {
					ToastHelper
							.makeCrouton(
									getActivity(),
									WellaRiaConstant.ChannelDisplayName
											+ " not available in your operator!",
									Toast.LENGTH_SHORT);
				}
			}

			// isChannelInHeadend works as a one-shot flag: when false it is set back to true
			// first, so the long message naming the operator appears once per reset.
			if (!WellaRiaConstant.isChannelInHeadend) {

				WellaRiaConstant.isChannelInHeadend = true;
				ToastHelper
						.makeCrouton(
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

	@Override
	public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
	}

	/**
	 * Filters allChannelList by case-insensitive name prefix and shows the matches in a new
	 * PopularChannelAdapter. Example: typing "sp" keeps "Sports 1" and "SPACE" but not "ESPN", and
	 * an empty box keeps every channel because the empty prefix matches any name.
	 */
	@Override
	public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

		try {
			textlength = searchBoxEdit.getText().length();
			if (textlength == 0) {
				inputEditBox3 = false;
			} else {
				inputEditBox3 = true;
			}

			arr_sort.clear();
			for (int i = 0; i < numberOfItem; i++) {
				Channel channel = null;
				String channdel_name = null;
				try {

					channel = allChannelList.get(i);
					channdel_name = channel.channeldisplayname;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A name shorter than the typed text cannot match, and this check also keeps
				// subSequence in range; if a name is null, the exception ends the scan in the
				// outer catch and no new adapter is set.
				if (textlength <= channdel_name.length()) {
					if (searchBoxEdit
							.getText()
							.toString()
							.equalsIgnoreCase(
									(String) channdel_name.subSequence(0,
											textlength))) {
						arr_sort.add(channel);
					}
				}
			}

			adapter = new PopularChannelAdapter(getActivity(), arr_sort,
					byCategoryOBJ, getActivity(), clickInt);
			list.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	/**
	 * Switches to favourites mode (clickInt 1, FavProgORChann 1), shows the favourites panel and
	 * starts GetFavChannelListAsyncTask.
	 */
	private void refreshFavTab() {
		try {

			clickInt = 1;
			SearchVisible.setVisibility(View.GONE);
			allchannelMAin.setVisibility(View.INVISIBLE);
			allchannelFav.setVisibility(View.VISIBLE);
			WellaRiaConstant.FavProgORChann = 1;
			WOITask = new GetFavChannelListAsyncTask().execute("");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Alert whose Ok button finishes the host activity; the key listener also finishes on back and
	 * returns true for every key, so no key reaches the dialog's default handling.
	 */
	private void showErrorPopup() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity());
		alertDialogBuilder.setTitle("Sorry");
		alertDialogBuilder.setMessage("Unable to fetch data. Please try again later!");

		alertDialogBuilder.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						getActivity().finish();
					}
				});

		alertDialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					getActivity().finish();
				}
				return true;
			}
		});

		alertDialogBuilder.show();
	}

	/**
	 * Same shape as showErrorPopup, with a no-network message.
	 */
	private void showPopup() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity());
		alertDialogBuilder.setTitle("Netwok not available");
		alertDialogBuilder.setMessage("Please check Internet Connection!");

		alertDialogBuilder.setNeutralButton("Ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						System.out.println("button click..........");
						getActivity().finish();
					}
				});

		alertDialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					getActivity().finish();
				}
				return true;
			}
		});

		alertDialogBuilder.show();
	}

	/**
	 * Acts only on messages whose what is 404: dismisses the progress dialog if showing, then
	 * shows an alert whose Ok button or back key finishes the activity.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 404) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				new AlertDialog.Builder(getActivity())
						.setTitle("Attention")
						.setMessage(
								"A Network error has occured. Please try after some time!")
						.setNeutralButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface arg0,
											int arg1) {
										getActivity().finish();
									}
								}).show()
						.setOnKeyListener(new DialogInterface.OnKeyListener() {
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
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
	 * Created on the thread that constructs the fragment; the background loaders post their UI
	 * Runnables through it.
	 */
	final Handler mHandler = new Handler();

	// Create runnable for posting

	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}
	};

	/**
	 * Main-thread step after GetList or GetListAll: builds PopularChannelAdapter from
	 * allChannelList, byCategoryOBJ and the current clickInt, clears isException, and shows either
	 * the list or the no-data view by numberOfItem. Exceptions are printed, which can leave the
	 * dialog open.
	 */
	private void updateResultsInUi() {

		try {

			adapter = new PopularChannelAdapter(getActivity(), allChannelList,
					byCategoryOBJ, getActivity(), clickInt);
			list.setAdapter(adapter);
			isException = false;

			if (numberOfItem == 0) {
				list.setVisibility(View.INVISIBLE);
				lstFav.setVisibility(View.INVISIBLE);
				Nodata.setVisibility(View.VISIBLE);

			} else {
				list.setVisibility(View.VISIBLE);
				list.setSelectionFromTop(index, top);
				Nodata.setVisibility(View.INVISIBLE);

			}

			// A new listener on each update; it reads clickInt when a row is tapped, not when it
			// is attached.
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

	final Runnable mUpdateResultsFavorites = new Runnable() {
		public void run() {
			updateResultsInUiFavorites();
		}
	};

	// for fav section
	protected void updateResultsInUiFavorites() {
		// Splits the favourite response by isfav and shows the sectioned list only when at least
		// one favourite exists. Example: three entries with isfav "1", "0", "1" give two channels
		// and one recommendation, favNumberOfItem 2, and a visible lstFav.
		NowNextChannel = new NowNextChannelRecomendation();
		try {
			NowNextChannel.channel = new ArrayList<Channel>();
			NowNextChannel.recomendation = new ArrayList<Channel>();
			for (int i = 0; i < fav_channel_response.UserRecommendedChannelsNowNext.channel
					.size(); i++) {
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
			favNumberOfItem = NowNextChannel.channel.size();

			// The previous adapter is told to update before being replaced; with no favourites it
			// is kept while lstFav is hidden.
			if (sectionAdapter != null) {
				sectionAdapter.updateList();
			}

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

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = false;
		} catch (Exception e) {
			// Any failure above, such as a null response, shows the no-data view; a failure inside
			// this handler returns before the visibility pass below.
			try {

				list.setVisibility(View.INVISIBLE);
				lstFav.setVisibility(View.INVISIBLE);
				Nodata.setVisibility(View.VISIBLE);

				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				e.printStackTrace();
			} catch (Exception e2) {
				e2.printStackTrace();
				return;
			}
		}
		// Runs after both outcomes and sets list and Nodata again by favNumberOfItem, so with
		// favourites the plain list is made visible too and Nodata ends INVISIBLE rather than
		// GONE.
		try {
			if (favNumberOfItem == 0) {
				list.setVisibility(View.INVISIBLE);
				lstFav.setVisibility(View.INVISIBLE);
				Nodata.setVisibility(View.VISIBLE);

			} else {
				list.setVisibility(View.VISIBLE);
				Nodata.setVisibility(View.INVISIBLE);

			}
			list.setOnItemClickListener(new ItemClickedListener());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sizes a ListView to show every row without scrolling: each row view is created and measured
	 * at most the list's width, the heights are summed, and count minus one divider heights are
	 * added. Example: three 80 px rows with 2 px dividers give 80 * 3 + 2 * 2 = 244 px.
	 */
	public static class Utility {
		public static void setListViewHeightBasedOnChildren(ListView listView) {
			ListAdapter listAdapter = listView.getAdapter();
			if (listAdapter == null) {
				return;
			}

			int desiredWidth = MeasureSpec.makeMeasureSpec(listView.getWidth(),
					MeasureSpec.AT_MOST);
			int totalHeight = 0;
			View view = null;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				view = listAdapter.getView(i, null, listView);
				// A height spec of 0 is MeasureSpec.UNSPECIFIED, so each row reports its natural
				// height.
				view.measure(desiredWidth, 0);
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
	 * Cancelling any dialog that uses this fragment as its cancel listener finishes the host
	 * activity.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		getActivity().finish();
	}

	/**
	 * Called through LoadFragmentInterface; every call starts a new all-channel load through
	 * loadData.
	 */
	@Override
	public void fragmentBecameVisible() {
		loadData();
	}

	/**
	 * Otto subscriber for favourite changes. It updates isfav on the first channel with a matching
	 * channelid, and only for "true" or "false"; other values leave it unchanged. Until the
	 * all-channel list has loaded, allChannelList is empty and nothing changes; adapter must
	 * already exist when a channel matches.
	 */
	@Subscribe
	public void refreshList(ChannelFavBroadcastEvent event) {
		for (int i = 0; i < allChannelList.size(); i++) {
			if (allChannelList.get(i).channelid.equalsIgnoreCase(event
					.getChannelid())) {
				if (event.getIsFav().equalsIgnoreCase("true")) {
					// The Channel object is shared with arr_sort, so a search adapter built from
					// it also shows the new flag.
					allChannelList.get(i).isfav = "true";
				} else if (event.getIsFav().equalsIgnoreCase("false")) {
					allChannelList.get(i).isfav = "false";
				}
				adapter.notifyDataSetChanged();
				break;
			}

		}

	}

}
