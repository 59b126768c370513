/*
 * Collects device, app and process facts for a Cocos2d-x game and forwards game requests to
 * Android services such as the clipboard, the package installer, Firebase Analytics, Adjust and an
 * X5 web view activity. State is shared through static fields, but two instance methods fill them:
 * init stores the asset manager and application context, and setActivity stores the activity and
 * clipboard. Call init before the asset, debug and analytics helpers, and setActivity before any
 * helper that reads m_activity. The APK update flow is spread over installApk, permissionDialog,
 * onActivityResult and install, which pass the APK path to each other through ConstDef.apkpath.
 * CPU-rate sampling keeps counters between calls on the instance.
 */
package com.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tencent.smtt.sdk.QbSdk;
import com.xj.jfbsdk.util.Md5Util;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Pattern;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class DeviceUtils {

    protected static String TAG = "CatDog" + DeviceUtils.class.getSimpleName();
    private static AssetManager sAssetManager = null;
    /**
     * Caches whether each asset path opened, keyed by path, so later isFileExists calls do not
     * reopen the asset; both isFileExists and getBytes fill it.
     */
    private Hashtable<String, Boolean> mFileTable = new Hashtable<String, Boolean>();
    protected static Activity m_activity = null;
    protected static Context m_appCon = null;
    public static AppActivity app = null;
    private static ClipboardManager clipboard = null;

    /**
     * Joins the base config entries with "|" (for example entries a and b give "a|b"), or returns
     * "" when there is no config. It hides the splash screen on either path.
     */
    public static String getInitconfig() {
        PLog.e(TAG, "======getInitconfig====== ");
        String ret = "";
        if (DLApplication.getInstance()._baseconfig != null)
            ret = String.join("|", DLApplication.getInstance()._baseconfig);
        AppActivity.hideSplash();
        return ret;
    }

    /**
     * Returns null when the lookup throws instead of passing the exception on.
     */
    static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Builds the colon-separated upper-case hex address of the wlan0 interface, padding each byte
     * to two digits; bytes 0x0A and 0xFF give "0A:FF". Returns null when the interface or its
     * address is missing, or when anything throws.
     */
    static String getWifiMacAddress() {
        try {
            NetworkInterface netInterface = NetworkInterface.getByName("wlan0");
            if (netInterface == null)
                return null;
            byte[] addr = netInterface.getHardwareAddress();
            if (addr == null || addr.length == 0) {
                return null;
            }
            StringBuilder buf = new StringBuilder();
            for (byte b : addr) {
                if (buf.length() != 0) {
                    buf.append(':');
                }
                // Masking with 0xFF stops negative bytes from sign-extending into ffffffxx.
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    buf.append(0);
                }
                buf.append(hex);
            }
            return buf.toString().toUpperCase();
        } catch (Exception ex) {
        }

        return null;
    }

    /**
     * Sets static fields from an instance method, so every other instance and every static helper
     * sees the latest context and asset manager.
     */
    public void init(Context context) {
        sAssetManager = context.getAssets();
        m_appCon = context;
    }

    /**
     * Needs a non-null activity, because the clipboard service is fetched from it at once;
     * gameCopyMessage later relies on this cached clipboard.
     */
    public void setActivity(Activity activity, AppActivity appact) {
        m_activity = activity;
        app = appact;
        clipboard = (ClipboardManager) m_activity.getSystemService(Context.CLIPBOARD_SERVICE);

    }


    /**
     * Returns a stable per-install id stored under "GUID" in the activity's private preferences.
     * The first call derives it as the MD5 of ANDROID_ID, or of a random UUID when that id is
     * empty, then saves it, so later calls return the stored value unchanged.
     */
    public static String GetDeviceId() {
        SharedPreferences perferences = m_activity.getPreferences(Activity.MODE_PRIVATE);

        String guid = perferences.getString("GUID", null);

        if (TextUtils.isEmpty(guid)) {

            String androidid = Settings.System.getString(m_activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidid)) {
                guid = Md5Util.MD5Encode(androidid);
            } else {
                UUID uuid = UUID.randomUUID();
                guid = Md5Util.MD5Encode(uuid.toString());
            }

            SharedPreferences.Editor editor = perferences.edit();
            editor.putString("GUID", guid);
            // apply writes asynchronously; the value is already in the in-memory preferences, so
            // an immediate second call still finds it.
            editor.apply();
        }

        PLog.i(TAG, "GetDeviceId=" + guid);

        return guid;
    }

    /**
     * Counts entries under /sys/devices/system/cpu whose names pass CPUFilter, falling back to 1
     * when none match or listing fails, so callers can always size arrays with the result.
     */
    public int getProcessorCount() {
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CPUFilter());
            return (files != null && files.length > 0) ? files.length : 1;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Accepts only names made of "cpu" followed by exactly one digit, so "cpu3" passes while
     * "cpufreq" and "cpu10" do not.
     */
    private class CPUFilter implements FileFilter {

        @Override
        public boolean accept(File file) {
            if (Pattern.matches("cpu[0-9]", file.getName())) {
                return true;
            }
            return false;
        }
    }

    /**
     * Reads each core's maximum frequency, sorts them and returns the largest, for example 1804800
     * from cores reporting 1209600 and 1804800. Any exception gives 0.
     */
    public int getProcessorFrequency() {
        try {
            int processorCount = getProcessorCount();
            int[] freqArray = new int[processorCount];

            for (int i = 0; i < processorCount; i++) {
                freqArray[i] = getSpecificProcessorFrequency(i);
            }

            Arrays.sort(freqArray);
            return freqArray[processorCount - 1];
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Runs cat on the core's cpuinfo_max_freq sysfs file, which reports kHz, and parses the text
     * as an int; returns 0 on any failure and always destroys the process.
     */
    public int getSpecificProcessorFrequency(int processorNum) {
        Process proc = null;
        try {
            int freq = 0;
            String[] args = {"/system/bin/cat",
                    String.format("/sys/devices/system/cpu/cpu%d/cpufreq/cpuinfo_max_freq", processorNum)};
            ProcessBuilder pb = new ProcessBuilder(args);
            proc = pb.start();
            InputStream is = proc.getInputStream();
            int readByte = 0;
            byte[] getFromCPU = new byte[24];
            String result = "";
            while ((readByte = is.read(getFromCPU)) != -1) {
                // Each chunk converts the whole 24-byte buffer; trim then also drops the zero
                // bytes left in its unused tail, since they are below the space character.
                result = result + new String(getFromCPU);
            }
            is.close();
            if (result != "") {
                freq = Integer.parseInt(result.trim());
            }
            return freq;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (proc != null) proc.destroy();
        }
    }

    /**
     * Returns this process's total PSS in megabytes, since getTotalPss reports kilobytes: 204800
     * KB gives 200.0.
     */
    public float getPURSS() {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) m_activity.getSystemService(Context.ACTIVITY_SERVICE);
        Debug.MemoryInfo memoryInfo = null;
        if (pid != 0) {
            int[] myMempid = new int[]{pid};
            Debug.MemoryInfo[] memoryInfoArray = manager.getProcessMemoryInfo(myMempid);
            memoryInfo = memoryInfoArray[0];

        } else {
            Log.e("Device", "Failed to get PSS");
        }
        return (memoryInfo.getTotalPss() / 1024f);
    }


    /**
     * Sampling state for getProcessCpuRate: the "new" values come from the current call's reads,
     * and the "old" values keep the previous call's values for the difference.
     */
    private ArrayList<Long> totalCpu_new = new ArrayList<Long>();
    private ArrayList<Long> totalCpu_old = new ArrayList<Long>();
    private long processCpu_new;
    private long processCpu_old;
    private double processCpuRatio = 0;

    /**
     * Returns this process's share of all CPU time since the previous call, as a percentage
     * rounded half-up to two places. With process ticks going 100 to 130 and total ticks 1000 to
     * 1600, it gives 30 / 600 * 100 = 5.0. The first call has no old sample and returns 0.
     */
    public double getProcessCpuRate() {
        totalCpu_new.clear();
        readCpuStat();
        if (totalCpu_old != null && totalCpu_old.size() > 0) {
            processCpuRatio = (double) (processCpu_new - processCpu_old) / (totalCpu_new.get(0) - totalCpu_old.get(0)) * 100;
        } else {
            processCpuRatio = 0;
        }
        // The clone keeps the old sample separate from totalCpu_new, which is cleared at the start
        // of the next call.
        totalCpu_old = (ArrayList<Long>) totalCpu_new.clone();
        processCpu_old = processCpu_new;

        try {
            BigDecimal b = new BigDecimal(processCpuRatio);
            // If the total tick count did not change, the division gives NaN or infinity,
            // BigDecimal throws, and the method falls through to -0.1.
            return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            Log.e("Device", "cpu转换成2位小数点时出错:", e);
        }
        return -0.1;
    }

    /**
     * Token 13 plus token 14 of /proc/<pid>/stat are the process's user and system ticks. The
     * whole-system total is read afterwards so that both samples are taken together.
     */
    private void readCpuStat() {
        int pid = android.os.Process.myPid();
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/" + pid + "/stat", "r");
            String tmpRead = null;
            StringBuffer sb = new StringBuffer();
            sb.setLength(0);
            while ((tmpRead = reader.readLine()) != null) {
                sb.append(tmpRead + "\n");
            }
            String load = sb.toString();
            String[] tok = load.split(" ");
            // Splitting on single spaces assumes the process name field holds no spaces, since a
            // space there would shift the token indexes.
            processCpu_new = Long.parseLong(tok[13]) + Long.parseLong(tok[14]);
            reader.close();
        } catch (FileNotFoundException e) {
            Log.e("Device", "FileNotFoundException : ", e);
        } catch (IOException e) {
            Log.e("Device", "Exception : ", e);
        }
        readTotalCpuStat();
    }


    /**
     * Sums the first seven counters on the aggregate "cpu" line (user, nice, system, idle, iowait,
     * irq, softirq) into one total. It adds nothing when that line is missing, which leaves
     * totalCpu_new empty.
     */
    private void readTotalCpuStat() {
        try {
            // /proc/stat - 系统的CPU使用信息统计
            RandomAccessFile reader = new RandomAccessFile("/proc/stat", "r");
            String load = reader.readLine();
            if(load != null && load.startsWith("cpu"))
            {
                String[] toks = load.split("\\s+");
                long totalTime = Long.parseLong(toks[1]) + Long.parseLong(toks[2]) + Long.parseLong(toks[3])
                        + Long.parseLong(toks[4]) + Long.parseLong(toks[6])
                        + Long.parseLong(toks[5]) + Long.parseLong(toks[7]);
                totalCpu_new.add(totalTime);
            }

            reader.close();
        } catch (FileNotFoundException e) {
            Log.e("Device", "FileNotFoundException : ", e);
        } catch (IOException e) {
            Log.e("Device", "Exception : ", e);
        }
    }

    public String getPhoneModel() {
        return Build.MODEL;
    }


    /**
     * Answers from the cache when the path was seen before, so a later change in the assets is not
     * noticed. Returns false without caching when init has not set the asset manager.
     */
    public boolean isFileExists(String strFile) {
        if (mFileTable.containsKey(strFile)) {
            return mFileTable.get(strFile);
        }

        boolean bRet = false;

        if (sAssetManager != null) {
            InputStream is = null;

            try {
                is = sAssetManager.open(strFile);

                bRet = true;
                mFileTable.put(strFile, true);
                is.close();
            } catch (Exception e) {
                mFileTable.put(strFile, false);
            }
        }

        return bRet;
    }


    /**
     * Returns true only when debug.u3d in the app's external files directory exists and its whole
     * content equals a fixed marker string. There is no trimming, so a trailing newline makes it
     * false. Any exception or error gives false.
     */
    public boolean isDebug() {

        try {
            boolean ret = false;

            try {
                File fileRoot = m_appCon.getExternalFilesDir("");
                if (fileRoot == null)
                    return false;

                final String file = fileRoot.getPath() + "/debug.u3d";

                if (isFileExists_SD(file)) {
                    byte[] bytes = getBytes_SD(file);
                    if (bytes != null) {
                        String result = new String(bytes);
                        if (!TextUtils.isEmpty(result) && result.compareTo("cyh666") == 0) {
                            ret = true;
                        }
                    }
                }

                return ret;

            } catch (Exception e) {
                PLog.e(TAG, " isDebug " + e.toString());
                return false;
            }
        } catch (Throwable e) {
            return false;
        }
    }


    public boolean isFileExists_SD(String strFile) {
        return fileExists(strFile);
    }

    /**
     * Empty or null paths count as missing before any File is built.
     */
    private boolean fileExists(String strFile) {
        if (TextUtils.isEmpty(strFile)) {
            return false;
        }

        return new File(strFile).exists();
    }


    /**
     * Reads an asset into a buffer sized by available(), using one read call. Returns null when
     * the asset manager is unset or opening fails. It records the outcome in the cache only for
     * paths not already there.
     */
    public byte[] getBytes(String strFile) {
        byte[] ret = null;
        if (sAssetManager != null) {
            InputStream is = null;

            try {
                is = sAssetManager.open(strFile);
                int size = is.available();
                ret = new byte[size];
                is.read(ret);
                is.close();

                if (!mFileTable.containsKey(strFile)) {
                    mFileTable.put(strFile, true);
                }
            } catch (Exception e) {
                Log.e("Device", "获取二进制文件路径：" + strFile + ", 错误:" + e.getMessage());
                if (!mFileTable.containsKey(strFile)) {
                    mFileTable.put(strFile, false);
                }
            } finally {
                Log.d("Device", "获取二进制文件路径finally:" + strFile);
            }
        } else {
            PLog.e(TAG, "this.sAssetManager==null");
        }

        return ret;
    }


    /**
     * Reads a file-system file the same way as getBytes, but with no caching. Returns null when
     * the file is missing or an IOException occurs.
     */
    public byte[] getBytes_SD(String strFile) {
        byte[] ret = null;

        boolean exists = fileExists(strFile);
        if (exists) {
            try {
                File file = new File(strFile);
                InputStream is = new FileInputStream(file);
                int size = is.available();
                ret = new byte[size];
                is.read(ret);
                is.close();

            } catch (IOException e) {
                Log.e("Device", "getBytes_SD file error:" + e);
            }

        }

        return ret;
    }

    /**
     * Removes every space, then splits on CRLF, LF or CR, so "a b\r\nc" gives ["ab", "c"].
     * Trailing empty lines are dropped by split, and a missing asset gives null.
     */
    public String[] getAssetsContent(String strFile) {
        byte[] content = getBytes(strFile);
        if (content == null)
            return null;

        String str = new String(content);
        return str.replaceAll(" ", "").split("\\r?\\n|\\r");
    }

    /**
     * Returns the asset text unchanged, or "" when it cannot be read, so callers never get null.
     */
    public String getAssetsContentOrg(String strFile, boolean showlog) {
        byte[] content = getBytes(strFile);
        if (content == null)
            return "";

        String ret = new String(content);
        if (showlog)
            PLog.e(TAG, "=======>>>" + ret);

        return ret;
    }

    /**
     * Sends a media-scanner broadcast so the given file shows up in media queries. It needs
     * setActivity to have run first.
     */
    public void scanFile(String filePath) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(filePath)));
        m_activity.sendBroadcast(intent);
    }
//版本更新代码start

    public static void installApk(String path_Apk) {
        // The path is stored statically because after a permission detour, install is called again
        // from onActivityResult with no argument.
        PLog.i(TAG, "path_Apk " + path_Apk);
        ConstDef.apkpath = path_Apk;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Cocos2dxActivity.getContext().getPackageManager().canRequestPackageInstalls()) {
                install(Cocos2dxActivity.getContext());
            } else {
                permissionDialog();
            }
        } else {
            install(Cocos2dxActivity.getContext());
        }
    }


    /**
     * Posts to the UI thread a dialog that cannot be dismissed by tapping outside it. Its positive
     * button opens the unknown-sources settings screen for this package with INSTALL_APK_CODE,
     * which onActivityResult handles.
     */
    public static void permissionDialog() {
        final Activity context = (Activity) Cocos2dxActivity.getContext();
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(Cocos2dxActivity.getContext(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                builder.setMessage("To install the application, you need to enable unknown source permission, and the update package can be installed normally after it is allowed!");
                builder.setCancelable(false);//点击对话框以外的区域是否让对话框消失
                builder.setPositiveButton("skip", (dialog, which) -> {
                    Uri packageUri = Uri.parse("package:" + Cocos2dxActivity.getContext().getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                    ((Activity) Cocos2dxActivity.getContext()).startActivityForResult(intent, ConstDef.INSTALL_APK_CODE);
                });
                builder.setNegativeButton("cancel", (dialog, which) -> {
                    dialog.dismiss();
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(15);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(15);
            }
        });
    }

    // 权限请求结果回调接口
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Writes the file only when both storage permissions are now granted, checking the current
        // state rather than the grantResults array.
        PLog.i(TAG, "onRequestPermissionsResult: " + requestCode);
        // 请求的是外部存储权限
        if (requestCode == ConstDef.REQUEST_CODE) {
            if (ActivityCompat.checkSelfPermission(Cocos2dxActivity.getContext(), ConstDef.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(Cocos2dxActivity.getContext(), ConstDef.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // 写入文件
                writeFile();
            } else {
                Log.i("tag", "存储权限获取失败");
            }
        }
    }

    /**
     * On return from the unknown-sources screen, installs if the result is OK or the permission is
     * now granted, and otherwise shows the dialog again. On return from the storage-manager screen
     * on Android 11 and later, it writes the file only if access was given.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 安装应用的返回
        if (requestCode == ConstDef.INSTALL_APK_CODE) {
            PLog.i(TAG, "onActivityResult: INSTALL_APK_CODE " + resultCode);

            final Activity context = (Activity) Cocos2dxActivity.getContext();
            if (resultCode == Activity.RESULT_OK || context.getPackageManager().canRequestPackageInstalls()) {
                install(Cocos2dxActivity.getContext());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                permissionDialog();
            } else {
                permissionDialog();
            }

        } else if (requestCode == ConstDef.REQUEST_CODE) {
            // Android 11 动态获取存储权限返回
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    // 写入文件
                    writeFile();
                } else {
                    Log.i("tag", "存储权限获取失败");
                }
            }
        }
    }


    /**
     * Only logs; no file is written.
     */
    private static void writeFile() {
        PLog.i(TAG, "写入文件成功");
    }

    /**
     * Opens the system installer for the APK stored in ConstDef.apkpath, returning silently if the
     * path is empty or the file is missing. From Android N it shares the file through a
     * FileProvider whose authority is the package name plus ".fileprovider", with read permission
     * granted; before that it uses a plain file URI.
     */
    public static void install(Context act) {
        if (TextUtils.isEmpty(ConstDef.apkpath))
            return;
        PLog.e(TAG, "apkpath=" + ConstDef.apkpath);
        File apkFile = new File(ConstDef.apkpath);

        if (!apkFile.exists()) {
            PLog.e(TAG, " not exists " + ConstDef.apkpath);
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(act, act.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }

        act.startActivity(intent);
    }

    /**
     * A null or "file" scheme gives the URI path directly. A "content" URI is resolved through the
     * MediaStore DATA column of the first row. Any other scheme, or an empty or column-less
     * cursor, gives null.
     */
    public String getImagePath(Uri uri) {
        if (uri == null) return null;
        String imagePath = null;
        String scheme = uri.getScheme();
        if (scheme == null) { //uri.getScheme()可能为null
            imagePath = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            imagePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] filePathColumn = {MediaStore.MediaColumns.DATA};
            Cursor c = m_activity.getContentResolver().query(uri, filePathColumn, null, null, null);
            if (c != null) {
                int columnIndex = c.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (columnIndex >= 0 && c.moveToFirst())
                    imagePath = c.getString(columnIndex);
                c.close();
            }
        }
        return imagePath;
    }


    /**
     * Uses the clipboard cached by setActivity, so it needs that call first.
     */
    public void gameCopyMessage(String copy) {
        ClipData clip = ClipData.newPlainText("text", copy);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Returns the text of the first clip item, or "" when the clipboard is empty or that item has
     * no text.
     */
    public String PasteData() {
        String strPaste = "";
        ClipboardManager clipboard = (ClipboardManager) m_activity.getSystemService(Context.CLIPBOARD_SERVICE);
//如果有数据复制到剪贴板
        if (clipboard != null && clipboard.hasPrimaryClip()) {//获取剪贴板里面的数据
            ClipData clip = clipboard.getPrimaryClip();
            if (clip.getItemCount() > 0) {
                strPaste = Objects.toString(clipboard.getPrimaryClip().getItemAt(0).getText(), "");
            }
        }
        PLog.i(TAG, "PasteData=" + strPaste);

        return strPaste;
    }

    /**
     * Returns 0 if the package lookup fails.
     */
    public static int getVersionCode() {
        int versionCode = 0;
        try {
            versionCode = m_activity.getApplicationContext().getPackageManager().getPackageInfo(m_activity.getApplicationContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName() {
        String versionName = "";
        try {
            versionName = m_activity.getApplicationContext().getPackageManager().getPackageInfo(m_activity.getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Formats as name-code, for example "1.2.0-15", and gives "-" when the lookup throws.
     */
    public static String getVersion() {
        String versionName = "";
        String versionCode = "";

        try {
            PackageInfo packageInfo = m_activity.getApplicationContext().getPackageManager().getPackageInfo(m_activity.getApplicationContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = "" + packageInfo.versionCode;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName + "-" + versionCode;
    }

    //获取是否开启自动旋转
    public static String isAutoRotateOn() {
        // Reads the accelerometer-rotation setting and returns "1" when it is on, and "0" when it
        // is off or missing.
        int screenOrientationInt = Settings.System.getInt(m_activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        return String.valueOf(screenOrientationInt);
    }


    /**
     * Revenue arrives as text and is parsed to a double, so a value that is not a number throws
     * NumberFormatException to the caller.
     */
    public static void adPurchaseJustEvent(String token, String revenue, String currency) {
        AdjustEvent adjustEvent = new AdjustEvent(token);
        adjustEvent.setRevenue(Double.parseDouble(revenue), currency);
        Adjust.trackEvent(adjustEvent);
    }

    public static void adJustEvent(String token) {
        Adjust.trackEvent(new AdjustEvent(token));
    }

    /**
     * Needs init to have set m_appCon, because Firebase is obtained from it.
     */
    public static void logEventUserId(String userId) {
        PLog.e(TAG, "=====> logEventUserId  ====================" + userId);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(DeviceUtils.m_appCon);
        firebaseAnalytics.setUserId(userId);

    }

    /**
     * Parses tag as a JSON object and copies each value into the event bundle. Long, Integer and
     * Boolean keep their types, and every other value is stored as its string, so
     * {"level":3,"win":true,"score":1.5} gives int level, boolean win and string "1.5". Invalid
     * JSON is logged and no event is sent.
     */
    public static void logEvent(String event_name, String tag) {
        PLog.e(TAG, "=====> logEvent  ====================" + event_name + "===" + tag);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(DeviceUtils.m_appCon);

        try {
            JSONObject jsonObect = new JSONObject(tag);
            Iterator<String> keys = jsonObect.keys();
            Bundle bundle = new Bundle();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObect.get(key);
                if (value instanceof Long) {
                    bundle.putLong(key, (Long) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else {
                    bundle.putString(key, value.toString());
                }
            }

            PLog.e(TAG, "=====>mFirebaseAnalytics logEvent  =============json error=======" + event_name + "==" + tag);
            firebaseAnalytics.logEvent(event_name, bundle);
        } catch (Exception e) {
            PLog.e(TAG, "=====> logEvent  =============json error=======" + e);
        }
    }

    /**
     * Starts the X5 web view activity with ConstDef.CloseWebView as the request code. showHome
     * must be numeric text, since it is parsed to an int and a bad value throws.
     */
    public static void ShowWebX5(String openType, String url, String screenOrientation, String showHome, String JSCall) {
        PLog.e(TAG, "=====> ShowWebX5  222222 openType=" + openType + " url=" + url);
        PLog.e(TAG, "=====> ShowWebX5  222222 screenOrientation=" + screenOrientation + " showHome=" + showHome);
        PLog.e(TAG, "=====> ShowWebX5  222222 jscall=" + JSCall);
        String gaid = "AppsGaid";
        String AppsFlyer = "AppsFlyerUSERID";

        Intent intent = new Intent(m_activity.getApplicationContext(), X5WebViewActivity.class);
        intent.putExtra("openType", openType);
        intent.putExtra("url", url);
        intent.putExtra("gaid", gaid);
        intent.putExtra("AppsFlyerId", AppsFlyer);
        intent.putExtra("screenOrientation", screenOrientation);
        intent.putExtra("showHome", Integer.parseInt(showHome));
        intent.putExtra("openExitWeb", 0);
        intent.putExtra("JSCall", JSCall);
        m_activity.startActivityForResult(intent, ConstDef.CloseWebView);
    }

    public static String GetParseMsg(String re_info) {
        // Builds the string with the platform default charset from the bytes that
        // ZlibUtil.decompress returns.
        return new String(ZlibUtil.decompress(re_info));
    }

    public static void KeFuOpen() {
        PLog.e(TAG, "=====> KeFuOpen  KeFuOpen KeFuOpen=");
    }

    /**
     * 删除文件，可以是文件或文件夹
     *
     * @param delFile 要删除的文件夹或文件名
     * @return 删除成功返回true，否则返回false
     */
    public static boolean delete(String delFile) {
        // Sends regular files to deleteSingleFile and everything else to deleteDirectory.
        PLog.i(TAG, "delete = " + delFile);
        File file = new File(delFile);
        if (!file.exists()) {
            PLog.e(TAG, "删除文件失败:" + delFile + "不存在！");
            return false;
        } else {
            if (file.isFile())
                return deleteSingleFile(delFile);
            else
                return deleteDirectory(delFile);
        }
    }

    /**
     * 删除单个文件
     *
     * @param filePath$Name 要删除的文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    public static boolean deleteSingleFile(String filePath$Name) {
        // Fails with false both when the path is missing and when it names a directory.
        File file = new File(filePath$Name);
// 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                PLog.e(TAG, "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath$Name + "成功！");
                return true;
            } else {
                PLog.e(TAG, "删除单个文件" + filePath$Name + "失败！");
                return false;
            }
        } else {
            PLog.e(TAG, "删除单个文件失败：" + filePath$Name + "不存在！");
            return false;
        }
    }

    /**
     * 删除目录及目录下的文件
     *
     * @param filePath 要删除的目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String filePath) {
//如果dir不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            // The trailing separator only affects the log text, because File normalises it away.
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
//如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            PLog.e(TAG, "删除目录失败：" + filePath + "不存在！");
            return false;
        }
        boolean flag = true;
//删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // Deletes depth-first and stops at the first failure, so the children already removed stay
        // deleted and the rest, along with the directory itself, are kept.
        for (int i = 0; i < files.length; i++) {
//删除子文件
            if (files[i].isFile()) {
                flag = deleteSingleFile(files[i].getAbsolutePath());
                if (!flag) break;
            }
//删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }
        if (!flag) {
            PLog.e(TAG, "删除目录失败");
            return false;
        }
//删除当前目录
        if (dirFile.delete()) {
            PLog.e(TAG, "Copy_Delete.deleteDirectory: 删除目录" + filePath + "成功！");
            return true;
        } else {
            PLog.e(TAG, "删除目录：" + filePath + "失败！");
            return false;
        }
    }


    /**
     * Does nothing before setActivity has run. Otherwise it shows the toast from the UI thread, so
     * callers on game or background threads may call it.
     */
    public static void tip(final String s) {
        if (m_activity == null)
            return;

        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(m_activity.getApplicationContext(), s, Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Decides from the suffix of the native library directory: "/lib/arm64" maps to arm64-v8a and
     * gives true, while "/lib/arm" and any other suffix, such as an x86 one, give false.
     */
    public static boolean is64BitAbi(Context context) {
        String abi;
        String soPath = context.getApplicationInfo().nativeLibraryDir;
        if (!TextUtils.isEmpty(soPath)) {
            if (soPath.endsWith("/lib/arm64")) {
                abi = "lib/arm64-v8a";
            } else if (soPath.endsWith("/lib/arm")) {
                abi = "lib/armeabi-v7a";
            } else {
                abi = "";
            }
        } else {
            abi = "";
        }
        PLog.e(TAG, abi);
        return "lib/arm64-v8a".equals(abi);
    }

    /**
     * Returns "1" when the X5 core can be loaded and "" otherwise, so callers test for a non-empty
     * string.
     */
    public static String getX5Enable() {
        if (QbSdk.canLoadX5(m_appCon)) {
            PLog.i(TAG, "getX5Enable: ok");
            return "1";
        }
        PLog.i(TAG, "getX5Enable: fail");
        return "";
    }

}
