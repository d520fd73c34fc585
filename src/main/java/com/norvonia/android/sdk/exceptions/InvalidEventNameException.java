package com.norvonia.android.sdk.exceptions;

/**
 * An event was pushed under a name its kind does not allow.
 */
public class InvalidEventNameException extends Exception {

    public InvalidEventNameException(String message) {
        super(message);
    }
}
