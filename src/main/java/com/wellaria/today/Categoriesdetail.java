package com.wellaria.today;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.whatson.myactivity.MySherlockActivity;
import com.wellaria.adapterlist.CategoryAdapterNew;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.CategoriesRoot;
import com.wellaria.gson.Genre;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists program genres fetched as JSON; tapping one opens RegionaChannelBestSelectList for that
 * genre. Cancelling the loading dialog finishes the screen.
 */
public class Categoriesdetail extends MySherlockActivity implements android.content.DialogInterface.OnCancelListener {
	TextView Nodata;
	private String userId;
	ListView list;
	CategoryAdapterNew adapter;
	Categoriesdetail activity;
	boolean isException = false;
	Boolean network;
	private ProgressDialog progressDialog;
	Context context;
	List<VidoListFields> MainList = new ArrayList<VidoListFields>();
	TextView titlehead;

	Button back_btn;
	ImageView homeButton;

	EditText searchBoxEdit;
	Button searchBoxBtn;
	Button searchBoxCancel;
	protected static final String TAG = "JSON - Categories";

	public static String[] programId = null;
	public static String[] programName = null;
	public static String[] programImage = null;
	private AsyncTask<String, Integer, Double> WOITask;
	public static int numberOfItem = 0;
	public static String searchStr = "";
	public Thread.UncaughtExceptionHandler androidDefaultUEH;

	Menu mainMenu;
	SubMenu subMenu;
	MenuItem subMenu1Item;
	protected List<Genre> categoriesList;

	ActionBar actionBar;

	public View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Message 404 shows a network error dialog; both its Ok button and the back key finish this
	 * activity.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 404) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				new AlertDialog.Builder(Categoriesdetail.this).setTitle("Attention").setMessage("A Network error has occured. Please try after some time!").setNeutralButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).show().setOnKeyListener(new DialogInterface.OnKeyListener() {
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							finish();
						}
						// Returning true consumes every key, so the dialog reacts to back only
						// through the finish above.
						return true;
					}
				});
			}
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCreateOptionsMenu(Menu mainMenu) {
		MenuInflater mi = getMenuInflater();

		subMenu = mainMenu.addSubMenu(0, WellaRiaConstant.ACTION_MORE, 100, "More");

		if (Integer.valueOf(android.os.Build.VERSION.SDK) > 21) {
			if (!"".equals(userId) && !userId.equalsIgnoreCase("0"))
				mi.inflate(R.menu.actionmenu_material, subMenu);

			else {

				mi.inflate(R.menu.actionmenuwithlogin_material, subMenu);
			}
		} else {
			if (!"".equals(userId) && !userId.equalsIgnoreCase("0")) {
				mi.inflate(R.menu.actionmenus, subMenu);

			} else {
				mi.inflate(R.menu.actionmenuswithlogin, subMenu);
			}
		}

		subMenu1Item = subMenu.getItem();
		subMenu1Item.setIcon(R.drawable.ic_action_navigation_more_vert);

		subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		this.mainMenu = mainMenu;
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return WellaRiaConstant.actionbarItemEvents(item, this, userId);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);

			return true;

		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// isFromStart is cleared before leaving this screen.
			WellaRiaConstant.isFromStart = false;
			finish();
			super.onBackPressed();
			return true;
		}
		return false;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	public CategoriesRoot categoriesOBJ;

	public void onStop() {
		super.onStop();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {

		super.onResume();
		userId = WellaRiaConstant.USERId;
		invalidateOptionsMenu();
	}

	private void GetList() {

		try {
			Gson gson = new Gson();
			// The placeholder "replaceHeadEndId" in the URL resource is replaced with 2646. The
			// last argument, CategoriesCache, is a day in seconds.
			categoriesOBJ = gson.fromJson(
					WellaRiaConstant.getStream(getResources().getString(R.string.fetchCategories).replaceAll("replaceHeadEndId", "2646"), context, WellaRiaConstant.CategoriesCache), CategoriesRoot.class);
			// A missing programgenres or genre throws NullPointerException, which is caught below
			// and reported through isException.
			categoriesList = categoriesOBJ.programgenres.genre;
			numberOfItem = categoriesOBJ.programgenres.genre.size();

			// This runs on the task's worker thread, so the list is built in mUpdateResults posted
			// to mHandler.
			mHandler.post(mUpdateResults);

		} catch (IllegalStateException e1) {
			// Every catch dismisses the dialog and sets isException, which onPostExecute reads
			// once doInBackground returns.
			e1.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		} catch (ClassCastException e2) {
			e2.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}

		catch (OutOfMemoryError e2) {
			e2.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}

		catch (NullPointerException e2) {
			e2.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}

		catch (Exception e3) {
			e3.printStackTrace();
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isException = true;
		}

	}

	@Override
	public void onBackPressed() {

		WellaRiaConstant.isFromStart = false;
		finish();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listmain);

		WellaRiaConstant.initActionBar(this, "Categories", actionBar);

		context = this;

		androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(handler);
		activity = this;
		WellaRiaConstant.googleAnalyticTracker(this, "Categories");

		SharedPreferences settings1 = getSharedPreferences("USER_DETAIL", 0);

		userId = settings1.getString("USERID", "0");

		list = (ListView) findViewById(R.id.list);
		Nodata = (TextView) findViewById(R.id.no_data);
		Nodata.setVisibility(View.GONE);

		network = WellaRiaConstant.isNetWorkAvailable(context);
		// Without a network, no task starts; a toast is shown and the screen finishes.
		if (network) {

			WOITask = new GetListAsyncTask().execute("");
		}
		if (!network) {
			showPopup();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
			Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
		}
		// Stops a load still running when the screen goes away; cancel(true) may also interrupt
		// the worker thread.
		if (WOITask != null && WOITask.getStatus() != Status.FINISHED) {
			WOITask.cancel(true);
			Log.i("WOITask", "Async Task Cancled");
		}

	}

	private void showErrorPopup() {
		ToastHelper.makeToast(this, "Unable to fetch data. Please try again later!", Toast.LENGTH_SHORT);
		finish();
	}

	private void showPopup() {
		ToastHelper.makeToast(this, "Please check Internet Connection!", Toast.LENGTH_SHORT);
		finish();
	}

	// loads the category list in the background
	private class GetListAsyncTask extends AsyncTask<String, Integer, Double> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = ProgressDialog.show(Categoriesdetail.this, "", "Loading......");
			// Cancelling the dialog calls onCancel, which finishes the activity.
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(Categoriesdetail.this);

		}

		@Override
		protected Double doInBackground(String... params) {

			GetList();
			return null;
		}

		@Override
		protected void onPostExecute(Double result) {
			// On failure both the list and the no-data text are hidden, leaving only the crouton
			// message. Success is handled by mUpdateResults instead.
			if (isException) {
				ToastHelper.makeCrouton(context, "A network error occurred, please try again later!", Toast.LENGTH_SHORT);
				list.setVisibility(View.GONE);
				Nodata.setVisibility(View.GONE);
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

	}

	private void updateResultsInUi() {
		try {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			adapter = new CategoryAdapterNew(this, categoriesList, activity);
			list.setAdapter(adapter);
			// An empty genre list shows the no-data text instead of the list.
			if (numberOfItem == 0) {
				list.setVisibility(View.INVISIBLE);
				Nodata.setVisibility(View.VISIBLE);
			} else {
				list.setVisibility(View.VISIBLE);
				Nodata.setVisibility(View.INVISIBLE);
			}

			// Reset so a later failed load is not confused with this one.
			isException = false;
			list.setOnItemClickListener(new ItemClickedListener());
		} catch (Exception ex) {
			showErrorPopup();
			ex.printStackTrace();
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so posted runnables run on the
	 * main thread.
	 */
	final Handler mHandler = new Handler();

	// Create runnable for posting
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();

		}
	};

	public void onCancel(DialogInterface arg0) {
		finish();
	}

	private class ItemClickedListener implements OnItemClickListener {

		public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
			try {
				progressDialog = ProgressDialog.show(Categoriesdetail.this, "", "Loading...");
				new Thread() {
					public void run() {
						try {

							// The selection is passed to the next screen through these static
							// fields, which must be set before it starts.
							WellaRiaConstant.Bestregional_Or_category = "CategoryList";

							// position indexes the same genre list that was given to the adapter.
							WellaRiaConstant.CategoryName = categoriesOBJ.programgenres.genre.get(position).name;
							WellaRiaConstant.Category_Id = categoriesOBJ.programgenres.genre.get(position).id;
							WellaRiaConstant.sendGoogleAnalyticData(WellaRiaConstant.CategoryName, "Program Category", "Hybrid Genre Selected", context);
							Intent i = new Intent(Categoriesdetail.this, RegionaChannelBestSelectList.class);

							startActivity(i);
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}

						} catch (Exception e) {

							e.printStackTrace();
						}

					}

				}.start();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// restarts at the home page after an uncaught exception

	public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
		// Logs the error, opens Homepage clearing the activities above it, then kills the process;
		// androidDefaultUEH is never called.
		public void uncaughtException(Thread thread, Throwable ex) {
			Log.e("TestApplication", "Uncaught exception is: ", ex);

			Intent i = new Intent(Categoriesdetail.this, Homepage.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
			Categoriesdetail.this.startActivity(i);
			Categoriesdetail.this.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	};
}
