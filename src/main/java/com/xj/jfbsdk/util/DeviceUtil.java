/*
 * Supplies a stable device identifier, cached in a static field and persisted to a file in the
 * app's private files directory. The first call tries that file, then the Android ID with
 * placeholder values filtered out, and finally an MD5 of a random UUID plus the current time.
 * Whichever id is found is passed to writeFile, which writes only when the file is missing or
 * empty, so an id already stored is never replaced.
 */
package com.xj.jfbsdk.util;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.util.UUID;

public class DeviceUtil {


    private static final String DEVICE_ID_FILE_NAME = ".jwebdid";

    /**
     * Once non-empty, later calls return this value without touching the file or system settings
     * again.
     */
    private static String deviceId;

    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        // The stored file is checked before the Android ID, so a random id generated on an earlier
        // run keeps being reused.
        deviceId = readPrivateFile(context);

        if (!TextUtils.isEmpty(deviceId)) {
            // After a successful read the file already has content, so writeFile normally writes
            // nothing here.
            writeFile(context);
            return deviceId;
        }

        deviceId = getAndroidId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            writeFile(context);
            return deviceId;
        }
        // Last resort: a 32-character lowercase hex MD5, or an empty string if MD5Encode hits an
        // exception.
        deviceId = Md5Util.MD5Encode(UUID.randomUUID().toString() + System.currentTimeMillis());
        writeFile(context);
        return deviceId;
    }



    /**
     * Returns null for a missing or placeholder value so getDeviceId falls through to a generated
     * id.
     */
    private static String getAndroidId(Context context) {

        String androidId = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // Ignore placeholder values some devices report instead of a real id
        if (androidId != null
                && !androidId.equals("Unknown")
                && !androidId.equals("000000000000000")
                && !androidId.equals("0")
                && !androidId.equals("1")
                && !androidId.equals("unknown")) {
            return androidId;
        }
        return null;
    }

    /**
     * Same read logic as readPrivateFile, but looks in the root of external storage.
     */
    private static String readExternalFile(Context context) {
        MLog.log("查看外置目录");
        File file = new File(Environment.getExternalStorageDirectory(), DEVICE_ID_FILE_NAME);
        try {
            if (file.exists()) {
                String id = Utility.fileToString(file);
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
                // An existing but empty file is deleted, and null is returned as if no file
                // existed.
                file.delete();
            }
        } catch (Exception e) {
            MLog.log(e);
        }

        return null;
    }

    private static String readPrivateFile(Context context) {
        MLog.log("查看私有目录");
        File file = new File(context.getFilesDir(), DEVICE_ID_FILE_NAME);
        try {
            if (file.exists()) {
                String id = Utility.fileToString(file);
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
                // An empty file is removed; any exception while reading is logged and also yields
                // null.
                file.delete();
            }
        } catch (Exception e) {
            MLog.log(e);
        }
        return null;
    }

    private static void writeFile(Context context) {
        MLog.log("写看私有目录");
        File fileIn = new File(context.getFilesDir(), DEVICE_ID_FILE_NAME);
        // The && short-circuits, so stringToFile runs only for a missing or zero-length file, and
        // only its false result is logged.
        if ((!fileIn.exists() || fileIn.length() == 0)
                && !Utility.stringToFile(deviceId, fileIn)) {
            MLog.log("写入内置失败");
        }
    }


}
