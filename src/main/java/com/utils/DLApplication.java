/*
 * Application subclass that sets up process-wide state and SDKs, and exposes itself through a
 * static instance that AFUtils and AndroidJavaBridge read. onCreate stores the instance and
 * package name, starts four tasks through TaskDispatcher and waits on them, recording timing tags
 * on time monitor 1, which attachBaseContext reset. initConfig reads asset files through
 * DeviceUtils to fill the adjust fields and the static isDebug level, which then switches PLog
 * output on or off. jfbInit fills jfbHandle for AFUtils.postmessage, and AppsFlyerInit reads
 * APPSFLYERID meta-data into AppsFlyerId, which AFUtils.AFevent checks before sending events.
 */
package com.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.utils.launchstarter.TaskDispatcher;
import com.utils.task.TaskFour;
import com.utils.task.TaskOne;
import com.utils.task.TaskThrid;
import com.utils.task.TaskTwo;
import com.xj.jfbsdk.JFBHandle;
import com.xj.jfbsdk.JFBMain;
import com.xj.jfbsdk.JFBRequstData;

import java.io.File;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class DLApplication extends Application {

    public static final String TAG = ConstDef.LOG_TAG + DLApplication.class.getSimpleName();

    /**
     * Static, so initConfig parses the assets once per process; a non-null value marks the config
     * as already loaded.
     */
    public static DeviceUtils m_deviceInfo = null;
    private static DLApplication instance;

    /**
     * Debug level: 0 or below disables PLog output, anything above 0 enables it, as applied at the
     * end of initConfig.
     */
    public static int isDebug = 0;
    /**
     * Lines from the baseconfig asset; entry 0 is read as the debug level and may be rewritten to
     * 1 by initConfig.
     */
    public String[] _baseconfig = null;
    public JFBHandle jfbHandle;
    public String adjustToken = "";
    /**
     * Holds the whole adjust asset line, not only an events part; AndroidJavaBridge.adjustEvents
     * sends it to JavaScript.
     */
    public String adjustEvents = "";
    public boolean isAdjustSandBox = false;
    /**
     * Empty until onCreate sets it, so the meta-data lookups below depend on onCreate having run.
     */
    private String packageName = ""; //当前包名

    private String shareTransaction = null;

    public String getShareTransaction() {
        return shareTransaction;
    }

    public void setShareTransaction(String shareTransaction) {
        this.shareTransaction = shareTransaction;
    }

    //AppsFlyerId
    public String AppsFlyerId = "";
    /**
     * Last attribution map from onConversionDataSuccess; null until that callback fires.
     */
    Map<String, Object> conversionData = null;
    String AppsFlyerUSERID = "";
    String AppsGaid = "";

    /**
     * Returns an empty string when any exception is raised, including a null metaData bundle, and
     * null when the key is simply absent, since Bundle.getString returns null for missing keys.
     */
    public String getMeta(String key) {
        try {
            ApplicationInfo appinfo = getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // 获取AndroidManifest.xml metaData中的字段信息
            return appinfo.metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        PLog.i(TAG, "attachBaseContext===================>>>>>>>>");

        // attachBaseContext runs before onCreate, so resetting monitor 1 here gives onCreate a
        // fresh monitor to record its tags on.
        TimeMonitorManager.getInstance().resetTimeMonitor(1);

    }

    @Override
    public void onCreate() {
        super.onCreate();

        TimeMonitorManager.getInstance().getTimeMonitor(1)
                .recordingTimeTag("Application-onCreate");

        // Set before the tasks start, so code they run can already reach this object through
        // getInstance.
        instance = this;
        packageName = getPackageName();

        PLog.i(TAG, "onCreate===================>>>>>>>>");

        // Start point for the elapsed milliseconds logged after await returns, covering dispatcher
        // setup, task start and the wait.
        long tStart = System.currentTimeMillis();//获取1970年1月1日到现在的毫秒数

        TaskDispatcher.init(this);

        TaskDispatcher dispatcher = TaskDispatcher.createInstance();
        // addTask returns the dispatcher, so the four tasks are chained and then started in one
        // expression.
        dispatcher.addTask(new TaskOne())
                .addTask(new TaskTwo())
                .addTask(new TaskThrid())
                .addTask(new TaskFour())
                .start();

        dispatcher.await();

        PLog.e(TAG, "----> " + (System.currentTimeMillis() - tStart));


        TimeMonitorManager.getInstance().getTimeMonitor(1)
                .recordingTimeTag("Application-onCreate-Over");
    }

    public static DLApplication getInstance() {
        return instance;
    }

    /**
     * Returns null if the package is not found or the wxAppSecret key is absent.
     */
    public String getWxAppSecret() {
        String key = null;
        try {
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            key = applicationInfo.metaData.getString("wxAppSecret");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return key;
    }

    public void printInfo() {
        PLog.d(TAG, "PackageName:" + packageName);
        PLog.e(TAG, "====== getFilesDir =======" + this.getFilesDir());
        PLog.e(TAG, "====== getCacheDir =======" + this.getCacheDir());
        PLog.e(TAG, "====== getExternalCacheDir =======" + this.getExternalCacheDir());
        PLog.e(TAG, "====== getFilesDir =======" + this.getFilesDir());
        int  _widthPixels = this.getResources().getDisplayMetrics().widthPixels;
        int   _heightPixels = this.getResources().getDisplayMetrics().heightPixels;
        PLog.e(TAG, "====== _widthPixels =======" + _widthPixels);
        PLog.e(TAG, "====== _heightPixels =======" + _heightPixels);
        // getExternalFilesDir can return null when external storage is unavailable, hence the
        // check.
        File externalDir = this.getExternalFilesDir("");
        if (externalDir != null) {
            PLog.e(TAG, "====== getExternalFilesDir =======" + externalDir.getPath());
        }
    }

    public void initConfig() {
        PLog.i(TAG, "initConfig");
        // Only the first call parses the assets; later calls skip to the PLog switch below and
        // reuse the stored isDebug.
        if (m_deviceInfo == null) {
            PLog.i(TAG, "initConfig222222222");
            m_deviceInfo = new DeviceUtils();
            PLog.i(TAG, "initConfig3333333333");
            m_deviceInfo.init(getApplicationContext());
            PLog.i(TAG, "initConfig44444444444");
            _baseconfig = m_deviceInfo.getAssetsContent("baseconfig");
            String[] adjustinfo = m_deviceInfo.getAssetsContent("adjust");
            PLog.i(TAG, "initConfig55555");
            // The adjust asset is used only when it yields exactly one entry; otherwise the adjust
            // fields keep their defaults.
            if (adjustinfo != null && adjustinfo.length == 1) {
                PLog.i(TAG, adjustinfo[0]);
                // Trace with abc|1|x: abc goes to adjustToken, adjustEvents gets the whole line,
                // rest is 1|x and its first field 1 sets the sandbox flag. With abc|1 the rest has
                // no second bar, so the flag stays false; with no bar at all, token and events are
                // both the whole line.
                int index = adjustinfo[0].indexOf("|");
                if (index == -1) {
                    PLog.i(TAG, "-1");
                    adjustToken = adjustinfo[0];
                    adjustEvents = adjustinfo[0];
                } else {
                    String token = adjustinfo[0].substring(0, index);
                    PLog.i(TAG, String.format("set adjustid %s", token));
                    adjustToken = token;
                    adjustEvents = adjustinfo[0];

                    String rest = adjustinfo[0].substring(index + 1);
                    PLog.i(TAG, String.format("set adjust set2 %s", rest));
                    index = rest.indexOf("|");
                    if (index != -1) {
                        String sandbox = rest.substring(0, index);
                        PLog.i(TAG, String.format("set adjust set3 %s", sandbox));
                        // Only the exact text 1 turns sandbox on; nothing here sets it back to
                        // false.
                        if (sandbox.equals("1")) {
                            isAdjustSandBox = true;
                        }
                    }

                }

            }

            PLog.i(TAG, "initConfig555555555");
            // Debug level rules: a missing or empty asset uses DeviceUtils.isDebug; a numeric
            // first entry above 0 is used as is; 0 or below falls back to DeviceUtils.isDebug; a
            // non-numeric entry forces 0 with no fallback.
            if (_baseconfig != null) {
                if (_baseconfig.length == 0) {
                    PLog.e(TAG, "baseconfig not");
                    isDebug = m_deviceInfo.isDebug() ? 1 : 0;

                } else if (_baseconfig.length == 1) {
                    PLog.e(TAG, "baseconfig == 1 ");
                    try {
                        isDebug = Integer.parseInt(_baseconfig[0]);
                        if (isDebug <= 0) {
                            isDebug = m_deviceInfo.isDebug() ? 1 : 0;
                        }
                    } catch (NumberFormatException e) {
                        isDebug = 0;
                    }

                } else {
                    try {
                        isDebug = Integer.parseInt(_baseconfig[0]);
                        if (isDebug <= 0) {
                            isDebug = m_deviceInfo.isDebug() ? 1 : 0;
                            // With several entries, a fallback result of 1 is also written back: a
                            // first entry of 0 on a build that DeviceUtils reports as debug
                            // becomes 1, so later readers of _baseconfig see the level actually in
                            // effect.
                            if (isDebug == 1) {
                                _baseconfig[0] = "1";
                            }
                        }
                    } catch (NumberFormatException e) {
                        isDebug = 0;
                    }
                    // Entries are logged only in the multi-entry case.
                    for (int i = 0; i < _baseconfig.length; i++) {
                        PLog.i(TAG, "baseconfig index " + i + "  =" + _baseconfig[i]);
                    }
                }
            } else {
                PLog.e(TAG, "baseconfig not open");
                isDebug = m_deviceInfo.isDebug() ? 1 : 0;
            }
        }

        PLog.e(TAG, "debug " + isDebug);
        // Runs on every call, even when parsing was skipped, so the current isDebug value is
        // reapplied to PLog each time.
        if (isDebug <= 0) {
            PLog.isEnableLog = false;
        } else {
            PLog.isEnableLog = true;
        }
    }

    public void jfbInit() {
        PLog.i(TAG, "jfbInit");
        // The returned handle is what AFUtils.postmessage uses; the init callback only logs the
        // url and injectJs it receives.
        jfbHandle = JFBMain.init(this.getApplicationContext(), new JFBRequstData.DLInitCallback() {

            @Override
            public void onDLInitFinish(JFBRequstData data) {
                PLog.i(TAG, "jfbMain: init succees url=" + data.url);
                PLog.i(TAG, "jfbMain: init succees injectJs=" + data.injectJs);
            }
        });
    }

    //初始化AppsFlyer
    public void AppsFlyerInit() {

        try {
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // The two-argument getString yields an empty string rather than null when the key is
            // missing, which is what AFUtils.AFevent tests with isEmpty; a null metaData bundle
            // throws instead and is caught at the end.
            AppsFlyerId = applicationInfo.metaData.getString("APPSFLYERID", "");
            PLog.d(TAG, "APPSFLYERID:" + AppsFlyerId);
            AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
                @Override
                public void onConversionDataSuccess(Map<String, Object> conversionData) {
                    JSONObject json = new JSONObject(conversionData);
                    PLog.d(TAG, "onConversionDataSuccess  " + json.toString());

                    for (String attrName : conversionData.keySet()) {
                        PLog.d(TAG, "Conversion attribute: " + attrName + " = " + conversionData.get(attrName));
                    }
                    // requireNonNull throws if af_status is missing, or is_first_launch for a
                    // non-organic install; this runs later inside the callback, outside this
                    // method's try block.
                    String af_status = Objects.requireNonNull(conversionData.get("af_status")).toString();
                    if (af_status.equals("Non-organic")) {
                        String install_time = Objects.requireNonNull(conversionData.get("is_first_launch")).toString();
                        if (install_time.equals("true")) {
                            PLog.d(TAG, "Conversion: First Launch");
                        } else {
                            PLog.d(TAG, "Conversion: Not First Launch");
                        }
                    } else {
                        PLog.d(TAG, "Conversion: This is an organic install.");
                    }
                    // Qualified with the outer class because the callback parameter of the same
                    // name shadows the field.
                    DLApplication.this.conversionData = conversionData;
                }

                @Override
                public void onConversionDataFail(String errorMessage) {
                    PLog.d(TAG, "error getting conversion data: " + errorMessage);
                }

                @Override
                public void onAppOpenAttribution(Map<String, String> attributionData) {
                    PLog.d(TAG, "onAppOpenAttribution: This is fake call.");
                }

                @Override
                public void onAttributionFailure(String errorMessage) {
                    PLog.d(TAG, "error onAttributionFailure : " + errorMessage);
                }
            };

            AppsFlyerLib appsflyer = AppsFlyerLib.getInstance();
            // init with the listener runs only when an id is configured, while start below is
            // called either way.
            if (!AppsFlyerId.isEmpty()) {
                //注册回调
                appsflyer.init(AppsFlyerId, conversionListener, getApplicationContext());//初始化。第一个参数是AppsFlyer开发者密钥

            } else {
                PLog.d(TAG, "AppsFlyerId 没有配置 确认下");
            }
            //启动该SDK
            appsflyer.start(getApplicationContext());

            // The UID is read right after start and kept in AppsFlyerUSERID; any exception in this
            // method is only logged.
            AppsFlyerUSERID = appsflyer.getAppsFlyerUID(this);

            PLog.d(TAG, "AppsFlyerUID2:" + AppsFlyerUSERID);
        } catch (Exception e) {
            PLog.d(TAG, "AppsFlyerUID2:" + e.toString());
        }
    }


    public void getGAID() {
        PLog.e(TAG,"=====> getGAID  ");
        // Returns early once AppsGaid holds a value, so repeated calls then do nothing.
        if (!TextUtils.isEmpty(AppsGaid)) return;
        // 子线程
        if ((GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(getApplicationContext()) != ConnectionResult.SUCCESS)) {
            PLog.e(TAG,"=====> getGAID GooglePlayServices Unavailable ");
            DeviceUtils.tip("GooglePlayServices Unavailable");
            return;
        }
        // A new single-thread executor is made on each call; calling shutdown right after execute
        // lets the queued task finish, after which the thread ends. The task only logs the current
        // AppsGaid.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    PLog.e(TAG, "AppsGaid:  " + AppsGaid);
                } catch (Exception exception) {
                    PLog.e(TAG, "adid:  " + exception);
                }
            }
        });
        executor.shutdown();
    }
}
