/*
 * A fragment that lists channel genres. loadData starts GetListAsyncTask when the network is up;
 * its background step fetches and parses the genre JSON into byCategoryOBJ and numberOfItem, and
 * onPostExecute then shows an error crouton or builds the adapter. Loading runs when the view is
 * created and again on each fragmentBecameVisible. A tap stores the genre in WellaRiaConstant
 * statics and starts ChannelCategoryDetails, and cancelling any of its progress dialogs finishes
 * the host activity.
 */
package com.wellaria.today;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.wellaria.adapterlist.PopularChannelAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.ChannelGenreListforHeadendRoot;
import com.wellaria.helper.LoadFragmentInterface;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.R;

/**
 * TV listings page "By Category": the channel genres. A tap opens the channels of that genre on
 * the user's operator (ChannelCategoryDetails).
 */
public class TvListingByCategory extends Fragment implements
		DialogInterface.OnCancelListener, LoadFragmentInterface {
	protected ChannelGenreListforHeadendRoot byCategoryOBJ;
	/**
	 * Static, so every instance of this fragment shares it; GetList sets it only on success, so
	 * after a failure it keeps the last count that was loaded.
	 */
	public static int numberOfItem;
	private AsyncTask<String, Integer, Double> WOITask;
	private ProgressDialog progressDialog;
	/**
	 * Written in doInBackground and read in onPostExecute; AsyncTask runs these in that order, and
	 * the field is reset on each successful load.
	 */
	boolean isException = false;
	PopularChannelAdapter adapter;
	ListView list;
	TextView Nodata;
	Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.allchannel_main, container,
				false);
		context = getActivity();
		WellaRiaConstant.googleAnalyticTracker(getActivity(),
				"TV Listings - By Category");

		rootView.findViewById(R.id.RelateSearch02).setVisibility(View.GONE);
		rootView.findViewById(R.id.allchannelMAin).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.allchannelFav).setVisibility(View.INVISIBLE);
		Nodata = (TextView) rootView.findViewById(R.id.no_data);
		Nodata.setVisibility(View.GONE);
		list = (ListView) rootView.findViewById(R.id.list);

		// The first page is shown without a page change, so it loads here.
		loadData();
		return rootView;
	}

	private void loadData() {
		context = getActivity();
		if (WellaRiaConstant.isNetWorkAvailable(context)) {
			// Each call starts a new task and WOITask keeps only the latest one, which is the one
			// onDestroy can cancel.
			WOITask = new GetListAsyncTask().execute("");
		} else {
			ToastHelper.makeToast(getActivity(),
					"A Network error has occured. Please try after some time!",
					Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Loads the channel genres, of the fixed headend as on the other pages (runs on the task's
	 * thread).
	 */
	private void GetList() {
		try {
			// Every "replaceHeadEndId" in the resource template is replaced with the fixed headend
			// id; replaceAll reads its first argument as a regex, and this one has no special
			// characters.
			String strUrl = getActivity().getResources()
					.getString(R.string.GetChannelGenreListforHeadend)
					.replaceAll("replaceHeadEndId", "2646");

			String json = WellaRiaConstant.getStream(strUrl, getActivity(), WellaRiaConstant.ChannelGenreCache);

			// Gson returns null for null JSON, so a missing body fails on the next line and is
			// handled like any other error.
			byCategoryOBJ = new Gson().fromJson(json,
					ChannelGenreListforHeadendRoot.class);
			numberOfItem = byCategoryOBJ.channelgenrelistforheadend.channelgenres
					.size();
			isException = false;
		} catch (Exception e) {
			e.printStackTrace();
			isException = true;
		}
	}

	private void updateResultsInUi() {
		adapter = new PopularChannelAdapter(getActivity(), null, byCategoryOBJ,
				getActivity(), 0);
		list.setAdapter(adapter);
		// A count of 0 hides the list and shows the no-data text; for example, 5 genres shows the
		// list and hides the text.
		if (numberOfItem == 0) {
			list.setVisibility(View.INVISIBLE);
			Nodata.setVisibility(View.VISIBLE);
		} else {
			list.setVisibility(View.VISIBLE);
			Nodata.setVisibility(View.INVISIBLE);
		}
		// The click listener is attached again after every successful load, together with the new
		// adapter.
		list.setOnItemClickListener(new ItemClickedListener());
	}

	private class GetListAsyncTask extends AsyncTask<String, Integer, Double> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(getActivity(), "",
					"Loading......");
			// Cancelling this dialog calls onCancel, which finishes the activity, so Back while
			// the list is loading leaves the screen.
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(TvListingByCategory.this);
		}

		@Override
		protected Double doInBackground(String... params) {
			GetList();
			// The Double result is not used; onPostExecute works from isException and the fields
			// that GetList set.
			return null;
		}

		@Override
		protected void onPostExecute(Double result) {
			if (progressDialog.isShowing())
				progressDialog.dismiss();
			if (isException) {
				ToastHelper.makeCrouton(context,
						"A network error occurred, please try again later!",
						Toast.LENGTH_SHORT);
				// On error both the list and the no-data text are hidden, so the crouton is the
				// only notice the user gets.
				list.setVisibility(View.GONE);
				Nodata.setVisibility(View.GONE);
			} else {
				updateResultsInUi();
			}
		}
	}

	/**
	 * Opens the channels of the tapped genre.
	 */
	public class ItemClickedListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v,
				final int position, long id) {
			progressDialog = ProgressDialog.show(getActivity(), "", "Loading...");
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(TvListingByCategory.this);

			new Thread() {
				public void run() {
					// position indexes the genres of the last parsed result, so the adapter and
					// byCategoryOBJ must come from the same load.
					WellaRiaConstant.channelCategory = byCategoryOBJ.channelgenrelistforheadend.channelgenres
							.get(position).channelgenre;
					// The genre and the source flag are set before startActivity, so they are
					// already in place when the new screen is created.
					WellaRiaConstant.CheckRegional_Or_ByCategory = "Category_btn";

					WellaRiaConstant.sendGoogleAnalyticData(
							WellaRiaConstant.channelCategory, "Channel Category",
							"Channel Category Selected", context);

					Intent intent = new Intent(getActivity(),
							ChannelCategoryDetails.class);
					getActivity().startActivity(intent);
					// The dialog is dismissed only after the start request, so it stays up while
					// the tap is being handled.
					progressDialog.dismiss();
				}
			}.start();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Reached from a cancel of either progress dialog, this closes the whole host activity,
		// not just this page.
		getActivity().finish();
	}

	@Override
	public void fragmentBecameVisible() {
		// Each time the page becomes visible, the genres load again with a new dialog and task.
		loadData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only a task still pending or running is cancelled; cancel(true) may interrupt the
		// background fetch, and AsyncTask then skips onPostExecute.
		if (WOITask != null && WOITask.getStatus() != AsyncTask.Status.FINISHED) {
			WOITask.cancel(true);
			Log.i("WOITask", "Async Task Cancled");
		}
	}
}
