/*
 * Shows a list of programmes for one genre or regional-language selection on the user's TV
 * operator, limited to a date window chosen from a floating day menu. The start-up code and the
 * day buttons both write the window into the shared WellaRiaConstant.fromDate and toDate. A
 * GetListAsyncTask then calls GetList on a background thread, which builds the request URL,
 * fetches and parses the JSON with Gson, and fills the static parallel arrays through builtList.
 * GetList posts mUpdateResults to the main-thread handler, and updateResultsInUi turns the arrays
 * into ListFields rows and picks which of the list, no-data or filtered-no-data views to show.
 * Tapping a row copies that index's identifiers into WellaRiaConstant and opens the detail screen.
 */
package com.wellaria.today;

import amulyakhare.textdrawable.TextDrawable;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.gson.Gson;
import com.whatson.myactivity.MySherlockActivity;
import com.wellaria.adapterlist.PlayingTodayAdapterNew;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.Programme;
import com.wellaria.gson.ProgrammesByHybridGenreRoot;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RegionaChannelBestSelectList extends MySherlockActivity implements View.OnClickListener, DialogInterface.OnCancelListener {

    protected static final String TAG = "Json - RegionaChannelBestSelectList";
    ListView list;
    TextView Nodata;
    private RelativeLayout no_data_filter;
    /**
     * Result of the connectivity check in onCreate; when false, no load is started and the network
     * popup is shown.
     */
    Boolean network;
    private String langs;
    private Button lblChoseDate;
    private SimpleDateFormat dateFormat;
    public MainInterface onRefreshEvent;
    /**
     * Set to true by GetList whenever it catches a failure, and read in onPostExecute to show the
     * error toast. Only updateResultsInUi resets it to false.
     */
    boolean isException = false;
    ProgrammesByHybridGenreRoot programsOBJ;
    public Thread.UncaughtExceptionHandler androidDefaultUEH;
    /**
     * Rows handed to the adapter, rebuilt from the static arrays on each successful load.
     */
    List<ListFields> MainList = new ArrayList<ListFields>();
    RegionaChannelBestSelectList activity;
    Button back_btn;
    Button searchBoxBtn;
    EditText searchBoxEdit;
    Button searchBoxCancel;
    /**
     * The static arrays below are parallel: index i of each one describes the same programme, from
     * the same position in the parsed list. builtList reallocates all of them on each load.
     * buildListForSimpleAdapter and the row click listener read them by position. Because they are
     * static they are shared across instances of this activity and keep their contents after it
     * finishes.
     */
    public static String[] prograName = null;
    public static String[] programImage = null;
    public static String[] languageProg = null;
    public static String[] genreProg = null;
    public static String[] time = null;
    public static String[] lcn = null;
    public static String[] channel = null;
    public static String[] program_Id = null;
    public static String[] channelid = null;
    public static String[] starttime = null;
    public static String[] channalLogo = null;
    public static String[] scheduleId = null;
    public static String GENREConstant = null;
    public static String[] filterArray = null;
    /**
     * Number of valid entries in the parallel arrays. GetList sets it, and it is also forced to 0
     * if building the adapter throws. 0 makes updateResultsInUi show an empty view instead of the
     * list.
     */
    public static int numberOfItem = 0;
    public static String searchStr = "";
    /**
     * Set by GetList when the response has no programme wrapper at all, and it makes
     * updateResultsInUi show the filtered-no-data view with its reload button. Only executeReload
     * clears it, so a load started by executeLoad or pageRefresh keeps the value from the previous
     * load.
     */
    private boolean boolFilterFlag;
    ActionBar actionBar;
    SubMenu subMenu;
    MenuItem subMenu1Item;
    Context context;
    private ProgressDialog progressDialog;
    /**
     * Created while the activity is constructed on the main thread, so a Runnable posted here from
     * the background task runs on the UI thread.
     */
    final Handler mHandler = new Handler();
    ImageView homeButton;
    private Button reloadButton;
    String displayToday, displayTomorrow, displayOne, displayTwo, displayThree, displayFour, displayFive;
    String parameterToday, parameterTomorrow, parameterOne, parameterTwo, parameterThree, parameterFour, parameterFive;
    /**
     * Labels for the seven day buttons, with "Today" and "Tomorrow" in the first two slots.
     * ShowDayPopUp fills it, and the day click handlers pass an entry to pageRefresh only for
     * logging.
     */
    private CharSequence[] dispDate;
    /********************************** FloatingActionButton ************************************/
    public FloatingActionButton fabActionBtn;
    private RelativeLayout fabMenu;
    private FloatingActionsMenu fMenu;
    private FloatingActionButton first;
    private LinearLayout First, Second, Third, Fourth, Fifth, Sixth, Seventh, Eighth;
    private TextView firstTxt, secondTxt, thirdTxt, fourthTxt, fifthTxt, sixthTxt, seventhTxt, eighthTxt;
    private FloatingActionButton firstBtn, secondBtn, thirdBtn, forthBtn, fifthBtn, sixthBtn, seventhBtn, eighthBtn;
    /**
     * Filled in setUpFAB in the same order as the day rows, First through Eighth, so
     * changeSelection can reset every label and button in one pass.
     */
    ArrayList<TextView> txtLabels = new ArrayList<TextView>();
    ArrayList<FloatingActionButton> btnLabels = new ArrayList<FloatingActionButton>();
    TextView title;
    public View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // adapter is only assigned in updateResultsInUi after a load that returned at least
            // one item, so this listener needs such a load to have finished first.
            adapter.notifyDataSetChanged();
        }
    };
    PlayingTodayAdapterNew adapter;
    Menu mainMenu;
    String userId;
    String filterLanguage;
    /**
     * The most recent list-loading task. executeReload, executeLoad and onDestroy cancel it if it
     * has not finished, while pageRefresh and onCreate overwrite it without cancelling.
     */
    private AsyncTask<String, Integer, Double> WOITask;
    /**
     * Turns a message with what == 404 into a blocking network-error alert. Both the Ok button and
     * the back key close the activity.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 404) {
                // Dismisses the loading dialog first so it is not left on screen under the alert.
                progressDialog.dismiss();
                new AlertDialog.Builder(RegionaChannelBestSelectList.this)
                        .setTitle("Attention")
                        .setMessage(
                                "A Network error has occured. Please try after some time!")
                        .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                finish();
                            }
                        }).show().setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            finish();
                        }
                        // Returning true consumes every key while the alert is showing, so only
                        // back and the Ok button have any effect.
                        return true;
                    }
                });

            }
        }

    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // An empty or "0" user id counts as logged out, and logged-out users always get the filter
        // icon shown as off.
        if (userId.equals("") || userId.equalsIgnoreCase("0")) {
            menu.add(0, WellaRiaConstant.ACTION_FILTER, 100, "Language Filter").setIcon(R.drawable.filteroff).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        } else {
            // For a logged-in user the icon shows the filter as on exactly when a saved language
            // preference string exists. The two branches cover the non-empty and empty cases, so
            // one filter item is always added.
            if (!WellaRiaConstant.getPrefrencesLanguages(this).equalsIgnoreCase("")) {
                menu.add(0, WellaRiaConstant.ACTION_FILTER, 100, "Language Filter").setIcon(R.drawable.filteron).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            } else if (WellaRiaConstant.getPrefrencesLanguages(this).equalsIgnoreCase("")) {
                menu.add(0, WellaRiaConstant.ACTION_FILTER, 100, "Language Filter").setIcon(R.drawable.filteroff).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            }
        }

        MenuInflater inflater = getMenuInflater();
        // The More submenu gets one of four menu resources: material layouts above API 21, older
        // ones otherwise, each in a logged-in or logged-out (with login) variant.
        subMenu = menu.addSubMenu(0, WellaRiaConstant.ACTION_MORE, 100, "More");
        // Build.VERSION.SDK is the API level as a string, so it is parsed before the comparison.
        if (Integer.valueOf(android.os.Build.VERSION.SDK) > 21) {
            if (!userId.equals("") && !userId.equalsIgnoreCase("0")) {
                inflater.inflate(R.menu.actionmenu_material, subMenu);
            } else {
                inflater.inflate(R.menu.actionmenuwithlogin_material, subMenu);
            }
        } else if (!userId.equals("") && !userId.equalsIgnoreCase("0")) {
            inflater.inflate(R.menu.actionmenus, subMenu);
        } else {
            inflater.inflate(R.menu.actionmenuswithlogin, subMenu);
        }
        // The submenu's own item is the overflow button in the action bar. It is given the
        // vertical-dots icon and is always shown.
        subMenu1Item = subMenu.getItem();
        subMenu1Item.setIcon(R.drawable.ic_action_navigation_more_vert);
        subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        // Kept so the hardware menu key, the reload button and onActivityResult can reach the More
        // and filter items later.
        mainMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // All item handling, including the filter and More entries, is delegated to the shared
        // helper, which receives the current user id.
        return WellaRiaConstant.actionbarItemEvents(item, this, userId);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The hardware menu key opens the More submenu as if its action-bar item had been
            // tapped.
            mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first collapses the open day menu and returns false. Only when the menu is
            // already hidden does it leave the screen.
            if (fabMenu.getVisibility() == View.VISIBLE) {
                closeAnimation();
            } else {
                // Clears the shared date window on exit so the next screen that reads fromDate and
                // toDate does not inherit this page's day selection.
                WellaRiaConstant.fromDate = "";
                WellaRiaConstant.toDate = "";
                finish();
                super.onBackPressed();
                return true;
            }

        }
        // Keys not handled above, and back while the day menu was open, return false.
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
     * Turns the first numberOfItem entries of the parallel arrays into ListFields rows. Each row
     * passes the literal "false" and an empty string in the two slots this screen does not fill.
     * If the arrays are shorter than numberOfItem, the exception is caught and the rows built so
     * far are returned.
     */
    private List<ListFields> buildListForSimpleAdapter() {

        List<ListFields> Data = new ArrayList<ListFields>();
        try {

            for (int i = 0; i < numberOfItem; ++i) {
                Data.add(new ListFields(prograName[i], programImage[i], languageProg[i], genreProg[i], starttime[i], channel[i], channalLogo[i], "false", lcn[i], ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Data;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Blocks the calling thread for 200 ms before reading the shared login and navigation
            // flags below.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Reads the shared user id again on each resume, so a login or logout made on another
        // screen is picked up here.
        userId = WellaRiaConstant.USERId;
        boolean isChanged = false;
        // A first login on another screen invalidates the cached language selection and forces a
        // reload. The flag is consumed so the reload happens once.
        if (WellaRiaConstant.isUserFirstLogIn) {
            WellaRiaConstant.isUserFirstLogIn = false;
            WellaRiaConstant.finalLanguagelist = null;
            isChanged = true;
        }
        // isFromStart being false also forces a reload. It is set back to true here so the reload
        // does not repeat on the next resume.
        if (!WellaRiaConstant.isFromStart) {
            WellaRiaConstant.isFromStart = true;
            WellaRiaConstant.finalLanguagelist = null;
            isChanged = true;
        }

        // invalidateOptionsMenu rebuilds the menu for the new login state, and executeLoad fetches
        // again with the saved language preferences. This is also the path that loads the list
        // when onCreate skipped its load because isUserFirstLogIn was set.
        if (isChanged) {
            invalidateOptionsMenu();
            executeLoad();
            // isChannelInHeadend is used as a one-shot signal: the operator warning is shown once
            // and the flag is reset so it does not appear again.
            if (!WellaRiaConstant.isChannelInHeadend) {
                WellaRiaConstant.isChannelInHeadend = true;
                ToastHelper.makeCrouton(this, WellaRiaConstant.ChannelDisplayName + " is not available on your operator" + WellaRiaConstant.getOperatorName(RegionaChannelBestSelectList.this), 1);
            }
        }


    }

    /**
     * Runs on the GetListAsyncTask background thread. It fetches and parses one page of programmes
     * for the given comma-separated language list, which may be empty. Every path ends by posting
     * mUpdateResults or by finishing the activity.
     */
    private void GetList(String language) {
        try {
            Log.i(TAG, "-------------------------------------------------------------");
            Log.i(TAG, "                     Testing Start                           ");
            Log.i(TAG, "-------------------------------------------------------------");
            String url = "";
            Gson gson;
            // The request needs a numeric user id, so an empty id is sent as "0".
            if (userId.equalsIgnoreCase("")) {
                userId = "0";
            }


            // The URL template from resources has its placeholders filled in with
            // String.replaceAll. Each placeholder is a regular expression, and a '$' or '\' in a
            // replacement value would be read as a group reference or escape.
            url = this
                    .getResources()
                    .getString(R.string.ProgramsbyProgramGenre)
                    .replaceAll("<UTCOFFSET>", WellaRiaConstant.utcOffset)
                    .replaceAll("<USERID>", userId)
                    .replaceAll("<HEADENDID>",
                            WellaRiaConstant.initHeadEndPrefrences(context))
                    .replaceAll("<HYBRIDGENRE>",
                            WellaRiaConstant.Category_Id);


            // Appends the language filter and the shared date window, which pageRefresh or
            // onCreate set in the yyyyMMddHHmm form, e.g. a from value ending in 1430 and a to
            // value ending in 2359.
            url += "&languagesfiltered=" + language + "&fromDateTime=" + WellaRiaConstant.fromDate + "&toDateTime=" + WellaRiaConstant.toDate;
            gson = new Gson();

            // The response string comes through the shared stream helper under the
            // programs-by-genre cache key.
            String Programs = WellaRiaConstant.getStream(url, context, WellaRiaConstant.ProgramsbyGenreCache);
            programsOBJ = gson.fromJson(Programs,
                    ProgrammesByHybridGenreRoot.class);
            // Three cases: a present programme list is copied into the arrays; a missing wrapper
            // counts as zero items and raises boolFilterFlag; a wrapper with no programme list
            // counts as zero items without the flag.
            if (programsOBJ.programmesbyhybridgenreforheadend != null && programsOBJ.programmesbyhybridgenreforheadend.programme != null) {

                numberOfItem = programsOBJ.programmesbyhybridgenreforheadend.programme
                        .size();

                builtList(numberOfItem,
                        programsOBJ.programmesbyhybridgenreforheadend.programme);
            } else if (programsOBJ.programmesbyhybridgenreforheadend == null) {
                numberOfItem = 0;
                boolFilterFlag = true;
            } else {
                numberOfItem = 0;
            }

            // Hands off to the UI thread, since the views can only be updated there.
            mHandler.post(mUpdateResults);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            isException = true;
            finish();
        } catch (ClassCastException e) {
            e.printStackTrace();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            isException = true;
            finish();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            isException = true;
            finish();
        } catch (NullPointerException e) {
            e.printStackTrace();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            isException = true;
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            isException = true;
            finish();
        }
    }

    /**
     * Allocates every parallel array with the shared count numberOfItem and fills index i from the
     * i-th parsed programme.
     */
    private void builtList(int numberofItem, List<Programme> programlist) {
        prograName = new String[numberOfItem];
        programImage = new String[numberOfItem];
        languageProg = new String[numberOfItem];
        genreProg = new String[numberOfItem];
        time = new String[numberOfItem];
        lcn = new String[numberOfItem];
        channel = new String[numberOfItem];
        program_Id = new String[numberOfItem];
        channelid = new String[numberOfItem];
        starttime = new String[numberOfItem];
        channalLogo = new String[numberOfItem];
        scheduleId = new String[numberOfItem];

        // Each item is copied inside its own try, so a failure on one item leaves nulls in that
        // index and the loop moves on to the next.
        for (int i = 0; i < numberOfItem; ++i) {
            try {
                prograName[i] = programsOBJ.programmesbyhybridgenreforheadend.programme
                        .get(i).programmename;
                programImage[i] = programsOBJ.programmesbyhybridgenreforheadend.programme
                        .get(i).imagefilepath;
                languageProg[i] = programsOBJ.programmesbyhybridgenreforheadend.programme
                        .get(i).languagename;
                time[i] = programsOBJ.programmesbyhybridgenreforheadend.programme
                        .get(i).timestring;
                lcn[i] = programsOBJ.programmesbyhybridgenreforheadend.programme
                        .get(i).lcn;
                channel[i] = programsOBJ.programmesbyhybridgenreforheadend.programme
                        .get(i).channeldisplayname;
                program_Id[i] = programsOBJ.programmesbyhybridgenreforheadend.programme
                        .get(i).programid;
                channelid[i] = programsOBJ.programmesbyhybridgenreforheadend.programme
                        .get(i).channelid;
                starttime[i] = programsOBJ.programmesbyhybridgenreforheadend.programme
                        .get(i).starttime;
                channalLogo[i] = programsOBJ.programmesbyhybridgenreforheadend.programme
                        .get(i).logofileurl;
                // The genre column depends on the screen mode: category lists show the subgenre
                // and best-regional lists show the genre. Under any other mode value genreProg[i]
                // stays null.
                if (WellaRiaConstant.Bestregional_Or_category.equalsIgnoreCase("CategoryList"))
                    genreProg[i] = programsOBJ.programmesbyhybridgenreforheadend.programme
                            .get(i).subgenre;
                if (WellaRiaConstant.Bestregional_Or_category.equalsIgnoreCase("Best_Reg"))
                    genreProg[i] = programsOBJ.programmesbyhybridgenreforheadend.programme
                            .get(i).genre;
                scheduleId[i] = programsOBJ.programmesbyhybridgenreforheadend.programme
                        .get(i).scheduleid;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < numberOfItem; i++) {
            try {
                if (channalLogo[i] == null) {
                    channalLogo[i] = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the back button is handled here. The cast assumes this listener is attached to Buttons
     * alone.
     */
    public void onClick(View v) {
        if (((Button) v) == back_btn) {
            finish();
        }

    }

    /**
     * Posted by GetList from the background thread, and runs updateResultsInUi on the main thread.
     */
    final Runnable mUpdateResults = new Runnable() {

        public void run() {

            updateResultsInUi();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.programsby_genre);
        // Keeps the platform's default handler so onDestroy can put it back, then installs this
        // activity's handler for uncaught exceptions on every thread.
        androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(handler);
        WellaRiaConstant.googleAnalyticTracker(this, "Category - Programs");
        // The title depends on the same mode string that builtList uses to choose genre or
        // subgenre.
        if (WellaRiaConstant.Bestregional_Or_category.equalsIgnoreCase("Best_Reg"))
            WellaRiaConstant.initActionBar(this, "Best " + WellaRiaConstant.languageType + " Show", actionBar);
        else if (WellaRiaConstant.Bestregional_Or_category.equalsIgnoreCase("CategoryList"))
            WellaRiaConstant.initActionBar(this, "Best of " + WellaRiaConstant.CategoryName, actionBar);
        // Defaults to "0" when nothing is stored, and an empty stored id is also turned into "0",
        // so userId is never empty after this point.
        userId = getSharedPreferences("USER_DETAIL", 0)
                .getString("USERID", "0");
        if (userId.equals(""))
            userId = "0";
        context = this;
        activity = this;
        lblChoseDate = (Button) findViewById(R.id.lblChoseDate);
        // dateFormat must keep the yyyyMMddHHmm pattern because pageRefresh parses the day-button
        // tags with it.
        dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
        // setUpFAB must run before the list views are looked up: it builds the day buttons and
        // their tags, and it fills dispDate, which the day click handlers use.
        setUpFAB();
        checkVisiblityChoseDate();
        list = (ListView) findViewById(R.id.list);
        Nodata = (TextView) findViewById(R.id.no_data);
        Nodata.setVisibility(View.GONE);
        no_data_filter = (RelativeLayout) findViewById(R.id.no_data_filter);
        reloadButton = (Button) findViewById(R.id.btn);
        // Reload clears the language filter: it marks every language in the cached or saved
        // selection as unselected, switches the icon off, and reloads with an empty language list.
        reloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WellaRiaConstant.finalLanguagelist = WellaRiaConstant.setClearHash((WellaRiaConstant.finalLanguagelist != null ? WellaRiaConstant.finalLanguagelist : WellaRiaConstant.getLanguagesArr(WellaRiaConstant.getPrefrencesLanguages(RegionaChannelBestSelectList.this))));
                mainMenu.findItem(WellaRiaConstant.ACTION_FILTER).setIcon(getResources().getDrawable(R.drawable.filteroff));
                executeReload("");
            }
        });


        try {
            GregorianCalendar calendar = new GregorianCalendar();
            java.text.Format formatter;
            // Rounds the start down to the half hour. Minutes 30–59 give HH30 and minutes 0–29
            // give HH00, so 14:30 and 14:45 become 1430 and 14:10 becomes 1400.
            if (calendar.getTime().getMinutes() >= 30) {
                formatter = new SimpleDateFormat("yyyyMMddHH30");
            } else {
                formatter = new SimpleDateFormat("yyyyMMddHH00");
            }

            Date today = calendar.getTime();
            DateFormat.getDateInstance(DateFormat.FULL, Locale.US);
            WellaRiaConstant.fromDate = formatter.format(today);
            // The initial window runs from now, rounded as described above, to 23:59 seven days
            // later. At 14:45 on day D, for example, from is D at 1430 and to is D+7 at 2359.
            calendar.add(Calendar.DATE, 7);
            Date nextWeek = calendar.getTime();
            SimpleDateFormat previousFormat = new SimpleDateFormat("yyyyMMdd2359");
            String tomorrowAsString = previousFormat.format(nextWeek);
            WellaRiaConstant.toDate = tomorrowAsString;
        } catch (Exception e) {
            e.printStackTrace();
        }

        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.GONE);
        // With no network, no task is started and the popup offers only closing the screen.
        network = WellaRiaConstant.isNetWorkAvailable(context);
        if (network) {//this is the best shows refresh
            // Remembering the language list here lets pageRefresh start a load later. It only does
            // so when filterLanguage is non-null.
            filterLanguage = WellaRiaConstant.getPrefrencesLanguages(RegionaChannelBestSelectList.this);
            // When a first login is pending, the load is left to onResume, which sees the same
            // flag and calls executeLoad.
            if (!WellaRiaConstant.isUserFirstLogIn) {
                WOITask = new GetListAsyncTask().execute(WellaRiaConstant.getPrefrencesLanguages(RegionaChannelBestSelectList.this));
            }
        }

        if (!network) {
            showPopup();
        }

        if (WellaRiaConstant.Bestregional_Or_category.equalsIgnoreCase("Best_Reg"))
            title.setText("Best " + WellaRiaConstant.languageType + " Show");
        else if (WellaRiaConstant.Bestregional_Or_category.equalsIgnoreCase("CategoryList"))
            title.setText("Best of " + WellaRiaConstant.CategoryName);
    }

    //this is to check the visiblity of the chose a date
    private void checkVisiblityChoseDate() {
        SharedPreferences sharedPreferences = getSharedPreferences(WellaRiaConstant.PrefrenceHelpID, 0);
        // A missing value counts as "TRUE", so the date hint shows until the main floating button
        // has been pressed once.
        String value = sharedPreferences.getString("ISCHANNELDETAILSFIRSTTIME", "TRUE");
        if (value.equalsIgnoreCase("TRUE")) {
            lblChoseDate.setVisibility(View.VISIBLE);
        } else {
            lblChoseDate.setVisibility(View.INVISIBLE);
        }

    }

    //this unselects all the labels from the fab, then highlights the given one
    public void changeSelection(TextView T, FloatingActionButton F) {

        for (int i = 0; i < txtLabels.size(); i++) {
            setBackgroundCompat(getResources().getDrawable(R.drawable.roundedpurpleedge), txtLabels.get(i));
            txtLabels.get(i).setTextColor(getResources().getColor(R.color.actionmenutab));
        }

        for (int i = 0; i < btnLabels.size(); i++) {
            setBackgroundCompat(
                    TextDrawable.builder()
                            .beginConfig()
                            .withBorder(2)
                            .textColor(getResources().getColor(R.color.actionmenutab))
                            .endConfig()
                            .buildRound(btnLabels.get(i).getTag().toString(), getResources().getColor(R.color.white)), btnLabels.get(i));
        }


        setBackgroundCompat(getResources().getDrawable(R.drawable.roundedwhiteedge), T);
        T.setTextColor(Color.WHITE);

        setBackgroundCompat(
                TextDrawable.builder()
                        .beginConfig()
                        .withBorder(2)
                        .textColor(getResources().getColor(R.color.white))
                        .endConfig()
                        .buildRound(F.getTag().toString(), getResources().getColor(R.color.actionmenutab)), F);


    }

    //this method handles the floating action button
    private void setUpFAB() {


        // The main button is also published through WellaRiaConstant.fabActionBtn.
        fabActionBtn = (FloatingActionButton) findViewById(R.id.mainActionButton);
        // The main button is shown as a plain round disc in the menu-tab colour with no text.
        fabActionBtn.setImageDrawable(getResources().getDrawable(R.drawable.fabnew));
        WellaRiaConstant.fabActionBtn = fabActionBtn;
        setBackgroundCompat(
                TextDrawable.builder()
                        .buildRound("", getResources().getColor(R.color.actionmenutab)), fabActionBtn);
        fabMenu = (RelativeLayout) findViewById(R.id.menuActionButtons);
        First = (LinearLayout) findViewById(R.id.First);
        // "Today" starts from the current minute rather than midnight, so the window runs from now
        // until 23:59 today.
        First.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeAnimation();


                Calendar cal = Calendar.getInstance();
                dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
                System.out.println("Today: " + dateFormat.format(cal.getTime()));
                String fromTime = dateFormat.format(cal.getTime()).toString();
                changeSelection(firstTxt, firstBtn);
                pageRefresh(fromTime, "false", dispDate[0].toString());

            }
        });

        Second = (LinearLayout) findViewById(R.id.Second);
        Second.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeAnimation();
                changeSelection(secondTxt, secondBtn);
                // The second to seventh rows pass their label tag, a yyyyMMdd0000 string set in
                // setViewLabels, so each window runs from midnight to 23:59 of that day.
                pageRefresh(secondTxt.getTag().toString(), "false", dispDate[1].toString());

            }
        });

        Third = (LinearLayout) findViewById(R.id.Third);
        Third.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeAnimation();
                changeSelection(thirdTxt, thirdBtn);
                pageRefresh(thirdTxt.getTag().toString(), "false", dispDate[2].toString());

            }
        });

        Fourth = (LinearLayout) findViewById(R.id.Fourth);
        Fourth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeAnimation();
                changeSelection(fourthTxt, forthBtn);
                pageRefresh(fourthTxt.getTag().toString(), "false", dispDate[3].toString());
            }
        });

        Fifth = (LinearLayout) findViewById(R.id.Fifth);
        Fifth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeAnimation();
                changeSelection(fifthTxt, fifthBtn);
                pageRefresh(fifthTxt.getTag().toString(), "false", dispDate[4].toString());
            }
        });
        Sixth = (LinearLayout) findViewById(R.id.Sixth);
        Sixth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeAnimation();
                changeSelection(sixthTxt, sixthBtn);
                pageRefresh(sixthTxt.getTag().toString(), "false", dispDate[5].toString());
            }
        });
        Seventh = (LinearLayout) findViewById(R.id.Seventh);
        Seventh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeAnimation();
                changeSelection(seventhTxt, seventhBtn);
                pageRefresh(seventhTxt.getTag().toString(), "false", dispDate[6].toString());
            }
        });
        // "All 7 days" rebuilds the rounded start time used in onCreate and asks pageRefresh for a
        // seven-day window. The dispDate[6] argument is only logged.
        Eighth = (LinearLayout) findViewById(R.id.Eighth);
        Eighth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                closeAnimation();
                GregorianCalendar calendar = new GregorianCalendar();
                java.text.Format formatter;
                if (calendar.getTime().getMinutes() >= 30) {
                    formatter = new SimpleDateFormat("yyyyMMddHH30");
                } else {
                    formatter = new SimpleDateFormat("yyyyMMddHH00");
                }

                Date today = calendar.getTime();
                DateFormat.getDateInstance(DateFormat.FULL, Locale.US);
                String tomorrowAsString = formatter.format(today);
                changeSelection(eighthTxt, eighthBtn);
                pageRefresh(tomorrowAsString, "true", dispDate[6].toString());
            }
        });

        //assigning Txt
        firstTxt = (TextView) findViewById(R.id.firstTxt);
        secondTxt = (TextView) findViewById(R.id.secondTxt);
        thirdTxt = (TextView) findViewById(R.id.thirdTxt);
        fourthTxt = (TextView) findViewById(R.id.fourthTxt);
        fifthTxt = (TextView) findViewById(R.id.fifthTxt);
        sixthTxt = (TextView) findViewById(R.id.sixthTxt);
        seventhTxt = (TextView) findViewById(R.id.seventhTxt);
        eighthTxt = (TextView) findViewById(R.id.eighthTxt);

        txtLabels.add(firstTxt);
        txtLabels.add(secondTxt);
        txtLabels.add(thirdTxt);
        txtLabels.add(fourthTxt);
        txtLabels.add(fifthTxt);
        txtLabels.add(sixthTxt);
        txtLabels.add(seventhTxt);
        txtLabels.add(eighthTxt);


        //assigning Btn
        firstBtn = (FloatingActionButton) findViewById(R.id.firstBtn);
        secondBtn = (FloatingActionButton) findViewById(R.id.secondBtn);
        thirdBtn = (FloatingActionButton) findViewById(R.id.thirdBtn);
        forthBtn = (FloatingActionButton) findViewById(R.id.forthBtn);
        fifthBtn = (FloatingActionButton) findViewById(R.id.fifthBtn);
        sixthBtn = (FloatingActionButton) findViewById(R.id.sixthBtn);
        seventhBtn = (FloatingActionButton) findViewById(R.id.seventhBtn);
        eighthBtn = (FloatingActionButton) findViewById(R.id.eighthBtn);

        btnLabels.add(firstBtn);
        btnLabels.add(secondBtn);
        btnLabels.add(thirdBtn);
        btnLabels.add(forthBtn);
        btnLabels.add(fifthBtn);
        btnLabels.add(sixthBtn);
        btnLabels.add(seventhBtn);
        btnLabels.add(eighthBtn);

        // Runs after both lists are filled, because ShowDayPopUp calls setViewLabels, which styles
        // and tags the buttons and labels found above.
        ShowDayPopUp();

        // A tap on the open menu's background closes it without changing the selection.
        fabMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeAnimation();
            }
        });

        fabActionBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stores "FALSE" so checkVisiblityChoseDate hides the date hint on later launches,
                // and hides it now as well.
                SharedPreferences sharedPreferences = getSharedPreferences(WellaRiaConstant.PrefrenceHelpID, 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("ISCHANNELDETAILSFIRSTTIME", "FALSE");
                editor.commit();
                lblChoseDate.setVisibility(View.INVISIBLE);
                openAnimation();
            }
        });

    }

    /**
     * Builds the seven days starting today. Each day gets a request value in yyyyMMdd0000 form,
     * which is midnight of that day, and a display string in "EEEE, dd MMM" form, both in the
     * default locale.
     */
    protected void ShowDayPopUp() {

        GregorianCalendar calendar = new GregorianCalendar();
        java.text.Format formatter;
        formatter = new SimpleDateFormat("yyyyMMdd0000");

        Date today = calendar.getTime();
        SimpleDateFormat day = new SimpleDateFormat("EEEE, dd MMM");
        displayToday = day.format(today);
        parameterToday = formatter.format(today);

        // Each add moves the same calendar one more day, so the values advance by exactly one day
        // from today to six days ahead.
        calendar.add(Calendar.DATE, 1);
        Date today2 = calendar.getTime();
        displayTomorrow = day.format(today2);
        parameterTomorrow = formatter.format(today2);

        calendar.add(Calendar.DATE, 1);
        Date today3 = calendar.getTime();

        displayOne = day.format(today3);
        parameterOne = formatter.format(today3);

        System.out.println("date new parameter One----" + parameterOne);

        calendar.add(Calendar.DATE, 1);
        Date today4 = calendar.getTime();

        displayTwo = day.format(today4);
        System.out.println("displayTwo---" + displayTwo);
        parameterTwo = formatter.format(today4);
        System.out.println("date new parameter 2---" + parameterTwo);

        calendar.add(Calendar.DATE, 1);
        Date today5 = calendar.getTime();

        displayThree = day.format(today5);
        System.out.println("day after 3---" + displayThree);
        parameterThree = formatter.format(today5);
        System.out.println("date new parameter 3---" + parameterThree);

        calendar.add(Calendar.DATE, 1);
        Date today6 = calendar.getTime();

        displayFour = day.format(today6);
        System.out.println("displayFour 4---" + displayFour);
        parameterFour = formatter.format(today6);
        System.out.println("date new parameter 4---" + parameterFour);

        calendar.add(Calendar.DATE, 1);
        Date today7 = calendar.getTime();

        displayFive = day.format(today7);
        System.out.println("displayFive 5---" + displayFive);
        parameterFive = formatter.format(today7);
        System.out.println("date new parameter 5---" + parameterFive);
        // Request values for days 0 to 6, in the same order as dispDate.
        CharSequence[] arrayDisplay = { parameterToday, parameterTomorrow,
                parameterOne, parameterTwo, parameterThree, parameterFour,
                parameterFive, };

        // The first two display entries are replaced by fixed words, while the others keep the
        // full "weekday, day month" text.
        dispDate = new CharSequence[]{"Today", "Tomorrow", displayOne, displayTwo,
                displayThree, displayFour, displayFive};
        setViewLabels(dispDate, arrayDisplay);

    }

    //this method will modify the labels and set the date on the labels
    private void setViewLabels(CharSequence[] dispDate, CharSequence[] arrayDisplay) {


        //eighthTxt
        setBackgroundCompat(getResources().getDrawable(R.drawable.roundedwhiteedge), eighthTxt);
        // "All 7 days" starts out selected, matching the seven-day window that onCreate sets.
        eighthTxt.setTextColor(Color.WHITE);
        setBackgroundCompat(
                TextDrawable.builder()
                        .beginConfig()
                        .withBorder(2)
                        .textColor(getResources().getColor(R.color.white))
                        .endConfig()
                        .buildRound("A", getResources().getColor(R.color.actionmenutab)), eighthBtn);
        // "A" is both the text on the all-days button and its tag, which changeSelection reads
        // back.
        eighthBtn.setTag("A");
        //firstBtn
        setBackgroundCompat(
                TextDrawable.builder()
                        .beginConfig()
                        .withBorder(2)
                        .textColor(getResources().getColor(R.color.actionmenutab))
                        .endConfig()
                        .buildRound("" + arrayDisplay[0].toString().substring(6, 8), getResources().getColor(R.color.white)), firstBtn);
        // Characters 6 and 7 of a yyyyMMdd0000 value are the two-digit day of the month, which
        // becomes the disc text and tag, e.g. "07".
        firstBtn.setTag("" + arrayDisplay[0].toString().substring(6, 8));

        //secondBtn
        setBackgroundCompat(
                TextDrawable.builder()
                        .beginConfig()
                        .withBorder(2)
                        .textColor(getResources().getColor(R.color.actionmenutab))
                        .endConfig()
                        .buildRound("" + arrayDisplay[1].toString().substring(6, 8), getResources().getColor(R.color.white)), secondBtn);
        secondBtn.setTag("" + arrayDisplay[1].toString().substring(6, 8));
        //thirdBtn
        setBackgroundCompat(
                TextDrawable.builder()
                        .beginConfig()
                        .withBorder(2)
                        .textColor(getResources().getColor(R.color.actionmenutab))
                        .endConfig()
                        .buildRound("" + arrayDisplay[2].toString().substring(6, 8), getResources().getColor(R.color.white)), thirdBtn);
        thirdBtn.setTag("" + arrayDisplay[2].toString().substring(6, 8));

        //forthBtn
        setBackgroundCompat(
                TextDrawable.builder()
                        .beginConfig()
                        .withBorder(2)
                        .textColor(getResources().getColor(R.color.actionmenutab))
                        .endConfig()
                        .buildRound("" + arrayDisplay[3].toString().substring(6, 8), getResources().getColor(R.color.white)), forthBtn);
        forthBtn.setTag("" + arrayDisplay[3].toString().substring(6, 8));
        //fifthBtn
        setBackgroundCompat(
                TextDrawable.builder()
                        .beginConfig()
                        .withBorder(2)
                        .textColor(getResources().getColor(R.color.actionmenutab))
                        .endConfig()
                        .buildRound("" + arrayDisplay[4].toString().substring(6, 8), getResources().getColor(R.color.white)), fifthBtn);
        fifthBtn.setTag("" + arrayDisplay[4].toString().substring(6, 8));
        //sixthBtn
        setBackgroundCompat(
                TextDrawable.builder()
                        .beginConfig()
                        .withBorder(2)
                        .textColor(getResources().getColor(R.color.actionmenutab))
                        .endConfig()
                        .buildRound("" + arrayDisplay[5].toString().substring(6, 8), getResources().getColor(R.color.white)), sixthBtn);
        sixthBtn.setTag("" + arrayDisplay[5].toString().substring(6, 8));
        //seventhBtn
        setBackgroundCompat(
                TextDrawable.builder()
                        .beginConfig()
                        .withBorder(2)
                        .textColor(getResources().getColor(R.color.actionmenutab))
                        .endConfig()
                        .buildRound("" + arrayDisplay[6].toString().substring(6, 8), getResources().getColor(R.color.white)), seventhBtn);
        seventhBtn.setTag("" + arrayDisplay[6].toString().substring(6, 8));


        //Setting text

        firstTxt.setText(dispDate[0]);
        // The label's tag holds the request value that the matching click handler passes to
        // pageRefresh.
        firstTxt.setTag(arrayDisplay[0]);

        secondTxt.setText(dispDate[1]);
        secondTxt.setTag(arrayDisplay[1]);


        // Keeps only the text before the first comma, which is the weekday name. The "EEEE, dd
        // MMM" pattern always produces a comma, so indexOf never returns -1 here.
        thirdTxt.setText(dispDate[2].toString().substring(0, dispDate[2].toString().indexOf(",")));
        thirdTxt.setTag(arrayDisplay[2]);


        fourthTxt.setText(dispDate[3].toString().substring(0, dispDate[3].toString().indexOf(",")));
        fourthTxt.setTag(arrayDisplay[3]);

        fifthTxt.setText(dispDate[4].toString().substring(0, dispDate[4].toString().indexOf(",")));
        fifthTxt.setTag(arrayDisplay[4]);

        sixthTxt.setText(dispDate[5].toString().substring(0, dispDate[5].toString().indexOf(",")));
        sixthTxt.setTag(arrayDisplay[5]);

        seventhTxt.setText(dispDate[6].toString().substring(0, dispDate[6].toString().indexOf(",")));
        seventhTxt.setTag(arrayDisplay[6]);

        //eighthTxt
        eighthTxt.setText("All 7 days");
        eighthTxt.setTag("A");
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    private void setBackgroundCompat(Drawable drawable, View v) {
        // setBackground exists from API 16. Older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            v.setBackground(drawable);
        } else {
            v.setBackgroundDrawable(drawable);
        }
    }

    private void closeAnimation() {

        // Shrinks the menu vertically toward its bottom edge over 300 ms. It is hidden at once and
        // the main button is shown again.
        ScaleAnimation animation = new ScaleAnimation(1, 1, 1, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(300);
        animation.setFillAfter(false);
        fabMenu.startAnimation(animation);
        fabMenu.setVisibility(View.INVISIBLE);
        fabActionBtn.setVisibility(View.VISIBLE);

    }

    private void openAnimation() {
        // The reverse of closeAnimation: the menu grows upward from its bottom edge with
        // deceleration, and the main button is hidden while the menu is open.
        ScaleAnimation animation = new ScaleAnimation(1, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(300);
        animation.setFillAfter(false);
        fabMenu.startAnimation(animation);
        fabActionBtn.setVisibility(View.INVISIBLE);
        fabMenu.setVisibility(View.VISIBLE);

    }

    /**
     * Restarts the load with an explicit language list. It clears boolFilterFlag and records the
     * list in filterLanguage, so later day changes through pageRefresh reuse the same filter.
     */
    public void executeReload(String pefrenceLang) {
        boolFilterFlag = false;
        if (WOITask != null) {
            if (WOITask.getStatus() != AsyncTask.Status.FINISHED) {
                WOITask.cancel(true);
            }
        }
        filterLanguage = pefrenceLang;
        WOITask = new GetListAsyncTask().execute(pefrenceLang);

    }

    /**
     * Restarts the load with the saved preference languages. Unlike executeReload it leaves
     * filterLanguage and boolFilterFlag as they are.
     */
    public void executeLoad() {
        if (WOITask != null) {
            if (WOITask.getStatus() != AsyncTask.Status.FINISHED) {
                WOITask.cancel(true);
                Log.i("WOITask", "Async Task Cancled");
            }
        }
        WOITask = new GetListAsyncTask().execute(WellaRiaConstant.getPrefrencesLanguages(RegionaChannelBestSelectList.this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Puts back the platform handler only if ours is still installed, so a handler set later
        // by another screen is not replaced.
        if (Thread.getDefaultUncaughtExceptionHandler() == handler) {
            Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
        }
        // Resets the shared login flag and language cache so the next screen starts without this
        // page's filter.
        WellaRiaConstant.isUserFirstLogIn = false;
        WellaRiaConstant.finalLanguagelist = null;
        if (WOITask != null) {
            if (WOITask.getStatus() != AsyncTask.Status.FINISHED) {
                WOITask.cancel(true);
                Log.i("WOITask", "Async Task Cancled");
            }
        }

    }

    /**
     * For any uncaught exception, logs it, starts the home page with CLEAR_TOP and NO_HISTORY,
     * finishes this activity and then kills the whole process.
     */
    public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            Log.e("TestApplication", "Uncaught exception is: ", ex);
            Intent intent = new Intent(RegionaChannelBestSelectList.this, Homepage.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    };

    /**
     * Shown when updating the views fails. Both Ok and back close the activity, and Ok also
     * dismisses the loading dialog.
     */
    private void showErrorPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Sorry");
        builder.setMessage("Unable to fetch data. Please try again later!");
        builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                System.out.println("button click..........");
                progressDialog.dismiss();
                finish();
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                }
                return true;
            }
        });
        builder.show();
    }

    /**
     * Shown from onCreate when there is no connection. Any dismissal through Ok or back closes the
     * screen, since no data can be loaded.
     */
    private void showPopup() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Netwok not available");
        builder.setMessage("Please check Internet Connection!");
        builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                System.out.println("button click..........");
                finish();
            }
        });
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                }
                return true;
            }
        });
        builder.show();
    }

    /**
     * The first try closes the dialog and, when there are items, installs a new adapter over
     * freshly built rows. If that throws, numberOfItem becomes 0 so the empty view is chosen
     * below.
     */
    private void updateResultsInUi() {

        try {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (numberOfItem > 0) {
                MainList = buildListForSimpleAdapter();

                adapter = new PlayingTodayAdapterNew(
                        getApplicationContext(), MainList, activity);
                list.setAdapter(adapter);
            }
        } catch (Exception e) {
            numberOfItem = 0;
            e.printStackTrace();
        }
        try {

            // Visibility rules: zero items without the filter flag shows the plain no-data text; a
            // raised filter flag shows the filtered-no-data view with its reload button; otherwise
            // the list is shown.
            if (numberOfItem == 0 && !boolFilterFlag) {
                list.setVisibility(View.INVISIBLE);
                Nodata.setVisibility(View.VISIBLE);
                no_data_filter.setVisibility(View.INVISIBLE);
            } else {
                if (boolFilterFlag) {
                    list.setVisibility(View.INVISIBLE);
                    Nodata.setVisibility(View.INVISIBLE);
                    no_data_filter.setVisibility(View.VISIBLE);

                } else {
                    list.setVisibility(View.VISIBLE);
                    Nodata.setVisibility(View.INVISIBLE);
                    no_data_filter.setVisibility(View.INVISIBLE);
                }
            }
            isException = false;
            // The listener is attached on every update, whether or not the list has rows.
            list.setOnItemClickListener(new ItemClickedListener());

        } catch (Exception e) {
            e.printStackTrace();
            showErrorPopup();
        }
    }

    /**
     * Copies the tapped row's identifiers into the shared WellaRiaConstant fields, then opens
     * the detail screen. position indexes the static arrays directly.
     */
    private class ItemClickedListener implements AdapterView.OnItemClickListener {

        public void onItemClick(AdapterView<?> parent, final View view,
                                final int position, long id) {

            // The loading dialog is shown on the UI thread before the worker thread sets the
            // shared fields and starts the detail screen.
            progressDialog = ProgressDialog.show(
                    RegionaChannelBestSelectList.this, "", "Loading...");
            Thread th = new Thread() {
                public void run() {
                    try {

                        WellaRiaConstant.SELECTEDCLASS = "programdetails";
                        // position comes straight from the list, so it matches the array index
                        // only while the arrays still hold the load that built the current
                        // adapter.
                        WellaRiaConstant.EXPLORE_SCHEDULE_ID = scheduleId[position];
                        WellaRiaConstant.Prog_Id = program_Id[position];
                        WellaRiaConstant.ChannelID = channelid[position];
                        WellaRiaConstant.StartTime = starttime[position];
                        WellaRiaConstant.StartTime = starttime[position];
                        WellaRiaConstant.ChannelDisplayName = channel[position];
                        Intent a1 = new Intent(RegionaChannelBestSelectList.this, UnscheduledProgramDetail.class);
                        startActivity(a1);


                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            th.start();

        }
    }

    /**
     * Joins the keys whose value is true into a comma-separated list, in HashMap iteration order,
     * and also stores the result in langs. For {A=true, B=false, C=true} it returns "A,C" or
     * "C,A"; an empty map or one with no true values gives "".
     */
    public String getKeysArray(HashMap<String, Boolean> langugesData) {

        String keysArray[] = new String[langugesData.size()];
        String valuesArray[] = new String[langugesData.size()];
        langs = "";
        int i = 0;
        for (Map.Entry<String, Boolean> entry : langugesData.entrySet()) {
            keysArray[i] = entry.getKey().toString();
            valuesArray[i] = entry.getValue().toString();
            if (valuesArray[i].equalsIgnoreCase("true")) {
                if (langs.equalsIgnoreCase("")) {
                    langs = keysArray[i];
                } else {
                    langs = langs + "," + keysArray[i];
                }
            }
            i++;
        }

        return langs;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result of the language picker: the returned map becomes the shared
        // selection, the filter icon reflects whether any language is selected, and the list
        // reloads with that selection.
        if (requestCode == WellaRiaConstant.REQUEST_CODE_SEARCH) {
            if (resultCode == Activity.RESULT_OK) {
                WellaRiaConstant.finalLanguagelist = new HashMap<String, Boolean>();
                WellaRiaConstant.finalLanguagelist = (HashMap<String, Boolean>) data.getSerializableExtra("languageArr");
                if (getKeysArray(WellaRiaConstant.finalLanguagelist).equalsIgnoreCase("")) {
                    mainMenu.findItem(WellaRiaConstant.ACTION_FILTER).setIcon(getResources().getDrawable(R.drawable.filteroff));
                } else {
                    mainMenu.findItem(WellaRiaConstant.ACTION_FILTER).setIcon(getResources().getDrawable(R.drawable.filteron));
                }

                executeReload(getKeysArray(WellaRiaConstant.finalLanguagelist));

            }
        }
    }

    /**
     * Sets the shared date window starting at fromtime, which must be in dateFormat's yyyyMMddHHmm
     * form. isWeek "false" ends the window at 23:59 of the same day and "true" ends it at 23:59
     * seven days later. It then reloads with the remembered language filter.
     */
    public void pageRefresh(String fromtime, String isWeek, String dispDate) {
        Log.i("MYTAG", "refresh called");
        try {
            GregorianCalendar calendar = new GregorianCalendar();
            // A parse failure is caught below and only logged, leaving the previous window and
            // list in place.
            calendar.setTime(dateFormat.parse(fromtime));
            if (isWeek.equalsIgnoreCase("false")) {
                WellaRiaConstant.fromDate = fromtime;
                // Adding 0 days keeps the end on the start day, so a start of midnight on day D
                // ends at D 2359.
                calendar.add(Calendar.DATE, 0);
                Date nextWeek = calendar.getTime();
                SimpleDateFormat previousFormat = new SimpleDateFormat("yyyyMMdd2359");
                String tomorrowAsStringfinal = previousFormat.format(nextWeek);
                WellaRiaConstant.toDate = tomorrowAsStringfinal;
            } else {
                WellaRiaConstant.fromDate = fromtime;
                calendar.add(Calendar.DATE, 7);
                Date nextWeek = calendar.getTime();
                SimpleDateFormat previousFormat = new SimpleDateFormat("yyyyMMdd2359");
                String tomorrowAsStringfinal = previousFormat.format(nextWeek);
                WellaRiaConstant.toDate = tomorrowAsStringfinal;
            }
            Log.i("MYTAG", fromtime + "  " + isWeek + "  " + dispDate);
            // filterLanguage is null only if no load has recorded a language list yet, for example
            // when onCreate had no network. In that case the new window is stored but no fetch is
            // started.
            if (filterLanguage != null) { // this is checking if app is already refreshed once.
                WOITask = new GetListAsyncTask().execute(filterLanguage);
            }
        } catch (Exception pe) {
            Log.i("MYTAG", "Exception" + fromtime + "  " + isWeek + "  " + dispDate);
        }
    }

    /**
     * Wraps GetList: the loading dialog opens on the UI thread, GetList runs in the background,
     * and the error toast is shown afterwards if it failed. The Double result is always null.
     */
    private class GetListAsyncTask extends AsyncTask<String, Integer, Double> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(RegionaChannelBestSelectList.this, "", "Loading......");
            // The dialog can be cancelled, and cancelling it calls onCancel on this activity,
            // which closes the screen.
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(RegionaChannelBestSelectList.this);
        }

        @Override
        protected Double doInBackground(String... params) {
            // Only the first parameter is used, the comma-separated language list, which may be
            // empty.
            GetList(params[0]);
            return null;
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Double result) {
            // After a failure the list and the no-data text are both hidden, and the error toast
            // is shown.
            if (isException) {
                ToastHelper.makeCrouton(context, "A network error occurred, please try again later!", 0);
                list.setVisibility(View.GONE);
                Nodata.setVisibility(View.GONE);
            }


        }


    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the loading dialog closes the screen rather than leaving it without data.
        finish();
    }
}
