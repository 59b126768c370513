package com.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsHelper {

    // asks only for the permissions that are not granted yet
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // An empty array, or one whose permissions are all granted, leaves this list empty.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With nothing missing, no request is made, so no onRequestPermissionsResult arrives for
        // requestCode; callers must not wait for one.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }
}
