package org.cocos2dx.javascript;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;

import com.utils.AndroidJavaBridge;
import com.utils.DLApplication;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AndroidJavaBridgeTest extends GameTestBase {

    @Test
    public void copiedTextIsReadBackFromTheClipboard() throws Exception {
        // Event 1 writes the clipboard; event 4 reads it back after idle(0).
        AndroidJavaBridge.onEvent(1, "invite code 42");
        idle(0);
        assertEquals("invite code 42", AndroidJavaBridge.onEvent(4, ""));

        // a clip with no text, such as a link to content, reads as nothing
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newRawUri("photo", Uri.parse("content://media/external/images/7")));
        assertEquals("", AndroidJavaBridge.onEvent(4, ""));
        // PasteData gives the same empty answer as event 4.
        assertEquals("", DLApplication.m_deviceInfo.PasteData());
    }

    @Test
    public void deviceIdIsStable() throws Exception {
        // Event 3 answers the device id; it must be non-empty and the same on a second call.
        String id = AndroidJavaBridge.onEvent(3, "");
        assertFalse(id.isEmpty());
        assertEquals(id, AndroidJavaBridge.onEvent(3, ""));
    }

    @Test
    public void orientationQueryAndBaseConfigAnswerJsWithEscapedData() throws Exception {
        // Each query answers through event 8. containsAll checks that both answers arrived, not
        // their order.
        AndroidJavaBridge.onEvent(7, "1");
        AndroidJavaBridge.onEvent(7, "0");
        // The values are joined with | and the ' is escaped, so {"1", "it's"} reaches JS as
        // '1|it\'s' without ending the literal early.
        DLApplication.getInstance()._baseconfig = new String[]{"1", "it's"};
        AndroidJavaBridge.onEvent(12, "");
        assertTrue(js().containsAll(Arrays.asList("NativeBridge.onEvent(8,'landscape');",
                "NativeBridge.onEvent(8,'portrait');", "NativeBridge.onEvent(12,'1|it\\'s');")));
    }

    @Test
    public void orientationRequests() throws Exception {
        // Event 11 asks for user portrait, event 10 for user, and event 9 for user landscape.
        AndroidJavaBridge.onEvent(11, "");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, activity.getRequestedOrientation());
        AndroidJavaBridge.onEvent(10, "");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, activity.getRequestedOrientation());
        AndroidJavaBridge.onEvent(9, "");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void unknownEventIsOnlyLogged() throws Exception {
        // Idling first lets JS queued at start-up be counted in before, so the size check sees
        // only what event 99 adds.
        idle(1000);
        int before = js().size();
        // An unknown id answers "" and sends nothing to JS.
        assertEquals("", AndroidJavaBridge.onEvent(99, "x"));
        assertEquals(before, js().size());
        assertTrue(log("CatDogAndroidJavaBridge").contains("未处理的事件99"));
    }

    @Test
    public void backPressedAndConfigurationChangeAreSentToJs() {
        // Back sends event 2 with an empty argument; a turn to landscape sends event 8
        // 'landscape'.
        activity.onBackPressed();
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        assertTrue(js().containsAll(Arrays.asList("NativeBridge.onEvent(2,'');", "NativeBridge.onEvent(8,'landscape');")));
    }
}
