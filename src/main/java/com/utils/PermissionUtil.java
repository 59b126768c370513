package com.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

public class PermissionUtil {

    /**
     * The activity's onRequestPermissionsResult receives this code for the location request.
     */
    private static final int REQUEST_LOCATION = 2;

    // true when the location permission is granted, else asks for it
    public static boolean verifyLocationPermissions(Activity activity) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        // Returns false even while the dialog is up; the answer comes later through
        // onRequestPermissionsResult.
        return false;
    }
}
