/*
 * Builds JSON event objects from app calls and passes each to QueueManager.addToQueue, using 4 as
 * the queue argument for events and 1 for device details. Event names, map keys and map values are
 * passed through Validator. A problem Validator reports is attached to the event under
 * "wzrk_error", but a value it rejects by throwing aborts the whole event and leaves a
 * ValidationResult in NorvoNiaAPI.pendingValidationResult. Notification bundles are recorded as
 * clicks and can launch a deep-link activity. Device details combine screen size in inches, the
 * SIM country and, unless privacy mode contains DL, the last known location.
 */
package com.norvonia.android.sdk;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.norvonia.android.sdk.exceptions.InvalidEventNameException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventHandler {

    /**
     * Used to queue events, look up system services and start deep-link activities.
     */
    private final Context context;

    EventHandler(Context context) {
        this.context = context;
    }

    /**
     * Condenses a ValidationResult into a compact object, with the code under "c" and the
     * description under "d".
     */
    private JSONObject getErrorObject(ValidationResult vr) {
        JSONObject errObj = new JSONObject();

        try {
            errObj.put("c", vr.getErrorCode());
            errObj.put("d", vr.getErrorDesc());
        } catch (JSONException ignore) {
        }

        return errObj;
    }

    /**
     * Null or empty names are dropped, and restricted names are dropped silently with no error
     * recorded.
     */
    public void push(String eventName) {
        if (eventName == null || eventName.equals("")) {
            return;
        }
        JSONObject event = new JSONObject();

        try {
            if (Validator.isRestrictedEventName(eventName))
                return;

            ValidationResult vr = Validator.cleanEventName(eventName);
            event.put("evtName", vr.getObject());

            // A non-zero code means Validator reported a problem; the cleaned name is still sent,
            // with the error alongside it.
            if (vr.getErrorCode() != 0) {
                event.put("wzrk_error", getErrorObject(vr));
            }
        } catch (JSONException ignored) {
        }

        QueueManager.addToQueue(context, event, 4);
    }

    /**
     * Both the name and a non-empty map are required. Each validation problem is put under the
     * same "wzrk_error" key, so only the last one reported survives on the event.
     */
    public void push(String eventName, HashMap<String, Object> eventActions) {
        if (eventName == null || eventName.equals("") || eventActions == null || eventActions.isEmpty()) {
            return;
        }
        if (Validator.isRestrictedEventName(eventName))
            return;

        JSONObject event = new JSONObject();

        try {
            ValidationResult vr = Validator.cleanEventName(eventName);
            if (vr.getErrorCode() != 0) {
                event.put("wzrk_error", getErrorObject(vr));
            }
            eventName = vr.getObject().toString();

            JSONObject actions = new JSONObject();

            Object value;
            for (String o : eventActions.keySet()) {
                value = eventActions.get(o);

                ValidationResult vrForKey = Validator.cleanObjectKey(o);
                o = vrForKey.getObject().toString();

                if (vrForKey.getErrorCode() != 0) {
                    event.put("wzrk_error", getErrorObject(vrForKey));
                }

                Object finalObj = null;
                try {
                    ValidationResult vrForValue = Validator.cleanObjectValue(value);
                    finalObj = vrForValue.getObject();
                    if (vrForValue.getErrorCode() != 0) {
                        event.put("wzrk_error", getErrorObject(vrForValue));
                    }
                } catch (IllegalArgumentException e) {
                    // Nothing is queued, and keys already converted are discarded; the error is
                    // only left for NorvoNiaAPI to pick up.
                    ValidationResult vr1 = new ValidationResult();
                    vr1.setErrorCode(512);
                    vr1.setErrorDesc("Object value wasn't a primitive. Last event aborted.");
                    NorvoNiaAPI.pendingValidationResult = vr1;
                    return;
                }

                actions.put(o, finalObj);
            }

            event.put("evtName", eventName);
            event.put("evtData", actions);
        } catch (JSONException ignore) {
        }

        QueueManager.addToQueue(context, event, 4);
    }

    /**
     * Only the exact name "Charged" is accepted. The InvalidEventNameException thrown inside the
     * try is not a JSONException, so it reaches the caller.
     */
    public void push(String eventName, HashMap<String, Object> chargeDetails, ArrayList<HashMap<String, Object>> items) throws InvalidEventNameException {
        if (eventName == null || eventName.equals("") || chargeDetails == null || items == null) {
            return;
        }
        if (Validator.isRestrictedEventName(eventName))
            return;

        // Exceeding 16 items only records error 522; every item is still sent, and a later 511
        // abort would replace this pending result.
        if (items.size() > 16) {
            ValidationResult vr = new ValidationResult();
            vr.setErrorCode(522);
            vr.setErrorDesc("Charged event contained more than 16 items.");
            NorvoNiaAPI.pendingValidationResult = vr;
        }

        JSONObject event = new JSONObject();
        JSONObject chargeDetailsObject = new JSONObject();

        try {
            if (!("Charged".equals(eventName)))
                throw new InvalidEventNameException("Not a charged event");

            Object value;
            for (String o : chargeDetails.keySet()) {
                value = chargeDetails.get(o);

                ValidationResult vrForKey = Validator.cleanObjectKey(o);
                o = vrForKey.getObject().toString();

                if (vrForKey.getErrorCode() != 0) {
                    event.put("wzrk_error", getErrorObject(vrForKey));
                }

                Object finalObj = null;
                try {
                    ValidationResult vrForValue = Validator.cleanObjectValue(value);
                    finalObj = vrForValue.getObject();
                    if (vrForValue.getErrorCode() != 0) {
                        event.put("wzrk_error", getErrorObject(vrForValue));
                    }
                } catch (IllegalArgumentException e) {
                    ValidationResult vr = new ValidationResult();
                    vr.setErrorCode(511);
                    vr.setErrorDesc("Object value wasn't a primitive. Last charged event aborted.");
                    NorvoNiaAPI.pendingValidationResult = vr;

                    if (NorvoNiaAPI.getDebugLevel() > 0)
                        Log.w("NorvoNia", "Event did not contain a known object. Event ABORTED.");
                    return;
                }

                chargeDetailsObject.put(o, finalObj);
            }

            JSONArray itemsArray = new JSONArray();

            for (HashMap<String, Object> item : items) {
                JSONObject itemObject = new JSONObject();
                for (String o : item.keySet()) {
                    value = item.get(o);

                    ValidationResult vrForKey = Validator.cleanObjectKey(o);
                    o = vrForKey.getObject().toString();

                    if (vrForKey.getErrorCode() != 0) {
                        event.put("wzrk_error", getErrorObject(vrForKey));
                    }

                    Object finalObj = null;
                    try {
                        ValidationResult vrForValue = Validator.cleanObjectValue(value);
                        finalObj = vrForValue.getObject();
                        if (vrForValue.getErrorCode() != 0) {
                            event.put("wzrk_error", getErrorObject(vrForValue));
                        }
                    } catch (IllegalArgumentException e) {
                        ValidationResult vr = new ValidationResult();
                        vr.setErrorCode(511);
                        vr.setErrorDesc("An item's object value wasn't a primitive. Last charged event aborted.");
                        if (NorvoNiaAPI.getDebugLevel() > 0)
                            Log.w("NorvoNia", "Charged event did not contain a known object. Event ABORTED.");
                        NorvoNiaAPI.pendingValidationResult = vr;
                        return;
                    }

                    itemObject.put(o, finalObj);
                }
                itemsArray.put(itemObject);
            }

            // Items travel as an array under "Items" inside evtData, next to the cleaned charge
            // details.
            chargeDetailsObject.put("Items", itemsArray);

            event.put("evtName", eventName);
            event.put("evtData", chargeDetailsObject);

            // Queuing happens inside the try, so a JSONException anywhere above means nothing is
            // sent.
            QueueManager.addToQueue(context, event, 4);
        } catch (JSONException e) {
        }
    }

    /**
     * Returns true only when both wzrk_pn and wzrk_dl map to non-null values, whatever those
     * values contain.
     */
    public boolean hasDeepLink(Bundle extras) {
        if (extras == null || extras.isEmpty()) {
            return false;
        }
        try {
            if (extras.get("wzrk_pn") != null) {
                if (extras.get("wzrk_dl") != null) {
                    return true;
                }
            }
        } catch (Throwable t) {
        }
        return false;
    }

    public void pushNotificationEvent(Bundle extras) {

        if (extras == null || extras.isEmpty()) {
            return;
        }
        if (extras.get("wzrk_pn") == null) {
            // does not have a wzrk_pn key, abort
            return;
        }

        // record that notification was clicked, appending some meta info

        JSONObject event = new JSONObject();
        JSONObject notifInfo = new JSONObject();


        try {

            Set<String> extrasKeys = extras.keySet();
            for (String key : extrasKeys) {
                // Only keys with the wzrk_ prefix are recorded; the app's own extras stay out of
                // the event.
                if (!key.startsWith("wzrk_")) {
                    continue;
                }
                notifInfo.put(key, extras.get(key));
            }
            // A missing or non-long wzrk_rts yields -1 and no wzrk_dts. For a timestamp 1500 ms
            // before now, wzrk_dts is 1500.
            long wzrkTimeStamp = extras.getLong("wzrk_rts", -1);
            if (wzrkTimeStamp != -1) {
                long dismissedTime = System.currentTimeMillis() - wzrkTimeStamp;
                notifInfo.put("wzrk_dts", dismissedTime);
            }

            event.put("evtName", "Notification Clicked");
            event.put("evtData", notifInfo);

            // The click is queued before the link is opened, so a failed launch still records the
            // click.
            QueueManager.addToQueue(context, event, 4);

            try {
                String dl = extras.getString("wzrk_dl");
                if (dl != null && !dl.trim().equals("")) {

                    // Copies the extras and then strips the wzrk_ keys, so the target activity
                    // receives only the remaining extras. Keys are removed from the copy while the
                    // original is iterated, so the loop is unaffected.
                    Bundle eventsExtra = new Bundle();
                    eventsExtra.putAll(extras);
                    for (String key : extras.keySet()) {
                        if (key.startsWith("wzrk_")) {
                            eventsExtra.remove(key);
                        }
                    }
                    Intent launchIntent = new Intent(Intent.ACTION_VIEW);
                    launchIntent.setData(Uri.parse(dl));
                    launchIntent.putExtras(eventsExtra);
                    // NEW_TASK is required because the stored context may not be an Activity;
                    // SINGLE_TOP reuses the activity if it is already on top.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(launchIntent);
                    if (NorvoNiaAPI.getDebugLevel() == 1277182231)
                        Log.d("NorvoNia", "Opened deep link successfully: " + dl);
                }
            } catch (Throwable t) {
                if (NorvoNiaAPI.getDebugLevel() > 0)
                    Log.w("NorvoNia", "Failed to open the URL specified to open");
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Unlike pushNotificationEvent, every key is copied with no prefix filter; extras must be
     * non-null, because keySet is called outside any null check.
     */
    void pushInAppNotificationStateEvent(boolean isClicked, Bundle extras) {
        JSONObject event = new JSONObject();
        JSONObject notifData = new JSONObject();
        try {
            Set<String> keys = extras.keySet();
            for (String key : keys) {
                notifData.put(key, extras.get(key));
            }

            if (isClicked) {
                event.put("evtName", "Notification Clicked");
            } else {
                event.put("evtName", "Notification Viewed");
            }

            event.put("evtData", notifData);

            QueueManager.addToQueue(context, event, 4);
        } catch (JSONException ignored) {
        }
    }

    /**
     * Same as pushDeviceDetailsWithExtras with no extra fields.
     */
    public void pushDeviceDetails() {
        pushDeviceDetailsWithExtras(null);
    }

    /**
     * Pushes device details: OS, screen size, country code and, unless privacy mode disables it, location.
     * @param extras - Additional Extras to send to server.
     */
    void pushDeviceDetailsWithExtras(JSONObject extras) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // Pixels divided by dots per inch gives inches; for example, 1080 px at 420 dpi is about
        // 2.5714, sent as 2.57.
        double w = dm.widthPixels / dm.xdpi;
        double h = dm.heightPixels / dm.ydpi;

        JSONObject devDetailsObj = new JSONObject();

        try {
            devDetailsObj.put("OS", "Android");
            devDetailsObj.put("wdt", toTwoPlaces(w));
            devDetailsObj.put("hgt", toTwoPlaces(h));

            String cc = getCountryCode();
            if (cc != null && !cc.equals("")) {
                devDetailsObj.put("cc", cc);
            }

            // Location is by default allowed, only disable if privacy mode is set
            boolean allowLocation = true;

            try {
                // A missing privacy mode entry leaves location allowed
                String privacyMode = ManifestMetaData.getMetaData(context, "NORVONIA_PRIVACY_MODE");
                // Matches any value that contains DL as a substring.
                if (privacyMode.contains("DL")) {
                    allowLocation = false;
                }
            } catch (Throwable ignored) {
            }

            if (allowLocation) {
                Location location = getLocation();
                if (location != null) {
                    devDetailsObj.put("lat", location.getLatitude());
                    devDetailsObj.put("lon", location.getLongitude());
                }
            }

            // Values are coerced to strings, so a number 5 is sent as "5". Extra keys replace
            // built-in fields of the same name, such as OS or wdt.
            if (extras != null && extras.length() > 0) {
                Iterator<String> iterator = extras.keys();
                while (iterator.hasNext()) {
                    try {
                        String k = iterator.next();
                        devDetailsObj.put(k, extras.getString(k));
                    } catch (ClassCastException ignored) {
                    }
                }
            }

        } catch (JSONException et) {
            // A JSON failure drops the whole device-details push.
            return;
        }
        QueueManager.addToQueue(context, devDetailsObj, 1);
    }

    /**
     * Rounds half up at the second decimal: 2.5714 becomes 257.14, which rounds to 257 and returns
     * 2.57.
     */
    private double toTwoPlaces(double val) {
        double val2 = Math.round(val * 100);
        return val2 / 100;

    }

    /**
     * Asks for the best enabled fine-accuracy provider. No provider, a missing location permission
     * or any other failure returns null, and a provider with no fix also yields null.
     */
    private Location getLocation() {
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Criteria c = new Criteria();
            c.setAccuracy(Criteria.ACCURACY_FINE);
            String provider = locationManager.getBestProvider(c, true);
            return locationManager.getLastKnownLocation(provider);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Returns the SIM's ISO country code; a failure returns an empty string, which the caller
     * skips.
     */
    private String getCountryCode() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSimCountryIso();
        } catch (Throwable t) {
            return  "";
        }
    }



}
