package com.norvonia.android.sdk.exceptions;

/**
 * A required <meta-data> entry is missing from the app's manifest.
 */
public class NorvoNiaMetaDataNotFoundException extends Exception {

    public NorvoNiaMetaDataNotFoundException(String message) {
        super(message);
    }
}
