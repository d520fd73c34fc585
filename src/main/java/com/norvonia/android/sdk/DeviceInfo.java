/*
 * Keeps a device identifier in the private "NorvoNia" preferences and mirrors it to a file on
 * external storage as the id, a pipe, and a checksum of the id. updateDeviceIdIfRequired picks the
 * id in this order: an existing preference value, then a file whose checksum verifies, then the
 * telephony device ID with an underscore prefix, and finally an empty string. Every branch except
 * the file restore writes the chosen value back to the file. File writes happen only when
 * WRITE_EXTERNAL_STORAGE is granted, as checked by hasPermission, which testPermission also uses
 * to raise a permissions exception.
 */
package com.norvonia.android.sdk;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.norvonia.android.sdk.exceptions.NorvoNiaPermissionsNotSatisfied;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

final class DeviceInfo {

    /**
     * String.split takes a regular expression, so the pipe must be escaped; the writer uses a
     * plain "|" literal instead.
     */
    private static final String separator = "\\|";

    // Where to write the device ID - which needs WRITE_EXTERNAL_STORAGE permission
    private static final File targetDeviceIdFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.norvonia/device_id");

    public static void updateDeviceIdIfRequired(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("NorvoNia", Context.MODE_PRIVATE);
        // Any stored value counts, including the empty string saved by the final fallback, so once
        // that fallback has run, later calls stay on this branch and re-mirror the stored value.
        if (prefs.getString("deviceId", null) != null) {
            writeDeviceIdToFile(context, targetDeviceIdFile, prefs.getString("deviceId", ""));
            return;
        }
        if (targetDeviceIdFile.exists() && targetDeviceIdFile.isFile()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(targetDeviceIdFile));
                String line = reader.readLine();
                // Only the first line is read, and it is trusted only if its checksum verifies.
                if (line != null && !line.equals("") && !isDeviceIdCorrupted(line)) {
                    String[] parts = line.split(separator);
                    // For a line "_42|<checksum>", the id kept is "_42".
                    String deviceId = parts[0];
                    prefs.edit().putString("deviceId", deviceId).commit();
                    return;
                }
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
                if (NorvoNiaAPI.getDebugLevel() == 1277182231) {
                    Log.d("NorvoNia", "IOException when attempting to read device ID from file: " + e);
                }
            } finally {
                try {
                    if (reader != null)
                        reader.close();
                } catch (Throwable t) {
                }
            }
        }
        try {
            // A missing telephony service or a refused phone-state permission throws here; the
            // catch below sends the flow to the empty-id fallback.
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            final String deviceId = telephonyManager.getDeviceId();
            if (deviceId != null && !deviceId.equals("")) {
                // A device ID of 42 is stored as "_42".
                String newDeviceId = "_" + deviceId;
                prefs.edit().putString("deviceId", newDeviceId).commit();
                writeDeviceIdToFile(context, targetDeviceIdFile, newDeviceId);
                return;
            }
        } catch (Throwable t) {
        }
        prefs.edit().putString("deviceId", "").commit();
        writeDeviceIdToFile(context, targetDeviceIdFile, "");
    }

    private static void writeDeviceIdToFile(Context context, File targetFile, String deviceId) {
        FileWriter writer = null;
        try {
            if (!hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return;
            }
            // Creates the Android/data/com.norvonia folders if they are missing, so the FileWriter
            // can create the file.
            targetFile.getParentFile().mkdirs();
            writer = new FileWriter(targetFile);
            // An empty id is written as "|0", because the checksum of an empty string is 0.
            writer.write(deviceId + "|" + generateChecksum(deviceId));
            writer.flush();
        } catch (IOException e) {
            if (NorvoNiaAPI.getDebugLevel() == 1277182231) {
                Log.d("NorvoNia", "IOException when attempting to write device ID to file: " + e);
            }
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                if (NorvoNiaAPI.getDebugLevel() == 1277182231) {
                    Log.d("NorvoNia", "IOException when attempting to close FileWriter: " + e);
                }
            }
        }
    }

    /**
     * Overwrites both the preference and the file without checking the new value.
     */
    public static void forceUpdateDeviceId(final Context context, final String deviceId) {
        final SharedPreferences prefs = context.getSharedPreferences("NorvoNia", Context.MODE_PRIVATE);
        prefs.edit().putString("deviceId", deviceId).commit();
        writeDeviceIdToFile(context, targetDeviceIdFile, deviceId);
    }

    public static void testPermission(final Context context, final String permission) throws NorvoNiaPermissionsNotSatisfied {
        if (!hasPermission(context, permission)) {
            throw new NorvoNiaPermissionsNotSatisfied("Permission required: " + permission);
        }
    }

    /**
     * Checks the permission for this app's own package; any exception is treated as not granted.
     */
    public static boolean hasPermission(final Context context, final String permission) {
        try {
            return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Returns the resource id of the application's icon, which is 0 when none is declared.
     */
    public static int getAppIconAsIntId(final Context context) {
        final ApplicationInfo appInfo = context.getApplicationInfo();
        return appInfo.icon;
    }

    /**
     * Trace for "ab": at i=0, c=97 adds 7+9409=9416; at i=1, c=98 adds 1+294+5+7+9604=9911; the
     * total is 19327. Long ids can overflow int, but the write and verify paths wrap the same way,
     * so they still agree.
     */
    private static int generateChecksum(String deviceId) {
        int total = 0;
        for (int i = 0, idLength = deviceId.length(); i < idLength; i++) {
            char c = deviceId.charAt(i);
            total = total + i * i + i * 3 * c + i * 5 + 7 + c * c;
        }
        return total;
    }

    /**
     * A line with no pipe fails on parts[1], and a non-numeric checksum fails in parseInt; both
     * count as corrupted.
     */
    private static boolean isDeviceIdCorrupted(String deviceId) {
        try {
            String[] parts = deviceId.split(separator);
            String id = parts[0];
            int checksum = Integer.parseInt(parts[1]);
            return generateChecksum(id) != checksum;
        } catch (Exception e) {
            return true;
        }
    }

}
