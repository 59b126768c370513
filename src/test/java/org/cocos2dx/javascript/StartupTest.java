package org.cocos2dx.javascript;

import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.utils.DLApplication;
import com.utils.DeviceUtils;
import com.utils.launchstarter.TaskDispatcher;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class StartupTest extends GameTestBase {

    @Test
    public void startReadsConfigShowsSplashAndSendsAdjustEventsAfterOneSecond() {
        DLApplication app = DLApplication.getInstance();
        assertEquals("catdogadjusttoken", app.adjustToken);
        assertTrue(app.isAdjustSandBox);
        assertArrayEquals(new String[]{"1", "catdog"}, app._baseconfig);
        assertEquals(1, DLApplication.isDebug);
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        FrameLayout content = activity.findViewById(android.R.id.content);
        View splash = content.getChildAt(content.getChildCount() - 1);
        assertTrue(splash instanceof ImageView);
        assertEquals(View.VISIBLE, splash.getVisibility());

        assertEquals(1, ShadowFirebaseAnalytics.events.get("launchGame").getInt("launchNumber"));
        assertTrue(log("Adjust").contains("start token=catdogadjusttoken environment=sandbox"));

        idle(900);
        assertTrue(js().isEmpty());
        idle(200);
        assertEquals("NativeBridge.setAdJustEvents('catdogadjusttoken|1|login:ab12cd,register:ef34gh');", js().get(0));

        assertEquals("1|catdog", DeviceUtils.getInitconfig());
        idle(0);
        assertEquals(View.GONE, splash.getVisibility());
        // the start's time monitor ends without writing the log
        assertTrue(log("CatDogTimeMonitor").isEmpty());
    }

    @Test
    public void appStartsWithTheJfbServerDown() throws Exception {
        assertTrue(waitFor(() -> !log("xxxxjfbsdk").isEmpty()));
        assertFalse(log("CatDogDLApplication").stream().anyMatch(l -> l.startsWith("jfbMain: init succees")));
        assertTrue(log("CatDogAppActivity").contains("onResume"));
    }

    @Test
    public void launchCountGrowsWithEachLaunch() {
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals(2, ShadowFirebaseAnalytics.events.get("launchGame").getInt("launchNumber"));
    }

    @Test
    public void dispatcherAwaitsEveryTaskEvenWhenOneThrows() {
        AtomicBoolean slowDone = new AtomicBoolean();
        TaskDispatcher dispatcher = TaskDispatcher.createInstance();
        dispatcher.addTask(() -> {
            throw new IllegalStateException("task failed");
        }).addTask(() -> {
            try {
                Thread.sleep(200);
            } catch (InterruptedException ignored) {
            }
            slowDone.set(true);
        }).start();
        dispatcher.await();
        assertTrue(slowDone.get());
    }
}
