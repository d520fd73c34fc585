/*
 * Activity that shows the user's watchlist of programmes. On create it checks the network and runs
 * GetDataAsyncTask, whose background getData fetches the watchlist JSON, parses it with Gson and
 * posts mUpdateResults to the UI thread. updateResultsInUi filters the programme list by three
 * stored flags (recommendations, reminders, favourites) into ss and binds it to the ListView
 * through FavoriteAdapter. onResume either refetches after a bus event or re-applies the filter
 * locally. clickInt picks the mode (0 for programmes, 1 for favourite channels), and the public
 * static fields such as userId, clickInt and the favChannel arrays outlive any one instance.
 */
package com.wellaria.today;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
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
import com.squareup.otto.Subscribe;
import com.whatson.myactivity.MySherlockActivity;
import com.wellaria.adapterlist.FavoriteAdapter;
import com.wellaria.broadcaster.ProgramFavBroadcastEvent;
import com.wellaria.broadcaster.ProgramRemBroadcastEvent;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.FavoriteChannelRootObject;
import com.wellaria.gson.Programme;
import com.wellaria.gson.WatchListRootObject;
import com.wellaria.helper.ToastHelper;
import com.wellaria.helper.WatchlistFilterHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener for the home button and OnCancelListener, so cancelling the loading
 * dialog finishes the activity.
 */
public class MyWatchlist extends MySherlockActivity implements View.OnClickListener,
        DialogInterface.OnCancelListener {
    /**
     * Read from the USER_DETAIL preferences in onCreate, with "0" as the default, then replaced by
     * WellaRiaConstant.USERId in onResume; an empty value or "0" counts as not logged in when the
     * menu is built.
     */
    public static String userId;
    ActionBar actionBar;
    /**
     * The full, unfiltered programme list from the last fetch; it is null when the response has no
     * userprogrammes, and ss is built from it.
     */
    List<Programme> MainList;
    public FavoriteChannelRootObject fav_channel_response;
    public static String[] filterArray;
    FavoriteAdapter adapter;
    /**
     * Holds the programme count in watchlist mode or the channel count in favourite-channel mode;
     * zero drives the empty-state message in updateResultsInUi.
     */
    public static int favNumberOfItem = 0;
    /**
     * Parallel arrays with one entry per favourite channel, all indexed alike; GetFavChannelList
     * fills them and mode 1 reads them by list position.
     */
    public static String[] favChannel_Icon = null,
            favChannel_Id = null,
            favChannel_Name = null,
            favChannel_Next = null,
            favChannel_Now = null,
            favChannel_NowProg = null,
            favChannel_NextProg = null,
            favChannel_lcn = null;
    protected Context context;
    ListView list;
    private ProgressDialog progressDialog;
    private EditText searchBoxEdit;
    private Button searchBoxBtn;
    private ImageView homeButton;
    private Button searchBoxCancel, spnFilterWatchlistFRM;
    private Button back_btn;
    private TextView Nodata;
    protected String searchStr;
    boolean isFavClick = false;
    private String s;
    private String isRec, isFav, isRem;
    private String isFirst;
    protected WatchListRootObject watchlistdata;
    /**
     * Set by getData when any failure occurs, read by onPostExecute to show the network error, and
     * reset by updateResultsInUi.
     */
    boolean isException = false;
    /**
     * 0 shows the filtered programme list and 1 shows favourite channels; it is reset to 0 before
     * every watchlist fetch.
     */
    public static int clickInt = 0;

    /**
     * The default handler in force before onCreate replaced it, kept so onDestroy can put it back.
     */
    public Thread.UncaughtExceptionHandler androidDefaultUEH;
    public String TAG = "Json - Watchlist";
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it from
     * worker threads run on the UI thread.
     */
    final Handler mHandler = new Handler();
    private AsyncTask<String, Integer, Double> WOITask;
    public static String[] prograName, channalLogo;
    public static String[] programId, channelid, channel,
            starttime, time, scheduleId, programImage, genreProg, languageProg;
    // Create runnable for posting
    final Runnable mUpdateResults = new Runnable() {
        // Worker code posts this through mHandler because views may only be changed on the UI
        // thread.
        public void run() {

            // Display his part in the UI
            updateResultsInUi();
        }

    };
    /**
     * Handles message code 404 by dismissing the progress dialog and showing an alert that
     * finishes the activity on Ok or on the back key.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 404) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

                new AlertDialog.Builder(MyWatchlist.this).setTitle("Attention").setMessage("A Network error has occured. Please try after some time!")
                        .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int which) {
                                finish();
                            }
                        }).show().setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK)
                            finish();
                        // Returning true consumes every key event on the dialog, so only Ok and
                        // back can dismiss it.
                        return true;
                    }
                });
            }

        }
    };
    /**
     * The displayed subset of MainList; it holds the same Programme objects, so flag changes made
     * through either list show up in both.
     */
    private List<Programme> ss = new ArrayList<Programme>();
    /**
     * Set by the bus handlers so the next onResume runs a full refetch instead of only
     * re-filtering the current list.
     */
    private boolean isEventOccured = false;
    /**
     * Installed as the process-wide default in onCreate: it logs the error, opens Homepage with
     * the back stack cleared, finishes this activity and kills the process.
     */
    public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
        public void uncaughtException(Thread thread, Throwable exception) {
            Log.e("TestApplication", "Uncaught exception is: ", exception);
            Intent listactivity = new Intent(MyWatchlist.this,
                    Homepage.class);
            listactivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(listactivity);
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    };
    Menu mainMenu;
    SubMenu subMenu;
    MenuItem subMenu1Item;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuinflator = getMenuInflater();

        // Adds the "More" submenu with id ACTION_MORE, which onKeyUp opens when the hardware menu
        // key is pressed.
        subMenu = menu.addSubMenu(0, WellaRiaConstant.ACTION_MORE, 100, "More");

        // Build.VERSION.SDK is a string and is parsed here; above 21 the material menu layouts are
        // used, and in both branches the withlogin variant is chosen when userId is empty or "0".
        if (Integer.valueOf(Build.VERSION.SDK) > 21) {
            if (!userId.equals("")
                    && !userId.equalsIgnoreCase("0"))
                menuinflator.inflate(R.menu.actionmenu_material, subMenu);
            else
                menuinflator
                        .inflate(R.menu.actionmenuwithlogin_material, subMenu);
        } else {
            if (!userId.equals("")
                    && !userId.equalsIgnoreCase("0"))
                menuinflator.inflate(R.menu.actionmenus, subMenu);
            else
                menuinflator
                        .inflate(R.menu.actionmenuswithlogin, subMenu);
        }
        // Shows the submenu's own item as an overflow icon that always sits in the action bar.
        subMenu1Item = subMenu.getItem();
        subMenu1Item.setIcon(R.drawable.ic_action_navigation_more_vert);
        subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        // Kept so onKeyUp can open the More submenu later.
        this.mainMenu = menu;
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

        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Clears the saved list scroll state, so the next time the watchlist opens it starts
            // at the top instead of where the user left it.
            WellaRiaConstant.watchliststate = null;
            finish();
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
     * Runs on the GetDataAsyncTask worker thread. It builds the request from the getmywatchlist
     * resource, replaces the head-end placeholder and appends the UTC offset, userid and
     * daytype=all, then fetches with no cache and parses the reply. Success posts mUpdateResults;
     * any exception dismisses the dialog and sets isException for onPostExecute.
     */
    private void getData() {
        try {
            String watchlistJson = WellaRiaConstant.getStream(getResources().getString(
                    R.string.getmywatchlist).replaceAll("replaceHeadEndId",
                    WellaRiaConstant.initHeadEndPrefrences(context))
                    + ";utcoffsetinmin="
                    + WellaRiaConstant.utcOffset
                    + "&userid="
                    + userId
                    + "&daytype="
                    + "all", context, WellaRiaConstant.NoCache);
            Gson gson = new Gson();
            watchlistdata  = gson.fromJson(watchlistJson,WatchListRootObject.class);
            // A missing userprogrammes object means the watchlist is empty: the count becomes 0
            // and MainList null, and updateResultsInUi then shows the empty message.
            if (watchlistdata.userprogrammes != null) {
                favNumberOfItem = watchlistdata.userprogrammes.programme.size();
                MainList = watchlistdata.userprogrammes.programme;
            } else {
                favNumberOfItem = 0;
                MainList = null;
            }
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
     * Shows a loading dialog, then a worker thread fetches the favourite-channel JSON, copies each
     * channel into the favChannel arrays and posts mUpdateResults.
     */
    private void GetFavChannelList() {
        progressDialog = ProgressDialog.show(MyWatchlist.this, "",
                "Loading......");
        // Create Thread
        Thread thread = new Thread() {

            public void run() {

                try {
                    Gson gson = new Gson();
                    // Built the same way as the watchlist request, with the head-end placeholder
                    // replaced, the UTC offset appended and the userid added, but without daytype.
                    String requestURL = getResources().getString(R.string.getfavoritechannels).replaceAll("replaceHeadEndId", WellaRiaConstant.initHeadEndPrefrences(context)) + ";utcoffsetinmin=" + WellaRiaConstant.utcOffset + "&userid=" + userId;
                    String str = WellaRiaConstant.getStream(requestURL, context, WellaRiaConstant.NoCache);
                    try {
                        fav_channel_response = gson.fromJson(str, FavoriteChannelRootObject.class);
                        // If parsing fails or any part of the structure is missing, the count is
                        // 0, so the arrays below are created empty and both loops are skipped.
                        favNumberOfItem = fav_channel_response.NowNextChannel.channel.size();
                    } catch (Exception e) {
                        favNumberOfItem = 0;
                        e.printStackTrace();
                    }

                    // The arrays are reallocated on every call, so entries from an earlier channel
                    // list never stay behind.
                    favChannel_Id = new String[favNumberOfItem];
                    favChannel_Name = new String[favNumberOfItem];
                    favChannel_Icon = new String[favNumberOfItem];
                    favChannel_Now = new String[favNumberOfItem];
                    favChannel_Next = new String[favNumberOfItem];
                    favChannel_NowProg = new String[favNumberOfItem];

                    favChannel_NextProg = new String[favNumberOfItem];
                    favChannel_lcn = new String[favNumberOfItem];
                    // Each channel has its own try block. The fields are set in order, so a
                    // channel with only one programme throws at get(1) after Name, Icon, Id and
                    // Now are set, which leaves Next, lcn, NowProg and NextProg null for that
                    // index; the loop then goes on to the next channel.
                    for (int i = 0; i < favNumberOfItem; i++) {
                        try {

                            favChannel_Name[i] = fav_channel_response.NowNextChannel.channel.get(i).channeldisplayname;
                            favChannel_Icon[i] = fav_channel_response.NowNextChannel.channel.get(i).channellogourl;
                            favChannel_Id[i] = fav_channel_response.NowNextChannel.channel.get(i).channelid;
                            // Removes the ", Today" suffix from the time text, so "9:00 PM, Today"
                            // becomes "9:00 PM".
                            favChannel_Now[i] = fav_channel_response.NowNextChannel.channel.get(i).programme.get(0).timestring.replaceAll(", Today", "");
                            favChannel_Next[i] = fav_channel_response.NowNextChannel.channel.get(i).programme.get(1).timestring.replaceAll(", Today", "");

                            favChannel_lcn[i] = fav_channel_response.NowNextChannel.channel.get(i).lcn;
                            favChannel_NowProg[i] = fav_channel_response.NowNextChannel.channel.get(i).programme.get(0).title;
                            favChannel_NextProg[i] = fav_channel_response.NowNextChannel.channel.get(i).programme.get(1).title;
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
                } catch (ClassCastException e) {
                    e.printStackTrace();

                } catch (OutOfMemoryError e) {
                    e.printStackTrace();

                } catch (NullPointerException e) {
                    e.printStackTrace();

                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Posted even after a failure, so the dialog is still dismissed and the empty
                // state is shown.
                mHandler.post(mUpdateResults);
            }
        };
        // Start Thread
        thread.start();

    }

    @Override
    public void onBackPressed() {

        // Unlike the back branch in onKeyUp, this path leaves watchliststate as it is.
        WellaRiaConstant.isFromStart = false;
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == homeButton) {

            finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling with interruption means onPostExecute is not called, so it will not touch
        // views of a destroyed activity.
        if (WOITask != null
                && WOITask.getStatus() != AsyncTask.Status.FINISHED) {
            WOITask.cancel(true);
            Log.i("WOITask", "Async Task Cancled");
        }
        // Pairs with the register call in onCreate so the bus no longer delivers events to this
        // instance.
        WellaRiaConstant.bus.unregister(this);
        // Restores the old handler only if the default is still this activity's handler, so a
        // handler installed later elsewhere is not overwritten.
        if (Thread.getDefaultUncaughtExceptionHandler() == handler)
            Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.mywatchlist);
        WellaRiaConstant.bus.register(this);
        this.context = MyWatchlist.this;
        getWindow().setBackgroundDrawable(null);

        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences user_details = this.getSharedPreferences("USER_DETAIL", 0);
        WellaRiaConstant.initActionBar(this, "Watchlist", actionBar);
        WellaRiaConstant.googleAnalyticTracker(this, "Watchlist");
        userId = user_details.getString("USERID", "0");

        // Saved before replacement so onDestroy can restore it.
        androidDefaultUEH = Thread
                .getDefaultUncaughtExceptionHandler();
        // now register the new UncaughtExceptionHandler
        Thread.setDefaultUncaughtExceptionHandler(handler);

        Nodata = (TextView) findViewById(R.id.no_data);

        Nodata.setVisibility(View.GONE);
        list = (ListView) findViewById(R.id.list);
        spnFilterWatchlistFRM = (Button) findViewById(R.id.spnFilterWatchlistFRM);

        // Opens the filter screen; when the user comes back, onResume re-applies the filter if
        // WellaRiaConstant.isWatchlistFilterChanged is set.
        spnFilterWatchlistFRM.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent01 = new Intent(MyWatchlist.this, WatchlistFilterHelper.class);
                startActivity(intent01);
            }
        });
        // clickInt is set to 0 first so the result is shown as the programme list.
        if (WellaRiaConstant.isNetWorkAvailable(MyWatchlist.this)) {
            clickInt = 0;
            WOITask = new GetDataAsyncTask().execute("");
        } else {
            showPopup();
        }
    }

    /**
     * Reads the three filter flags, each defaulting to "TRUE" and compared ignoring case, then
     * sets the filter button label. All three true gives "All". Otherwise s starts null, so the
     * first += gives text such as "nullReminders", and replace("null", "") strips that prefix:
     * with favourites off it becomes "nullReminders, Recommendations", which displays as
     * "Reminders, Recommendations". With all three off, s stays null and the label is "None".
     */
    private void getPrefrenceWatchlist() {
        SharedPreferences watchlistPref = this.getSharedPreferences("WATCHLISTPREF", 0);
        isRec = watchlistPref.getString("isRecommendations", "TRUE");
        isFav = watchlistPref.getString("isFavorites", "TRUE");
        isRem = watchlistPref.getString("isReminders", "TRUE");

        if (isRec.equalsIgnoreCase("True") && isFav.equalsIgnoreCase("True") && isRem.equalsIgnoreCase("True")) {
            s = "All";
        } else
        {
            if (isFav.equalsIgnoreCase("True"))
                s += "Favorites";
            if (isRem.equalsIgnoreCase("True")) {

                if (s != null) {
                    s += ", Reminders";
                } else {
                    s += "Reminders";
                }
            }

            if (isRec.equalsIgnoreCase("True")) {
                if (s != null) {
                    s += ", Recommendations";
                } else {
                    s += "Recommendations";
                }
            }

        }
        if (s != null) {
            spnFilterWatchlistFRM.setText(s.replace("null", ""));
        } else {
            spnFilterWatchlistFRM.setText("None");
        }

        // s is a field, so it is reset here to make the next call build its label from null again.
        s = null;



    }


    /**
     * userId is refreshed and the menu rebuilt because the login state may have changed while the
     * activity was away. After a bus event the watchlist is refetched; otherwise, if the filter or
     * a favourite changed, it is filtered again locally and the scroll position is kept.
     */
    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();
        userId = WellaRiaConstant.USERId;
        invalidateOptionsMenu();

        if (isEventOccured) {
            isEventOccured = false;
            if (WellaRiaConstant.isNetWorkAvailable(MyWatchlist.this)) {
                clickInt = 0;
                WOITask = new GetDataAsyncTask().execute("");
            } else {
                showPopup();
            }
        } else {
            if (WellaRiaConstant.isWatchlistFilterChanged || WellaRiaConstant.isFavUnFavDone) {

                // Saves the first visible row and its pixel offset so setSelectionFromTop can
                // restore the scroll after the new adapter is set; for example, row 5 sitting 30px
                // above the top with no padding gives index 5 and top -30.
                int index = list.getFirstVisiblePosition();
                View v = list.getChildAt(0);
                int top = (v == null) ? 0 : v.getTop()
                        - list.getPaddingTop();

                // A temporary label that getPrefrenceWatchlist replaces at once.
                spnFilterWatchlistFRM.setText("Changed");
                getPrefrenceWatchlist();
                if (MainList != null) {
                    ss.clear();
                    for (int i = 0; i < MainList.size(); i++) {
                        // An item is kept when any enabled category has its flag set to "1"; with
                        // only reminders enabled, an item with isreminder "1" and isfavorite "0"
                        // is kept.
                        if ((isRec.equalsIgnoreCase("True") && (MainList.get(i).isrecommended.equalsIgnoreCase("1"))) ||
                                (isRem.equalsIgnoreCase("True") && (MainList.get(i).isreminder.equalsIgnoreCase("1"))) ||
                                (isFav.equalsIgnoreCase("True") && (MainList.get(i).isfavorite.equalsIgnoreCase("1")))) {
                            ss.add(MainList.get(i));
                        }
                    }

                    if (ss.size() > 0) {
                        adapter = new FavoriteAdapter(ss, null, MyWatchlist.this, clickInt);
                        list.setAdapter(adapter);
                        list.setSelectionFromTop(index, top);
                        adapter.notifyDataSetChanged();
                        Nodata.setVisibility(View.INVISIBLE);
                        list.setVisibility(View.VISIBLE);
                    } else {
                        Nodata.setVisibility(View.VISIBLE);
                        // The message reuses the button label, giving for example "No Favorites,
                        // Reminders Found".
                        Nodata.setText("No " + spnFilterWatchlistFRM.getText().toString() + " Found");
                        list.setVisibility(View.INVISIBLE);
                    }

                }

                // Both flags are cleared so the next resume does not filter again without a new
                // change.
                WellaRiaConstant.isWatchlistFilterChanged = false;
                WellaRiaConstant.isFavUnFavDone = false;
            }

        }

    }

    /**
     * Shown when there is no network: Ok or back finishes the activity, and the key listener
     * consumes every other key.
     */
    private void showPopup() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(
                MyWatchlist.this);

        dialog.setTitle("Netwok not available");
        dialog.setMessage("Please check Internet Connection!");
        dialog.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                finish();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface di, int keyCode,
                    KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    finish();
                return true;
            }
        });
        dialog.show();

    }

    // Update UI with array adapted data
    protected void updateResultsInUi() {
        // Runs on the UI thread through mUpdateResults. It dismisses the dialog, rebuilds ss or
        // the channel rows for the current mode, sets the adapter and visibility, then restores
        // any saved scroll state.
        try {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            List<ListFields> addItem = new ArrayList<ListFields>();
            // Filtering applies only in programme mode with a non-empty watchlist; an empty
            // watchlist clears ss below.
            if (clickInt == 0 && favNumberOfItem != 0) {

                if (MainList != null) {
                    getPrefrenceWatchlist();
                    spnFilterWatchlistFRM.setVisibility(View.VISIBLE);
                    if (MainList != null) {
                        ss.clear();
                        for (int i = 0; i < MainList.size(); i++) {
                            if ((isRec.equalsIgnoreCase("True") && (MainList.get(i).isrecommended.equalsIgnoreCase("1")) ||
                                    (isRem.equalsIgnoreCase("True") && (MainList.get(i).isreminder.equalsIgnoreCase("1"))) ||
                                    (isFav.equalsIgnoreCase("True") && (MainList.get(i).isfavorite.equalsIgnoreCase("1"))))) {
                                ss.add(MainList.get(i));
                            }
                        }

                    }

                    adapter = new FavoriteAdapter(ss, null,
                            MyWatchlist.this, clickInt);
                    adapter.notifyDataSetChanged();
                } else {
                    Nodata.setVisibility(View.VISIBLE);
                    Nodata.setText("No favorites, reminders, recommendations found.");
                }

            }

            // Channel mode builds one ListFields row per index, taken from the same position in
            // every favChannel array.
            if (clickInt == 1) {
                for (int i = 0; i < favNumberOfItem; i++) {
                    addItem.add(new ListFields(favChannel_Name[i],
                            favChannel_Icon[i], favChannel_Id[i],
                            favChannel_Now[i], favChannel_Next[i],
                            favChannel_NowProg[i], favChannel_NextProg[i],
                            favChannel_lcn[i]));
                }
                adapter = new FavoriteAdapter(MainList, addItem,
                        MyWatchlist.this, clickInt);
                adapter.notifyDataSetChanged();
            }
            // An empty result clears ss so the ss check below shows the empty message instead of
            // rows left from an earlier load.
            if (favNumberOfItem == 0)
                ss.clear();
            list.setAdapter(adapter);
            isException = false;
            if (favNumberOfItem == 0) {

                list.setVisibility(View.INVISIBLE);
                Nodata.setVisibility(View.VISIBLE);
                Nodata.setText("No favorites, Reminders, Recommendations found.");
            } else {
                list.setVisibility(View.VISIBLE);
                Nodata.setVisibility(View.INVISIBLE);

            }
            // Whatever adapter was set above, a non-empty ss always ends with an adapter over ss
            // alone, and an empty ss hides the list and shows the message, in either mode.
            if (ss.size() > 0) {
                adapter = new FavoriteAdapter(ss, null, MyWatchlist.this, clickInt);
                list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                Nodata.setVisibility(View.INVISIBLE);
                list.setVisibility(View.VISIBLE);
            } else {
                Nodata.setVisibility(View.VISIBLE);
                Nodata.setText("No favorites, Reminders, Recommendations found.");
                list.setVisibility(View.INVISIBLE);
            }
            // The click listener is attached again on every update, and it reads clickInt when a
            // row is tapped.
            list.setOnItemClickListener(new ItemClickedListener());
            try {
                // Restores the scroll state saved when a row was opened; it is cleared below so it
                // applies only once.
                if (WellaRiaConstant.watchliststate != null)
                    list.onRestoreInstanceState(WellaRiaConstant.watchliststate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            WellaRiaConstant.watchliststate = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drives a watchlist load: a cancellable dialog whose cancel finishes the activity through
     * onCancel, the fetch in the background, and error reporting afterwards.
     */
    private class GetDataAsyncTask extends
            AsyncTask<String, Integer, Double> {

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog
                    .show(MyWatchlist.this, "", "Loading......");
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(MyWatchlist.this);
        }

        protected Double doInBackground(String... params) {
            getData();
            // The result is unused; the list is updated by the mUpdateResults post inside getData,
            // not by onPostExecute.
            return null;
        }

        protected void onPostExecute(Double result) {
            // On failure both the list and the empty message are hidden and only the crouton
            // message remains.
            if (isException) {
                ToastHelper.makeCrouton(context, "A network error occurred, please try again later!", 0);
                list.setVisibility(View.GONE);
                Nodata.setVisibility(View.GONE);
            }
        }

        protected void onProgressUpdate(Integer... progress) {

        }
    }

    /**
     * Fetches the same watchlist URL as getData and replaces MainList, without changing ss, the
     * adapter or any views; it catches only NotFoundException and IOException.
     */
    public class RefreshAPI extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            try {

                String url2 = getResources().getString(R.string.getmywatchlist).replaceAll("replaceHeadEndId", WellaRiaConstant.initHeadEndPrefrences(context)) + ";utcoffsetinmin=" + WellaRiaConstant.utcOffset + "&userid=" + userId + "&daytype=" + "all";
                String watchlistJson = WellaRiaConstant.getStream(url2, context, WellaRiaConstant.NoCache);
                Gson gson = new Gson();
                watchlistdata  = gson.fromJson(watchlistJson,WatchListRootObject.class);
                MainList = watchlistdata.userprogrammes.programme;
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Called when the user cancels the loading dialog, for example with back, and leaves the
        // screen.
        finish();
    }

    /**
     * Otto handler for favourite changes. It marks that the next onResume must refetch, then sets
     * isfavorite on the first item whose programmeid matches, ignoring case, in ss and then in
     * MainList. Only "true" and "false" change the flag; any other value leaves it as it is.
     */
    @Subscribe
    public void refreshList(ProgramFavBroadcastEvent event) {
        isEventOccured = true;
        for (int i = 0; i < ss.size(); i++) {
            if (ss.get(i).programmeid.equalsIgnoreCase(event.getProgramID())) {
                if (event.getIsFav().equalsIgnoreCase("true")) {
                    ss.get(i).isfavorite = "1";
                } else if (event.getIsFav().equalsIgnoreCase("false")) {
                    ss.get(i).isfavorite = "0";
                }
                adapter.notifyDataSetChanged();
                break;
            }
        }
        // Because ss shares objects with MainList, this loop usually updates the same object a
        // second time; it also covers items that the filter left out of ss.
        for (int i = 0; MainList != null && i < MainList.size(); i++) {
            if (MainList.get(i).programmeid.equalsIgnoreCase(event.getProgramID())) {
                if (event.getIsFav().equalsIgnoreCase("true")) {
                    MainList.get(i).isfavorite = "1";
                } else if (event.getIsFav().equalsIgnoreCase("false")) {
                    MainList.get(i).isfavorite = "0";
                }
                adapter.notifyDataSetChanged();
                break;
            }
        }

    }

    /**
     * Same as the favourite handler, but it updates isreminder from the reminder event.
     */
    @Subscribe
    public void refreshList(ProgramRemBroadcastEvent event) {
        isEventOccured = true;
        for (int i = 0; i < ss.size(); i++) {
            if (ss.get(i).programmeid.equalsIgnoreCase(event.getProgramID())) {
                if (event.getIsRem().equalsIgnoreCase("true")) {
                    ss.get(i).isreminder = "1";
                } else if (event.getIsRem().equalsIgnoreCase("false")) {
                    ss.get(i).isreminder = "0";
                }
                adapter.notifyDataSetChanged();
                break;
            }
        }
        for (int i = 0; MainList != null && i < MainList.size(); i++) {
            if (MainList.get(i).programmeid.equalsIgnoreCase(event.getProgramID())) {
                if (event.getIsRem().equalsIgnoreCase("true")) {
                    MainList.get(i).isreminder = "1";
                } else if (event.getIsRem().equalsIgnoreCase("false")) {
                    MainList.get(i).isreminder = "0";
                }
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Opens a detail screen on a worker thread behind a loading dialog; the chosen values are
     * handed over through static fields on WellaRiaConstant, not through intent extras.
     */
    private class ItemClickedListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                final int position, long id) {

            try {
                // In programme mode the position indexes ss, the list the final adapter is built
                // from.
                if (clickInt == 0) {
                    progressDialog = ProgressDialog.show(
                            MyWatchlist.this, "", "Loading...");
                    Thread th = new Thread() {

                        public void run() {
                            try {
                                WellaRiaConstant.EXPLORE_SCHEDULE_ID = ss.get(position).scheduleid;

                                WellaRiaConstant.Prog_Id = ss.get(position).programmeid;
                                WellaRiaConstant.ChannelID = ss.get(position).channelid;
                                WellaRiaConstant.StartTime = ss.get(position).starttime;
                                Intent intent = new Intent(MyWatchlist.this, UnscheduledProgramDetail.class);
                                // Saves the list's scroll state so updateResultsInUi can restore
                                // it when the watchlist loads again.
                                WellaRiaConstant.watchliststate = list.onSaveInstanceState();

                                startActivity(intent);
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    th.start();

                } else if (clickInt == 1) {

                    progressDialog = ProgressDialog.show(
                            MyWatchlist.this, "", "Loading...");
                    Thread th = new Thread() {
                        public void run() {
                            // In channel mode the position indexes the favChannel arrays, matching
                            // the order of the ListFields rows built in updateResultsInUi.
                            WellaRiaConstant.RegionalchannelId = favChannel_Id[position];
                            WellaRiaConstant.ChannelName = favChannel_Name[position];

                            Intent listactivity = new Intent(MyWatchlist.this,
                                    RegionalSelectChannelList.class);
                            startActivity(listactivity);

                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        }

                    };
                    th.start();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
