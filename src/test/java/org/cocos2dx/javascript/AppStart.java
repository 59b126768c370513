package org.cocos2dx.javascript;

import android.os.Looper;

import com.xj.jfbsdk.server.JFBServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

// Starts the app under Robolectric as Android does, with the JFB stand-in server beside it, and prints
// the log. Not a test: mvn test -Dtest=AppStart
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static JFBServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Sends Android log output to the console so a run shows it.
        ShadowLog.stream = System.out;
        server = new JFBServer(28777, "http://127.0.0.1/game", "console.log('jfb');");
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after all tests, freeing port 28777 for the next run.
        server.stop();
    }

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume, as a launch would.
        Robolectric.buildActivity(AppActivity.class).setup();
        // Runs the main-looper work due within 1500 ms of start-up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Thread.sleep(1000); // the JFB answer comes from a worker thread
    }
}
