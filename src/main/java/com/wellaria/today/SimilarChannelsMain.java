/*
 * Shows two sections of channels related to the channel in WellaRiaConstant.SimilarChannelID: ones
 * sharing its genre and ones fetched without that filter. fragmentBecameVisible calls loadData,
 * which starts GetListAsyncTask. Its background step, GetSimilarViewerLike, fetches and parses two
 * JSON responses into fields, then posts mUpdateResults so that updateResultsInUi builds the
 * section adapter for the HeaderListView. progressDialog, numberOfItem, isException and the parsed
 * roots are shared between these steps. onCreateView must run before loading, since it creates the
 * dialog and finds the views; it also registers with the event bus so refreshList can update
 * favourite flags later.
 */
package com.wellaria.today;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.applidium.headerlistview.HeaderListView;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.wellaria.adapterlist.SimilarChannelAdapter;
import com.wellaria.broadcaster.ChannelFavBroadcastEvent;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.Channel;
import com.wellaria.gson.SimilarChannelsWithNowNextRoot;
import com.wellaria.gson.SimilarViewrChannelNowNext;
import com.wellaria.gson.ViewrsChannelsWithNowNextRoot;
import com.wellaria.helper.LoadFragmentInterface;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.R;

import java.util.ArrayList;
import java.util.List;

public class SimilarChannelsMain extends Fragment implements View.OnClickListener, DialogInterface.OnCancelListener, LoadFragmentInterface {

	protected static final String TAG = "Json - SimilarViewerLikeChannels";
	ActionBar actionBar;
	private HeaderListView listHeaderMain;
	/**
	 * Created with the fragment; GetSimilarViewerLike posts mUpdateResults here so
	 * updateResultsInUi runs on this handler's thread rather than on the background one.
	 */
	public Handler mHandler = new Handler();
		
	MenuItem subMenu1Item;
	SubMenu subMenu;
	Menu mainMenu;

	protected List<Channel> listchannels;
	private TextView title;
	private SimilarChannelsMain context;
	protected String titleString;
	/**
	 * Same-genre result from the last parse; the item click listener reads channels from it by
	 * position.
	 */
	public SimilarChannelsWithNowNextRoot channelsrootobj;
	private ViewrsChannelsWithNowNextRoot channelsrootobjViewrs;
	private List<Channel> listchannelsViewers;
	private SimilarChannelAdapter adapter;
	public ProgressDialog progressDialog;
	/**
	 * Size of the same-genre list; zero makes updateResultsInUi show the no-data view, even when
	 * the second list has entries.
	 */
	protected int numberOfItem;
	private int numberOfItemViewers;
	private EditText searchBoxEdit;
	private Button searchBoxBtn;
	private Button back_btn;
	private Button searchBoxCancel;
	String channelid;
	private ImageView homeButton;
	private MySimilarViewerSectionAdapter sectionAdapter;
	/**
	 * Set by the background step when one of its outer catches runs, reset in onPreExecute, and
	 * read in onPostExecute to decide on the error toast.
	 */
	public boolean isException = false;
	private boolean network;
	/**
	 * The fetch in progress, if any; loadData, onResume, onDetach and onDestroy cancel it while it
	 * is unfinished.
	 */
	private AsyncTask<String, Integer, Double> WOITask;
	String programType;
	private TextView Nodata;
	/**
	 * Holds the two lists handed to the section adapter; refreshList edits the Channel entries in
	 * these lists in place.
	 */
	private SimilarViewrChannelNowNext SimilarViewrChannel;
	private String userId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.listviewrssimilar, container, false); 
		getActivity().getWindow().setBackgroundDrawable(null);
		// Pairs with the unregister in onDestroy; without it refreshList never receives
		// ChannelFavBroadcastEvent.
		WellaRiaConstant.bus.register(this);
		// Falls back to "0" when no user id is stored; onResume later overwrites this with
		// WellaRiaConstant.USERId.
		userId =  getActivity() .getSharedPreferences("USER_DETAIL", Context.MODE_PRIVATE).getString("USERID", "0");		
		progressDialog= new ProgressDialog(getActivity()); 
		listHeaderMain = (HeaderListView) v.findViewById(R.id.listHeader);
		listHeaderMain.getListView().setId(R.id.listMode);
		WellaRiaConstant.googleAnalyticTracker(getActivity(), "Channel - Similar");
		title = (TextView) v.findViewById(R.id.title);
		Nodata = (TextView)v.findViewById(R.id.no_data);
		Nodata.setVisibility(View.GONE);
		// Only "similar" makes GetSimilarViewerLike issue its requests.
		programType = "similar";
		channelid = WellaRiaConstant.ChannelID;
		return v;	
	}
	
	/**
	 * Cancels an unfinished earlier task before starting a new one; with no network, no task
	 * starts and showPopup offers only closing the activity.
	 */
	public void loadData() {

		network = WellaRiaConstant.isNetWorkAvailable(getActivity());
		if(WOITask!=null && WOITask.getStatus() != AsyncTask.Status.FINISHED){
			this.WOITask.cancel(true);
			Log.i("WOITask", "Async Task Cancled");
		}
		if(network){
			WOITask = new GetListAsyncTask().execute("");
		}

		if(!network){
			showPopup();
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		WellaRiaConstant.bus.unregister(this);
		if(WOITask!=null && WOITask.getStatus() != AsyncTask.Status.FINISHED){
			this.WOITask.cancel(true);
			Log.i("WOITask", "Async Task Cancled");
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		if(WOITask!=null && WOITask.getStatus() != AsyncTask.Status.FINISHED){
			this.WOITask.cancel(true);
			Log.i("WOITask", "Async Task Cancled");
		}
	}	
	
	@Override
	public void onClick(View v) {
		
	}	
  
	// Opens the channel summary for the clicked similar channel
	private class ItemClickedListener implements AdapterView.OnItemClickListener {
		private ProgressDialog progressDialog;

		/**
		 * Copies the chosen channel's display name, ids and favourite flag into WellaRiaConstant
		 * static fields and clears scheduleString before starting SummaryChannel, which gets no
		 * intent extras here. The position indexes channelsrootobj's same-genre list; any
		 * exception is logged and the dialog dismissed.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog =  ProgressDialog.show(getActivity(), "", "Loading...");
			new Thread() {
				public void run() {
					try {
						WellaRiaConstant.ChannelDisplayName = channelsrootobj.SimilarChannelsWithNowNext.channel.get(position).channeldisplayname;
						WellaRiaConstant.RegionalchannelId = channelsrootobj.SimilarChannelsWithNowNext.channel.get(position).channelid;
						WellaRiaConstant.ChannelName = channelsrootobj.SimilarChannelsWithNowNext.channel.get(position).id;
						WellaRiaConstant.ChannelFav = channelsrootobj.SimilarChannelsWithNowNext.channel.get(position).isfav;
						WellaRiaConstant.scheduleString = null;

						Intent i = new Intent(getActivity(),SummaryChannel.class);
						startActivity(i);

						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}catch (Exception e) {
						e.printStackTrace();
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}

					}
				}
			}.start();
		}
	}
	
	/**
	 * Runs on the task's background thread. The request uses
	 * WellaRiaConstant.SimilarChannelID, not the channelid argument.
	 */
	private void GetSimilarViewerLike(String channelid, String type) {

		String stream, ViewrsStream;
		try {
			Gson gson = new Gson();

			// Any other type skips both requests and falls through to posting the UI update with
			// whatever numberOfItem already holds.
			if (type.equals("similar")) {

				// Same-genre request (havingsamegenre=true), passing WellaRiaConstant.NoCache.
				stream = WellaRiaConstant.getStream(
						getResources().getString(R.string.SimilarChannels) + "&channelid="
								+ WellaRiaConstant.SimilarChannelID + "&userid="+userId+"&havingsamegenre=true"+
								"&context=applicationname=androidapp;sortfield=replacesortfield;headendid=" + WellaRiaConstant.initHeadEndPrefrences(getActivity()) + ";utcoffsetinmin="
								+ WellaRiaConstant.utcOffset + ";msisdn=0;custid=0;sort=false;programmeimagedimension=replaceprogimgdim;channelimagedimension=medium",getActivity(),WellaRiaConstant.NoCache);
				
				// The second request is identical except for havingsamegenre=false; its result
				// feeds the second section.
				ViewrsStream = WellaRiaConstant.getStream(
						getResources().getString(R.string.SimilarChannels) + "&channelid="
								+ WellaRiaConstant.SimilarChannelID + "&userid="+userId+"&havingsamegenre=false"+
								"&context=applicationname=androidapp;sortfield=replacesortfield;headendid=" + WellaRiaConstant.initHeadEndPrefrences(getActivity()) + ";utcoffsetinmin="
								+ WellaRiaConstant.utcOffset + ";msisdn=0;custid=0;sort=false;programmeimagedimension=replaceprogimgdim;channelimagedimension=medium",getActivity(),WellaRiaConstant.NoCache);

				// Parse failures stay inside this try: they set numberOfItem to 0 and the update
				// is still posted, so the no-data view appears instead of the error toast.
				try {
					channelsrootobj = gson.fromJson(stream, SimilarChannelsWithNowNextRoot.class);
					channelsrootobjViewrs = gson.fromJson(ViewrsStream, ViewrsChannelsWithNowNextRoot.class);
					
					// Only the first root is null-checked; a missing root in the second response
					// throws NullPointerException, which is caught below and sets numberOfItem to
					// 0. For example, 3 same-genre and 5 other channels give numberOfItem 3 with
					// both lists filled.
					if (channelsrootobj.SimilarChannelsWithNowNext != null) {
						titleString = "Similar Channels Like " + WellaRiaConstant.SimilarChannelName;
						numberOfItem = channelsrootobj.SimilarChannelsWithNowNext.channel.size();
						listchannels = channelsrootobj.SimilarChannelsWithNowNext.channel;
						
						numberOfItemViewers = channelsrootobjViewrs.SimilarChannelsWithNowNext.channel.size();
						listchannelsViewers = channelsrootobjViewrs.SimilarChannelsWithNowNext.channel;
					} else {
						numberOfItem = 0;
					}	
				}catch (Exception e) {
					e.printStackTrace();
					numberOfItem = 0;
				}
			}						
			
				// Reached only when no outer exception occurred; the list then refreshes from the
				// fields set above.
				mHandler.post(mUpdateResults);
			

		} catch (IllegalStateException ex) {
			ex.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		} catch (ClassCastException ex) {
			ex.printStackTrace();

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		} catch (OutOfMemoryError ex) {
			ex.printStackTrace();

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		} catch (NullPointerException ex) {
			ex.printStackTrace();

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		} catch (Exception ex) {
			ex.printStackTrace();

			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}
	}

	/**
	 * Called on mHandler's thread after each fetch. Builds fresh lists holding the parsed Channel
	 * objects, then either shows the no-data text or replaces the section adapter with one built
	 * from both lists.
	 */
	public void updateResultsInUi() {
		
		try {
			// The copy loops read both roots, so a failure here lands in the catch, which shows
			// the fetch-error toast.
			if(numberOfItem!=0){
				SimilarViewrChannel = new SimilarViewrChannelNowNext();
				SimilarViewrChannel.similarChannels=new ArrayList<Channel>();
				SimilarViewrChannel.viewrsChannels=new ArrayList<Channel>();
				for (int i = 0; i < channelsrootobj.SimilarChannelsWithNowNext.channel.size(); i++) {											
					SimilarViewrChannel.similarChannels.add((Channel) channelsrootobj.SimilarChannelsWithNowNext.channel.get(i));
				}
				for (int i = 0; i < channelsrootobjViewrs.SimilarChannelsWithNowNext.channel.size(); i++) {											
					SimilarViewrChannel.viewrsChannels.add((Channel) channelsrootobjViewrs.SimilarChannelsWithNowNext.channel.get(i));
				}
			}
			if (numberOfItem == 0) {				
				listHeaderMain.setVisibility(View.INVISIBLE);
				Nodata.setVisibility(View.VISIBLE);
				if(progressDialog.isShowing()){
					progressDialog.dismiss();
				}				 
				
			} else {
				if(progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				if(sectionAdapter!=null){
					sectionAdapter.updateList();
				}
				sectionAdapter = new MySimilarViewerSectionAdapter(getActivity(), SimilarViewrChannel.similarChannels,SimilarViewrChannel.viewrsChannels);
			    listHeaderMain.setAdapter(sectionAdapter);
				listHeaderMain.setVisibility(View.VISIBLE);
				Nodata.setVisibility(View.INVISIBLE);
			}
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
		} catch (Exception ex) {
			showErrorPopup();
			ex.printStackTrace();
			if(progressDialog.isShowing()){
				progressDialog.dismiss();
			}
		}
		// Final dismiss after either branch and after the catch.
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
	}
	
	/**
	 * Wraps updateResultsInUi so the background thread can post it to mHandler.
	 */
	public Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		userId = WellaRiaConstant.USERId;
		if(WOITask!=null && WOITask.getStatus() != AsyncTask.Status.FINISHED){
			this.WOITask.cancel(true);
			Log.i("WOITask", "Async Task Cancled");
		}
	}	
	
	/**
	 * Runs GetSimilarViewerLike off the UI thread between showing and dismissing the loading
	 * dialog; its Double result is always null.
	 */
	private class GetListAsyncTask extends AsyncTask<String, Integer, Double> {

		@Override
		protected void onPreExecute() {
		

			super.onPreExecute();
			// Cleared before each run so an earlier failure does not trigger the toast again.
			isException = false;
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = ProgressDialog.show(getActivity(), "", "Loading......");
			// Cancelable, so the back key can close the dialog while the task keeps running.
			progressDialog.setCancelable(true);
			
		}

		@Override
		protected Double doInBackground(String... arg0) {

			GetSimilarViewerLike(channelid,programType);
			return null;
		}

		@Override
		protected void onPostExecute(Double result) {
			
			// Toast only for failures caught in GetSimilarViewerLike's outer catches; parse
			// failures end in the no-data view instead.
			if(isException){
				ToastHelper.makeToast(getActivity(), "A network error occurred, please try again later!", 0);
			}
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
	
		}
	}
	
	private void showErrorPopup() {
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}
   		ToastHelper.makeToast(getActivity(), "Unable to fetch data. Please try again later!", 0);
   	}
	
	/**
	 * Shown when loadData finds no network; both the Ok button and the back key finish the hosting
	 * activity.
	 */
	private void showPopup() {
		AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
		alert.setTitle("Netwok not available");
		alert.setMessage("Please check Internet Connection!");
		alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				getActivity().finish();
			}
		});
		alert.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyevent) {
				// Key code 4 is KeyEvent.KEYCODE_BACK; returning true consumes every key event,
				// not only back.
				if (keyCode == 4) {
					getActivity().finish();
				}
				return true;
			}
		});
		alert.show();
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		getActivity().finish();
	
	}
	
	/**
	 * Handles only message code 404: it dismisses the loading dialog and shows an alert whose Ok
	 * button and back key finish the activity.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 404: HTTP "not found" reported by the request
		if (msg.what == 404) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			alert.setTitle("Attention");
			alert.setMessage("A Network error has occured. Please try after some time!");
			alert.setNeutralButton("Ok",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,	int which) {
				  getActivity().finish();
				}
			});
			alert.show().setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog,
						int keyCode, KeyEvent event) {
					if (keyCode == 4) {
						getActivity().finish();
					}
					return true;
				}
			});

			}
		}
	};
	
	/**
	 * Factory that stores msg in the fragment's arguments under the key "msg".
	 */
	public static SimilarChannelsMain newInstance(String msg) {
		SimilarChannelsMain myFr = new SimilarChannelsMain();

		Bundle args = new Bundle();

		args.putString("msg", msg);

		myFr.setArguments(args);

		return myFr;
		}
		
	@Override
	public void fragmentBecameVisible() {
		programType = "similar";
		channelid = WellaRiaConstant.ChannelID;		
		loadData();		
	}
	
	@Subscribe
	public void refreshList(ChannelFavBroadcastEvent event) {
		if (SimilarViewrChannel == null || sectionAdapter == null) {
			return;
		}
		for (int i = 0; i < SimilarViewrChannel.similarChannels.size(); i++) {
			if (SimilarViewrChannel.similarChannels.get(i).channelid.equalsIgnoreCase(event.getChannelid()))  {
				if(event.getIsFav().equalsIgnoreCase("true")){	
					SimilarViewrChannel.similarChannels.get(i).isfav = "true";						
				}else if(event.getIsFav().equalsIgnoreCase("false")){
					SimilarViewrChannel.similarChannels.get(i).isfav = "false";
				}
				break;
			}
		}
		
		for (int i = 0; i < SimilarViewrChannel.viewrsChannels.size(); i++) {
			if (SimilarViewrChannel.viewrsChannels.get(i).channelid.equalsIgnoreCase(event.getChannelid()))  {
				if(event.getIsFav().equalsIgnoreCase("true")){	
					SimilarViewrChannel.viewrsChannels.get(i).isfav = "true";						
				}else if(event.getIsFav().equalsIgnoreCase("false")){
					SimilarViewrChannel.viewrsChannels.get(i).isfav = "false";
				}
				break;
			}
		}	
		WellaRiaConstant.isFavUnFavDone = false;
		sectionAdapter.notifyDataSetChanged();
		
	}
}
