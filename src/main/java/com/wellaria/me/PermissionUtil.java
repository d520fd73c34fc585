package com.wellaria.me;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public abstract class PermissionUtil {

    /**
     * Returns false for an empty result array, which Android delivers when a permission request is
     * interrupted. It is true only if every result is granted.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // at least one result must be checked.
        if(grantResults.length < 1){
            return false;
        }

        // verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Returns true for an empty array. Otherwise it is true only if every permission is already
     * held.
     */
    public static boolean checkPermissionsGranted(Context context, String[] permissions) {
        // verify that each required permission has been granted
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) 
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when a rationale should be shown for every permission. An empty array gives true.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return false;
            }
        }
        return true;
    }
}
