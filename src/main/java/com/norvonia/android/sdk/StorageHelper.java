/*
 * Reads and writes single string and long values in the NorvoNia preferences file, committing each
 * write on its own. ProfileHandler keeps social profile fields here and reads them back when a
 * basic profile is pushed.
 */
package com.norvonia.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shares the "NorvoNia" preferences file with the event queue. commit() writes synchronously.
 */
final class StorageHelper {

    static void putString(final Context context, final String key, final String value) {
        getPreferences(context).edit().putString(key, value).commit();
    }

    static String getString(final Context context, final String key, final String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    static void putLong(final Context context, final String key, final long value) {
        getPreferences(context).edit().putLong(key, value).commit();
    }

    static long getLong(final Context context, final String key, final long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE; the file name must match the one QueueManager opens for the
     * event queue.
     */
    private static SharedPreferences getPreferences(final Context context) {
        return context.getSharedPreferences("NorvoNia", 0);
    }
}
