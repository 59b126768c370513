package com.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;

import com.utils.x5web.X5WebView;

// The web page that DeviceUtils.ShowWebX5 opens over the game, for result ConstDef.CloseWebView
public class X5WebViewActivity extends Activity {

    private static final String TAG = ConstDef.LOG_TAG + X5WebViewActivity.class.getSimpleName();

    private X5WebView webView;
    private FloatMenu floatMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String openType = intent.getStringExtra("openType");
        String url = intent.getStringExtra("url");
        String screenOrientation = intent.getStringExtra("screenOrientation");
        PLog.e(TAG, "openType=" + openType + " url=" + url + " screenOrientation=" + screenOrientation);

        // Any other value, or none, leaves the orientation the manifest gives.
        if ("portrait".equals(screenOrientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        } else if ("landscape".equals(screenOrientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        } else if ("auto".equals(screenOrientation)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        webView = new X5WebView(this);
        setContentView(webView);
        if ("1".equals(openType)) {
            // With openType "1", the url extra holds the HTML itself. It is sent as base64 so
            // characters such as # and % in the page are not read as URL syntax.
            webView.loadData(Base64.encodeToString(url.getBytes(), Base64.NO_PADDING), "text/html", "base64");
        } else {
            webView.loadUrl(url);
        }

        // The home button shows only when showHome is 1.
        if (intent.getIntExtra("showHome", 0) == 1) {
            floatMenu = new FloatMenu(this, intent.getIntExtra("openExitWeb", 0), new FloatMenu.CallBack() {
                @Override
                public void execute() {
                    close();
                }
            });
            // Must come before show(), which does nothing while the state is 0.
            floatMenu.setState(1);
            floatMenu.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the page; it never steps back through the web history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void close() {
        // Back and the home button both give RESULT_OK, so the caller cannot tell them apart.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
