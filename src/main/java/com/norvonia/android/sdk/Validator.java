package com.norvonia.android.sdk;

import java.util.Date;

/**
 * Checks and cleans event names, property keys and values before they are queued. A cleaned value
 * that had to be changed carries an error code and description in its ValidationResult.
 */
final class Validator {

    private static final int MAX_KEY_LENGTH = 32;
    private static final int MAX_VALUE_LENGTH = 100;

    /** Events the SDK records itself; an app may not push them. */
    private static final String[] RESTRICTED_EVENT_NAMES = {
            "App Launched", "Notification Clicked", "Notification Viewed", "wzrk_d"};

    /** Characters not allowed in event names and keys. */
    private static final String NOT_ALLOWED_CHARS = "[.:$'\"\\\\]";

    static boolean isRestrictedEventName(String name) {
        for (String restricted : RESTRICTED_EVENT_NAMES) {
            if (restricted.equalsIgnoreCase(name.trim())) {
                return true;
            }
        }
        return false;
    }

    static ValidationResult cleanEventName(String name) {
        return cleanName(name, 510, "Event name");
    }

    static ValidationResult cleanObjectKey(String key) {
        return cleanName(key, 520, "Key");
    }

    static ValidationResult cleanObjectValue(Object value) throws IllegalArgumentException {
        return cleanObjectValue(value, false);
    }

    /**
     * Numbers and booleans pass as they are, text is trimmed and cut to 100 characters, and a date
     * in a profile becomes "$D_" plus its DOB_DATE_FORMAT text. Anything else is refused.
     */
    static ValidationResult cleanObjectValue(Object value, boolean isProfile) throws IllegalArgumentException {
        ValidationResult vr = new ValidationResult();
        if (value instanceof Number || value instanceof Boolean) {
            vr.setObject(value);
        } else if (value instanceof String || value instanceof Character) {
            String text = value.toString().trim();
            if (text.length() > MAX_VALUE_LENGTH) {
                text = text.substring(0, MAX_VALUE_LENGTH);
                vr.setErrorCode(521);
                vr.setErrorDesc("Value was longer than " + MAX_VALUE_LENGTH + " characters and was trimmed: " + text);
            }
            vr.setObject(text);
        } else if (isProfile && value instanceof Date) {
            vr.setObject("$D_" + Constants.DOB_DATE_FORMAT.format((Date) value));
        } else {
            throw new IllegalArgumentException("Not a primitive value: " + value);
        }
        return vr;
    }

    /**
     * A phone number is digits with an optional leading "+".
     */
    static void validatePhone(Object value) throws IllegalArgumentException {
        if (value == null || !value.toString().trim().matches("\\+?[0-9]+")) {
            throw new IllegalArgumentException("Invalid phone number: " + value);
        }
    }

    private static ValidationResult cleanName(String name, int errorCode, String what) {
        ValidationResult vr = new ValidationResult();
        String clean = name.trim().replaceAll(NOT_ALLOWED_CHARS, "");
        if (clean.length() > MAX_KEY_LENGTH) {
            clean = clean.substring(0, MAX_KEY_LENGTH);
        }
        if (!clean.equals(name)) {
            vr.setErrorCode(errorCode);
            vr.setErrorDesc(what + " \"" + name + "\" was cleaned to \"" + clean + "\"");
        }
        vr.setObject(clean);
        return vr;
    }
}
