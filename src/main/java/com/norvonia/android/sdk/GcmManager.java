/*
 * Stores and reads one gcm_enable flag in the private "NorvoNia" preferences, written with a
 * synchronous commit; it reads as false until enableGcmPushNotifications has stored a value.
 */
package com.norvonia.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public final class GcmManager {

    public static void enableGcmPushNotifications(Context context, boolean enable) {
        SharedPreferences settings = context.getSharedPreferences("NorvoNia", Context.MODE_PRIVATE);
        settings.edit().putBoolean("gcm_enable", enable).commit();
    }

    public static boolean isGcmEnabled(Context context) {
        SharedPreferences settings = context.getSharedPreferences("NorvoNia", Context.MODE_PRIVATE);
        return settings.getBoolean("gcm_enable", false);
    }

}
