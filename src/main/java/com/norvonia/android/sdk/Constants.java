package com.norvonia.android.sdk;

import android.content.Context;

import com.norvonia.android.sdk.exceptions.NorvoNiaMetaDataNotFoundException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The endpoint the queue is sent to, and the date formats of profile birthdays.
 */
final class Constants {

    /** Facebook birthdays: MM/dd/yyyy. */
    static final DateFormat FB_DOB_DATE_FORMAT = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /** Google+ birthdays: yyyy-MM-dd. */
    static final DateFormat GP_DOB_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /** Birthdays as sent, after the "$D_" prefix. */
    static final DateFormat DOB_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd", Locale.US);

    private static final String DEFAULT_ENDPOINT = "http://tv-schedule.example/sdk/events";

    /**
     * The endpoint is the manifest meta-data NORVONIA_ENDPOINT, else DEFAULT_ENDPOINT. Not secure
     * gives it with the http scheme.
     */
    static String getEndpoint(Context context, boolean secure) {
        String endpoint;
        try {
            endpoint = ManifestMetaData.getMetaData(context, "NORVONIA_ENDPOINT");
        } catch (NorvoNiaMetaDataNotFoundException e) {
            endpoint = DEFAULT_ENDPOINT;
        }
        if (!secure && endpoint.startsWith("https://")) {
            endpoint = "http://" + endpoint.substring("https://".length());
        }
        return endpoint;
    }
}
