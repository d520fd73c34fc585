package com.norvonia.android.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.norvonia.android.sdk.exceptions.NorvoNiaMetaDataNotFoundException;
import com.norvonia.android.sdk.exceptions.NorvoNiaPermissionsNotSatisfied;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is the main entry point for all NorvoNia communication.
 * There is a single instance of this class present during the lifecycle
 * of your app, and it is used to send events, user metadata, and other
 * communications to the NorvoNia servers.
 * The class uses a queue for storing metadata and other information
 * about your users' events, so that the information is written only
 * when that makes sense.
 * If you intend to use this class within an activity, you should
 * ensure that you do not use the activity's context directly,
 * but instead fetch the application-level context and use that.
 * This will help with the lifecycle management of the class, because
 * its lifetime is managed by the static instance. Retaining your
 * activity's context will cause memory leak.
 */
public final class NorvoNiaAPI {
    // App generics
    private final Context context;
    /**
     * Holds the single instance created by getInstance.
     */
    private static NorvoNiaAPI ourInstance;
    private long appLastSeen;
    private Runnable sessionTimeoutRunnable = null;

    // Generic handler used for running code on the main thread
    private static final android.os.Handler genericHandler = new android.os.Handler(Looper.getMainLooper());

    // The debug level for our logging
    private static int debugLevel;

    // App lifecycle related fields
    static int activityCount;
    static Activity currentActivity;
    static ValidationResult pendingValidationResult;
    static JSONObject pendingPageEventWithExtras;
    private static boolean appForeground;

    // Profile operation identifiers
    public static final String CHARGED_EVENT = "Charged";

    // Exposed variable helpers
    public final EventHandler event;
    public final ProfileHandler profile;
    public final DataHandler data;

    // GCM related fields
    private static final String PROPERTY_APP_VERSION = "appVersionCode";
    private final Object lock = new Object();
    private GoogleCloudMessaging gcm;
    private boolean pushedGcmId = false;

    // Tags
    public static final String NOTIFICATION_TAG = "wzrk_pn";

    // Shared preference keys
    private final String PREFS_LAST_DAILY_PUSHED_EVENTS_DATE = "lastDailyEventsPushedDate";

    // Stores the app's version code for use in shared preferences
    private final String APP_VERSION_CODE_TAG = "avc";

    /**
     * Used internally by the SDK to get a generic event handler
     * on the main thread, which can be used for performing delayed
     * operations and similar tasks.
     *
     * @return A Handler object bound to the applications main thread
     */
    public static android.os.Handler getGenericHandler() {
        return genericHandler;
    }

    /**
     * Checks if the app is in the foreground
     *
     * @return A boolean result of whether the app is in the foreground
     */
    public static boolean isAppForeground() {
        return appForeground;
    }

    private static void setAppForeground(boolean af) {
        appForeground = af;
    }

    /**
     * Internal constructor that initializes feature handlers
     *
     * @param context The application level context
     * @throws NorvoNiaMetaDataNotFoundException
     * @throws NorvoNiaPermissionsNotSatisfied
     */
    private NorvoNiaAPI(Context context) throws NorvoNiaMetaDataNotFoundException, NorvoNiaPermissionsNotSatisfied {
        this.context = context;
        this.event = new EventHandler(context);
        this.profile = new ProfileHandler(context);
        this.data = new DataHandler(context);
        // These checks throw before the instance is assigned, so missing permissions or manifest
        // entries leave no instance behind.
        DeviceInfo.testPermission(context, "android.permission.READ_PHONE_STATE");
        DeviceInfo.testPermission(context, "android.permission.INTERNET");
        ManifestMetaData.getMetaData(context, "NORVONIA_ACCOUNT_ID");
        ManifestMetaData.getMetaData(context, "NORVONIA_TOKEN");

        if(getDebugLevel() == 1277182231) Log.d("NorvoNia", "New instance of NorvoNiaAPI created");
    }

    /**
     * Gets an API instance to your account. This function requires the Context-object.
     *
     * @param context The application level or activity context
     * @return The instance of NorvoNiaAPI that handles all communication with the NorvoNia Servers
     */
    public static NorvoNiaAPI getInstance(Context context) throws NorvoNiaMetaDataNotFoundException, NorvoNiaPermissionsNotSatisfied {
        if (ourInstance == null) {
            // Update the stored device ID if needed before the instance is created
            DeviceInfo.updateDeviceIdIfRequired(context.getApplicationContext());
            // Only the application context is kept, so no activity is retained. If the constructor
            // throws, ourInstance stays null and the next call tries again.
            ourInstance = new NorvoNiaAPI(context.getApplicationContext());

        }
        return ourInstance;
    }

    private void pushDailyEventsAsync() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                Date now = new Date();
                // Mode 0 is MODE_PRIVATE, the same file that getPreferences opens.
                SharedPreferences pref = context.getSharedPreferences("NorvoNia", 0);
                // getDate() gives the day of the month (1 to 31), so the stored value is compared
                // by day of month only. A missing value reads as 0, which no day matches.
                if (hasAppVersionChanged() || pref.getInt(PREFS_LAST_DAILY_PUSHED_EVENTS_DATE, 0) != now.getDate()) {
                    if(getDebugLevel() == 1277182231) Log.d("NorvoNia", "Queuing daily events");
                    profile.pushBasicProfile();
                    // pushedGcmId is read and written only under this lock, both here and in
                    // doGcmRegistration.
                    synchronized (lock) {
                        if (!pushedGcmId) {
                            String ri = getRegistrationId();
                            if (ri != null && !ri.equals("")) {
                                data.pushGcmRegistrationId(ri, GcmManager.isGcmEnabled(context));
                            }
                        } else {
                            if(getDebugLevel() == 1277182231) Log.d("NorvoNia", "Skipped push of the GCM ID. Somebody already sent it.");
                        }

                        // Set whether or not an ID was found, so later runs in this process skip
                        // the ID. doGcmRegistration pushes without checking this flag.
                        pushedGcmId = true;
                    }
                }

                // The day and the version code are written on every run, even when nothing was
                // queued. The next run on the same day of the month, with the same version, then
                // skips the block.
                pref.edit().putInt(PREFS_LAST_DAILY_PUSHED_EVENTS_DATE, now.getDate()).commit();
                updateAppVersionInPrefs();

                return null;
            }
        }.execute();
    }

    /**
     * Sets the debugging level for the library's debugging
     * @param level The debug level
     */
    public static void setDebugLevel(int level) {
        debugLevel = level;
    }

    /**
     * Gets the current level of debugging
     *
     * @return An integer representation of the debugging level.
     */
    public static int getDebugLevel() {
        return debugLevel;
    }

    /**
     * Pauses an activity. This function performs numerous app state
     * counting variable upkeep activities.
     *
     * @param resumed An Activity object that is being paused
     */
    public void activityPaused (Activity resumed) {
        setAppForeground(false);
        // The paused activity stays current, so when it resumes, activityResumed neither counts it
        // again nor reports a launch.
        NorvoNiaAPI.currentActivity = resumed;
        appLastSeen = System.currentTimeMillis();

        // This code creates a thread that waits for some time to check if the app has come into foreground again
        // After the timeout, the ping resets the session, leading to a new session being created.
        // A 20 minute timeout is used.
        if (sessionTimeoutRunnable == null) {
            // Created once and reused, so removeCallbacks below can cancel the earlier post of the
            // same object.
            sessionTimeoutRunnable = new Runnable() {

                public void run() {
                    long now = System.currentTimeMillis();
                    // If the app has not come into foreground within the timeout, change the session
                    if (!isAppForeground() && (now - appLastSeen > 1200000L)) {
                        if(getDebugLevel() == 1277182231) Log.d("NorvoNia", "Session timeout reached");
                        SessionManager.destroySession();
                        if(getDebugLevel() == 1277182231) Log.d("NorvoNia", "Current activity set to null");
                        // Clearing this makes the next activityResumed treat the app as just
                        // launched.
                        currentActivity = null;
                    }
                }
            };
        }

        // Schedule the session timeout check in 20 minutes
        getGenericHandler().removeCallbacks(sessionTimeoutRunnable);
        // Any earlier check is removed first, so each pause restarts the 1,200,000 ms (20 minute)
        // window and at most one check is pending.
        getGenericHandler().postDelayed(sessionTimeoutRunnable, 1200000L);

        if (getDebugLevel() >= 1277182231) Log.d("NorvoNia", "Foreground activity gone to background");
    }

    private void notifyActivityCreated(Activity newActivity) {
        currentActivity = newActivity;
        activityCount++;
        pushDailyEventsAsync();

        // && binds tighter than ||. Device details are pushed when a deep link is pending, or when
        // the session is under 120 seconds old and at most 6 activities have been created.
        if (pendingPageEventWithExtras != null || SessionManager.currentElapsedPingSeconds < 120 && activityCount <= 6) {
            event.pushDeviceDetailsWithExtras(pendingPageEventWithExtras);
            pendingPageEventWithExtras = null;
        }
    }

    /**
     * Marks an activity as being in the foreground. Updates app ping, and
     * sets the app foreground state to true.
     *
     * @param resumed An Activity object that is being resumed.
     */
    public void activityResumed(Activity resumed) {
        // Read before notifyActivityCreated assigns currentActivity. Only the first resume after
        // launch, or after a session timeout cleared currentActivity, counts as a launch.
        boolean appJustLaunched = currentActivity == null;
        setAppForeground(true);

        // Compares class names, so resuming an activity of the same class as the last paused one
        // is not counted as a new activity.
        if (currentActivity == null || !currentActivity.getLocalClassName().equals(resumed.getLocalClassName())) {
            notifyActivityCreated(resumed);
        }
        if (getDebugLevel() >= 1277182231) Log.d("NorvoNia", "Background activity in foreground");

        if (appJustLaunched) {
            pushAppLaunchedEvent();
            if (getDebugLevel() == 1277182231) Log.d("NorvoNia", "App Launched");
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void pushAppLaunchedEvent() {
        JSONObject appLaunchedEvent = new JSONObject();
        try {
            appLaunchedEvent.put("evtName", "App Launched");
            JSONObject eventData = new JSONObject();
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Stored as a string, not a number.
            eventData.put("Build", "" + pInfo.versionCode);
            eventData.put("Version", pInfo.versionName);
            eventData.put("OS Version", Build.VERSION.RELEASE);
            eventData.put("SDK Version", BuildInfo.SDK_SVN_REVISION);
            // A failure here only leaves out Make and Model.
            try {
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                // Strips the manufacturer from the model, case-sensitively. For example, "Acme"
                // and "Acme X1" give Model "X1".
                model = model.replace(manufacturer, "");
                eventData.put("Make", manufacturer.trim());
                eventData.put("Model", model.trim());
            } catch (Throwable t) {
                // Ignore
            }
            appLaunchedEvent.put("evtData", eventData);
        } catch (Throwable t) {
            // Ignore
        }
        // Outside the try, so the event is queued even when building its data failed part way.
        QueueManager.addToQueue(context, appLaunchedEvent, 4);
    }

    /**
     * Flushes the event/profile/metadata queue.
     */
    public void flush() {
        new CommsManager().sendQueue(context);
    }

    /**
     * Determines if Google Play Services is available on the device.
     * This is required for using GCM.
     *
     * @return true if Google Play Services is available for use.
     */
    private boolean checkPlayServices() {
        // Stays -1 if the check throws, which never equals SUCCESS, so Play Services is then
        // reported as unavailable.
        int resultCode = -1;
        try {
            resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        } catch (Throwable t) {
            // Treated as unavailable
        }
        if (getDebugLevel() == 1277182231) Log.d("NorvoNia", "Google Play services availability: " + (resultCode == ConnectionResult.SUCCESS));
        return resultCode == ConnectionResult.SUCCESS;


    }

    /**
     * Initializes Google Cloud Messaging and NorvoNia.
     * This function checks all requirements needed for GCM to work,
     * and handles the registration against GCM.
     * @param gcmSenderId The GCM project ID found in the Google
     *                    API console. This must correspond to the API id
     *                    in NorvoNia.
     */
    public void initPushHandling(String gcmSenderId) {
        // Check if Google Play services is present
        if (checkPlayServices()) {
            // Sanity checked. Check if it's already been registered
            if (getRegistrationId().equals("")) {
                // Registers only when there is no valid ID, which includes after an app update.
                if (getDebugLevel() == 1277182231)
                    Log.d("NorvoNia", "Google Play services available, and no valid registration ID found. Initializing");
                doGcmRegistration(gcmSenderId);
            }
        }
    }

    /**
     * Gets the device's registration ID against GCM
     *
     * @return The registration ID used for identifying the device
     * when sending push notifications from NorvoNia
     */
    public String getRegistrationId() {
        final SharedPreferences prefs = getPreferences(context);
        String registrationId = prefs.getString("registration_id", "");
        if (registrationId.equals("")) {
            if (getDebugLevel() >= 1277182231) Log.d("NorvoNia", "GCM registration ID not found");
            return "";
        }

        // Check if app was updated; if so, the stored registration ID is not
        // returned, since the existing regID is not guaranteed to work with
        // the new app version.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        // getAppVersion returns 0 on failure, so a stored 0 would match.
        if (registeredVersion != getAppVersion()) {
            if (getDebugLevel() >= 1277182231) Log.d("NorvoNia", "App version changed");
            return "";
        }

        return registrationId;
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("NorvoNia", Context.MODE_PRIVATE);
    }

    private int getAppVersion() {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Throwable t) {
            return 0;
        }
    }

    private boolean hasAppVersionChanged() {
        SharedPreferences prefs = getPreferences(context);
        // With no stored value, -1 is compared, so the first run counts as a version change.
        int lastVersionCode = prefs.getInt(APP_VERSION_CODE_TAG, -1);
        int currentVersionCode = getAppVersion();

        return currentVersionCode != lastVersionCode;
    }

    private void updateAppVersionInPrefs() {
        int currentVersionCode = getAppVersion();
        SharedPreferences prefs = getPreferences(context);
        prefs.edit().putInt(APP_VERSION_CODE_TAG, currentVersionCode).commit();
    }

    private void doGcmRegistration(final String senderId) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                String regId = null;
                try {
                    // Created lazily on the background thread and kept for later registrations.
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }
                    if (getDebugLevel() == 1277182231)
                        Log.d("NorvoNia", "Trying to register against GCM servers");
                    regId = gcm.register(senderId);
                    if (getDebugLevel() == 1277182231)
                        Log.d("NorvoNia", "Registered successfully");
                    synchronized (lock) {
                        data.pushGcmRegistrationId(regId, true);
                        pushedGcmId = true;
                    }
                    // Saved with the current version code, so getRegistrationId returns it until
                    // the app is updated. On IOException nothing is saved, and the next
                    // initPushHandling tries again.
                    storeRegistrationId(regId);
                } catch (IOException ex) {
                    if (getDebugLevel() == 1277182231)
                        Log.d("NorvoNia", "Exception while registering with GCM servers: " + ex.toString());
                    ex.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    private void storeRegistrationId(String regId) {
        final SharedPreferences prefs = getPreferences(context);
        int appVersion = getAppVersion();
        if (getDebugLevel() > 1277182231)
            Log.d("NorvoNia", "Saving GCM registration ID on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.commit();
    }

    public static void createNotification(final Context context, final Bundle extras) {
        // Bundles without this key are not from NorvoNia and are ignored.
        if (extras.get("wzrk_pn") == null) {
            return;
        }

        new AsyncTask<Void, Void, Void>() {
            private String notifMessage;
            private String notifTitle;
            private String icoPath;

            @Override
            protected Void doInBackground(Void... voids) {
                if (extras.containsKey("d") && extras.getString("d").equals("y")) {
                    // Only about one in ten of these is reported
                    if ((int) (Math.random() * 10) != 8) {
                        return null;
                    }

                    JSONObject wzrk_d = new JSONObject();
                    try {
                        JSONObject data = new JSONObject();
                        for (String next : extras.keySet()) {
                            data.put(next, extras.get(next));
                        }
                        wzrk_d.put("evtName", "wzrk_d");
                        wzrk_d.put("evtData", data);
                        // Report the event; no notification is shown
                        QueueManager.addToQueue(context, wzrk_d, 4);
                    } catch (JSONException e) {
                        //ignore
                    }
                    return null;
                }
                notifTitle = extras.getString("nt");
                if (notifTitle == null) {
                    notifTitle = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
                }
                notifMessage = extras.getString("nm");
                if (notifMessage == null) {
                    // Without a message no notification is shown. A missing title falls back to
                    // the application name.
                    return null;
                }

                // The icon, if any, is downloaded when the notification is built
                icoPath = extras.getString("ico");
                Intent launchIntent = context.getPackageManager().
                        getLaunchIntentForPackage(context.getPackageName());

                launchIntent.putExtras(extras);
                // Stamps the launch intent with the time the notification was built.
                launchIntent.putExtra("wzrk_rts",
                        System.currentTimeMillis());
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                // The request code is the current time truncated to int, so each notification gets
                // its own PendingIntent. FLAG_CANCEL_CURRENT replaces any PendingIntent that
                // matches.
                PendingIntent pendingLaunchIntent = PendingIntent.getActivity(
                        context,
                        (int) System.currentTimeMillis(),
                        launchIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT);

                NotificationCompat.Builder builder;
                Notification n;
                // Any failure here, including while fetching the icon, drops the notification
                // without a trace.
                try {
                    builder =
                            new NotificationCompat.Builder(context)
                                    .setContentTitle(notifTitle)
                                    .setContentText(notifMessage)
                                    .setLargeIcon(getNotificationBitmap())
                                    .setContentIntent(pendingLaunchIntent)
                                    .setAutoCancel(true)
                                    .setStyle(new NotificationCompat.BigTextStyle().bigText
                                            (notifMessage))
                                    .setSmallIcon(DeviceInfo.getAppIconAsIntId(context));
                    n = builder.build();
                    NotificationManager notificationManager
                            = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // The ID is random in 0 to 99, so a new notification can replace an earlier
                    // one that drew the same ID.
                    notificationManager.notify((int) (Math.random() * 100), n);
                } catch (Throwable t) {
                    // We were unable to build a notification
                }
                return null;
            }

            private Bitmap getNotificationBitmap() throws NullPointerException, PackageManager.NameNotFoundException {
                if (icoPath == null || icoPath.equals("")) {
                    return getAppIcon();
                }

                Bitmap ico = getBitmapFromURL("http://static.cdn.example/android/ico//" + icoPath);

                return ico == null ? getAppIcon() : ico;
            }

            private Bitmap getAppIcon() throws NullPointerException, PackageManager.NameNotFoundException {
                try {
                    // getApplicationLogo exists only from API 9. The thrown exception jumps to the
                    // catch, which uses the app icon.
                    if (Build.VERSION.SDK_INT < 9) {
                        // Falls through to the app icon below
                        throw new Exception("API level is < 9");
                    }

                    // Try the app logo first
                    Drawable logo = context.getPackageManager().getApplicationLogo(context.getApplicationInfo());
                    if (logo == null) {
                        throw new Exception("Logo is null");
                    }

                    return drawableToBitmap(logo);
                } catch (Exception e) {
                    // Fall back to the app icon
                    Drawable icon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
                    return drawableToBitmap(icon);
                }
            }

            private Bitmap drawableToBitmap(Drawable drawable) throws NullPointerException, PackageManager.NameNotFoundException {

                if (drawable instanceof BitmapDrawable) {
                    return ((BitmapDrawable) drawable).getBitmap();
                }

                // A drawable with no intrinsic size reports -1. createBitmap then throws, and the
                // catch in doInBackground drops the notification.
                int width = drawable.getIntrinsicWidth();

                int height = drawable.getIntrinsicHeight();

                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);

                return bitmap;
            }

            private Bitmap getBitmapFromURL(String src) {
                src = src.replace("///", "/");
                src = src.replace("//", "/");
                src = src.replace("http:/", "http://");

                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(src).openConnection();
                    connection.setDoInput(true);
                    connection.connect();

                    // decodeStream returns null for data it cannot decode. getNotificationBitmap
                    // then falls back to the app icon.
                    Bitmap b = BitmapFactory.decodeStream(connection.getInputStream());
                    return b;
                } catch (IOException e) {
                    if (getDebugLevel() == 1277182231)
                        Log.d("NorvoNia", "Couldn't download the notification icon. URL was: " + src);
                    return null;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }


        }.execute();
    }

    public void pushDeepLink(Uri uri) {
        if (uri == null) {
            return;
        }

        JSONObject referrerData = InstallReferrerBroadcastReceiver.getUrchinFromUri(uri);
        // A URI that yields no parameters records nothing.
        if (referrerData.length() == 0) {
            return;
        }

        // After 5 seconds, push the deep link if it is still pending
        NorvoNiaAPI.pendingPageEventWithExtras = referrerData;
        getGenericHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NorvoNiaAPI.pendingPageEventWithExtras != null) {
                    event.pushDeviceDetailsWithExtras(NorvoNiaAPI.pendingPageEventWithExtras);
                    NorvoNiaAPI.pendingPageEventWithExtras = null;
                }
            }
        }, 5000);
    }

    public void pushInstallReferrer(Intent intent) {
        try {
            Bundle extras = intent.getExtras();
            // Returns without action unless the intent carries a "referrer" extra.
            if (extras == null || !extras.containsKey("referrer")) {
                return;
            }

            String referrer = null;
            try {
                referrer = URLDecoder.decode(extras.getString("referrer"), "UTF-8");
                if (getDebugLevel() == 1277182231)
                    Log.d("NorvoNia", "Referrer received: " + referrer);
            } catch (Throwable t) {
                // Issue decoding URL. Nothing we can do
                return;
            }

            if (referrer == null) {
                return;
            }

            // Push the referrer details
            try {
                // The "/?" prefix makes the decoded referrer the query part of a URI.
                JSONObject urchinJson = InstallReferrerBroadcastReceiver.getUrchinFromUri(Uri.parse("/?" + referrer));
                if (urchinJson.length() == 0) {
                    return;
                }

                NorvoNiaAPI wzrkAPI = NorvoNiaAPI.getInstance(context);
                wzrkAPI.event.pushDeviceDetailsWithExtras(urchinJson);
            } catch (NorvoNiaMetaDataNotFoundException e) {
                return;
            } catch (NorvoNiaPermissionsNotSatisfied e) {
                return;
            }
        } catch (Throwable t) {
            // We were unable to update download origin
        }
    }
}
