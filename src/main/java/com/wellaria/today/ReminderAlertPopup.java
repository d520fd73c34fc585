/*
 * Shows a translucent dialog-style screen where the user picks how reminders are delivered: as a
 * notification, in the device calendar, or both. The two Switches are built in code. Done checks
 * that at least one is on, hides the dialog, and runs GetDataAsyncTask. That task sends both flags
 * as query parameters to the reminder-type API and parses the JSON reply with Gson into rootObj.
 * The result is handed to updateResultsInUi through mHandler on the UI thread. When the server
 * reports status "1", the server-confirmed flags are saved to PREF_DETAIL and the screen closes;
 * otherwise the dialog reappears with a toast. Like the other screens, it swaps the process-wide
 * uncaught exception handler while it is alive.
 */
package com.wellaria.today;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.wellaria.constant.WellaRiaConstant;
import com.wellaria.gson.RminderTypeUpdateRoot;
import com.wellaria.me.Homepage;

import de.ankri.R;
import de.ankri.views.Switch;

/**
 * this class is used to show Reminder Alert Popup and also store the preference data into Shared Preference
 *
 */
public class ReminderAlertPopup extends Activity {


    public Thread.UncaughtExceptionHandler androidDefaultUEH;
    private LinearLayout   reminderDialogLayout;
    private LinearLayout   watchlistlayout;
    private TextView       txtTitle;
    private TextView       errorWatchlistHelper;
    private Button         btnDoneWatchlist;
    private String         isRem;
    private String         isFav;
    private String         isRec;
    public Switch chkNotificationReminder;
    public         Switch chkDeviceReminder;
    private ProgressDialog  progressDialog = null;
    /**
     * Written on the AsyncTask's background thread and read on the UI thread in updateResultsInUi;
     * null marks a failed request.
     */
    private RminderTypeUpdateRoot rootObj;
    /**
     * This preference file and key decide only between the dark and light themes in onCreate; a
     * missing key means light.
     */
    private static final String PREF_NAME = "SwitchButtonDemo";
    private static final String PREF_THEME = "isDark";


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        SharedPreferences mySharePrefence = getSharedPreferences( PREF_NAME, MODE_PRIVATE );
        boolean isDark = mySharePrefence.getBoolean( PREF_THEME, false );
        // The theme must be set before setContentView so the layout inflates with it.
        if(isDark)
        {
            setTheme( R.style.AppThemeDark );
        }
        else
            setTheme( R.style.AppThemeLight );

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView( com.wellaria.me.R.layout.reminder_update_type );

        // A fully transparent window background lets the previous screen show around the dialog
        // layout.
        getWindow().setBackgroundDrawable(new ColorDrawable( Color.parseColor("#00000000")));
        initView();

        androidDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler is saved before the replacement so onDestroy can restore it.
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }


    public Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler()
    {
        public void uncaughtException(Thread thread, Throwable ex)
        {
            Log.e("TestApplication", "Uncaught exception is: ", ex);

            Intent intent = new Intent(ReminderAlertPopup.this,Homepage.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);
            ReminderAlertPopup.this.finish();

            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
    };

    @Override
    protected void onDestroy() {
        // The handler is restored only if ours is still installed, so one set later by another
        // screen survives.
        if (Thread.getDefaultUncaughtExceptionHandler() == handler)
            Thread.setDefaultUncaughtExceptionHandler(androidDefaultUEH);
        super.onDestroy();
    }


    /**
     *@see initialize all view used in this class
     */
    private void initView() {
        reminderDialogLayout = (LinearLayout)findViewById( com.wellaria.me.R.id.reminderDialogLayout );
        watchlistlayout = (LinearLayout)findViewById( com.wellaria.me.R.id.watchlistlayout );
        txtTitle = (TextView)findViewById( com.wellaria.me.R.id.txtTitle );
        txtTitle.setText("Set Your Reminder Option");
        errorWatchlistHelper = (TextView)findViewById( com.wellaria.me.R.id.errorWatchlistHelper);

        LinearLayout parentRow = new LinearLayout(this);
        parentRow.setOrientation(LinearLayout.HORIZONTAL);
        parentRow.setGravity(Gravity.CENTER_VERTICAL );
        parentRow.setPadding( 5, 5, 5, 5 );
        chkNotificationReminder = new Switch(this);
        // MATCH_PARENT width makes each Switch span its row, which puts its toggle at the right
        // edge.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        chkNotificationReminder.setLayoutParams(params);
        chkNotificationReminder.setPadding(25, 10, 25, 10);
        chkNotificationReminder.setTextSize(15);
        parentRow.addView(chkNotificationReminder);


        LinearLayout parentRow1 = new LinearLayout(this);

        parentRow1.setOrientation(LinearLayout.HORIZONTAL);
        parentRow1.setGravity(Gravity.CENTER_VERTICAL );
        parentRow1.setPadding( 5, 5, 5, 5 );
        chkDeviceReminder = new Switch(this);
        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        chkDeviceReminder.setLayoutParams(params);
        chkDeviceReminder.setPadding(25, 10, 25, 10);
        chkDeviceReminder.setTextSize(15);
        parentRow1.addView(chkDeviceReminder);


        chkNotificationReminder.setText( "Notification" );
        chkNotificationReminder.setTextColor( Color.parseColor( "#4a0051" ) );
        chkDeviceReminder.setText( "Device Calender" );
        chkDeviceReminder.setTextColor( Color.parseColor( "#4a0051" ) );
        chkNotificationReminder.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changing either switch clears a previously shown validation message.
                errorWatchlistHelper.setVisibility( View.GONE );
            }
        } );

        chkDeviceReminder.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                errorWatchlistHelper.setVisibility( View.GONE );
            }
        } );

        watchlistlayout.addView( parentRow );
        watchlistlayout.addView( parentRow1 );

        btnDoneWatchlist = (Button)findViewById( com.wellaria.me.R.id.btnDoneWatchlist );
        btnDoneWatchlist.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ValidatedInfo())
                {
                    String isRem = "";
                    // The flags travel as the strings "true" or "false". For example, notification
                    // on and calendar off gives execute("true", "false").
                    isRem = ""+ chkNotificationReminder.isChecked();
                    String isRec = chkDeviceReminder.isChecked()+"";
                    new GetDataAsyncTask().execute( isRem, isRec );
                    errorWatchlistHelper.setVisibility( View.GONE );
                    // The dialog is hidden while the request runs; updateResultsInUi makes it
                    // visible again on failure.
                    reminderDialogLayout.setVisibility( View.INVISIBLE );
                }
                else
                {
                    errorWatchlistHelper.setText( "Please set atleast one" );
                }
                // This runs after both branches. On the valid path it shows whatever text the
                // helper already holds.
                errorWatchlistHelper.setVisibility( View.VISIBLE );

            }
        } );
    }

    /**
     *
     * @return if chkBox is checked then true otherwise false
     */
    private boolean ValidatedInfo()
    {
        // At least one switch must be on; both off gives false and blocks the request.
        return chkDeviceReminder.isChecked() || chkNotificationReminder.isChecked();
    }

    /**
     * @param isRem
     * @param isRec
     * get the reminder response from server
     * according to response set reminder settings in  SharedPreference
     * also post and error if request is not successful from gson
     */
    private  void savePrefrenceWatchlist(String isRem, String isRec)
    {

        try
        {
            // With the example flags the query ends in
            // "&ispushnotification=true&isdevicereminder=false&userid=" followed by
            // WellaRiaConstant.USERId. This runs on the AsyncTask's background thread, so the
            // blocking getStream call stays off the UI thread.
            String url = getResources().getString( com.wellaria.me.R.string.ReminderTypeUpdateApi ) + "&ispushnotification=" + isRem+"&isdevicereminder="+isRec+"&userid="+WellaRiaConstant.USERId;
            String jsonString = WellaRiaConstant.getStream(url, getApplicationContext(), WellaRiaConstant.NoCache);
            Gson gson = new Gson();
            rootObj = gson.fromJson(jsonString, com.wellaria.gson.RminderTypeUpdateRoot.class);
            // The result is handed to the UI thread; doInBackground returns only after this post.
            mHandler.post( mUpdateResults );

        }
        catch (Exception e)
        {
            e.printStackTrace();
            // This runs in the background task; with no response, updateResultsInUi shows the
            // network error on the UI thread.
            rootObj = null;
            mHandler.post( mUpdateResults );
        }

    }

    /**
     * Created during construction on the main thread, so posted runnables run on the UI thread.
     */
    final Handler mHandler = new Handler();

    // Create runnable for posting
    final Runnable mUpdateResults = new Runnable() {
        public void run() {
            updateResultsInUi();
        }
    };


    protected void updateResultsInUi()
    {
        try {
            // onPostExecute also dismisses this dialog, so the isShowing check covers whichever of
            // the two runs second.
            if(progressDialog.isShowing())
                progressDialog.dismiss();

            // A null response or one without the settings block counts as a network error.
            if(rootObj != null && rootObj.updateuserremindersettings!=null) {

                // Status "1" counts as success. A null updateuserreminderinfo or status throws,
                // and the catch below reports it as a network error.
                if (rootObj.updateuserremindersettings.updateuserreminderinfo.status.equalsIgnoreCase("1")) {
                    WellaRiaConstant.remidnerSettingChanged=true;
                    String PUSH_REMIND = rootObj.updateuserremindersettings.updateuserreminderinfo.ispushnotification;
                    String PHONE_REMIND = rootObj.updateuserremindersettings.updateuserreminderinfo.isphonereminder;
                    // Mode 0 is MODE_PRIVATE. The values saved are the ones the server returned,
                    // not the switch states read locally.
                    SharedPreferences PushReminder_Preference = getSharedPreferences("PREF_DETAIL", 0);
                    SharedPreferences.Editor editor = PushReminder_Preference.edit();
                    editor.putString("PHONE_REMIND", PHONE_REMIND);
                    editor.putString("PUSH_REMIND", PUSH_REMIND);
                    // commit writes synchronously, so the settings are stored before finish closes
                    // the screen.
                    editor.commit();
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Remider settings are not changed!", Toast.LENGTH_LONG).show();
                    // On rejection the screen stays open with the dialog visible again so the user
                    // can retry.
                    reminderDialogLayout.setVisibility(View.VISIBLE);
                }
            } else {
                reminderDialogLayout.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Network error has occured!", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            reminderDialogLayout.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), "Network error has occured!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The task takes the notification flag as values[0] and the calendar flag as values[1]; its
     * Double result is always null.
     */
    private class GetDataAsyncTask extends AsyncTask<String , Integer, Double>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(ReminderAlertPopup.this,"", "Loading......");
            // Cancelling only closes the dialog; the task keeps running and its result is still
            // applied.
            progressDialog.setCancelable(true);
        }

        @Override
        protected Double doInBackground(String... values) {

            savePrefrenceWatchlist(values[0],values[1]);

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(Double result) {
            // The dialog is dismissed again here in case it is still showing; the isShowing check
            // makes a second call do nothing.
            if(progressDialog.isShowing())
                progressDialog.dismiss();
        }

    }
}
