/*
 * Looks up one named <meta-data> value in the app's manifest and returns it as text, or throws
 * NorvoNiaMetaDataNotFoundException when it cannot be found.
 */
package com.norvonia.android.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.norvonia.android.sdk.exceptions.NorvoNiaMetaDataNotFoundException;

/**
 * Reads the SDK's settings from the <meta-data> entries of the app's manifest.
 */
final class ManifestMetaData {

    static String getMetaData(Context context, String name) throws NorvoNiaMetaDataNotFoundException {
        Object value = null;
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                value = metaData.get(name);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // A failed package lookup, a manifest with no meta-data block and a missing key all end in
        // this same exception; any value found, a number or boolean included, is returned through
        // toString.
        if (value == null) {
            throw new NorvoNiaMetaDataNotFoundException("Manifest meta-data not found: " + name);
        }
        return value.toString();
    }
}
