/*
 * Fetches the programme schedule of the channel named in WellaRiaConstant.ChannelName for one day
 * and drives the favourite toggle, for logged-in users only. onCreate sends users without a stored
 * id to TVviewing; for the others it starts GetListAsyncTask, whose worker-thread GetList requests
 * JSON through WellaRiaConstant.getStream, parses it with Gson into class-wide static parallel
 * arrays and posts mUpdateResults so updateResultsInUi rebuilds the list, header and like buttons
 * on the UI thread. ShowDayPopUp restarts the same load for today or one of the six following
 * days. The like buttons run AddOrRemoveChannel on a plain thread that reports errors through
 * messageHandler and then posts the same UI refresh. Row taps copy that row's ids into
 * WellaRiaConstant fields and open UnscheduledProgramDetail.
 */
package com.wellaria.today;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnKeyListener;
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.whatson.myactivity.MySherlockActivity;
import com.wellaria.adapterlist.RegionalChannelSelectLanguageAdapter;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.ChannelScheduleRoot;
import com.wellaria.gson.MainResponseConstant;
import com.wellaria.helper.ToastHelper;
import com.wellaria.me.Homepage;
import com.wellaria.me.R;
import com.wellaria.me.TVviewing;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/** 
 Shows the schedule of one channel for a selected day and lets the user
 add the channel to or remove it from the favourites.
 */
public class RegionalSelectChannelList extends MySherlockActivity implements OnClickListener,OnCancelListener
{
    
    public static String              GENREConstant;
    public static String              searchStr               = "";
    /**
     * prograName through channelid are parallel arrays: GetList sizes each to numberOfItem and
     * fills index i from the i-th programme of the first channel in the reply, and
     * buildListForSimpleAdapter and ItemClickedListener read the same index back. Being static,
     * they hold the last completed load of any instance of this activity, and every instance reads
     * them.
     */
    public static String[]            prograName              = null;
    public static String[]            languageProg            = null;
    public static String[]            programImage            = null;
    public static String[]            program_Id              = null;
    /**
     * GetList assigns it from programme.size() right before sizing every array with it, which
     * keeps the loop in buildListForSimpleAdapter within the array bounds.
     */
    public static int                 numberOfItem            = 0;
    public static String[]            starttime               = null;
    public static String[]            formatTime              = null;
    public static String[]            scheduleId              = null;
    public static String[]            channel                 = null;
    public static String[]            channalLogo             = null;
    public static String[]            formatDay               = null;
    public static String[]            genreProg               = null;
    /**
     * Favourite state as text, "true" or "false", written by GetList from the reply's isfav field.
     * updateResultsInUi reads it once and sets it back to "false", so it only moves the flipper on
     * the refresh that follows a fetch.
     */
    public static String              isFav                   = "false";
    public static String[]            channelid               = null;
    /**
     * Last parsed schedule reply; updateResultsInUi reads the header fields of its first channel,
     * so GetList must have set it before mUpdateResults runs.
     */
    private ChannelScheduleRoot       channelScheduleOBJ      = null;
    /**
     * Rows shown in the list; updateResultsInUi replaces it with a freshly built list on each
     * refresh instead of editing it in place.
     */
    List<RegionalSelectLanguageListFields> MainList                = new ArrayList<RegionalSelectLanguageListFields>();
    protected static final String     TAG                     = "Json - RegionalSelectchannel";
    
    /*Action bar*/
    ActionBar                         actionBar;
    /**
     * Saved by onCreateOptionsMenu so onKeyUp can open the More submenu; it stays null until the
     * options menu has been created.
     */
    Menu                              mainMenu                = null;
    SubMenu                           subMenu;
    MenuItem                          subMenu1Item;
    /*home button*/
    ImageView                         homeButton;
    Button                            butDate, searchBoxBtn, searchBoxCancel, back_btn;
    EditText                          searchBoxEdit;
    
    /**
     * Start value of the current load: yyyyMMddHHmm of the current minute for today, or a
     * yyyyMMdd0000 value from ShowDayPopUp for other days. ShowDayPopUp compares it to its
     * parameters to preselect a radio button.
     */
    public String                     selectedDate;
    String                            channelId;
    
    // Declaring Your View and Variables
    ListView                          list;
    TextView                          titlehead, channelno;
    ImageView                         channellogo;
    protected MainResponseConstant    responceOBJ             = null;
    
    Context                           context;
    /**
     * Asks the current adapter to redraw its rows. adapter is assigned only in updateResultsInUi,
     * so this listener relies on a schedule having been shown first.
     */
    public View.OnClickListener       listener                = new View.OnClickListener()
                                      {
                                          public void onClick(View v)
                                          {
                                              
                                              adapter.notifyDataSetChanged();
                                              
                                          }                                                              ;
                                      };
    RegionalChannelSelectLanguageAdapter adapter;
    // Add todays date to query parameter
    SimpleDateFormat                  dateFormat;
    /* progress bar */
    private ProgressDialog            progressDialog;
 // Swipe view
    ViewFlipper                       flipper;
    /**
     * The two faces of the favourite toggle inside flipper; updateResultsInUi wires likeImage to
     * send an add request and likeImagedone to send a remove request.
     */
    ImageView                         likeImage, likeImagedone;
    /**
     * Most recent schedule load; each new load overwrites the reference, and onDestroy cancels the
     * task it holds if it has not finished.
     */
    private AsyncTask<String, Integer, Double> WOITask;
    LinearLayout                      channelHeaderRow, listLayout;
    /**
     * Filled each time ShowDayPopUp opens: the parameter strings are yyyyMMdd0000 values sent as
     * fromdatetime, the display strings are weekday, day and month labels shown in the dialog and
     * on butDate.
     */
    String                            parameterToday,
                                      displayToday, parameterTomorrow, displayTomorrow, parameterOne,
                                      displayOne, parameterTwo, displayTwo, parameterThree, displayThree,
                                      parameterFour, displayFour, parameterFive, displayFive;
    /**
     * Result of the latest network check, taken again in onCreate and on every like tap.
     */
    Boolean                           network ;
    String                            userId;
    RegionalSelectChannelList               activity;
    /**
     * Set on the worker thread by any failure caught in GetList's outer try and read on the UI
     * thread by onPostExecute to hide the schedule views.
     */
    boolean                           isException             = false;
    /**
     * Default handler that was installed before onCreate put handler in its place; onDestroy
     * restores it.
     */
    public Thread.UncaughtExceptionHandler androidDefaultUEH;

    @Override
    public void onStart()
    {
        super.onStart();
        
    }

    @Override
    public void onStop()
    {
        
        super.onStop();
    }

    /**
     * Builds one More submenu whose contents depend on API level and login state.
     * Build.VERSION.SDK is the API level as a string; values above 21 pick the material menus, so
     * API 21 itself still gets the older ones and API 22 the material ones. A userId that is empty
     * or "0" counts as logged out and picks the withlogin variants.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        subMenu = menu.addSubMenu(0, WellaRiaConstant.ACTION_MORE, 100, "More");
        if ((Integer.valueOf(Build.VERSION.SDK).intValue() > 21))
        {
            if (!"".equals(userId) && !userId.equalsIgnoreCase("0"))
                inflater.inflate(R.menu.actionmenu_material, subMenu);
            else
                inflater.inflate(R.menu.actionmenuwithlogin_material, subMenu);
        }
        else
        {
            if (!"".equals(userId) && !userId.equalsIgnoreCase("0"))
                inflater.inflate(R.menu.actionmenus, subMenu);
            else
                inflater.inflate(R.menu.actionmenuswithlogin, subMenu);
        }
        // getItem returns the item that opens the submenu; showing it always, with an icon, keeps
        // the More entry visible on the action bar.
        subMenu1Item = subMenu.getItem();
        subMenu1Item.setIcon(R.drawable.ic_action_navigation_more_vert);
        subMenu1Item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
                | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        this.mainMenu = menu;
        return true;
        
    }
    
    // Handle item selection
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every action bar item, including those inside More, is handed to
        // WellaRiaConstant.actionbarItemEvents with this activity and the current userId, and its
        // result becomes this method's result.
        return WellaRiaConstant.actionbarItemEvents
               (
                   item, this, userId
               );
    }
    
    /**
     * A hardware menu key opens the More submenu through the menu saved in onCreateOptionsMenu,
     * and the back key goes straight to onBackPressed on key-up; any other key is reported as not
     * handled.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        
        if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            mainMenu.performIdentifierAction(WellaRiaConstant.ACTION_MORE, 0);
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            super.onBackPressed();
            return true;
        }
        return false;
    }
    
    /**
     * Runs after onCreate and on every return to this screen. The login id is taken from
     * WellaRiaConstant.USERId here rather than from the preferences used in onCreate, and
     * invalidateOptionsMenu makes the system call onCreateOptionsMenu again so the menu matches
     * the current login state.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onResume()
    {
        super.onResume();
        
        userId = WellaRiaConstant.USERId;
        invalidateOptionsMenu();
    }
    
    /* Adds / Removes a channel in user's favorite list */
    protected void AddOrRemoveChannel(final String channelId, final String userIdd,
            final String likeOrOnlike)
    {
        // The Saving dialog stays up for the request. Cancelling it with back only dismisses the
        // dialog, unlike the Loading dialog; the request thread keeps running and still posts its
        // UI refresh.
        progressDialog = ProgressDialog.show(this, "", "Saving......");
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                
                public void onCancel(DialogInterface dialog)
                {
                    
                    dialog.dismiss();
                }
            });
        
        // Network I/O may not run on the Android main thread, so the request runs on a plain
        // thread; its results reach the UI only through messageHandler and mHandler.
        new Thread()
        {
            public void run()
            {
                try
                {
                    Gson gson = new Gson();
                    // The query carries the user id, channel id and like flag ("true" adds,
                    // "false" removes) without URL encoding, plus a context string with the
                    // head-end id. WellaRiaConstant.NoCache goes in the cache argument, where
                    // schedule loads pass 0 or 600.
                    String responseStr = WellaRiaConstant
                                         .getStream(getResources().getString(
                                                        R.string.fetchAddRemvFavChannel)
                                                    + "&userid=" + userIdd + "&channelid="
                                                    + channelId
                                                    + "&like="
                                                    + likeOrOnlike
                                                    + "&context="
                                                    + "applicationname=androidapp;sortfield=replacesortfield"
                                                    + ";headendid="
                                                    + WellaRiaConstant
                                                    .initHeadEndPrefrences(context)
                                                    + ";msisdn=0;custid=0",
                                                    context, WellaRiaConstant.NoCache);
                    
                    // Response recieved. Use GSON do parse
                    responceOBJ = gson.fromJson(responseStr, MainResponseConstant.class);
                    
                    // If the response is success
                    Message msg = new Message();
                    // messageHandler acts only on what == 404, so this message and the 451 one
                    // below change nothing on screen; the visible refresh comes from the
                    // mUpdateResults post after the try block.
                    msg.what = 450;
                    messageHandler.sendMessage(msg);
                    
                    WellaRiaConstant.isFavUnFavDoneSummary = true;
                }
                catch (ClassCastException e)
                {
                    Message msg = new Message();
                    msg.what = 451;
                    messageHandler.sendMessage(msg);
                    e.printStackTrace();
                    
                }
                catch (Resources.NotFoundException e)
                {
                    // A missing resource string is only logged: no message is sent, but the flags
                    // and the UI refresh after the try block still run.
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    
                    e.printStackTrace();
                    // 404 makes messageHandler show the network error dialog, whose button or back
                    // key finishes this activity.
                    Message msg = new Message();
                    msg.what = 404;
                    messageHandler.sendMessage(msg);
                }
                
                catch (Exception e)
                {
                    e.printStackTrace();
                    // If error occurred while fetching data over HTTP. Send a message to UI thread
                    // so that it can handle error in UI
                    Message msg = new Message();
                    msg.what = 404;
                    messageHandler.sendMessage(msg);
                    
                }
                
                // Set after every attempt, successful or not, because each catch block falls
                // through to this point.
                WellaRiaConstant.isFavUnFavDone = true;
                WellaRiaConstant.isChanFavUnFavDone = true;
                WellaRiaConstant.isFavUnFavDoneSummary = true;
                WellaRiaConstant.isFavUnFavDoneSummaryDetails = true;
                // Rebuilds the screen from the static arrays already loaded, without fetching the
                // schedule again; updateResultsInUi also dismisses the Saving dialog. Unless a
                // load ran in between, isFav is "false" by now, so the flipper keeps the face the
                // tap chose.
                mHandler.post(mUpdateResults);
            }
        }.start();
    }
    
    /**
     * Created while the activity is constructed on the main thread, so Runnables posted to it,
     * such as mUpdateResults, run on the UI thread even when GetList or AddOrRemoveChannel's
     * thread posts them.
     */
    final Handler mHandler = new Handler();
    
    // Create runnable for posting results to the UI thread
    final Runnable        mUpdateResults = new Runnable()
                                         {
                                             public void run()
                                             {
                                                 updateResultsInUi();
                                             }
                                         };
    
    /**
     * Turns the parallel static arrays into one row per programme, index i becoming row i, so list
     * positions match array indexes for ItemClickedListener. The local MainList hides the field of
     * the same name; updateResultsInUi stores the result into the field. If an exception stops the
     * loop, the rows built so far are returned.
     */
    private ArrayList<RegionalSelectLanguageListFields> buildListForSimpleAdapter()
    {
        ArrayList<RegionalSelectLanguageListFields> MainList = new ArrayList<RegionalSelectLanguageListFields>();
        
        int _ListSize = numberOfItem;
        try
        {
            for (int i = 0; i < _ListSize; i++)
            {
                
                RegionalSelectLanguageListFields map = new RegionalSelectLanguageListFields
                (
                    prograName[i],
                    programImage[i],
                    languageProg[i],
                    genreProg[i],
                    starttime[i],
                    formatDay[i],
                    "false"
                );
                
                MainList.add(map);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return MainList;
        
    }
    
    /**
     * Runs on GetListAsyncTask's worker thread. It requests one day of the channel from
     * fromdatetimeSchedeule up to midnight opening the next day, parses the reply into the static
     * arrays and isFav, then posts mUpdateResults. A failure in the outer try instead dismisses
     * the loading dialog and sets isException, and no refresh is posted.
     */
    private void GetList(String fromdatetimeSchedeule, Boolean now)
    {
        String todatetimeSchedule = null;
        try
        {
            try
            {
                // Date Format
                String fromdatetime=fromdatetimeSchedeule;
                Calendar cal1 = new GregorianCalendar();
                // dateFormat (yyyyMMddHHmm) is set in onCreate before the first load. The
                // yyyyMMdd0000 values from ShowDayPopUp parse with it too, their last four digits
                // reading as hour 00 and minute 00.
                Date date = dateFormat.parse(fromdatetime);
                cal1.setTime(date);
                cal1.add(Calendar.DATE, 1);
                Date date2 = cal1.getTime();
                
                // The end bound keeps only the date of the next day and writes 0000 as the time,
                // so starts at 14:37 and at 00:00 on the same day both end at the midnight that
                // opens the following day.
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd0000");
                todatetimeSchedule = sdf1.format(date2);
                
            }
            catch (ParseException e)
            {
                // On a parse failure todatetimeSchedule keeps its null value and the request below
                // is still sent.
                e.printStackTrace();
            }
            Gson gson = new Gson();
            
            // now is true only for the Today choice, which starts at the current minute: it asks
            // for the previous day's spillover and passes 0 as getStream's cache argument. Other
            // days start at midnight, leave the spillover out and pass 600.
            int effectiveCacheVisPeriod = 0;
            String spillovertvvalue=";includeprevdayspillover=true";
            if (now)
            {
            	spillovertvvalue=";includeprevdayspillover=true";
                effectiveCacheVisPeriod = 0;
            }
            else
            {
            	spillovertvvalue=";includeprevdayspillover=false";
                effectiveCacheVisPeriod = 600;
            }
            // Records the requested start in shared state before the request, so it is set even
            // when the request fails.
            WellaRiaConstant.fromdatetimeSchedeule = fromdatetimeSchedeule;
            // Only the channel name is URL-encoded; userId, both bounds and the context string go
            // in unchanged. URLEncoder.encode can throw UnsupportedEncodingException, an
            // IOException, which the outer catch (Exception) handles.
            String responseStr = WellaRiaConstant
                                 .getStream(getResources().getString(R.string.fetchChannelSchedule)
                                                + "&channelname="
                                                + URLEncoder.encode(
                                                    WellaRiaConstant.ChannelName, "utf-8")
                                                + "&responseformat=json"
                                                + "&responselanguage=English"
                                                + "&userid="
                                                + userId
                                                + "&fromdatetime="
                                                + fromdatetimeSchedeule
                                                + "&todatetime="
                                                + todatetimeSchedule
                                                + "&context="
                                                + "applicationname=androidapp;sortfield=replacesortfield"
                                                + ";headendid="
                                                + WellaRiaConstant
                                                .initHeadEndPrefrences(context)
                                                + ";utcoffsetinmin="
                                                + WellaRiaConstant.utcOffset
                                                + ";msisdn=0;custid=0"
                                                + ";programmeimagedimension=replaceprogimgdim;channelimagedimension=replacechanimgdim"
                                                +  spillovertvvalue ,
                                                context, effectiveCacheVisPeriod);
            // Response recieved. Use GSON do parse
            
            channelScheduleOBJ = gson.fromJson(responseStr, ChannelScheduleRoot.class);
            // If the response is success
            numberOfItem = channelScheduleOBJ.Schedule.channel.get(0).programme.size();
            
            // Every array is allocated at the new size before filling. If the reply has no
            // channel, get(0) above throws before any array is touched and the outer catch handles
            // it; a null reply makes Gson return null, and the next dereference throws
            // NullPointerException.
            prograName = new String[numberOfItem];
            programImage = new String[numberOfItem];
            channel = new String[numberOfItem];
            channelid = new String[numberOfItem];
            program_Id = new String[numberOfItem];
            languageProg = new String[numberOfItem];
            genreProg = new String[numberOfItem];
            formatTime = new String[numberOfItem];
            formatDay = new String[numberOfItem];
            channel = new String[numberOfItem];
            channalLogo = new String[numberOfItem];
            scheduleId = new String[numberOfItem];
            starttime = new String[numberOfItem];
            
            // Each programme is copied inside its own try, so a bad entry leaves the rest of that
            // index null and the loop goes on with the next one.
            for (int i = 0; i < numberOfItem; i++)
            {
                try
                {
                    prograName[i] = channelScheduleOBJ.Schedule.channel.get(0).programme.get(i).title;
                    programImage[i] = channelScheduleOBJ.Schedule.channel.get(0).programme.get(i).programmeurl;
                    languageProg[i] = channelScheduleOBJ.Schedule.channel.get(0).programme.get(i).languagename;
                    formatTime[i] = channelScheduleOBJ.Schedule.channel.get(0).programme.get(i).timestring;
                    program_Id[i] = channelScheduleOBJ.Schedule.channel.get(0).programme.get(i).programmeid;
                    channelid[i] = channelScheduleOBJ.Schedule.channel.get(0).channelid;
                    // Two zero characters are appended to the server's start value.
                    // UnscheduledProgramDetail receives this longer string through
                    // WellaRiaConstant.StartTime.
                    starttime[i] = channelScheduleOBJ.Schedule.channel.get(0).programme.get(i).start
                                   + "00";
                    channel[i] = channelScheduleOBJ.Schedule.channel.get(0).programme.get(i).channeldisplayname;
                    genreProg[i] = channelScheduleOBJ.Schedule.channel.get(0).programme.get(i).genre;
                    scheduleId[i] = channelScheduleOBJ.Schedule.channel.get(0).programme.get(i).scheduleid;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            // isfav counts as favourite when its text contains "1" anywhere, so "1" and "10" both
            // give "true". A missing field lands in the empty catch and isFav keeps its previous
            // value.
            try
            {
                if (channelScheduleOBJ.Schedule.channel.get(0).isfav.contains("1"))
                {
                    isFav = "true";
                }
                else
                {
                    isFav = "false";
                }
            }
            catch (Exception e)
            {
            }
            
            // Reached only when the channel lookup and array set-up above did not throw.
            mHandler.post(mUpdateResults);
            
        }
        catch (IllegalStateException e)
        {
            // Each failure branch does the same: dismiss the loading dialog if it is showing and
            // set isException, so onPostExecute shows a toast and hides the schedule views.
            e.printStackTrace();
            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            isException = true;
        }
        catch (ClassCastException e)
        {
            e.printStackTrace();
            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            isException = true;
        }
        catch (OutOfMemoryError e)
        {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch to get the
            // same handling.
            e.printStackTrace();
            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            isException = true;
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            isException = true;
        }
        catch (Exception e)
        {
            
            // Catches what the branches above do not, such as IOException from getStream and
            // IndexOutOfBoundsException from an empty channel list.
            e.printStackTrace();
            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            isException = true;
            
        }
        
    }
    
    /**
     * Created with the activity on the main thread, so handleMessage runs on the UI thread and may
     * show dialogs. Only what == 404 is handled: it dismisses the progress dialog and shows an
     * error dialog that ends the activity.
     */
    private Handler messageHandler = new Handler()
                                         {
                                             
                                             public void handleMessage(Message msg)
                                             {
                                                 super.handleMessage(msg);
                                                 // Handle UI for error
                                                 if (msg.what == 404)
                                                 {
                                                     // Dismissing first keeps the Loading or Saving
                                                     // dialog from staying on top of the error dialog.
                                                     if (progressDialog.isShowing())
                                                     {
                                                         if (progressDialog.isShowing())
                                                         {
                                                             progressDialog.dismiss();
                                                         }
                                                     }

                                                     // The dialog cannot be left without closing the
                                                     // screen: its button finishes the activity, and the
                                                     // key listener below finishes on back.
                                                     AlertDialog.Builder builder = new AlertDialog.Builder
                                                         (
                                                             RegionalSelectChannelList.this
                                                         );
                                                     builder.setTitle("Attention")
                                                     .setMessage
                                                         (
                                                             "A Network error has occured. Please try after some time!"
                                                         ).setNeutralButton(
                                                             "Ok",
                                                             new DialogInterface.OnClickListener()
                                                             {
                                                                 
                                                                 public void onClick(
                                                                     DialogInterface dialog, int whichButton)
                                                                 {
                                                                     finish();
                                                                     
                                                                 }                                 ;
                                                             }).show().setOnKeyListener(
                                                                 new OnKeyListener()
                                                                 {
                                                                     
                                                                     public boolean onKey(DialogInterface dialog,
                                                                                          int keyCode, KeyEvent event)
                                                                     {
                                                                         if (keyCode == KeyEvent.KEYCODE_BACK)
                                                                         {
                                                                             finish();
                                                                         }
                                                                         // Returning true for every key consumes all key
                                                                         // events, so back never merely cancels the dialog
                                                                         // and other keys do nothing while it is shown.
                                                                         return true;
                                                                     }
                                                                 });
                                                     
                                                 }
                                                 
                                             }
                                         };
    
    /**
     * Activity-wide click handler from OnClickListener. The view is cast to Button, so it must
     * only be registered on buttons; only back_btn has an effect, finishing the activity.
     */
    public void onClick(View v)
    {
        Button select = (Button)v;
        if (select == back_btn)
        {
            finish();
        }
        
    }

    /**
     * Logged-in users get the schedule screen and an immediate load of today; others are sent to
     * TVviewing. A user counts as logged in when the stored USERID is neither empty nor "0", and
     * "0" is also the default when no id is stored.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listmainchooseday);
        WellaRiaConstant.initActionBar(this, "", actionBar);
        context = this;
        // The previous default handler is saved before handler replaces it, and onDestroy puts it
        // back. Until then handler receives uncaught exceptions from every thread in the process
        // that has no handler of its own.
        androidDefaultUEH    = Thread.getDefaultUncaughtExceptionHandler(); 
        Thread.setDefaultUncaughtExceptionHandler(handler);
        // Favourite calls use this id. The schedule itself is fetched by
        // WellaRiaConstant.ChannelName.
        channelId = WellaRiaConstant.RegionalchannelId;// get the Channel ID
        // Get the userId from shared preference
        final SharedPreferences userDetails = getSharedPreferences("USER_DETAIL", MODE_PRIVATE);
        userId = userDetails.getString("USERID", "0");
        // Looked up before the login check; the no-network path below and onPostExecute hide these
        // three views to leave an empty screen.
        channelHeaderRow = (LinearLayout)findViewById(R.id.ll22222222222222222222);
        butDate = (Button)findViewById(R.id.butDate);
        listLayout = (LinearLayout)findViewById(R.id.playinttodayLinear0);
        // Secondary screen. Check login
        
        if (!"".equals(userId) && !userId.equalsIgnoreCase("0"))
        
        {
            
            // Swipe
            flipper = (ViewFlipper)findViewById(R.id.viewFlip);
            likeImage = (ImageView)findViewById(R.id.progdetil_likeImg);
            likeImagedone = (ImageView)findViewById(R.id.progdetil_likeImgDone);
            activity = this;
            list = (ListView)findViewById(R.id.list);
            channellogo = (ImageView)findViewById(R.id.logo_channel1);
            channelno = (TextView)findViewById(R.id.lcnNumber);
            titlehead = (TextView)findViewById(R.id.ChannelName);
            
            // The date button opens the seven-day picker, which starts new loads.
            butDate.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View arg0)
                    {
                        ShowDayPopUp();
                    }
                });
            
            // Add today's date to the UI On date button
            Calendar cal = Calendar.getInstance();
            // Date Format
            dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
            System.out.println("Today: " + dateFormat.format(cal.getTime()));
            // Today's load starts at the current minute, so 14:37 gives a value ending in 1437
            // rather than 0000; ShowDayPopUp's Today choice builds the same form.
            String todaysDate = dateFormat.format(cal.getTime()).toString();

            // Without a network no load starts and selectedDate stays null; butDate is hidden in
            // that case, so ShowDayPopUp, which compares selectedDate, cannot be opened from it.
            network = WellaRiaConstant.isNetWorkAvailable(context);
            if (network) {
                selectedDate = todaysDate;
                // "true" marks the load as starting now, which GetList turns into its spillover
                // and cache settings; WOITask keeps the task so onDestroy can cancel it.
                WOITask = (GetListAsyncTask)new GetListAsyncTask().execute(todaysDate,"true");
                butDate.setText("Today");
            }
            if (!network) {
                ToastHelper.makeCrouton(context, "A network error occurred, please try again later!", 0);
                channelHeaderRow.setVisibility(View.GONE);
                butDate.setVisibility(View.GONE);
                listLayout.setVisibility(View.GONE);
            }
             
        }
        
        else
        {
            
            // This activity finishes right after starting TVviewing, so it does not remain on the
            // back stack.
            WellaRiaConstant.SELECTEDCLASS = "channeldetails";// tag for identifying the back press from channel details
            
            startActivity(new Intent(RegionalSelectChannelList.this,
                                     com.wellaria.me.TVviewing.class));
            finish();
            
        }
        
    }
    
    /**
     * Wraps GetList: the loading dialog appears on the UI thread first, GetList runs on a worker
     * thread, and onPostExecute handles only failure, because success reaches the screen through
     * mUpdateResults. doInBackground returns null.
     */
    private class GetListAsyncTask extends AsyncTask<String, Integer, Double>
    {
        
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(RegionalSelectChannelList.this, "", "Loading......");
            progressDialog.setCancelable(true);
            // Cancelling this dialog with back calls this activity's onCancel, which finishes the
            // screen.
            progressDialog.setOnCancelListener(RegionalSelectChannelList.this);
        }
        
        @Override
        protected Double doInBackground(String... str)
        {
            // str[0] is the start value and str[1] the text "true" or "false"; Boolean.valueOf
            // maps any other text, null included, to false.
            GetList(str[0], Boolean.valueOf(str[1]));
            return null;
        }
        
        @Override
        protected void onPostExecute(Double result)
        {
            // On failure the toast and hidden views take the place of the schedule.
            if (isException) {
                ToastHelper.makeCrouton(context, "A network error occurred, please try again later!", 0);
                channelHeaderRow.setVisibility(View.GONE);
                butDate.setVisibility(View.GONE);
                listLayout.setVisibility(View.GONE);
            }
        }
        
        @Override
        protected void onProgressUpdate(Integer... progress)
        {
            
        }
    }
    
    /**
     * Restores the saved handler only if handler is still the installed default, so a default set
     * later by other code is not overwritten. A load still running is cancelled with interruption,
     * and AsyncTask then calls onCancelled instead of onPostExecute.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (Thread.getDefaultUncaughtExceptionHandler() == handler)
        {
            Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
        }
        if (WOITask != null
                && WOITask.getStatus() != AsyncTask.Status.FINISHED) {
            WOITask.cancel(true);
            Log.i("WOITask", "Async Task Cancled");
        } 
    }
    
    /**
     * Builds the picker for today and the six following days. Each day gets a yyyyMMdd0000 value
     * sent as fromdatetime and a weekday, day and month label; today and tomorrow are listed with
     * fixed words. Choosing an item starts a new GetListAsyncTask for that day and updates
     * selectedDate and butDate.
     */
    protected void ShowDayPopUp()
    {
        GregorianCalendar gc = new GregorianCalendar();
        // Writing 0000 as hour and minute turns each value into midnight of its day, whatever the
        // current time is.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd0000");
        Date date = gc.getTime(); 
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd MMM");
        displayToday = sdf.format(date);
        System.out.println("displayToday----:" + displayToday);
        parameterToday = sdf1.format(date);
        System.out.println("parameter today----:" + parameterToday);
        // tomorrow
        gc.add(Calendar.DATE, 1);
        // gc moves one day at a time, so each value is the previous one plus a day;
        // GregorianCalendar carries month and year ends over.
        date = gc.getTime();
        displayTomorrow = sdf.format(date);
        System.out.println("displayTomorrow-----" + displayTomorrow);
        parameterTomorrow = sdf1.format(date);
        System.out.println("parameter Tomorrow----:" + parameterTomorrow);
        // the following five days
        gc.add(Calendar.DATE, 1);
        date = gc.getTime();
        displayOne = sdf.format(date);
        System.out.println("day after 1---" + displayOne);
        parameterOne = sdf1.format(date);
        System.out.println("date new parameter One----" + parameterOne);
        gc.add(Calendar.DATE, 1);
        date = gc.getTime();
        displayTwo = sdf.format(date);
        System.out.println("displayTwo---" + displayTwo);
        parameterTwo = sdf1.format(date);
        System.out.println("date new parameter 2---" + parameterTwo);
        gc.add(Calendar.DATE, 1);
        date = gc.getTime();
        displayThree = sdf.format(date);
        System.out.println("day after 3---" + displayThree);
        parameterThree = sdf1.format(date);
        System.out.println("date new parameter 3---" + parameterThree);
        gc.add(Calendar.DATE, 1);
        date = gc.getTime();
        displayFour = sdf.format(date);
        System.out.println("displayFour 4---" + displayFour);
        parameterFour = sdf1.format(date);
        System.out.println("date new parameter 4---" + parameterFour);
        gc.add(Calendar.DATE, 1);
        date = gc.getTime();
        displayFive = sdf.format(date);
        System.out.println("displayFive 5---" + displayFive);
        parameterFive = sdf1.format(date);
        System.out.println("date new parameter 5---" + parameterFive);
        // filter_day holds the request values in the same order as the labels in filter_day1, so
        // one dialog index selects both.
        CharSequence[] filter_day = {
            parameterToday, parameterTomorrow, parameterOne, 
            parameterTwo, parameterThree, parameterFour, parameterFive
        };
        // Preselects the day currently loaded. Today's load uses the current minute, for example a
        // value ending in 1437, which matches parameterToday ending in 0000 only at exactly
        // midnight; otherwise it falls to the else branch, which also gives index 0.
        int radioChecked = 0;
        if(selectedDate.equals(parameterToday)){
            radioChecked = 0;
        }else if(selectedDate.equals(parameterTomorrow)){
            radioChecked = 1;
        }else if(selectedDate.equals(parameterOne)){
            radioChecked = 2;
        }else if(selectedDate.equals(parameterTwo)){
            radioChecked = 3;
        }else if(selectedDate.equals(parameterThree)){
            radioChecked = 4;
        }else if(selectedDate.equals(parameterFour)){
            radioChecked = 5;
        }else if(selectedDate.equals(parameterFive)){
            radioChecked = 6;
        }else{
            radioChecked = 0;
        }
        CharSequence[] filter_day1 = {
            "Today", "Tomorrow", displayOne, displayTwo, displayThree, displayFour, displayFive
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Day");
        // A click both selects and confirms: the dialog closes and the load starts, with no OK
        // button.
        builder.setSingleChoiceItems(filter_day1, radioChecked,
                                     new DialogInterface.OnClickListener()
                                     {
                                         @Override
                                         public void onClick(DialogInterface dialog, int item)
                                         {
                                             dialog.dismiss();
                                             System.out.println("Item----------" + item);
                                             String selectedDateStr = filter_day[item].toString();
                                             if (item == 0)
                                             {
                                                 // Today is requested from the current minute with
                                                 // "true", like the first load in onCreate, not from
                                                 // parameterToday; dateFormat is created afresh here.
                                                 Calendar cal = Calendar.getInstance();
                                                 // Date Format
                                                 dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
                                                 System.out.println("Today: "+ dateFormat.format(cal.getTime()));
                                                 String todaysDate = dateFormat.format(cal.getTime()).toString();
                                                 selectedDate = todaysDate;
                                                 WOITask = (GetListAsyncTask)new GetListAsyncTask().execute(todaysDate,"true");
                                                 butDate.setText("Today");   
                                             }
                                             // Every later day passes its midnight value with
                                             // "false", and butDate shows "Tomorrow" or that day's
                                             // label.
                                             if (item == 1) {
                                                 selectedDate = parameterTomorrow;
                                                 WOITask = (GetListAsyncTask)new GetListAsyncTask().execute(parameterTomorrow,"false");
                                                 butDate.setText("Tomorrow");
                                             }
                                             if (item == 2)
                                             {
                                                 selectedDate = parameterOne;
                                                 WOITask = (GetListAsyncTask)new GetListAsyncTask().execute(parameterOne,"false");
                                                 butDate.setText(displayOne);
                                             }
                                             if (item == 3)
                                             {
                                                 selectedDate = parameterTwo;
                                                 WOITask = (GetListAsyncTask)new GetListAsyncTask().execute(parameterTwo,"false");
                                                 butDate.setText(displayTwo);
                                             }
                                             if (item == 4)
                                             {
                                                 selectedDate = parameterThree;
                                                 WOITask = (GetListAsyncTask)new GetListAsyncTask().execute(parameterThree,"false");
                                                 butDate.setText(displayThree);
                                             }
                                             if (item == 5)
                                             {
                                                 selectedDate = parameterFour;
                                                 WOITask = (GetListAsyncTask)new GetListAsyncTask().execute(parameterFour,"false");
                                                 butDate.setText(displayFour);
                                             }
                                             if (item == 6)
                                             {
                                                 selectedDate = parameterFive;
                                                 WOITask = (GetListAsyncTask)new GetListAsyncTask().execute(parameterFive,"false");
                                                 butDate.setText(displayFive);
                                             }
                                         }
                                     });
        AlertDialog dialog = builder.create();
        dialog.show();
        
    }
                                                 
                                                 /**
                                                  * Shown when updateResultsInUi throws. Its button
                                                  * and the back key both finish the activity, and the
                                                  * key listener returns true for every key, so no key
                                                  * closes the dialog in any other way.
                                                  */
                                                 private void showErrorPopup()
                                                 {
                                                     AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                                     
                                                     builder.setTitle("Sorry");
                                                     builder.setMessage("Unable to fetch data. Please try again later!");
                                                     // add the buttons
                                                     builder.setNeutralButton("Ok",
                                                                              new DialogInterface.OnClickListener()
                                                                              {
                                                                                  @Override
                                                                                  public void onClick(
                                                                                      DialogInterface dialog,
                                                                                      int which)
                                                                                  {
                                                                                      // User clicked OK button
                                                                                      System
                                                                                      .out
                                                                                      .println("button click..........");
                                                                                      
                                                                                      finish();
                                                                                  }
                                                                              });
                                                     builder.setOnKeyListener(new OnKeyListener()
                                                         {
                                                             
                                                             public boolean onKey(DialogInterface dialog,
                                                                                  int keyCode, KeyEvent event)
                                                             {
                                                                 if (keyCode == KeyEvent.KEYCODE_BACK)
                                                                 {
                                                                     finish();
                                                                     
                                                                 }
                                                                 return true;
                                                             }
                                                             
                                                         });
                                                     
                                                     // create the AlertDialog
                                                     builder.show();
                                                 }
                                                 
                                                 /**
                                                  * Shown when a like tap finds no network. Same exit
                                                  * rules as showErrorPopup: its button or back
                                                  * finishes the whole activity, not only the dialog.
                                                  */
                                                 private void showPopup()
                                                 {
                                                     AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                                     
                                                     builder.setTitle("Netwok not available");
                                                     builder.setMessage("Please check Internet Connection!");
                                                     // add the buttons
                                                     builder.setNeutralButton("Ok",
                                                                              new DialogInterface.OnClickListener()
                                                                              {
                                                                                  @Override
                                                                                  public void onClick(
                                                                                      DialogInterface dialog,
                                                                                      int which)
                                                                                  {
                                                                                      // User clicked OK button
                                                                                      System
                                                                                      .out
                                                                                      .println("button click..........");
                                                                                      finish();
                                                                                  }
                                                                              });
                                                     builder.setOnKeyListener(new OnKeyListener()
                                                         {
                                                             
                                                             public boolean onKey(DialogInterface dialog,
                                                                                  int keyCode, KeyEvent event)
                                                             {
                                                                 if (keyCode == KeyEvent.KEYCODE_BACK)
                                                                 {
                                                                     finish();
                                                                     
                                                                 }
                                                                 return true;
                                                             }
                                                             
                                                         });
                                                     
                                                     // create the AlertDialog
                                                     builder.show();
                                                 }
                                                 /**
                                                  * Runs on the UI thread through mUpdateResults,
                                                  * after each successful schedule parse and after
                                                  * each favourite request. It rebuilds rows from the
                                                  * static arrays, dismisses the progress dialog,
                                                  * fills the header from the first channel of
                                                  * channelScheduleOBJ and rewires the like buttons
                                                  * and row clicks. Any exception shows
                                                  * showErrorPopup, which ends the activity.
                                                  */
                                                 private void updateResultsInUi()
                                                 {
                                                     try
                                                     {
                                                         
                                                         MainList = buildListForSimpleAdapter();
                                                         // progressDialog holds whichever dialog was shown
                                                         // last, Loading from GetListAsyncTask or Saving from
                                                         // AddOrRemoveChannel, so this dismisses that one.
                                                         if (progressDialog.isShowing())
                                                         {
                                                             progressDialog.dismiss();
                                                         }
                                                         // A new adapter is created on every refresh;
                                                         // activity is assigned in onCreate's logged-in
                                                         // branch, the only path that starts a load.
                                                         adapter = new RegionalChannelSelectLanguageAdapter(
                                                             getApplicationContext(), MainList, activity);
                                                         
                                                         list.setAdapter(adapter);
                                                         
                                                         titlehead.setText(channelScheduleOBJ.Schedule.channel
                                                                           .get(0).channeldisplayname);
                                                         WellaRiaConstant.initActionBar
                                                         (
                                                             this,
                                                             channelScheduleOBJ.Schedule.channel.get(0).channelgenre,
                                                             actionBar
                                                         );

                                                         // An lcn of "0" hides the channel number; any other
                                                         // value, such as 12, is shown as "Ch. 12".
                                                         if (channelScheduleOBJ.Schedule.channel.get(0).lcn.equalsIgnoreCase("0")) {
                                                             channelno.setVisibility(View.GONE);
                                                         } else {
                                                             channelno.setText("Ch. " + channelScheduleOBJ.Schedule.channel.get(0).lcn);
                                                         }
                                                         
                                                         WellaRiaConstant.StubID = WellaRiaConstant.ChannnelStubID;
                                                         // Get the image from url
                                                         WellaRiaConstant.imageLoader.displayImage(channelScheduleOBJ.Schedule.channel.get(0).channellogourl, channellogo,
                                                                                                        WellaRiaConstant.CreateDisplayInstance.options,
                                                                                                        WellaRiaConstant.CreateDisplayInstance.animateFirstListener);
                                                         
                                                         // Show the "liked" image when the channel is a favourite
                                                         if (isFav.equalsIgnoreCase("true")
                                                                 || isFav.equalsIgnoreCase("1"))
                                                         {
                                                             
                                                             flipper.setDisplayedChild(1); // like add
                                                             // Resetting the flag makes later refreshes, such as
                                                             // the one after a like tap, leave the flipper on its
                                                             // current face until GetList reads isfav again; when
                                                             // the flag is not set, the flipper is not touched
                                                             // here at all.
                                                             isFav = "false";
                                                         }
                                                         
                                                         // Like the channel
                                                         likeImage
                                                         .setOnClickListener(new OnClickListener()
                                                             {
                                                                 
                                                                 @Override
                                                                 public void onClick(View v)
                                                                 {
                                                                     // Network availability is checked at tap time. With
                                                                     // a network, the flipper changes face before the
                                                                     // server answers and AddOrRemoveChannel sends "true"
                                                                     // to add the channel; without one, showPopup ends
                                                                     // the screen.
                                                                     network = WellaRiaConstant
                                                                               .isNetWorkAvailable(context);
                                                                     if (network)
                                                                     {
                                                                         // showNext wraps around after the last child, so
                                                                         // repeated taps keep cycling the faces.
                                                                         flipper.showNext();
                                                                         System.out
                                                                         .println(
                                                                             "click on like image.....");
                                                                         
                                                                         AddOrRemoveChannel(channelId, userId,
                                                                                            "true");
                                                                     }
                                                                     if (!network)
                                                                     {
                                                                         showPopup();
                                                                     }
                                                                     
                                                                 }
                                                             });
                                                         // Unlike the channel
                                                         likeImagedone
                                                         .setOnClickListener(new OnClickListener()
                                                             {
                                                                 
                                                                 @Override
                                                                 public void onClick(View v)
                                                                 {
                                                                     // Same flow as the like tap, but AddOrRemoveChannel
                                                                     // sends "false" to remove the channel from the
                                                                     // favourites.
                                                                     network = WellaRiaConstant
                                                                               .isNetWorkAvailable(context);
                                                                     if (network)
                                                                     {
                                                                         flipper.showNext();
                                                                         System.out
                                                                         .println(
                                                                             "click on likedone image");
                                                                         
                                                                         AddOrRemoveChannel(channelId, userId,
                                                                                            "false");
                                                                     }
                                                                     if (!network)
                                                                     {
                                                                         showPopup();
                                                                     }
                                                                 }
                                                             });
                                                         
                                                         // The row listener is replaced on every refresh; it
                                                         // reads the static arrays only when a row is tapped.
                                                         list.setOnItemClickListener(new ItemClickedListener());
                                                         
                                                     }
                                                     catch (Exception e)
                                                     {
                                                         // Any failure above, such as a NullPointerException
                                                         // from a header field missing in the reply, ends in
                                                         // the error dialog.
                                                         showErrorPopup();
                                                         e.printStackTrace();
                                                     }
                                                 }
                                                 
                                                 /**
                                                  * Opens the detail screen for a tapped row. The
                                                  * position doubles as an index into the static
                                                  * arrays because buildListForSimpleAdapter adds one
                                                  * row per index, in order. The four values are
                                                  * handed over through shared WellaRiaConstant
                                                  * fields; the Intent itself carries no extras.
                                                  */
                                                 private class ItemClickedListener implements
                                                     AdapterView.OnItemClickListener
                                                 {
                                                     @Override
                                                     public void onItemClick(AdapterView<?> av, View v,
                                                                             final int position, long id)
                                                     {
                                                         // The three-argument show creates a dialog that is
                                                         // not cancelable, so back cannot dismiss it; the
                                                         // thread below dismisses it after starting the
                                                         // activity.
                                                         progressDialog = ProgressDialog.show(
                                                             RegionalSelectChannelList.this, "",
                                                         "Loading...");
                                                         
                                                         new Thread()
                                                         {
                                                             public void run()
                                                             {
                                                                 try
                                                                 {
                                                                     // The arrays are read at tap time on this worker
                                                                     // thread, so the values come from the most recent
                                                                     // completed load.
                                                                     WellaRiaConstant.EXPLORE_SCHEDULE_ID = scheduleId[position];
                                                                     WellaRiaConstant.Prog_Id = program_Id[position];
                                                                     WellaRiaConstant.ChannelID = channelid[position];
                                                                     WellaRiaConstant.StartTime = starttime[position];
                                                                     
                                                                     Intent intent = null;
                                                                     intent = new Intent(
                                                                         RegionalSelectChannelList.this,
                                                                         UnscheduledProgramDetail.class);
                                                                     startActivity(intent);
                                                                     
                                                                     if (progressDialog.isShowing())
                                                                     {
                                                                         progressDialog.dismiss();
                                                                     }
                                                                     
                                                                 }
                                                                 catch (Exception e)
                                                                 {
                                                                     e.printStackTrace();
                                                                 }
                                                             }
                                                         }.start();
                                                         
                                                     }
                                                     
                                                 }
                                                 
                                                 /**
                                                  * OnCancelListener attached to GetListAsyncTask's
                                                  * Loading dialog: backing out of a load closes this
                                                  * screen instead of leaving an empty list.
                                                  */
                                                 public void onCancel(DialogInterface arg0)
                                                 {
                                                     finish();
                                                 }
                                                 
                                                 /**
                                                  * Last resort installed in onCreate for uncaught
                                                  * exceptions from any thread without its own
                                                  * handler: it logs the throwable, asks for Homepage,
                                                  * finishes this activity and kills the process, so
                                                  * the handler saved in androidDefaultUEH never sees
                                                  * that exception.
                                                  */
                                                 public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler()
                                                 {
                                                     public void uncaughtException(Thread thread,
                                                                                   Throwable exception)
                                                     {
                                                         Log.e("TestApplication", "Uncaught exception is: ", exception);
                                                         
                                                         Intent intent = new Intent(RegionalSelectChannelList.this,
                                                                 Homepage.class);
                                                         // CLEAR_TOP removes activities above an existing
                                                         // Homepage in the task, and NO_HISTORY keeps the new
                                                         // Homepage out of history once the user leaves it.
                                                         intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                                                         | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                         startActivity(intent);
                                                         finish();
                                                         // Killing the process ends every thread right after
                                                         // the start request, so control never returns to the
                                                         // thread that failed.
                                                         android.os.Process.killProcess(android.os.Process.myPid());
                                                         
                                                     }
                                                 };
                                                 
                                             }
