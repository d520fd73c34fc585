/*
 * Shows a list of programmes related to the current programme, either similar programmes or ones
 * viewers also liked, and opens a programme's detail screen when a row is tapped. onCreate copies
 * the mode, programme id and language from shared WellaRiaConstant fields and starts
 * GetListAsyncTask. Its background step calls GetSimilarViewerLike, which fetches and parses the
 * JSON and stores the list, the item count and the isSimilar flag in fields. It then posts
 * updateResultsInUi to the main-thread Handler, which shows either the list or the no-data text.
 * Tapping a row logs a click-stream event, copies the programme's id, channel and start time into
 * WellaRiaConstant and starts UnscheduledProgramDetail. The offline, error and cancel paths close
 * the activity through finish().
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
import com.whatson.myactivity.MySherlockActivity;
import com.wellaria.adapterlist.SimilarViewerLikeAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.events.ClickStreamApiAsyncTask;
import com.wellaria.gson.Programme;
import com.wellaria.gson.SimilarProgramRoot;
import com.wellaria.gson.Simillarprogram;
import com.wellaria.gson.ViewersLikeProgrammesRootObject;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;

import java.util.List;

/**
 * Shows either similar programmes or "viewers also liked" programmes. The mode comes from
 * WellaRiaConstant.similarProg_OR_Viewers, which must be exactly "simillar" (spelled this
 * way) or "viewers". Any other value sends no request.
 */
public class SimilarProgramDetails extends MySherlockActivity implements View.OnClickListener,DialogInterface.OnCancelListener{


    /**
     * Copied from WellaRiaConstant.NextSchedule_progID in onCreate before the task starts, and
     * sent as the programmeid query parameter.
     */
    private String programId;
    private String languageid;
    public static String searchStr = "";
    private String programType;
    /**
     * Static, so it is shared by every instance. It is set from
     * WellaRiaConstant.SimilarProgramName while parsing and read again in updateResultsInUi.
     */
    public static String titleString;
    ListView list_NextSchedule;
    TextView Nodata;
    Button back_btn,searchBoxBtn,searchBoxCancel;
    EditText searchBoxEdit;
    /**
     * Count from the last parse. Zero means the response was empty, lacked the list or failed to
     * parse, and it makes updateResultsInUi show the no-data text instead of the list.
     */
    private static int numberOfItem;
    /**
     * True after a similar-programmes list is parsed and false after a viewers list. It tells the
     * adapter and the click handler which of the two lists to read.
     */
    public boolean isSimilar;
    TextView title;
    /**
     * Kept so onDestroy can cancel the load while it is still running. It stays null when the
     * device was offline at creation.
     */
    private AsyncTask<String, Integer, Double> WOITask;
    SimilarViewerLikeAdapter adapter;
    ViewersLikeProgrammesRootObject viewersOBJ;
    SimilarProgramRoot similarProgramOBJ;
    /**
     * Holds the most recently shown dialog: the loading dialog from onPreExecute or the one from a
     * row tap. Several paths dismiss whichever dialog it currently points to.
     */
    private ProgressDialog progressDialog;
    /**
     * Filled only in similar mode, and listprogrammes only in viewers mode. Both are passed to the
     * adapter together with isSimilar.
     */
    public List<Simillarprogram> listsimilarprogrammes;
    public List<Programme> listprogrammes;
    protected static final String TAG = "Json - SimilarViewerLike";

    ImageView  homeButton;
    Context context;
    Menu mainMenu;
    SubMenu subMenu;
    MenuItem subMenu1Item;
    /**
     * Read from preferences in onCreate and replaced by WellaRiaConstant.USERId in onResume. It is
     * sent as the userid parameter, and an empty value or "0" selects the menus that offer login.
     */
    protected String userId;

    public static String[]  similar_channelLogo,similar_channelName,similar_programName,
            similar_programTime,similar_programImg,program_Id,scheduleId,channelid,starttime,lcn,genre,language,isfallback;
    ActionBar actionBar;
    Boolean network;

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();


        // A single "More" entry with id ACTION_MORE. The item it contains is chosen by API level
        // and login state from four menu resources.
        subMenu = menu.addSubMenu(Menu.NONE, WellaRiaConstant.ACTION_MORE, 100, "More");
        // Build.VERSION.SDK is a string, so it is parsed here. API 22 and above get the material
        // resources, and API 21 or lower get the older ones.
        if (Integer.valueOf(android.os.Build.VERSION.SDK) > 21)// material menus above API 21
        {
            // "0" is the preference default written when no user is stored, so it counts the same
            // as an empty id: not logged in.
            if(!userId.isEmpty() && !userId.equalsIgnoreCase("0"))
                menuInflater.inflate(R.menu.actionmenu_material, subMenu);
            else
                menuInflater.inflate(R.menu.actionmenuwithlogin_material, subMenu);
        }
        else
        {
            if(!userId.isEmpty() && !userId.equalsIgnoreCase("0"))
                menuInflater.inflate(R.menu.actionmenus, subMenu);
            else
                menuInflater.inflate(R.menu.actionmenuswithlogin, subMenu);
        }

        // getItem returns the submenu's own entry in the parent menu, so the icon and the
        // always-shown flag apply to the "More" button itself.
        subMenu1Item = subMenu.getItem();
        subMenu1Item.setIcon(R.drawable.ic_action_navigation_more_vert);
        subMenu1Item.setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS |
                MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        // Kept so a hardware Menu key press in onKeyUp can open the submenu.
        mainMenu = menu;
        return true;
    }

    /**
     * Every action bar item goes to the shared handler in WellaRiaConstant with the current
     * userId, and its return value is passed back unchanged.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        return  WellaRiaConstant.actionbarItemEvents(item, SimilarProgramDetails.this, userId);
    }

    //For Menu item Navigation
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Menu opens the "More" submenu as if it had been tapped, and Back goes through
        // onBackPressed. Any other key returns false so default handling still runs.
        if(keyCode == KeyEvent.KEYCODE_MENU){
            mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);
            return true;
        }
        else if(keyCode == KeyEvent.KEYCODE_BACK){
            super.onBackPressed();
            return true;
        }
        return false;
    }

    //to get value from response and process here
    final Handler mHandler = new Handler();
    /**
     * Posted through mHandler by the background fetch. mHandler is created during field
     * initialisation on the thread that builds the activity, so updateResultsInUi runs on the UI
     * thread.
     */
    final Runnable mUpdateResults = new Runnable() {
        public void run() {
            updateResultsInUi();
        }
    };

    public View.OnClickListener listener = new View.OnClickListener() {
        public void onClick(View v) {
            adapter.notifyDataSetChanged();
        }
    };

    @SuppressLint("NewApi")
    protected void onResume(){
        super.onResume();
        userId=WellaRiaConstant.USERId;
        invalidateOptionsMenu();
    }

    //Getting data from server using JAVA and gson
    private void GetSimilarViewerLike(String programId, String languageid, String similarProg_OR_Viewers) {
        // Runs on the AsyncTask's background thread. The inner try covers only parsing, so
        // failures in building the URL or in getStream reach the outer catches.
        try {
            String webUrl = null;
            Gson gson = new Gson();
            // Passed unchanged to getStream as its id argument.
            int id = 0;
            // The similar and viewers branches build the same query and differ only in the base
            // URL resource and the type parsed. The context value is appended as literal text,
            // with only the head-end id and UTC offset filled in.
            if(similarProg_OR_Viewers.equals("simillar")){
                webUrl = this.getResources().getString(R.string.fetchSimilarPrograms)
                        +"&programmeid="+programId+"&userid="+userId
                        +"&languageid="+languageid
                        +"&context=applicationname=androidapp;sortfield=replacesortfield;headendid="
                        + WellaRiaConstant.initHeadEndPrefrences(context) + ";utcoffsetinmin="
                        + WellaRiaConstant.utcOffset
                        + ";msisdn=0;custid=0;programmeimagedimension=replaceprogimgdim;channelimagedimension=replacechanimgdim";
                String stream = WellaRiaConstant.getStream(webUrl, context, id);
                try {
                    // If the stream is null, Gson returns null and the field access below throws.
                    // The inner catch turns that into a count of zero, so the no-data view appears
                    // instead of an error.
                    similarProgramOBJ=gson.fromJson(stream, SimilarProgramRoot.class);
                    if(similarProgramOBJ.programnextschedule != null){
                        if(similarProgramOBJ.programnextschedule.simillarprogram != null){
                            // The similar branch uses SimilarProgramName as it is, while the
                            // viewers branch trims it.
                            titleString=WellaRiaConstant.SimilarProgramName;
                            numberOfItem=similarProgramOBJ.programnextschedule.simillarprogram.size();
                            listsimilarprogrammes=similarProgramOBJ.programnextschedule.simillarprogram;
                            isSimilar=true;
                        }else
                            numberOfItem=0;
                    }else
                        numberOfItem=0;
                } catch (Exception e) {
                    e.printStackTrace();
                    numberOfItem=0;
                }
            }
            // The mode strings are compared exactly, so a value matching neither branch leaves the
            // count from earlier and only posts the UI update.
            if(similarProg_OR_Viewers.equals("viewers")){
                webUrl = this.getResources().getString(R.string.fetchViewersLikePrograms)
                        +"&programmeid="+programId+"&userid="+userId
                        +"&languageid="+languageid
                        +"&context=applicationname=androidapp;sortfield=replacesortfield;headendid="
                        + WellaRiaConstant.initHeadEndPrefrences(context) + ";utcoffsetinmin="
                        + WellaRiaConstant.utcOffset
                        + ";msisdn=0;custid=0;programmeimagedimension=replaceprogimgdim;channelimagedimension=replacechanimgdim";
                String stream = WellaRiaConstant.getStream(webUrl, context, id);
                try {
                    viewersOBJ = gson.fromJson(stream, ViewersLikeProgrammesRootObject.class);
                    if(viewersOBJ.viewerslikeprogrammes != null){
                        if(viewersOBJ.viewerslikeprogrammes.programme !=null){
                            titleString=WellaRiaConstant.SimilarProgramName.trim();
                            numberOfItem=viewersOBJ.viewerslikeprogrammes.programme.size();
                            listprogrammes=viewersOBJ.viewerslikeprogrammes.programme;
                            isSimilar=false;
                        }else
                            numberOfItem=0;
                    }else
                        numberOfItem=0;
                } catch (Exception e) {
                    e.printStackTrace();
                    numberOfItem=0;
                }
            }
            // Posted even when the count is zero, so an empty result still dismisses the dialog
            // and shows the no-data text. An outer catch skips this post and instead sets
            // isException for onPostExecute.
            mHandler.post(mUpdateResults);
        }
        catch (IllegalStateException e) {
            // All five handlers do the same thing: dismiss the loading dialog and flag the
            // failure. OutOfMemoryError is caught here as well.
            e.printStackTrace();
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            isException = true;
        }
        catch (ClassCastException e) {
            e.printStackTrace();
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            isException = true;
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            isException = true;
        }
        catch (NullPointerException e) {
            e.printStackTrace();
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            isException = true;
        }
        catch (Exception e) {
            e.printStackTrace();
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            isException = true;
        }
    }


    public void onClick(View v) {
        if(((Button) v) == back_btn)
            finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the default handler for the whole process. onDestroy restores the previous
        // handler.
        androidDefaultUEH =  Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(handler);
        // The listmain layout supplies the title, list and no_data views looked up below.
        setContentView(R.layout.listmain);
        Log.i("TAG", "Similar Programs");

        // The mode picks the action bar title and the analytics screen name. Any other value sets
        // neither one.
        if(WellaRiaConstant.similarProg_OR_Viewers.equals("simillar")){
            WellaRiaConstant.initActionBar(this,"Similar Programs",actionBar);
            WellaRiaConstant.googleAnalyticTracker(this, "Programs - Similar Programs");
        }
        else if(WellaRiaConstant.similarProg_OR_Viewers.equals("viewers")){
            WellaRiaConstant.initActionBar(this,"Viewers Also Liked",actionBar);
            WellaRiaConstant.googleAnalyticTracker(this, "Program - Viewers Also Liked");
        }
        context = this;
        // Mode 0 is a private preferences file. "0" is returned when no user id has been saved.
        SharedPreferences pref = getSharedPreferences("USER_DETAIL",0);
        userId = (pref.getString("USERID", "0"));

        title = (TextView) findViewById(R.id.title);
        title.setVisibility(View.VISIBLE);

        list_NextSchedule =(ListView) findViewById(R.id.list);
        list_NextSchedule.setOnItemClickListener(new ItemClickedListener());

        Nodata = (TextView) findViewById(R.id.no_data);
        // Hidden until updateResultsInUi finds no items.
        Nodata.setVisibility(View.GONE);
        Nodata.setText("No programs found");

        // These must be set before the task starts, because doInBackground reads them from the
        // fields.
        programType = WellaRiaConstant.similarProg_OR_Viewers;
        programId = WellaRiaConstant.NextSchedule_progID;
        languageid = WellaRiaConstant.languageid;

        // The fetch runs only when a network is available. Otherwise showPopup offers only a way
        // out of the screen.
        network = WellaRiaConstant.isNetWorkAvailable(context);
        if(network)
            WOITask = new GetListAsyncTask().execute("");
        else if(!network)
            showPopup();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The previous handler is restored only if ours is still installed, so a handler set later
        // elsewhere is not replaced.
        if (Thread.getDefaultUncaughtExceptionHandler() == handler)
            Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
        // cancel(true) interrupts a running doInBackground, and a cancelled AsyncTask skips
        // onPostExecute.
        if(WOITask !=null && WOITask.getStatus() !=AsyncTask.Status.FINISHED) {
            WOITask.cancel(true);
            Log.i("WOITask","Async Task Cancled");
        }
    }

    /**
     * The Double result is unused and always null. Results reach the UI through mHandler, not
     * through onPostExecute.
     */
    private class GetListAsyncTask extends AsyncTask<String, Integer, Double> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is cancellable. Cancelling it calls onCancel, which finishes the
            // activity, and onDestroy then cancels this task.
            progressDialog = ProgressDialog.show(SimilarProgramDetails.this, "", "Loading......");
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(SimilarProgramDetails.this);
        }

        @Override
        protected Double doInBackground(String... params) {
            GetSimilarViewerLike(programId, languageid, programType);
            return null;
        }

        @Override
        protected void onPostExecute(Double result) {
            // Only the outer catches in GetSimilarViewerLike set isException, and nothing resets
            // it. A parse failure gives no toast, only the no-data view.
            if(isException){
                ToastHelper.makeCrouton(context, "A network error occurred, please try again later!", 0);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }

    private class ItemClickedListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            try {
                // Sends event type "2" with the current and tapped programme ids, the source
                // "similar" and both language ids. Any exception here is printed and the tap still
                // goes on to navigation.
                new ClickStreamApiAsyncTask(SimilarProgramDetails.this).execute("2", WellaRiaConstant.NextSchedule_progID,
                        listsimilarprogrammes.get(position).programid, "similar", WellaRiaConstant.languageid, listsimilarprogrammes.get(position).languageid);
            }
            catch (Exception e){
                e.printStackTrace();
            }
            // This overload makes a non-cancellable dialog, so it closes only through the dismiss
            // calls in the thread below.
            progressDialog = ProgressDialog.show(SimilarProgramDetails.this, "", "Loading...");
            // Copies the chosen programme into shared WellaRiaConstant fields on a separate
            // thread, then starts UnscheduledProgramDetail. Any exception, for example an empty
            // channel list, only dismisses the dialog, and no navigation happens.
            new Thread() {
                public void run() {
                    try {
                        if(isSimilar){
                            WellaRiaConstant.Prog_Id=listsimilarprogrammes.get(position).programid;
                            WellaRiaConstant.ChannelID=listsimilarprogrammes.get(position).channelid;
                            WellaRiaConstant.StartTime = listsimilarprogrammes.get(position).StartTime;
                        }
                        else{
                            WellaRiaConstant.Prog_Id=listprogrammes.get(position).programid;
                            // Viewers entries take the channel and start time from the first
                            // channel listed. For a programme shown on channels A and B, the
                            // detail screen opens with A's id and start time.
                            WellaRiaConstant.ChannelID=listprogrammes.get(position).channel.get(0).channelid;
                            WellaRiaConstant.StartTime = listprogrammes.get(position).channel.get(0).starttime;

                        }
                        Intent i = new Intent(SimilarProgramDetails.this, UnscheduledProgramDetail.class);
                        startActivity(i);
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                }
            }.start();
        }
    }


    /**
     * Created during field initialisation on the activity's thread, so the alert is built there.
     * Only message code 404 is handled.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 404) {
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
                // OK or Back finishes the activity. The key listener returns true for every key,
                // so other keys are consumed without closing the dialog.
                new AlertDialog.Builder(SimilarProgramDetails.this)
                .setTitle("Attention")
                .setMessage("A Network error has occured. Please try after some time!")
                .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show().setOnKeyListener( new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK)
                                finish();
                            return true;
                    }
                });
            }
        }
    };
    
     
    private void updateResultsInUi() {
        // Runs on the UI thread after the fetch. The progress dialog is dismissed first, whatever
        // the result.
        try {
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            // A count of zero covers an empty list, a missing list and a parse failure. The list
            // is hidden, and the title still comes from SimilarProgramName, trimmed.
            if (numberOfItem == 0) {
                Nodata.setVisibility(View.VISIBLE);
                titleString=WellaRiaConstant.SimilarProgramName.trim();
                if (titleString != null)
                    title.setText(titleString);
                else
                    title.setVisibility(View.GONE);

                list_NextSchedule.setVisibility(View.GONE);
            }
            else {


                // Receives both lists, one of which is null for the current mode. isSimilar tells
                // the adapter which one to read.
                adapter = new SimilarViewerLikeAdapter(this,listprogrammes,listsimilarprogrammes,isSimilar);
                list_NextSchedule.setAdapter(adapter);
                if (numberOfItem == 0) {
                    list_NextSchedule.setVisibility(View.INVISIBLE);
                    Nodata.setVisibility(View.VISIBLE);
                }

                // Both modes set the title the same way. A mode matching neither leaves the title
                // unchanged.
                if(WellaRiaConstant.similarProg_OR_Viewers.equals("simillar")){
                    if (titleString != null)
                        title.setText(titleString);
                    else
                        title.setVisibility(View.GONE);
                }
                else if(WellaRiaConstant.similarProg_OR_Viewers.equals("viewers")){
                    if (titleString != null)
                        title.setText(titleString);
                    else
                        title.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // An exception here shows the "Sorry" popup and also sends 404 to messageHandler,
            // which shows a second alert. OK on either one finishes the activity.
            showErrorPopup();
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 404;
            messageHandler.sendMessage(msg);
        }
    }

    private void showErrorPopup() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
         
        alert.setTitle("Sorry");
        alert.setMessage("Unable to fetch data. Please try again later!");
 
        alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // Returning true for every key consumes them all, so the dialog closes only through OK or
        // Back, and both finish the activity.
        alert.setOnKeyListener( new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    finish();
                return true;
            }
        });
        alert.show();
    }
    
    /**
     * Shown from onCreate when no network is available. The activity has nothing to display
     * without data, so both exits finish it.
     */
    private void showPopup() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
         
        alert.setTitle("Netwok not available");
        alert.setMessage("Please check Internet Connection!");
 
        alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alert.setOnKeyListener( new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    finish();
                return true;
            }
        });
        alert.show();
    }

    /**
     * The handler in place before onCreate replaced it, kept so onDestroy can put it back.
     */
    public Thread.UncaughtExceptionHandler androidDefaultUEH;
    /**
     * Written on the background thread by the outer catches and read in onPostExecute on the UI
     * thread.
     */
    public boolean isException = false;
    /**
     * Installed process-wide while this activity exists, so it receives uncaught exceptions from
     * every thread, not just this screen's.
     */
    public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {

        public void uncaughtException(Thread thread, Throwable ex) {
            // log the crash, return to the home page and kill the process
            Log.e("TestApplication", "Uncaught exception is: ", ex);
            // Homepage is started with CLEAR_TOP and NO_HISTORY before this activity finishes, and
            // then the process is killed.
            Intent intent=new Intent(SimilarProgramDetails.this,Homepage.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY| Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

            android.os.Process.killProcess(android.os.Process.myPid());

        }
    };


    /**
     * Called when the loading dialog is cancelled, for example with Back during loading. Finishing
     * leads to onDestroy, which cancels the unfinished task.
     */
    public void onCancel(DialogInterface dialog) {
        finish();

    }

}
