/*
 * Shared constants for the package: the log tag prefix, request codes, permission names, and a few
 * mutable static strings.
 */
package com.utils;

import android.Manifest;

public class ConstDef {

    static public final int NONE = 0;
    /**
     * Each class here joins this prefix with its simple name, e.g. CatDogDragView.
     */
    static public final String LOG_TAG = "CatDog";
    static public final int PHOTO_REQUEST_CODE = 1;

    /// 权限
    public static String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public static final int INSTALL_APK_CODE = 10086;
    public static final int CloseWebView = 666;

    public static String apkpath;
    public static final int REQUEST_CODE = 10088;
    public static String _PRIVATE_KEY ="";
    public static  String _PUCLIC_KEY="";

    public static String LINE_ChanneiId;
}
