package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.WebView;
import com.utils.AndroidJavaBridge;
import com.utils.ConstDef;
import com.utils.DeviceUtils;
import com.utils.DragView;
import com.utils.X5WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewTest extends GameTestBase {

    private static final String GAME = "{\"openType\":\"%s\",\"url\":\"%s\",\"screenOrientation\":\"portrait\",\"showHome\":\"1\",\"jscall\":\"\"}";

    private static final String PAY = "{\"openType\":\"10\",\"url\":\"https://pay.example/order\",\"screenOrientation\":\"portrait\","
            + "\"showHome\":\"0\",\"jscall\":\"\",\"webposx\":\"0\",\"webposy\":\"0\",\"webwidth\":\"300\",\"webheight\":\"400\"}";

    private android.webkit.WebView system(WebView web) {
        return (android.webkit.WebView) web.getView();
    }

    private DragView homeButton() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof DragView) return (DragView) content.getChildAt(i);
        }
        return null;
    }

    @Test
    public void gameWebViewOpensOverTheGameAndClosesWithBackTwice() throws Exception {
        AndroidJavaBridge.onEvent(14, String.format(GAME, "0", "https://game.example/play"));
        idle(0);
        WebView web = activity.mWebView;
        assertSame(activity.findViewById(android.R.id.content), web.getParent());
        android.webkit.WebView sys = system(web);
        assertEquals("https://game.example/play", shadowOf(sys).getLastLoadedUrl());

        AndroidJavaBridge.onEvent(14, String.format(GAME, "0", "https://game.example/other"));
        assertEquals("game opening waiting ", ShadowToast.getTextOfLatestToast());

        shadowOf(sys).getWebViewClient().onPageFinished(sys, "https://game.example/play");
        idle(500);
        assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, web.getLayoutParams().width);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, homeButton().getVisibility());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("Press the back button again to exit", ShadowToast.getTextOfLatestToast());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        idle(300);
        assertTrue(js().contains("NativeBridge.onEvent(6,'');"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, activity.getRequestedOrientation());
        assertNull(activity.mWebView);
        assertNull(web.getParent());
        assertEquals(View.GONE, homeButton().getVisibility());
    }

    @Test
    public void htmlIsLoadedAsData() throws Exception {
        AndroidJavaBridge.onEvent(14, String.format(GAME, "1", "<h1>cat</h1>"));
        idle(0);
        ShadowWebView.LoadData data = shadowOf(system(activity.mWebView)).getLastLoadData();
        assertEquals("<h1>cat</h1>", new String(Base64.decode(data.data, 0)));
        assertEquals("base64", data.encoding);
    }

    private int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @Test
    public void payDialogShowsItsPageAndOkClosesIt() throws Exception {
        AndroidJavaBridge.onEvent(14, PAY);
        idle(1000);
        View root = activity.getWindow().getDecorView();
        ViewGroup container = root.findViewById(id("webViewContainer"));
        WebView web = (WebView) container.getChildAt(0);
        assertEquals("https://pay.example/order", shadowOf(system(web)).getLastLoadedUrl());

        root.findViewById(id("btn_ok")).performClick();
        idle(1000);
        assertTrue(js().contains("NativeBridge.onEvent(17,'');"));
        assertNull(root.findViewById(id("webViewContainer")));

        // the game closes the pay dialog itself
        AndroidJavaBridge.onEvent(14, PAY);
        idle(1000);
        activity.ClosePay();
        idle(1000);
        assertNull(root.findViewById(id("webViewContainer")));
        assertEquals(2, js().stream().filter("NativeBridge.onEvent(17,'');"::equals).count());
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void homeButtonDragsSnapsToTheNearerEdgeAndClickGoesBackToHall() throws Exception {
        AndroidJavaBridge.onEvent(15, "1");
        idle(100);
        DragView home = homeButton();
        assertEquals(View.VISIBLE, home.getVisibility());
        int width = home.getWidth();
        int screen = activity.getResources().getDisplayMetrics().widthPixels;

        touch(home, MotionEvent.ACTION_DOWN, 10, 10);
        touch(home, MotionEvent.ACTION_MOVE, 10 + screen - width - 20, 60);
        assertEquals(screen - width - 20, home.getLeft());
        assertEquals(50, home.getTop());
        touch(home, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(screen - width, home.getLeft());
        // a new layout pass, then the frame drawn: the button stays where it was dragged
        home.requestLayout();
        idle(100);
        home.draw(new Canvas(Bitmap.createBitmap(screen, screen, Bitmap.Config.ARGB_8888)));
        assertEquals(screen - width, home.getLeft());
        assertEquals(50, home.getTop());

        touch(home, MotionEvent.ACTION_DOWN, 10, 10);
        touch(home, MotionEvent.ACTION_MOVE, 10 - screen / 2, 10);
        touch(home, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(0, home.getLeft());
        assertEquals(50, home.getTop());
        assertTrue(js().stream().noneMatch(s -> s.startsWith("NativeBridge.onEvent(16")));

        touch(home, MotionEvent.ACTION_DOWN, 10, 10);
        touch(home, MotionEvent.ACTION_UP, 10, 10);
        assertTrue(js().contains("NativeBridge.onEvent(16,'');"));
        assertEquals(View.GONE, home.getVisibility());

        AndroidJavaBridge.onEvent(15, "1");
        AndroidJavaBridge.onEvent(15, "0");
        idle(0);
        assertEquals(View.GONE, home.getVisibility());
    }

    @Test
    public void homeButtonGoesBackToTheCornerWhenTheDeviceTurns() throws Exception {
        AndroidJavaBridge.onEvent(15, "1");
        idle(100);
        DragView home = homeButton();
        touch(home, MotionEvent.ACTION_DOWN, 10, 10);
        touch(home, MotionEvent.ACTION_MOVE, 300, 60);
        touch(home, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(50, home.getTop());

        SensorManager sensors = (SensorManager) activity.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor gravity = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // lying on its left side: the screen turns to 270
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(gravity).setValues(new float[]{9.8f, 0, 0}).build());
        assertEquals(0, home.getLeft());
        assertEquals(0, home.getTop());
    }

    @Test
    public void closeEventRemovesTheWebView() throws Exception {
        AndroidJavaBridge.onEvent(14, String.format(GAME, "0", "https://game.example/play"));
        idle(0);
        WebView web = activity.mWebView;
        AndroidJavaBridge.onEvent(17, "");
        assertNull(activity.mWebView);
        assertNull(web.getParent());
    }

    @Test
    public void showWebX5StartsTheWebActivityWithItsExtras() {
        DeviceUtils.ShowWebX5("0", "https://web.example/help", "landscape", "1", "init()");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ConstDef.CloseWebView, started.requestCode);
        Intent intent = started.intent;
        assertEquals(X5WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://web.example/help", intent.getStringExtra("url"));
        assertEquals("init()", intent.getStringExtra("JSCall"));

        X5WebViewActivity web = Robolectric.buildActivity(X5WebViewActivity.class, intent).setup().get();
        ViewGroup content = web.findViewById(android.R.id.content);
        assertEquals("https://web.example/help", shadowOf(system((WebView) content.getChildAt(0))).getLastLoadedUrl());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, web.getRequestedOrientation());
        View home = content.getChildAt(1);
        touch(home, MotionEvent.ACTION_DOWN, 5, 5);
        touch(home, MotionEvent.ACTION_UP, 5, 5);
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());

        DeviceUtils.ShowWebX5("0", "https://web.example/help", "landscape", "0", "");
        assertEquals(0, shadowOf(activity).getNextStartedActivityForResult().intent.getIntExtra("showHome", 1));
    }
}
