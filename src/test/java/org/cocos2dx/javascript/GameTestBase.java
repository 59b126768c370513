package org.cocos2dx.javascript;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.utils.DLApplication;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import static org.robolectric.Shadows.shadowOf;

// The app as Android joins it: DLApplication from the manifest, then AppActivity created, started, resumed.
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameTestBase.ShadowFirebaseAnalytics.class)
public abstract class GameTestBase {

    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void startGame() {
        // the device has a gravity sensor
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void endProcess() {
        // one test is one process: the next DLApplication reads its config anew
        DLApplication.m_deviceInfo = null;
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    // every script that Java handed to the JS side
    protected static List<String> js() {
        idle(0);
        return ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    protected static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    // records what the app hands to Firebase Analytics
    @Implements(FirebaseAnalytics.class)
    public static class ShadowFirebaseAnalytics {
        public static final Map<String, Bundle> events = new LinkedHashMap<>();
        public static final List<String> userIds = new ArrayList<>();

        @Implementation
        protected void logEvent(String name, Bundle params) {
            events.put(name, params);
        }

        @Implementation
        protected void setUserId(String id) {
            userIds.add(id);
        }

        @Resetter
        public static void reset() {
            events.clear();
            userIds.clear();
        }
    }
}
