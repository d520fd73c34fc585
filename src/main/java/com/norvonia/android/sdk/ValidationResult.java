package com.norvonia.android.sdk;

/**
 * The outcome of a Validator clean: the cleaned object, and an error code (0 for none) with its
 * description.
 */
public final class ValidationResult {
    private Object object;
    private int errorCode = 0;
    private String errorDesc;

    public Object getObject() {
        return object;
    }

    void setObject(Object object) {
        this.object = object;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
}
