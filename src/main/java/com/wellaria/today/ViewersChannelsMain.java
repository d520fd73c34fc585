/*
 * Lists channels tied to WellaRiaConstant.SimilarChannelID inside a fragment. onCreateView checks
 * the network and starts GetListAsyncTask. Its background step builds a request URL, fetches JSON
 * through WellaRiaConstant.getStream, and parses it with Gson into channelsrootobj, numberOfItem
 * and listchannels. It then posts mUpdateResults to mHandler so that updateResultsInUi fills the
 * ListView or shows the no-data view. Row taps go to ItemClickedListener on a separate thread, and
 * onResume reloads when WellaRiaConstant.isFavUnFavDone is set.
 */
package com.wellaria.today;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.wellaria.adapterlist.SimilarChannelAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.Channel;
import com.wellaria.gson.SimilarChannelsWithNowNextRoot;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

import java.util.List;

/**
 * Fragment that loads and lists channels for WellaRiaConstant.SimilarChannelID on a
 * background task, and opens SummaryChannel for a tapped row.
 */
public class ViewersChannelsMain extends Fragment implements View.OnClickListener, DialogInterface.OnCancelListener {

	protected static final String TAG = "Json - SimilarViewerLikeChannels";
	private boolean network;
	protected String titleString;
	/**
	 * Set only when parsing succeeds with a non-null channel list; updateResultsInUi builds the
	 * adapter from it.
	 */
	protected List<Channel> listchannels;
	/**
	 * The click listener indexes into this object's channel list, so row positions must match the
	 * list the adapter was built from.
	 */
	public SimilarChannelsWithNowNextRoot channelsrootobj; 
	
	private ImageView homeButton;
	private Button searchBoxBtn, searchBoxCancel, back_btn;
	private EditText searchBoxEdit;
	private ListView listMain;
	private TextView Nodata, title;
	private SimilarChannelAdapter adapter;
	
	/**
	 * Zero covers both a response without a channel list and a failed parse; updateResultsInUi
	 * branches on it.
	 */
	protected int numberOfItem;
	/**
	 * new Handler() binds to the Looper of the thread that constructs the fragment, so runnables
	 * posted here from the AsyncTask worker run on that thread.
	 */
	final Handler mHandler = new Handler();
	/**
	 * Reset in onPreExecute and set only by GetSimilarViewerLike's outer catch blocks;
	 * onPostExecute shows an error crouton when it is true.
	 */
	public boolean isException = false;
	private Activity activity;

	String programType;
	String channelid;
	private String userId;

	MenuItem subMenu1Item;
	SubMenu subMenu;
	Menu mainMenu;
	ActionBar actionBar;

	private ViewersChannelsMain context;
	private AsyncTask<String,Integer,Double> WOITask;
	private ProgressDialog progressDialog;
	
	public Thread.UncaughtExceptionHandler androidDefaultUEH;
	
	
	/**
	 * Installed as the process-wide default in onCreateView. On any uncaught exception it logs,
	 * starts Homepage with CLEAR_TOP and NO_HISTORY, finishes the host activity and kills the
	 * process.
	 */
	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		@Override
		public void uncaughtException(Thread thread, Throwable e) {
			Log.e("TestApplication", "Uncaught exception is: ", e);
			Intent intent = new Intent(getActivity(),Homepage.class);
			intent .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(intent);
			getActivity().finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.listmain, container, false);
		
		// Saves the previous default handler so that onDestroyView can put it back.
		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);

		activity = getActivity();
		context = this;
		SharedPreferences reader =  activity.getSharedPreferences("USER_DETAIL",Activity.MODE_PRIVATE);
		// Falls back to "0" when no user id is stored; onResume later replaces it with
		// WellaRiaConstant.USERId.
		userId = reader.getString("USERID", "0");
		
		listMain = (ListView) view.findViewById(R.id.list);
		listMain.setOnItemClickListener(new ItemClickedListener());
		
		title = (TextView)view.findViewById(R.id.title);
		Nodata = (TextView)view.findViewById(R.id.no_data);
		Nodata.setVisibility(View.GONE);
		
		// With this value, GetSimilarViewerLike takes its havingsamegenre=false branch.
		programType = "viewers";
		channelid = WellaRiaConstant.ChannelID;
		
		network = WellaRiaConstant.isNetWorkAvailable(activity);

		// With no network the task is not started, and showPopup toasts and finishes the host
		// activity instead.
		if (network) {
			WOITask = new GetListAsyncTask().execute("");
		}
		
		if (!network) {
			showPopup();
		}
		return view;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Restores the saved handler only if ours is still installed, so a handler that other code
		// set later is left in place.
		if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	    // Cancels a load that is still pending or running; cancel(true) also interrupts the worker
	    // thread if it has started.
	    if ( (WOITask != null) && (WOITask.getStatus() != AsyncTask.Status.FINISHED) ) {
	    	WOITask.cancel(true);     
	        Log.i("WOITask", "Async Task Cancled");
	    }   
	}
	
	/**
	 * A toast outlives the activity, so the message stays on screen after finish() closes it.
	 */
	private void showPopup() 
	{
		ToastHelper.makeToast(getActivity(), "Please check Internet Connection!", Toast.LENGTH_SHORT);
		getActivity().finish();
	}
	
	// ##################################### Run Background Thread To Get Json and hit url Begins
	// ##########################################
	private void GetSimilarViewerLike(String channelId,
			String type) {

		// Both branches build the same request except for havingsamegenre, which is true for
		// "similar" and false for "viewers", and the title text. Any other type fetches nothing
		// but still posts an update with the current numberOfItem.
		try {
			String jsonString;
			Gson gson = new Gson();

			if (type.equals("similar")) {
				String s=getResources().getString(R.string.SimilarChannels)
						+ "&channelid=" + WellaRiaConstant.SimilarChannelID+"&userid="+userId
						+ "&havingsamegenre=true&context=applicationname=androidapp;sortfield=replacesortfield;headendid="+
								WellaRiaConstant.initHeadEndPrefrences(activity)+";utcoffsetinmin="+WellaRiaConstant.utcOffset
								+";msisdn=0;custid=0;sort=false;programmeimagedimension=replaceprogimgdim;channelimagedimension=replacechanimgdim";
				jsonString = WellaRiaConstant.getStream(s, activity,WellaRiaConstant.NoCache);

				try {
					// Parse handling is the same as in the viewers branch below.
					channelsrootobj = gson.fromJson(jsonString,SimilarChannelsWithNowNextRoot.class);

					if (channelsrootobj.SimilarChannelsWithNowNext.channel != null) {
						titleString = "Similar Channels Like "+WellaRiaConstant.SimilarChannelName;
						numberOfItem = channelsrootobj.SimilarChannelsWithNowNext.channel.size();
						listchannels = channelsrootobj.SimilarChannelsWithNowNext.channel; 
					} 
					else {
						numberOfItem = 0;
					}
				} catch (Exception e) {
					e.printStackTrace();
					numberOfItem = 0;
				}
			}

			if (type.equals("viewers")) {
				String s=getResources().getString(R.string.SimilarChannels)
						+ "&channelid=" + WellaRiaConstant.SimilarChannelID+"&userid="+userId
						+ "&havingsamegenre=false&context=applicationname=androidapp;sortfield=replacesortfield;headendid="+
								WellaRiaConstant.initHeadEndPrefrences(activity)+";utcoffsetinmin="+WellaRiaConstant.utcOffset
								+";msisdn=0;custid=0;sort=false;programmeimagedimension=replaceprogimgdim;channelimagedimension=replacechanimgdim";
				jsonString = WellaRiaConstant.getStream(s, activity,WellaRiaConstant.NoCache);

				// A null response or a missing SimilarChannelsWithNowNext throws inside this inner
				// try and sets numberOfItem to 0. The user then sees the no-data view rather than
				// the error crouton.
				try {
					channelsrootobj = gson.fromJson(jsonString,SimilarChannelsWithNowNextRoot.class);
					if (channelsrootobj.SimilarChannelsWithNowNext.channel != null) {

						titleString = "Viewers Who Like "+WellaRiaConstant.SimilarChannelName+", Also Like";
						numberOfItem = channelsrootobj.SimilarChannelsWithNowNext.channel.size();
						listchannels = channelsrootobj.SimilarChannelsWithNowNext.channel; 
					} 
					else {
						numberOfItem = 0;
					}
				} catch (Exception e) {
					e.printStackTrace();
					numberOfItem = 0;
				}
			}
			// Posted after both type checks, so the UI update runs even when parsing failed; only
			// exceptions from the outer try skip it.
			mHandler.post(mUpdateResults);
		}
		catch (IllegalStateException e) {
			// Every outer catch does the same thing: dismiss the dialog and set isException. No
			// update is posted, so the list keeps its previous state and onPostExecute shows the
			// error.
			e.printStackTrace();
			if(progressDialog.isShowing())
				progressDialog.dismiss();

			isException = true;
		}catch (ClassCastException e) {
			e.printStackTrace();
			if(progressDialog.isShowing())
				progressDialog.dismiss();

			isException = true;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			if(progressDialog.isShowing())
				progressDialog.dismiss();

			isException = true;
		} catch (NullPointerException e) {
			e.printStackTrace();
			if(progressDialog.isShowing())
				progressDialog.dismiss();

			isException = true;
		} catch (Exception e) {
			e.printStackTrace();
			if(progressDialog.isShowing())
				progressDialog.dismiss();

			isException = true;
		}
	}
		
	
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}
	};

	////// updateResults////////
	protected void updateResultsInUi() {
		try {
			// An empty but non-null channel list also ends up here, because its size() is 0.
			if (numberOfItem == 0) {
				listMain.setVisibility(ListView.INVISIBLE);
				Nodata.setVisibility(View.VISIBLE);

				if(progressDialog.isShowing())
					progressDialog.dismiss();
			}

			else {
				if(progressDialog.isShowing())
					progressDialog.dismiss();

				// A new adapter is built on every load and replaces the previous one.
				adapter = new SimilarChannelAdapter(activity,listchannels,activity);
				listMain.setAdapter(adapter);

				listMain.setVisibility(ListView.VISIBLE);
				Nodata.setVisibility(View.INVISIBLE);

			}
			
			// Attaches a fresh listener in both branches, replacing the one set in onCreateView.
			listMain.setOnItemClickListener(new ItemClickedListener());

		} catch (Exception e) {
			// Any failure while updating the views shows a toast and closes the host activity.
			showErrorPopup();
			e.printStackTrace();
		}

	}

		@Override
	public void onResume() {
		super.onResume();
		
		// Picks up the current user id, which the next load puts into its request URL.
		userId = WellaRiaConstant.USERId;
		
		if(WellaRiaConstant.isFavUnFavDone){
			
			// A new load starts only if none is pending or running, but the flag is cleared either
			// way.
			if ( (WOITask == null) || (WOITask.getStatus() == AsyncTask.Status.FINISHED) )
				WOITask = new GetListAsyncTask().execute("");
			WellaRiaConstant.isFavUnFavDone = false;
		}
	}
	
		/**
		 * For message code 404 it dismisses the loading dialog and shows an alert whose Ok button
		 * finishes the activity.
		 */
		private Handler messageHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 404) {
					if(progressDialog.isShowing())
						progressDialog.dismiss();
					
					new AlertDialog.Builder(activity)
					.setTitle(
							"Attention")
					.setMessage("A Network error has occured. Please try after some time!")
					.setNeutralButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									activity.finish();

								}
							})
					.show()
					.setOnKeyListener(
							new DialogInterface.OnKeyListener() {

								@Override
								public boolean onKey(
										DialogInterface dialog,
										int keyCode,
										KeyEvent event) {
									
									// The back key also finishes the activity.
									if (keyCode == KeyEvent.KEYCODE_BACK) {
										activity.finish();
									}
									
									// Returns true for every key, so no key press reaches the
									// dialog's default handling.
									return true;
								}

							});
				}
			}
		};
		
		private class GetListAsyncTask extends AsyncTask<String,Integer,Double> {

			@Override
			protected void onPreExecute() 
			{
				super.onPreExecute();
				// Cleared before each load so that an earlier failure does not show the crouton
				// again.
				isException = false;
				
				progressDialog = ProgressDialog.show(activity, "", "Loading......");
				progressDialog.setCancelable(true);
			}

			@Override
			protected Double doInBackground(String... params) 
			{
				GetSimilarViewerLike(channelid, programType);
				// Results travel through fields and mHandler rather than through this return
				// value.
				return null;
			}

			@Override
			protected void onPostExecute(Double result) 
			{
				// Only outer-try failures set isException; a failed parse shows the no-data view
				// instead.
				if (isException){
					ToastHelper.makeCrouton(activity, "A network error occurred, please try again later!",Toast.LENGTH_SHORT);
				}
				
			}

			@Override
			protected void onProgressUpdate(Integer... values) {

			}
		}
	
	private class ItemClickedListener implements AdapterView.OnItemClickListener{
		
		/**
		 * Separate from the fragment's progressDialog field; this one covers only the hand-off to
		 * SummaryChannel.
		 */
		private ProgressDialog progressDialog;
		
		@Override
		public void onItemClick(AdapterView<?> av, View arg1, final int position, long arg3) 
		{
			progressDialog = ProgressDialog.show(activity, "", "Loading...");
			
			// position indexes the same channel list the adapter was built from. The chosen
			// channel is handed over through static fields on WellaRiaConstant, all set
			// before startActivity, and scheduleString is cleared.
			new Thread() {
				public void run() {
					try {
						
						/*** Set Data ***/
						WellaRiaConstant.ChannelDisplayName = channelsrootobj.SimilarChannelsWithNowNext.channel.get(position).channeldisplayname;
						WellaRiaConstant.RegionalchannelId = channelsrootobj.SimilarChannelsWithNowNext.channel.get(position).channelid;
						WellaRiaConstant.ChannelName = channelsrootobj.SimilarChannelsWithNowNext.channel.get(position).id;
						WellaRiaConstant.ChannelFav = channelsrootobj.SimilarChannelsWithNowNext.channel.get(position).isfav;
						WellaRiaConstant.scheduleString = null;
						Intent intent = new Intent(activity,SummaryChannel.class);
			            startActivity(intent);	
						
						// Dismissed after startActivity returns. If reading the tapped channel
						// throws, for example because channelsrootobj is still null, the catch
						// dismisses it instead.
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
	
	private void showErrorPopup() 
	{
		ToastHelper.makeToast(getActivity(), "Unable to fetch data. Please try again later!", Toast.LENGTH_SHORT);
		getActivity().finish();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Finishes the host activity when a dialog that uses this listener is cancelled.
		activity.finish();
	}

	/**
	 * Fragments are recreated through the public no-arg constructor, so the value travels in the
	 * arguments bundle under the key "msg".
	 */
	public static ViewersChannelsMain newInstance(String msg) 
	{
		ViewersChannelsMain fragment = new ViewersChannelsMain();
		Bundle bundle = new Bundle();
		bundle.putString("msg", msg);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onClick(View v) {
	}

}
