package org.cocos2dx.javascript;

import com.utils.AFUtils;
import com.xj.jfbsdk.server.JFBServer;
import com.xj.jfbsdk.util.DeviceUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// the JFB SDK against the stand-in server at the manifest's JFB_SERVER (StartupTest runs with it down)
public class JFBTest extends GameTestBase {

    private static JFBServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new JFBServer(28777, "http://127.0.0.1/game", "window.jfb=1;");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void startGetsUrlAndInjectJsFromTheServer() throws Exception {
        assertTrue(waitFor(() -> log("CatDogDLApplication").contains("jfbMain: init succees injectJs=window.jfb=1;")));
        assertTrue(log("CatDogDLApplication").contains("jfbMain: init succees url=http://127.0.0.1/game"));
    }

    @Test
    public void postMessageSendsTheEventWithTheDeviceId() throws Exception {
        AFUtils.postmessage("login", "{\"uid\":7}");
        assertTrue(waitFor(() -> server.getMessages().stream().anyMatch(m -> "login".equals(m.get("messageId")))));
        Map<String, String> message = server.getMessages().stream().filter(m -> "login".equals(m.get("messageId"))).findFirst().get();
        assertEquals("{\"uid\":7}", message.get("info"));
        assertEquals(DeviceUtil.getDeviceId(activity), message.get("deviceId"));
    }
}
