/*
 * Hosts the Cocos2d-x game screen and the web pages that can open on top of it. onCreate sets up
 * the splash image, launch analytics, the Adjust SDK and the device helpers, and each lifecycle
 * callback is forwarded to SDKWrapper. ShowWebX5 parses a JSON request and branches on openType.
 * Values below 10 add a web view over the content frame, and values of 10 and above build a pay
 * dialog that holds its own web view. Each page starts hidden at 5x5 pixels; it is resized,
 * rotated and given the floating home menu once the page finishes loading. Closing goes through
 * realClose or ClosePay into webViewClose, which resets the shared open and close guards. Outcomes
 * are reported back through AndroidJavaBridge.triggerEvent.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.utils.AndroidJavaBridge;
import com.utils.ConstDef;
import com.utils.DLApplication;
import com.utils.DeviceUtils;
import com.utils.FloatMenu;
import com.utils.LaunchCounter;
import com.utils.OrientationManager;
import com.utils.PLog;
import com.utils.PermissionUtil;
import com.utils.PermissionsHelper;
import com.utils.TimeMonitorManager;
import com.utils.x5web.BridgeWebView;
import com.utils.x5web.InterWebListener;
import com.utils.x5web.X5WebChromeClient;
import com.utils.x5web.X5WebView;
import com.utils.x5web.X5WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also registered as the OrientationManager listener in initActivityInfo, so onOrientationChanged
 * receives that manager's rotation callbacks alongside the system's onConfigurationChanged.
 */
public class AppActivity extends Cocos2dxActivity implements OrientationManager.OrientationChangeListener {
    /**
     * Set to an empty array in initActivityInfo just before it is handed to PermissionsHelper.
     */
    protected String[] requestPermissions;
    public static final String TAG = "CatDog" + AppActivity.class.getSimpleName();
    /**
     * Last path given to saveTextureToLocal. It is kept so that onRequestPermissionsResult can
     * repeat the save through saveTextureToLocal2 once storage access is granted.
     */
    public static String setPath = "";

    /**
     * Non-null only while a dialog built by ShowWebX5_PayPay exists. Its onDismiss callback sets
     * it back to null, and the delayed page-finished runnables test it before showing or hiding
     * anything.
     */
    private CustomDialog _PayDialog;
    /**
     * X5 view created by ShowWebX5_Custom or by the private ShowWebX5 overload; webViewClose
     * detaches it, destroys it and nulls it.
     */
    private X5WebView webViewX5;
    /**
     * Created in onCreate on the main thread, so the runnable that copyStr posts here runs on that
     * thread.
     */
    private Handler handler = null;
    /**
     * Time of the last back press that showed the exit toast. Example: a first press at 10000
     * stores 10000; a press at 12500 gives 2500 < 3000 and closes, while one at 13500 gives 3500,
     * shows the toast again and stores 13500.
     */
    private long mClickBackTime = 0;
    /**
     * Passed to the FloatMenu constructor in CreatorHome and written into the log lines when pages
     * open.
     */
    private int _openExitWeb = 0;
    /**
     * Screen width and height in pixels, read from the display metrics in onCreate.
     */
    private int _widthPixels = 0;
    private int _heightPixels = 0;

    /**
     * Bound to the main looper explicitly, so the web-view builders that post here touch views on
     * the UI thread whichever thread calls them.
     */
    protected Handler uiHandler = new Handler(Looper.getMainLooper());
    protected WebView mWebView;//webView加载游戏
    boolean x5Closing = false; //避免重复关闭X5
    boolean x5Opening = false; //避免重复打开X5
    private int _showHome = 0;  // 默认不显示
    /**
     * Request type parsed from openType in ShowWebX5. A value of 10 or above selects the pay
     * dialog, where 10 loads a URL and 11 loads inline HTML. Lower values select the game web
     * view, where 0 loads a URL and 1 loads inline HTML. The page-finished runnables read it again
     * to decide whether to show the pay dialog.
     */
    private int _X5WebViewType = 0;

    /**
     * Size and position saved just before a new web view is shrunk to 5x5; the page-finished
     * handlers restore this width and height with centered gravity.
     */
    private int _webViewX5width = 0;
    private int _webViewX5height = 0;
    private int _webViewX5X = 0;
    private int _webViewX5Y = 0;

    /**
     * Rotation requested for the page being opened: 0 follows the sensor, 1 is portrait, 2 is
     * landscape. Pay and custom pages set -1, which matches no branch, so the page-finished
     * rotation step leaves the orientation as it is.
     */
    private int _screenOrientation = 2;
    /**
     * Instance from OrientationManager.getInstance, set in initActivityInfo. The page-finished
     * handlers call its onOrientationChanged directly with 6, 7 or 4, next to each
     * setRequestedOrientation.
     */
    private OrientationManager _orientationManager;
    /**
     * One listener shared by the chrome client and the view client of every X5 view; only
     * showErrorView acts, and it just logs the error type.
     */
    private InterWebListener interWebListener = new InterWebListener() {
        @Override
        public void startProgress(int newProgress) {
        }
        @Override
        public void hindProgressBar() {
        }
        @Override
        public void showErrorView(int type) {
            PLog.e(TAG,  "======showErrorView====== " + type );
        }
        @Override
        public void showTitle(String title) {
        }
    };
    /**
     * Set to 1 by ShowHome("1") and back to 0 by notifyBackHall(true). While it is 1 and no web
     * view is open, the back key goes through the double-press check and notifies DeviceUtils.app.
     * realClose also passes whether it equals 1 to notifyBackHall.
     */
    int _showJSBtype = 0;
    /**
     * Created once by CreatorHome and then reused, and its callback runs realClose. onResume shows
     * it and onPause dismisses it, so every use checks for null first.
     */
    private FloatMenu floatMenuApp;
    /**
     * Looked up in onCreate; copyStr and getClipContent skip their work when it is null.
     */
    private ClipboardManager clipboard;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Static so that the static hideSplash can reach the overlay that showSplash added.
     */
    private static ImageView sSplashBgImageView = null;
    /**
     * Id of the drawable named icon, resolved by name in onCreate; getIdentifier returns 0 when no
     * such resource exists.
     */
    private static int splashId = 0;

    /**
     * Static handle to the running activity, set in onCreate before showSplash. The static helpers
     * here all go through it, so calling them before onCreate finds it null.
     */
    private static AppActivity app = null;
    /**
     * Both permissions are requested together in verifyStoragePermissions.
     * onRequestPermissionsResult compares the first returned permission with the READ entry to
     * decide whether to retry the save.
     */
    private static final String[] PERMISSIONS_STORAGE = {
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Adds a full-window ImageView over the existing content, stretched with FIT_XY. hideSplash
     * only sets it to GONE; it does not remove it from the window.
     */
    private static void showSplash() {
        sSplashBgImageView = new ImageView(app);
        sSplashBgImageView.setImageResource(splashId);       
        sSplashBgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        app.addContentView(sSplashBgImageView, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.FILL_PARENT));
    }

    /**
     * Posts to the UI thread, so it can be called from any thread. The null check covers a call
     * made before showSplash has created the image.
     */
    public static void hideSplash() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sSplashBgImageView != null) {
                    sSplashBgImageView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns whatever Cocos2dxHelper reports, exposed as a static for callers that hold no
     * activity reference.
     */
    public static int getDeviceRotation() {
        return Cocos2dxHelper.getDeviceRotation();
    }

	/**
	 * Order matters here: the timing tag, then the Cocos2d-x base setup, then SDKWrapper, then the
	 * static app reference. The clipboard lookup and showSplash both read app, so it must be
	 * assigned before them. Analytics and Adjust come last, followed by the delayed Adjust event
	 * call.
	 */
	@Override
    protected void onCreate(final Bundle savedInstanceState) {
        PLog.e(TAG, "====== onCreate =======");
        TimeMonitorManager.getInstance().getTimeMonitor(1).recordingTimeTag("AppActivity-onCreate");
        super.onCreate(savedInstanceState);
        // Keeps the display on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        SDKWrapper.getInstance().init(this);

        app = this;
        handler = new Handler();
        _widthPixels=getResources().getDisplayMetrics().widthPixels;
        _heightPixels=getResources().getDisplayMetrics().heightPixels;
        // Goes through the static app reference assigned just above.
        clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        initActivityInfo();
        // Resolved by name at run time, so the splash shows the package's icon drawable, or
        // resource id 0 if it has none.
        splashId = getApplicationContext().getResources().getIdentifier("icon", "drawable", getPackageName());
        PLog.i(TAG,  "splashId=" + splashId);
        showSplash();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        LaunchCounter.increment(this);
        Bundle bundle = new Bundle();
        // Wall-clock milliseconds since the epoch, sent together with the launch count in the
        // launchGame event.
        bundle.putLong("launchTime", System.currentTimeMillis());
        int launchNumber = LaunchCounter.getLaunchCount(this);
        bundle.putInt("launchNumber", launchNumber);
        mFirebaseAnalytics.logEvent("launchGame",bundle);

        String adjustToken = DLApplication.getInstance().adjustToken;
        PLog.i(TAG,  adjustToken);
        // Picked from the application's isAdjustSandBox flag: false selects the production
        // environment and true selects the sandbox.
        String ADJUST_ENVIRONMENT = "";
        if (!DLApplication.getInstance().isAdjustSandBox){
            ADJUST_ENVIRONMENT = AdjustConfig.ENVIRONMENT_PRODUCTION;
        }else{
            ADJUST_ENVIRONMENT = AdjustConfig.ENVIRONMENT_SANDBOX;
        }

        PLog.i(TAG,  ADJUST_ENVIRONMENT);
        AdjustConfig config = new AdjustConfig(this, adjustToken,
                ADJUST_ENVIRONMENT);
        // Asks Adjust to include cost data with attribution, and turns on verbose SDK logging.
        config.setNeedsCost(true);
        config.setLogLevel(LogLevel.VERBOSE);
        // 调用 Adjust 归因回掉
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
            }
        });
        // Starts the SDK with this config. Adjust.onResume and Adjust.onPause in the lifecycle
        // methods below keep its session tracking in step.
        Adjust.onCreate(config);
        startDelayedCall();
        TimeMonitorManager.getInstance().getTimeMonitor(1).recordingTimeTag("AppActivity-onCreate-Over");
    }

    //延迟1秒调用AndroidJavaBridge.adjustEvents
    public void startDelayedCall() {
        // new Handler() binds to the calling thread's looper. Because onCreate calls this on the
        // main thread, adjustEvents runs there once the delay has passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AndroidJavaBridge.adjustEvents();
            }
        }, 1000);
    }
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests 5-6-5 bits of red, green and blue, no alpha, a 16-bit depth buffer and an 8-bit
        // stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        // SDKWrapper receives the surface view before it is returned to the Cocos2d-x base class.
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);
        return glSurfaceView;
    }

    /**
     * Forwards resume to SDKWrapper and Adjust, then shows the floating home menu again if one
     * exists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PLog.e(TAG, "onResume");
        SDKWrapper.getInstance().onResume();
        Adjust.onResume();
        if (floatMenuApp != null) {
            floatMenuApp.show();
        }
    }
    /**
     * Mirrors onResume: forwards pause to SDKWrapper and Adjust, then dismisses the floating menu
     * if one exists.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PLog.e(TAG, "onPause");
        SDKWrapper.getInstance().onPause();
        Adjust.onPause();
        if (floatMenuApp != null) {
            floatMenuApp.dismiss();
        }
    }

    /**
     * Only the back key is handled here, and every back press returns true, so the base class
     * never processes it. With a web view open, two presses within 3000 ms close it through
     * realClose. Otherwise, when _showJSBtype is 1, two presses notify DeviceUtils.app with true
     * and hide the float menu. In any other state the press is consumed and nothing happens.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        PLog.e(TAG, "KEYCODE=" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PLog.e(TAG, "KEYCODE_BACKKEYCODE_BACKKEYCODE_BACK");
            // Either view counts as open: webViewX5 covers the X5 paths and mWebView covers the
            // game path.
            if (webViewX5 != null || mWebView != null) {
                long clickTime = System.currentTimeMillis();
                if (clickTime - mClickBackTime < 3000) {
                    realClose();
                } else {
                    Toast.makeText(getApplicationContext(), "Press the back button again to exit", Toast.LENGTH_SHORT).show();
                    // Stored only when the toast is shown, so the 3000 ms window is measured from
                    // the press that showed it.
                    mClickBackTime = clickTime;
                }
            } else  if (_showJSBtype == 1) {
                long clickTime = System.currentTimeMillis();
                if ((clickTime - mClickBackTime) < 3000) {

                    // When DeviceUtils.app is null, this branch only resets and dismisses the
                    // float menu.
                    if(DeviceUtils.app != null)
                        DeviceUtils.app.notifyBackHall(true);
                    if (floatMenuApp != null) {
                        floatMenuApp.setState(0);
                        floatMenuApp.dismiss();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Press the back button again to exit", Toast.LENGTH_SHORT).show();
                    mClickBackTime = clickTime;
                }
            }
            // Consumes the press even when it only showed the toast or matched neither branch.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Calls notifyBackHall on DeviceUtils.app before the x5Closing check, so a repeated call still
     * notifies before being stopped. It then schedules the teardown, requests landscape and hides
     * the float menu.
     */
    private void realClose() {
        if(DeviceUtils.app != null)
            DeviceUtils.app.notifyBackHall( _showJSBtype == 1);

        // Blocks a second close while the first is still pending; webViewClose sets x5Closing back
        // to false when the delayed teardown runs.
        if(x5Closing) {
            PLog.e(TAG, "=====> ShowWebX5  防止连续退出");
            return;
        } else {
            x5Closing = true;
        }

        // The teardown waits 300 ms on the calling thread's looper, while the landscape request
        // and the menu dismissal below happen straight away.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                PLog.e(TAG, "延迟关闭网页");
                webViewClose();
            }
        }, 300);

        // Requests landscape whatever orientation the closed page had asked for.
        setLandScape();//切换横屏

        if (floatMenuApp != null) {
            floatMenuApp.setState(0);
            floatMenuApp.dismiss();
        }
    }

    /**
     * When this activity is not the root of its task, the method returns before
     * SDKWrapper.onDestroy and webViewClose, so neither runs.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PLog.e(TAG, "onDestroy");
        if (!isTaskRoot()) {
            return;
        }
        SDKWrapper.getInstance().onDestroy();
        webViewClose();
    }
    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, but both storage permissions are requested, with
     * request code 1. The call returns at once without waiting for the user's answer, which
     * arrives later in onRequestPermissionsResult.
     */
    public static void verifyStoragePermissions() {
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(app, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    app,
                    PERMISSIONS_STORAGE,
                    1
            );
        }
    }
    /**
     * Same save as saveTextureToLocal, but it neither records the path nor asks for permission;
     * onRequestPermissionsResult uses it as the retry.
     */
    public static void saveTextureToLocal2(String path)
    {
        Log.d("图片地址", path);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // Returns without a message when the file cannot be decoded as an image, for example when
        // the path does not exist.
        if (bitmap == null)
            return;
        File file = new File(path);
        // Rewrites the decoded image over the same file as PNG. PNG is lossless, so the quality
        // value 100 has no effect. try-with-resources closes the stream even when compress or
        // flush throws.
        try (FileOutputStream outStream = new FileOutputStream(file))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            Log.d("保存成功", path);
        }
        catch (FileNotFoundException e)
        {
            Log.d("保存错误1", e.toString());
            e.printStackTrace();
        }
        catch (IOException e)
        {
            Log.d("保存错误2", e.toString());
            e.printStackTrace();
        }

        try
        {
            // Copies the file into the shared image store under the title textureName. A
            // FileNotFoundException is only printed, and the scan broadcast below still runs.
            MediaStore.Images.Media.insertImage(getContext().getApplicationContext().getContentResolver(), file.getAbsolutePath(),"textureName", null);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }

        // Asks the media scanner to index the rewritten file, so gallery apps can list it.
        getContext().getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
    /**
     * The permission request is asynchronous, so the save runs immediately even on first use, and
     * any write failure is only logged. Once both storage permissions are granted,
     * onRequestPermissionsResult repeats the save for setPath.
     */
    public static void saveTextureToLocal(String path)
    {
        // Recorded before anything can fail, so that the later retry targets the same file.
        setPath=path;
        Log.d("图片地址", path);
        verifyStoragePermissions();
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null)
            return;
        File file = new File(path);
        try (FileOutputStream outStream = new FileOutputStream(file))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            Log.d("保存成功", path);
        }
        catch (FileNotFoundException e)
        {
            Log.d("保存错误1", e.toString());
            e.printStackTrace();
        }
        catch (IOException e)
        {
            Log.d("保存错误2", e.toString());
            e.printStackTrace();
        }

        try
        {
            MediaStore.Images.Media.insertImage(getContext().getApplicationContext().getContentResolver(), file.getAbsolutePath(),"textureName", null);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }

        getContext().getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PLog.i(TAG,   "onRequestPermissionsResult: " + requestCode);
        // DeviceUtils receives every result first, whatever the request code.
        DeviceUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("in", "onRequestPermissionsResult" );

        // The save is retried only when there are at least two results, the first two are granted,
        // and the first permission is READ_EXTERNAL_STORAGE, as in the PERMISSIONS_STORAGE
        // request. The match is made on the permission name, not on the request code. Example:
        // [GRANTED, GRANTED] for [READ, WRITE] retries setPath, while [GRANTED, DENIED] only logs
        // fail.
        if(grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            Log.d("success","onRequestPermissionsResult" );
            Log.d(permissions[0],"onRequestPermissionsResult" );
            Log.d(PERMISSIONS_STORAGE[0],"onRequestPermissionsResult" );
            Log.println(Log.DEBUG,"success","onRequestPermissionsResult " + requestCode);
            if (permissions[0].equals(PERMISSIONS_STORAGE[0])) {
                saveTextureToLocal2(setPath);
            }
        }
        else {
            Log.d("fail","onRequestPermissionsResult" );
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PLog.e(TAG, "onNewIntent");
        SDKWrapper.getInstance().onNewIntent(intent);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        PLog.e(TAG, "onRestart");
        SDKWrapper.getInstance().onRestart();
    }
    @Override
    protected void onStop() {
        super.onStop();
        PLog.e(TAG, "onStop");
        SDKWrapper.getInstance().onStop();
    }
    /**
     * Sends event 2 with an empty payload and hides the float menu. super is not called, so the
     * base class's back handling does not run here.
     */
    @Override
    public void onBackPressed() {
        PLog.e(TAG, "onBackPressed");
        AndroidJavaBridge.triggerEvent(2, "");
        hideBackBtn();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // SDKWrapper sees the new configuration before the base class does.
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
        // Stays empty for orientation values other than landscape and portrait, and that empty
        // string is then sent with event 8.
        String orientationStr = "";
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationStr="landscape";
        }else if(  newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ) {
            orientationStr ="portrait";
        }
        Log.d(TAG, "onConfigurationChanged ===" + orientationStr);
        AndroidJavaBridge.triggerEvent(8,orientationStr);
        if (floatMenuApp != null) {
            // The float menu is given the orientation read back from the current resources rather
            // than from newConfig.
            floatMenuApp.onConfigurationChanged(getApplicationContext().getResources().getConfiguration().orientation);
        }
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // SDKWrapper restores its state before the base class, and in onSaveInstanceState it
        // writes its state before the base class.
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }
    @Override
    protected void onStart() {
        PLog.e(TAG, "onStart");
        // SDKWrapper starts before super.onStart. The timing monitor 1 that onCreate tagged is
        // ended here under AppActivity-onStart.
        SDKWrapper.getInstance().onStart();
        super.onStart();
        TimeMonitorManager.getInstance().getTimeMonitor(1).end("AppActivity-onStart", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
        PLog.i(TAG, "onActivityResult: " + requestCode + resultCode);
        // SDKWrapper and DeviceUtils receive every result whatever the request code, before the
        // photo case below.
        DeviceUtils.onActivityResult(requestCode, resultCode, data);

        if (ConstDef.PHOTO_REQUEST_CODE == requestCode) {
            // For PHOTO_REQUEST_CODE a null Intent ends handling here. Otherwise the URI of the
            // picked image is passed to DLApplication.m_deviceInfo.getImagePath.
            if (data == null) {
                return;
            }
            PLog.i(TAG, "onActivityResult: PHOTO_REQUEST_CODE " + resultCode);

            Uri selectedImage = data.getData();
            DLApplication.m_deviceInfo.getImagePath(selectedImage);
        } else {
            PLog.i(TAG, "onActivityResult: " + resultCode);
        }
    }

    //--------------重力变换-----------------
    @Override
    public void onOrientationChanged(int orientation) {
        // Called by OrientationManager; it only passes the value on to the float menu when one
        // exists.
        PLog.e(TAG, " onOrientationChanged onOrientationChanged  " + orientation);
        if (floatMenuApp != null) {
             floatMenuApp.onConfigurationChanged(orientation);
        }
    }
    /**
     * Passes the web view and this activity to X5WebChromeClient and adds no behaviour of its own.
     */
    private class MyX5WebChromeClient extends X5WebChromeClient {
        public MyX5WebChromeClient(BridgeWebView webView, Activity activity) {
            super(webView, activity);
        }
    }

    /**
     * View client for the X5 views. It routes non-web links to other apps. When a page finishes,
     * it applies the requested orientation, then restores the layout or shows the pay dialog.
     */
    private class MyX5WebViewClient extends X5WebViewClient {
        public MyX5WebViewClient(BridgeWebView webView, Context mContext) { super(webView, mContext); }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PLog.i(TAG,  "网络拦截--------1------" + url);

            PLog.i(TAG, "-------shouldOverrideUrlLoading----1---" + url);
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            try {
                if (!(url.startsWith("http://") || url.startsWith("https://"))) {  //处理http、https以外的跳转（如电话、微信、支付宝等）
                    PLog.i(TAG,     "shouldOverrideUrlLoading----1--- view:" + view + ", url:" + url);
                    Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                return true;
            }
            view.loadUrl(url);
            return true;
        }
        /**
         * Same routing as the String overload, with the URL taken from the request.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            PLog.i(TAG,   "网络拦截--------2------" + request.getUrl().toString());

            String url=request.getUrl().toString();
            PLog.i(TAG, "-------shouldOverrideUrlLoading----1---" + url);
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            try {
                if (!(url.startsWith("http://") || url.startsWith("https://"))) {  //处理http、https以外的跳转（如电话、微信、支付宝等）
                    PLog.i(TAG,   "shouldOverrideUrlLoading----1--- view:" + view + ", url:" + url);
                    Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                return true;
            }
            view.loadUrl(url);
            return true;
        }
        /**
         * Runs on every finished load, not only the first, so each redirect schedules both
         * runnables again. The view is made visible at once. Rotation follows at 800 ms, then at
         * 1200 ms the pay dialog is shown or the X5 view is restored.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            PLog.i(TAG, "-------onPageFinished-------" + url);
            super.onPageFinished(view,url);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (_PayDialog != null && _X5WebViewType >= 10)  {
                        PLog.e(TAG, "调整正常 _PayDialog显示");
                        _PayDialog.show();
                        _PayDialog.refreshUI();
                    } else {
                        PLog.e(TAG, "调整正常 显示 _webViewX5width=" + _webViewX5width + " _webViewX5height=" + _webViewX5height  );
                        // Replaces the 5x5 placeholder with the saved size, centered in the
                        // content frame.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( _webViewX5width, _webViewX5height);
                        params.gravity = Gravity.CENTER;
                        webViewX5.setLayoutParams(params);
                        PLog.e(TAG, "调整正常 显示 _webViewX5width=" + _webViewX5width + " _webViewX5height=" + _webViewX5height  );

                        // The float menu is shown only when the request asked for it with showHome
                        // 1.
                        if (_showHome == 1 && floatMenuApp != null ) {
                            floatMenuApp.setState(1);
                            floatMenuApp.show();
                        }
                    }
                }
            }, 1200);
            handler.postDelayed(new Runnable() {
                public void run() {
                    PLog.e(TAG, "调整 旋转");
                    if (_PayDialog != null && _X5WebViewType >= 10)  {
                        PLog.e(TAG, "_PayDialog 隐藏还原位置");
                        _PayDialog.hide();
                        _PayDialog.getDialogView().setX(0f);
                    }
                    PLog.e(TAG, "current _screenOrientation=" + _screenOrientation);
                    PLog.e(TAG, "current orientation=" + getResources().getConfiguration().orientation);
                    // 2 requests user landscape, 1 requests user portrait and 0 follows the
                    // sensor; -1 from pay and custom pages matches none of them.
                    if(_screenOrientation == 2) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                        _orientationManager.onOrientationChanged(6);
                    } else if(_screenOrientation == 1){
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
                        _orientationManager.onOrientationChanged(7);
                    } else if(_screenOrientation ==0){
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        _orientationManager.onOrientationChanged(4);
                    }
                    PLog.e(TAG, "current orientation 2222 =" + getResources().getConfiguration().orientation);
                }
            }, 800);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取home图标资源id
     */
    public int getResourceId() {

        // Returns 0 when the package has no mipmap named home.
        return getResources().getIdentifier("home", "mipmap", getPackageName());
    }

    /**
     * Returns null until onCreate has assigned app.
     */
    public static AppActivity getInstance(){
        return  app;
    }

    /**
     * 实现复制功能
     * @param text
     */
    public void copyStr(final String text) {
        // The clip is set inside a runnable posted to the main-thread handler from onCreate, so
        // this method returns before the copy happens. Any exception is printed to standard
        // output.
        Runnable t = new Runnable() {
            public void run() {
                try {
                    if (clipboard != null) {

                        ClipData cd = ClipData.newPlainText("Label", text);
                        clipboard.setPrimaryClip(cd);
                    }
                } catch (Exception ex) {
                    System.out.println( "HANSHIER:" + ex.toString() );
                }
            }
        };
        handler.post(t);
    }
    /**
     * 获取剪切板内容
     * @return 获取剪切板内容
     */
    public String getClipContent() {
        // Reads on the calling thread. It returns the text of the first clip item, or an empty
        // string when the clipboard is missing, holds no clip, or the item has no text, since
        // Objects.toString maps null to "".
        String result = "";
        PLog.e(TAG, " getClipContent begin ");
        if(clipboard != null) {
            if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
                result = Objects.toString(clipboard.getPrimaryClip().getItemAt(0).getText(), "");
                PLog.e(TAG, " getClipContent " + result);
            }
        } else {
            PLog.e(TAG, "clipboard==null");
        }
        return result;
    }

    public void showBackBtn() {

        // Only writes a log line.
        PLog.e(TAG, "showBackBtn");
    }
    public void installApk(final String apkPath) {
        PLog.e(TAG, "installApk"+apkPath);
        // The install itself is handed to DeviceUtils on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {  // <1>在UI线程中运行代码
                DeviceUtils.installApk(apkPath);
            }
        });
    }
    //隐藏返回按钮
    public void hideBackBtn() {
        PLog.e(TAG, "hideBackBtn");

        // Sets state 0 before dismissing, the same pairing that realClose and the back-key path
        // use.
        if (floatMenuApp != null) {
            floatMenuApp.setState(0);
            floatMenuApp.dismiss();
        }
    }

    /**
     * Always hides the float menu first. When jsbReturn is true, it clears _showJSBtype and sends
     * event 16; otherwise it sends event 6. Example: after ShowHome("1"), realClose passes true,
     * so the close reports event 16 and the back key returns to its default handling.
     */
    public void notifyBackHall(boolean jsbReturn) {
        PLog.e(TAG, "======notifyBackHall======" + "jsbReturn " + jsbReturn);

        hideBackBtn();
        if (jsbReturn) {
            _showJSBtype = 0;
            AndroidJavaBridge.triggerEvent(16, "");
        } else {
            AndroidJavaBridge.triggerEvent(6, "");
        }
    }

    //横竖屏设置
    public void setLandScape() {
        // runOnUiThread runs the request at once on the UI thread and posts it from any other
        // thread. USER_LANDSCAPE allows either landscape direction, subject to the user's rotation
        // setting.
        PLog.e(TAG, "======setLandScape======");
        AppActivity self = this;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                self.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
            }
        });
    }

    /**
     * SCREEN_ORIENTATION_USER defers to the user's preferred orientation setting.
     */
    public void setAuto() {
        PLog.e(TAG, "======setAuto======");
        AppActivity self = this;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                self.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        });
    }

    /**
     * USER_PORTRAIT allows either portrait direction, subject to the user's rotation setting.
     */
    public void setPortrait() {
        PLog.e(TAG, "======setPortrait======");
        AppActivity self = this;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                self.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
            }
        });
    }

    public void setInitconfig() {
        PLog.e(TAG, "======setInitconfig====== " );
        // Event 12 carries the application's _baseconfig entries joined by "|", so ["a","b","c"]
        // becomes "a|b|c". A null array sends an empty string.
        AndroidJavaBridge.triggerEvent(12, DLApplication.getInstance()._baseconfig != null ? String.join("|", DLApplication.getInstance()._baseconfig) : "" );
    }
    /**
     * Only reports an orientation through event 8; it does not change the screen. data.toString in
     * the log makes a null argument throw before anything is posted.
     */
    public void requestOrientation(final String data) {
        PLog.e(TAG, "======requestOrientation====== " + data.toString());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {  // <1>在UI线程中运行代码
                String orientationStr = "";
                // "1" reports landscape, and any other number, such as "0" or "2", reports
                // portrait. A non-numeric string throws NumberFormatException inside the UI
                // runnable.
                if (Integer.parseInt(data) == 1) {
                    orientationStr = "landscape";
                } else {
                    orientationStr = "portrait";
                }
                PLog.e(TAG, "orientationStr " + orientationStr);
                AndroidJavaBridge.triggerEvent(8,orientationStr);
            }
        });
    }

    /**
     * Called from onCreate before the splash is shown. It registers this activity with the
     * device-info holder, subscribes to OrientationManager and then posts the permission request.
     */
    private void initActivityInfo() {
        DLApplication.m_deviceInfo.setActivity(this, this);
        _orientationManager = OrientationManager.getInstance(this);
        _orientationManager.setOrientationChangedListener(this);
        requestPermissions = new String[]{};

        PLog.d(TAG, "-----------------------------------------------> check permissions");
        AppActivity self = this;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uses ConstDef.REQUEST_CODE with the empty array set above. Any exception
                    // from the helper is caught and logged, so start-up continues.
                    PermissionsHelper.requestPermissions(self, requestPermissions, ConstDef.REQUEST_CODE);
                } catch (Exception ex) {
                    PLog.d(TAG, "-----------------------------------------------> check permissions error");
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Clears both guard flags first, so a new ShowWebX5 is accepted afterwards even if no view
     * existed. Each view is detached from its parent, destroyed and nulled, after which onKeyDown
     * no longer treats a page as open. The pay dialog is not touched here; ClosePay dismisses it
     * separately.
     */
    private void webViewClose() {
        x5Opening = false; //避免重复打开X5
        x5Closing = false;

        if (webViewX5 != null) {
            webViewX5.clearHistory();

            // Removed from its parent before destroy, so the content frame no longer holds a
            // destroyed view.
            ViewGroup parent = (ViewGroup) webViewX5.getParent();
            if (parent != null) {
                parent.removeView(webViewX5);
            }
            webViewX5.destroy();
            webViewX5 = null;
        }
        if (mWebView != null) {
            mWebView.clearHistory();
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
    }
    /**
     * Reads msg as JSON with the keys openType, url, screenOrientation, showHome and jscall. When
     * openType is 10 or more, webposx, webposy, webwidth and webheight must also be present, but
     * their values are not kept. Example:
     * {"openType":"0","url":"…","screenOrientation":"landscape","showHome":"1","jscall":""} opens
     * the game view in landscape with the home menu.
     */
    public void ShowWebX5(String msg) {
        String mJSCall = "";
        String mOpenType = "0";
        String mUrl = "";
        String mScreenOrientation = "";
        String mShowHome = "";

        PLog.e(TAG, "=====> ShowWebX5 x5Opening=" + x5Opening);

        PLog.e(TAG, "=====> ShowWebX5 " + msg);
        // Only the game path sets x5Opening, and webViewClose clears it. Until then, further
        // requests are refused with a tip.
        if (x5Opening) {
            DeviceUtils.tip("game opening waiting ");
            PLog.e(TAG, "=====> ShowWebX5  Opening 防止连续点击了");
            return;
        }
        // getString throws JSONException for a missing key, and the catch only logs. Fields read
        // before the missing key keep their new values and later ones keep their defaults; without
        // showHome, mShowHome stays "" and Integer.valueOf rejects it when the page is built. A
        // non-numeric openType or showHome throws NumberFormatException, which this catch does not
        // handle.
        try {
            JSONObject showWebX5Info = new JSONObject(msg);
            mOpenType = showWebX5Info.getString("openType"); // 加载方式
            _X5WebViewType = Integer.valueOf(mOpenType);
            mUrl = showWebX5Info.getString("url"); // 加载网页地址
            mScreenOrientation = showWebX5Info.getString("screenOrientation");// portrait，landscape， auto
            mShowHome = showWebX5Info.getString("showHome"); //显示home,0不显示，1显示
            _showHome = Integer.valueOf(mShowHome);
            mJSCall = showWebX5Info.getString("jscall");
            if (_X5WebViewType >= 10) {
                // 支付类型需带位置和尺寸字段
                showWebX5Info.getString("webposx");
                showWebX5Info.getString("webposy");
                showWebX5Info.getString("webwidth");
                showWebX5Info.getString("webheight");
            }
        } catch ( JSONException e) {
            PLog.e(TAG, "=====> ShowWebX5 " + e.toString());
        }

        // Branches on _X5WebViewType, which still holds the previous request's value if openType
        // was missing.
        if (_X5WebViewType >= 10) {//Pay
            ShowWebX5_PayPay(mOpenType, mUrl, mScreenOrientation, mShowHome, mJSCall);
        } else {//Game
            // Set before the view is posted, so a second call that arrives before the view exists
            // is already refused.
            x5Opening = true; //避免重复打开X5
            ShowWebX5_GameGame(mOpenType, mUrl, mScreenOrientation, mShowHome, mJSCall);
        }
    }

    /**
     * Builds an X5 view of a caller-given size for the pay-type values. openType 11 loads inline
     * HTML and 10 loads a URL. Any other value only logs, and the view is still added and given
     * clients.
     */
    private void ShowWebX5_Custom(String mOpenType, String mUrl, String mScreenOrientation, String mShowHome, String mJSCall, int cx, int cy, int CustomWidth, int CustomHeight){
        // -1 keeps the page-finished rotation step from changing the orientation.
        _screenOrientation = -1;

        PLog.e(TAG, "=====> ShowWebX5  333333 x5Opening=" + x5Opening + " x5Closing=" + x5Closing );
        PLog.e(TAG, "=====> ShowWebX5  333333 openType=" + mOpenType + " url=" + mUrl);
        PLog.e(TAG, "=====> ShowWebX5  333333 screenOrientation=" + mScreenOrientation + " showHome=" + mShowHome);
        PLog.e(TAG, "=====> ShowWebX5  333333 jscall=" + mJSCall);
        PLog.e(TAG, "=====> ShowWebX5  333333 posX=" + cx + " posY=" + cy);

        AppActivity self = this;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                webViewX5 = new X5WebView(self);
                boolean isX5Core =  webViewX5.getIsX5Core();
                PLog.e(TAG, isX5Core ? "X5内核: "+QbSdk.getTbsVersion(self): "SDK系统内核");

                // android.R.id.content is the frame that holds the activity's content, so the web
                // view is layered over the game surface.
                FrameLayout mFrameLayout = getWindow().getDecorView().findViewById(android.R.id.content);
                mFrameLayout.addView(webViewX5);

                PLog.e(TAG, " _showHome="+_showHome + " _screenOrientation=" + _screenOrientation + "_openExitWeb=" + _openExitWeb + "mJSCall=" +mJSCall);
                // The view ends up GONE, because INVISIBLE is overridden on the next line.
                // MyX5WebViewClient.onPageFinished makes it VISIBLE again.
                webViewX5.setVisibility(View.INVISIBLE);
                webViewX5.setVisibility(View.GONE);


                //保存初始的界面位置 、宽、高度
                _webViewX5width = CustomWidth;
                // The caller's size and position are stored here for the page-finished restore.
                _webViewX5height = CustomHeight;
                _webViewX5X = cx;
                _webViewX5Y = cy;

                PLog.e(TAG, "current CustomWidth =" + CustomWidth + "current CustomHeight =" + CustomHeight);

                // A 5x5 placeholder stays in place while the page loads.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(5, 5);
                webViewX5.setLayoutParams(params);
                if (Integer.valueOf(mOpenType) == 11) {
                    PLog.e(TAG, "loadData " + mUrl);
                    // Here mUrl carries HTML markup, not an address. Its bytes are Base64-encoded
                    // without padding and passed to loadData with the encoding base64; for
                    // example, "<b>hi</b>" is rendered as a small page.
                    String urlStr = Base64.encodeToString(mUrl.getBytes(), Base64.NO_PADDING);
                    webViewX5.loadData(urlStr, "text/html" , "base64");
                } else if (Integer.valueOf(mOpenType) == 10) {
                    PLog.e(TAG, "loadUrl ");
                    webViewX5.loadUrl(mUrl);
                } else {
                    PLog.e(TAG, "openType is error errorerrorerror " + mOpenType);
                }
                // Prepares or hides the float menu before the clients are attached.
                CreatorHome(Integer.valueOf(mShowHome));
                MyX5WebViewClient myX5WebViewClient = new MyX5WebViewClient(webViewX5, self);
                webViewX5.setWebViewClient(myX5WebViewClient);
                MyX5WebChromeClient myX5WebChromeClient = new MyX5WebChromeClient(webViewX5, self);
                webViewX5.setWebChromeClient(myX5WebChromeClient);
                webViewX5.getX5WebChromeClient().setWebListener(interWebListener);
                webViewX5.getX5WebViewClient().setWebListener(interWebListener);

            }
        });
    }

    /**
     * X5 counterpart of the game path. It maps screenOrientation into _screenOrientation, saves
     * the default layout size, shrinks the view to 5x5, and loads inline HTML when openType is 1
     * or a URL for any other value.
     */
    private void ShowWebX5(String mOpenType, String mUrl, String mScreenOrientation, String mShowHome, String mJSCall){
        // Clearing x5Closing means a close requested after this open is not ignored.
        x5Closing = false; //避免重复关闭X5

        PLog.e(TAG, "=====> ShowWebX5  444444 x5Opening=" + x5Opening + " x5Closing=" + x5Closing );
        PLog.e(TAG, "=====> ShowWebX5  444444 openType=" + mOpenType + " url=" + mUrl);
        PLog.e(TAG, "=====> ShowWebX5  444444 screenOrientation=" + mScreenOrientation + " showHome=" + mShowHome);
        PLog.e(TAG, "=====> ShowWebX5  444444 jscall=" + mJSCall);


        AppActivity self = this;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                webViewX5 = new X5WebView(self);

                boolean isX5Core =  webViewX5.getIsX5Core();
                PLog.e(TAG, isX5Core ? "X5内核: "+QbSdk.getTbsVersion(self): "SDK系统内核");

                FrameLayout mFrameLayout = getWindow().getDecorView().findViewById(android.R.id.content);
                mFrameLayout.addView(webViewX5);

                PLog.e(TAG, " _showHome="+_showHome + " _screenOrientation=" + _screenOrientation + "_openExitWeb=" + _openExitWeb + "mJSCall=" +mJSCall);
                // Strings other than auto, portrait and landscape leave _screenOrientation at its
                // previous value.
                if (mScreenOrientation.compareTo("auto") == 0) {
                     _screenOrientation = 0;
                } else if (mScreenOrientation.compareTo("portrait") == 0) {
                    _screenOrientation = 1;
                } else if (mScreenOrientation.compareTo("landscape") == 0) {
                    _screenOrientation = 2;
                }

                webViewX5.setVisibility(View.INVISIBLE);
                webViewX5.setVisibility(View.GONE);

                //保存初始的界面位置 、宽、高度
                _webViewX5width = webViewX5.getLayoutParams().width;
                // FrameLayout.addView without parameters applies MATCH_PARENT to both dimensions.
                // The saved width and height are therefore -1, and the restore fills the content
                // frame.
                _webViewX5height = webViewX5.getLayoutParams().height;
                _webViewX5X = 0;
                _webViewX5Y = 0;

                PLog.e(TAG, "current _webViewX5width =" + _webViewX5width + "current _webViewX5height =" + _webViewX5height);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(5, 5);
                webViewX5.setLayoutParams(params);
                if (Integer.valueOf(mOpenType) == 1) {
                    PLog.e(TAG, "loadData " + mUrl);
                    String urlStr = Base64.encodeToString(mUrl.getBytes(), Base64.NO_PADDING);
                    webViewX5.loadData(urlStr, "text/html" , "base64");
                } else {
                    PLog.e(TAG, "loadUrl ");
                    webViewX5.loadUrl(mUrl);
                }
                CreatorHome(Integer.valueOf(mShowHome));
                MyX5WebViewClient myX5WebViewClient = new MyX5WebViewClient(webViewX5, self);
                webViewX5.setWebViewClient(myX5WebViewClient);
                MyX5WebChromeClient myX5WebChromeClient = new MyX5WebChromeClient(webViewX5, self);
                webViewX5.setWebChromeClient(myX5WebChromeClient);
                webViewX5.getX5WebChromeClient().setWebListener(interWebListener);
                webViewX5.getX5WebViewClient().setWebListener(interWebListener);

            }
        });
    }

    /**
     * A msg of "1" sets _showJSBtype to 1, which enables the back-key path, then prepares and
     * shows the menu. Any other number hides the menu without changing _showJSBtype, and a
     * non-numeric msg throws inside the runnable.
     */
    public void ShowHome(String msg) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                _showHome = Integer.valueOf(msg);
                if (_showHome == 1) {
                    _showJSBtype = 1;
                    CreatorHome(1);

                    if (floatMenuApp != null) {
                        floatMenuApp.setState(1);
                        floatMenuApp.show();
                    }
                } else {
                    if (floatMenuApp != null) {
                        floatMenuApp.setState(0);
                        floatMenuApp.dismiss();
                    }
                }
            }
        });
    }
    private void CreatorHome(int showhome)
    {
        // With 1, asks DeviceUtils.app to show its back button and creates the float menu once.
        // The show followed at once by state 0 and dismiss leaves the menu built but hidden, until
        // a page finishes or ShowHome displays it. Any other value asks DeviceUtils.app to hide
        // its back button and leaves the menu as it is.
        if (showhome == 1) {
            if(DeviceUtils.app != null)
                DeviceUtils.app.showBackBtn();

            //显示悬浮返回按钮
            if(floatMenuApp == null) {
                // The menu's callback closes through realClose, the same path as a double back
                // press.
                floatMenuApp = new FloatMenu(this, _openExitWeb, new FloatMenu.CallBack() {
                    @Override
                    public void execute() {
                        realClose();
                    }
                });
            }

            floatMenuApp.setState(1);
            floatMenuApp.show();
            floatMenuApp.setState(0);
            floatMenuApp.dismiss();
        } else {
            if(DeviceUtils.app != null)
                DeviceUtils.app.hideBackBtn();
        }
    }

    public void ClosePay() {
        PLog.e(TAG, "ClosePay");
        // Dismissing leads to the onDismiss callback from ShowWebX5_PayPay, which sends event 17
        // and clears _PayDialog. webViewClose then resets the guards and tears down any web view.
        if (_PayDialog != null) _PayDialog.dismiss();
        this.CloseX5WebView();
    }

    public void CloseX5WebView() {
        PLog.i(TAG,  "CloseX5WebView");

        webViewClose();
    }

    //google广告
    public void getGAID() {
        PLog.e(TAG, "=====> getGAID  ");

        // Returns at once when AppsGaid already holds a value.
        if (!TextUtils.isEmpty(AppsGaid)) return;
        // Any result other than SUCCESS shows a tip and Google Play services' error dialog with
        // request code 0, then returns. getErrorDialog can return null, hence the check.
        int gpsAvailable = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(this.getApplicationContext());
        if (gpsAvailable == ConnectionResult.SUCCESS) {
        } else {
            PLog.e(TAG, "=====> getGAID GooglePlayServices Unavailable ");

            DeviceUtils.tip("GooglePlayServices Unavailable");
            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(gpsAvailable, this, 0);
            if (errorDialog != null) errorDialog.show();//弹出设置界面
            return;
        }
        // On success, AppsGaid is logged from a one-off background thread.
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    PLog.e(TAG, "AppsGaid:  " + AppsGaid);
                } catch (Exception e) {
                    PLog.e(TAG, "adid:  " + e.toString());
                }
            }
        });
        // shutdown lets the submitted task finish and then ends the thread, so no executor is left
        // running.
        service.shutdown();

    }
    /**
     * Starts empty; getGAID returns early once it is non-empty.
     */
    String AppsGaid = "";
    /**
     * Game path for openType below 10, using the X5 SDK's WebView in mWebView. It uses the same
     * collapse-and-restore scheme: openType 1 loads inline HTML, 0 loads a URL, and any other
     * value only logs. Only the first finished load rotates and restores the view. The page's
     * JavaScript dialogs are replaced by native AlertDialogs.
     */
    private void ShowWebX5_GameGame( String mOpenType, String _url, String mScreenOrientation, String mShowHome, String mJSCall){
        x5Closing = false; //避免重复关闭X5
        PLog.e(TAG, "=====> ShowWebX5_GameGame  444444 x5Opening=" + x5Opening + " x5Closing=" + x5Closing );
        PLog.e(TAG, "=====> ShowWebX5_GameGame  444444 openType=" + mOpenType + " url=" + _url);
        PLog.e(TAG, "=====> ShowWebX5_GameGame  444444 screenOrientation=" + mScreenOrientation + " showHome=" + mShowHome);
        PLog.e(TAG, "=====> ShowWebX5_GameGame  444444 jscall=" + mJSCall);

        AppActivity self = this;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                mWebView = new WebView(self);
                WebSettings settings = mWebView.getSettings();
                // Turns on JavaScript, file access, zoom, the database and DOM storage, with UTF-8
                // as the default text encoding.
                settings.setJavaScriptEnabled(true);
                settings.setAllowFileAccess(true);
                settings.setSupportZoom(true);
                settings.setDatabaseEnabled(true);
                settings.setAllowFileAccess(true);
                settings.setDomStorageEnabled(true);
                settings.setDefaultTextEncodingName("utf-8");//加载中文

                boolean isX5Core = mWebView.getIsX5Core();
                PLog.e(TAG, isX5Core ? "X5内核: " + QbSdk.getTbsVersion(self) : "SDK系统内核");

                // Adds the view to the activity's content frame, over the game surface.
                FrameLayout mFrameLayout = getWindow().getDecorView().findViewById(android.R.id.content);

                mFrameLayout.addView(mWebView);

                PLog.e(TAG, " _showHome=" + _showHome + " _screenOrientation=" + _screenOrientation + "_openExitWeb=" + _openExitWeb + "mJSCall=" + mJSCall);
                if (mScreenOrientation.compareTo("auto") == 0) {
                    _screenOrientation = 0;
                } else if (mScreenOrientation.compareTo("portrait") == 0) {
                    _screenOrientation = 1;
                } else if (mScreenOrientation.compareTo("landscape") == 0) {
                    _screenOrientation = 2;
                }

                // Ends GONE until the first onPageFinished makes it VISIBLE.
                mWebView.setVisibility(View.INVISIBLE);
                mWebView.setVisibility(View.GONE);

                //保存初始的界面位置 、宽、高度
                _webViewX5width = mWebView.getLayoutParams().width;
                _webViewX5height = mWebView.getLayoutParams().height;
                _webViewX5X = 0;
                _webViewX5Y = 0;

                PLog.e(TAG, "current _webViewX5width =" + _webViewX5width + "current _webViewX5height =" + _webViewX5height);

                // 5x5 placeholder while loading; the saved MATCH_PARENT size returns on the first
                // finish.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(5, 5);
                mWebView.setLayoutParams(params);
                // Reset before loading so that the next onPageFinished counts as the first. The
                // pay dialog's web view shares this flag.
                isFirstonPageFinished = false;
                if (Integer.valueOf(mOpenType) == 1) {
                    PLog.e(TAG, "loadData " + _url);
                    String urlStr = Base64.encodeToString(_url.getBytes(), Base64.NO_PADDING);
                    mWebView.loadData(urlStr, "text/html", "base64");
                } else {
                    // Any openType other than 0 or 1 loads nothing, but the menu and clients are
                    // still set up.
                    if (Integer.valueOf(mOpenType) == 0) {
                        PLog.e(TAG, "loadUrl ");
                        mWebView.loadUrl(_url);
                    }else {
                        PLog.e(TAG, "openType is error errorerrorerror " + mOpenType);
                    }
                }

                CreatorHome(Integer.valueOf(mShowHome));

                mWebView.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                        PLog.i(TAG, "onPageStarted, view:" + webView + ", url:" + url);
                    }

                    @Override
                    public void onPageFinished(WebView webView, String url) {
                        PLog.i(TAG, "-------onPageFinished-------" + url);
                        super.onPageFinished(webView,url);
                        // Later finishes, such as in-page navigations, skip the restore and
                        // rotation.
                        if(isFirstonPageFinished == true)return;
                        isFirstonPageFinished = true;
                        Handler handler = new Handler();
                        // Here rotation runs at 100 ms and the size restore at 400 ms, earlier
                        // than the 800 ms and 1200 ms that MyX5WebViewClient uses.
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (_PayDialog != null && _X5WebViewType >= 10)  {
                                    PLog.e(TAG, "调整正常 _PayDialog显示");
                                    _PayDialog.show();
                                    _PayDialog.refreshUI();
                                } else {
                                    PLog.e(TAG, "调整正常 显示 _webViewX5width=" + _webViewX5width + " _webViewX5height=" + _webViewX5height  );
                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( _webViewX5width, _webViewX5height);
                                    params.gravity = Gravity.CENTER;
                                    // Uses the callback's webView, so the restore targets the view
                                    // that finished loading.
                                    webView.setLayoutParams(params);
                                    PLog.e(TAG, "调整正常 显示 _webViewX5width=" + _webViewX5width + " _webViewX5height=" + _webViewX5height  );

                                    if (_showHome == 1 && floatMenuApp != null ) {
                                        floatMenuApp.setState(1);
                                        floatMenuApp.show();
                                    }
                                }
                            }
                        }, 400);
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                PLog.e(TAG, "调整 旋转");
                                if (_PayDialog != null && _X5WebViewType >= 10)  {
                                    PLog.e(TAG, "_PayDialog 隐藏还原位置");
                                    _PayDialog.hide();
                                    _PayDialog.getDialogView().setX(0f);
                                }

                                PLog.e(TAG, "current _screenOrientation=" + _screenOrientation);
                                PLog.e(TAG, "current orientation=" + getResources().getConfiguration().orientation);
                                if(_screenOrientation == 2) {
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                                    _orientationManager.onOrientationChanged(6);
                                } else if(_screenOrientation == 1){
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
                                    _orientationManager.onOrientationChanged(7);
                                } else if(_screenOrientation ==0){
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                                    _orientationManager.onOrientationChanged(4);
                                }

                                PLog.e(TAG, "current orientation 2222 =" + getResources().getConfiguration().orientation);
                            }
                        }, 100);
                        webView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                        PLog.e(TAG, "onReceivedError: " + errorCode + ", description: " + description + ", url: " + failingUrl);
                    }

                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                        // Requests whose URL contains debugdebug are answered from a fixed local
                        // file, labelled as an image; if the file cannot be opened, the stream is
                        // null. Every other request takes the default path.
                        if (webResourceRequest.getUrl().toString().contains("debugdebug")) {
                            FileInputStream in = null;
                            PLog.i("AterDebug", "shouldInterceptRequest");
                            try {
                                in = new FileInputStream(new File("/sdcard/1.png"));
                            } catch (Exception ignored) {
                            }
                            return new WebResourceResponse("image/" + "*", "utf-8", in);
                        } else
                            return super.shouldInterceptRequest(webView, webResourceRequest);
                    }
                });
                mWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView webView, int newProgress) {
                        PLog.i(TAG, "onProgressChanged, newProgress:" + newProgress + ", view:" + webView);

                    }

                    // Returning true tells the web view the alert is handled here. The dialog
                    // cannot be cancelled, so OK is the only way out, and it calls result.confirm
                    // to release the waiting page.
                    @Override
                    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                        new AlertDialog.Builder(self)
                                .setTitle("JS弹窗Override")
                                .setMessage(message)
                                .setPositiveButton("OK", (di, i) -> {
                                    result.confirm();
                                })
                                .setCancelable(false)
                                .show();
                        return true;
                    }

                    // OK confirms and Cancel cancels, so the page's confirm() gets true or false
                    // accordingly.
                    @Override
                    public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
                        new AlertDialog.Builder(self)
                                .setTitle("JS弹窗Override")
                                .setMessage(message)
                                .setPositiveButton("OK", (di, i) -> {
                                    result.confirm();
                                })
                                .setNegativeButton("Cancel", (di, i) -> {
                                    result.cancel();
                                })
                                .setCancelable(false)
                                .show();
                        return true;
                    }

                    // Two-button dialog before the page unloads: OK lets the navigation go ahead
                    // and Cancel keeps the page.
                    @Override
                    public boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult result) {
                        new AlertDialog.Builder(self)
                                .setTitle("页面即将跳转")
                                .setMessage(message)
                                .setPositiveButton("OK", (di, i) -> {
                                    result.confirm();
                                })
                                .setNegativeButton("Cancel", (di, i) -> {
                                    result.cancel();
                                })
                                .setCancelable(false)
                                .show();
                        return true;
                    }

                    @Override
                    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
                        // Uses a password-style text field, and defaultValue is not filled in. OK
                        // hands the typed text back to the page's prompt().
                        EditText et = new EditText(self);
                        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        new AlertDialog.Builder(self)
                                .setTitle("JS弹窗Override")
                                .setMessage(message)
                                .setView(et)
                                .setPositiveButton("OK", (di, i) -> {
                                    result.confirm(et.getText().toString());
                                })
                                .setCancelable(false)
                                .show();
                        return true;
                    }

                    // Returning true takes over the file chooser; only the mode is logged, and
                    // filePathCallback is not called here.
                    @Override
                    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                        PLog.i(TAG, "openFileChooser: " + fileChooserParams.getMode());
                        return true;
                    }



                    @Override
                    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                        // Location is granted without being retained only when PermissionUtil
                        // reports the permission as available. Otherwise the callback is not
                        // invoked.
                        if (PermissionUtil.verifyLocationPermissions(self)) {
                            callback.invoke(origin, true, false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Guards the first onPageFinished for both the game view and the pay view; each resets it
     * before loading.
     */
    boolean isFirstonPageFinished = false;
    /**
     * Builds a DialogX CustomDialog from the layout_custom_dialog resource, holding a fresh web
     * view. The dialog is shown at once but parked off-screen. On the first finish, the 200 ms
     * step hides it and moves it back, then the 400 ms step shows it. Its mask is black at alpha
     * 0x4D, which is 77 of 255 or about 30%.
     */
    private void ShowWebX5_PayPay(String openType, String _url, String mScreenOrientation, String mShowHome, String mJSCall){
        PLog.e(TAG, "=====> ShowWebX5_PayPay  444444 openType=" + openType + " url=" + _url);
        PLog.e(TAG, "=====> ShowWebX5_PayPay  444444 screenOrientation=" + mScreenOrientation + " showHome=" + mShowHome);
        PLog.e(TAG, "=====> ShowWebX5_PayPay  444444 jscall=" + mJSCall);

        // -1 keeps the rotation logic of the other paths from acting on this dialog.
        _screenOrientation = -1;
        AppActivity self = this;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // 布局转换成View
                int resId = getResources().getIdentifier("layout_custom_dialog", "layout", getPackageName());
                // Built and shown inside a UI-thread runnable, and the result of the chain is kept
                // in _PayDialog.
                _PayDialog =  CustomDialog.build()
                        .setCustomView(new OnBindView<CustomDialog>(resId) {
                            @Override
                            public void onBind(final CustomDialog dialog, View v) {
                                // The three ids are resolved by name in this package. The dialog
                                // view is then moved left by twice the screen width, for example
                                // to x = -2160 on a 1080-pixel-wide screen, so it loads unseen.
                                String _packageName = getApplicationContext().getPackageName();
                                int bgImgId = getApplicationContext().getResources().getIdentifier("bgImg", "id", _packageName);
                                int okbtnId = getApplicationContext().getResources().getIdentifier( "btn_ok", "id", _packageName );
                                int containerId = getApplicationContext().getResources().getIdentifier( "webViewContainer", "id", _packageName );

                                // 先移出屏幕外，加载完成后再还原位置
                                dialog.getDialogView().setX(-1f * self.getResources().getDisplayMetrics().widthPixels * 2);

                                // Held in a one-element array so that the OK listener can null the
                                // view while the variable stays effectively final.
                                WebView[] webView_Pay = {new WebView(self)};
                                ViewGroup webViewContainer = v.findViewById(containerId);
                                webViewContainer.addView(webView_Pay[0]);

                                // Fits the page to the view width using overview mode and a wide
                                // viewport, disables zoom and lets scripts open windows.
                                WebSettings settings = webView_Pay[0].getSettings();
                                settings.setJavaScriptEnabled(true);
                                settings.setLoadWithOverviewMode(true);
                                settings.setUseWideViewPort(true);
                                settings.setSupportZoom(false);
                                settings.setAllowFileAccess(true);
                                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                                settings.setLoadsImagesAutomatically(true);
                                settings.setDefaultTextEncodingName("utf-8");

                                webView_Pay[0].setVisibility(View.INVISIBLE);
                                webView_Pay[0].setVisibility(View.GONE);

                                isFirstonPageFinished = false;
                                // Chooses on _X5WebViewType rather than the openType argument: 11
                                // loads inline HTML, 10 loads a URL, and anything else only logs.
                                if (_X5WebViewType == 11) {
                                    PLog.e(TAG, "loadData " + _url);
                                    String urlStr = Base64.encodeToString(_url.getBytes(), Base64.NO_PADDING);
                                    webView_Pay[0].loadData(urlStr, "text/html" , "base64");
                                } else if (_X5WebViewType == 10) {
                                    PLog.e(TAG, "loadUrl " + _url);
                                    webView_Pay[0].loadUrl(_url);
                                } else {
                                    PLog.e(TAG, "_X5WebViewType is error errorerrorerror " + _X5WebViewType);
                                }

                                webView_Pay[0].setWebViewClient(new WebViewClient() {
                                    @Override
                                    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                                        PLog.i(TAG, "onPageStarted, view:" + webView + ", url:" + url);
                                    }

                                    // Same routing as MyX5WebViewClient: non-web schemes go out as
                                    // intents, and web URLs load in place.
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        PLog.i(TAG,  "网络拦截--------1------" + url);

                                        PLog.i(TAG, "-------shouldOverrideUrlLoading----1---" + url);
                                        if (TextUtils.isEmpty(url)) {
                                            return false;
                                        }
                                        try {
                                            if (!(url.startsWith("http://") || url.startsWith("https://"))) {  //处理http、https以外的跳转（如电话、微信、支付宝等）
                                                PLog.i(TAG,     "shouldOverrideUrlLoading----1--- view:" + view + ", url:" + url);
                                                Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                startActivity(intent);
                                                return true;
                                            }
                                        } catch (Exception e) {
                                            return true;
                                        }
                                        view.loadUrl(url);
                                        return true;
                                    }
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                                        PLog.i(TAG,   "网络拦截--------2------" + request.getUrl().toString());

                                        String url=request.getUrl().toString();
                                        PLog.i(TAG, "-------shouldOverrideUrlLoading----1---" + url);
                                        if (TextUtils.isEmpty(url)) {
                                            return false;
                                        }
                                        try {
                                            if (!(url.startsWith("http://") || url.startsWith("https://"))) {  //处理http、https以外的跳转（如电话、微信、支付宝等）
                                                PLog.i(TAG,   "shouldOverrideUrlLoading----1--- view:" + view + ", url:" + url);
                                                Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                startActivity(intent);
                                                return true;
                                            }
                                        } catch (Exception e) {
                                            return true;
                                        }
                                        view.loadUrl(url);
                                        return true;
                                    }

                                    @Override
                                    public void onPageFinished(WebView webView, String url) {
                                        PLog.i(TAG, "-------onPageFinished-------" + url);
                                        super.onPageFinished(webView,url);
                                        // Only the first finish schedules the reveal; later loads
                                        // inside the dialog leave it as it is.
                                        if (isFirstonPageFinished) return;
                                        isFirstonPageFinished = true;
                                        Handler handler = new Handler();
                                        // The 200 ms step below runs first, hiding the dialog and
                                        // moving it back to x = 0. This 400 ms step then shows it
                                        // and refreshes its UI, so the dialog reappears in place.
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                if (_PayDialog != null && _X5WebViewType >= 10)  {
                                                    PLog.e(TAG, "调整正常 _PayDialog显示");
                                                    _PayDialog.show();
                                                    _PayDialog.refreshUI();
                                                }
                                            }
                                        }, 400);
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                PLog.e(TAG, "调整 旋转");
                                                if (_PayDialog != null && _X5WebViewType >= 10)  {
                                                    PLog.e(TAG, "_PayDialog 隐藏还原位置");
                                                    _PayDialog.hide();
                                                    _PayDialog.getDialogView().setX(0f);
                                                }
                                            }
                                        }, 200);
                                        webView.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                                        PLog.e(TAG, "onReceivedError: " + errorCode + ", description: " + description + ", url: " + failingUrl);
                                    }

                                    // Same local-file answer for debugdebug URLs as in the game
                                    // view.
                                    @Override
                                    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                                        if (webResourceRequest.getUrl().toString().contains("debugdebug")) {
                                            FileInputStream in = null;
                                            PLog.i("AterDebug", "shouldInterceptRequest");
                                            try {
                                                in = new FileInputStream(new File("/sdcard/1.png"));
                                            } catch (Exception ignored) {
                                            }
                                            return new WebResourceResponse("image/" + "*", "utf-8", in);
                                        }else
                                            return super.shouldInterceptRequest(webView, webResourceRequest);
                                    }
                                });
                                webView_Pay[0].setWebChromeClient(new WebChromeClient() {
                                    @Override
                                    public void onProgressChanged(WebView webView, int newProgress) {
                                        PLog.i(TAG, "onProgressChanged, newProgress:" + newProgress + ", view:" + webView);

                                    }

                                    @Override
                                    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                                        new AlertDialog.Builder(self)
                                                .setTitle("JS弹窗Override")
                                                .setMessage(message)
                                                .setPositiveButton("OK", (di, i) -> {
                                                    result.confirm();
                                                })
                                                .setCancelable(false)
                                                .show();
                                        return true;
                                    }

                                    @Override
                                    public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
                                        new AlertDialog.Builder(self)
                                                .setTitle("JS弹窗Override")
                                                .setMessage(message)
                                                .setPositiveButton("OK", (di, i) -> {
                                                    result.confirm();
                                                })
                                                .setNegativeButton("Cancel", (di, i) -> {
                                                    result.cancel();
                                                })
                                                .setCancelable(false)
                                                .show();
                                        return true;
                                    }

                                    @Override
                                    public boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult result) {
                                        new AlertDialog.Builder(self)
                                                .setTitle("页面即将跳转")
                                                .setMessage(message)
                                                .setPositiveButton("OK", (di, i) -> {
                                                    result.confirm();
                                                })
                                                .setNegativeButton("Cancel", (di, i) -> {
                                                    result.cancel();
                                                })
                                                .setCancelable(false)
                                                .show();
                                        return true;
                                    }

                                    @Override
                                    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
                                        EditText et = new EditText(self);
                                        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                                        new AlertDialog.Builder(self)
                                                .setTitle("JS弹窗Override")
                                                .setMessage(message)
                                                .setView(et)
                                                .setPositiveButton("OK", (di, i) -> {
                                                    jsPromptResult.confirm(et.getText().toString());
                                                })
                                                .setCancelable(false)
                                                .show();
                                        return true;
                                    }

                                    @Override
                                    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                                        PLog.i(TAG, "openFileChooser: " + fileChooserParams.getMode());
                                        return true;
                                    }

                                    @Override
                                    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                                        if (PermissionUtil.verifyLocationPermissions(self)) {
                                            callback.invoke(origin, true, false);
                                        }
                                    }
                                });
                                ImageView bgImg = v.findViewById(bgImgId);
                                // Image alpha 40 out of 255 leaves the background image about 16%
                                // opaque.
                                bgImg.setImageAlpha(40);

                                ImageView btnOK = v.findViewById(okbtnId);
                                // Destroys the web view before dismissing. Nulling the array slot
                                // makes a second click skip the teardown.
                                btnOK.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (webView_Pay[0] != null) {
                                            webView_Pay[0].clearHistory();
                                            webView_Pay[0].destroy();
                                            webView_Pay[0] = null;
                                        }
                                        dialog.dismiss();
                                    }
                                });



                            }
                        })
                        .setDialogLifecycleCallback(new DialogLifecycleCallback<CustomDialog>() {
                            @Override
                            public void onDismiss(CustomDialog dialog) {
                                PLog.e(TAG, "onDismiss");
                                // Sends event 17 first. Clearing _PayDialog afterwards makes any
                                // pending page-finished runnable and ClosePay see no dialog.
                                AndroidJavaBridge.triggerEvent(17, "");
                                _PayDialog.hide();
                                super.onDismiss(dialog);
                                _PayDialog = null;
                            }
                        }).setMaskColor(Color.parseColor("#4D000000"))
                        .setAutoUnsafePlacePadding(false)
                        .show();
            }
        });
    }
 }
