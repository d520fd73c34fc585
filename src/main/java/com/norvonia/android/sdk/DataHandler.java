package com.norvonia.android.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is responsible for managing data and state that is sent to NorvoNia.
 */
public final class DataHandler {
    private final Context context;

    DataHandler(Context context) {
        this.context = context;
    }

    /**
     * Set the Google Cloud Messaging registration ID
     *
     * @param registrationId The Google registration ID
     * @param register       Whether to register or unregister the ID
     */
    public void pushGcmRegistrationId(final String registrationId, final boolean register) {
        JSONObject data = new JSONObject();
        JSONObject j = new JSONObject();
        try {
            j.put("action", register ? "register" : "unregister");
            j.put("id", registrationId);
            j.put("type", "gcm");
            data.put("data", j);
            QueueManager.addToQueue(context, data, 5);
            GcmManager.enableGcmPushNotifications(context, register);
        } catch (final JSONException ignore) { }
    }
}
