package com.norvonia.android.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the install referrer broadcast and records where the app was installed from. Also reads
 * the campaign (utm_*) parameters of a deep link.
 */
public final class InstallReferrerBroadcastReceiver extends BroadcastReceiver {

    private static final String[] URCHIN_KEYS = {"utm_source", "utm_medium", "utm_campaign"};

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            NorvoNiaAPI.getInstance(context).pushInstallReferrer(intent);
        } catch (Exception ignored) {
            // Missing meta-data or permissions: nothing is recorded
        }
    }

    /**
     * The utm_source, utm_medium and utm_campaign parameters present in the URI's query.
     */
    static JSONObject getUrchinFromUri(Uri uri) {
        JSONObject referrer = new JSONObject();
        try {
            for (String key : URCHIN_KEYS) {
                String value = uri.getQueryParameter(key);
                if (value != null && !value.trim().equals("")) {
                    referrer.put(key, value.trim());
                }
            }
        } catch (UnsupportedOperationException | JSONException ignored) {
            // A URI without a readable query has no campaign
        }
        return referrer;
    }
}
