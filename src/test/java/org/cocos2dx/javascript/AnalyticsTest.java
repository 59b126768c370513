package org.cocos2dx.javascript;

import android.os.Bundle;

import com.utils.AFUtils;
import com.utils.DeviceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AnalyticsTest extends GameTestBase {

    @Test
    public void logEventPutsEachJsonValueIntoTheBundleByType() {
        // coins is past the int maximum of 2147483647, so it must arrive as a long while level
        // fits an int. rate is checked as the string "1.5".
        DeviceUtils.logEvent("level_up", "{\"level\":5,\"coins\":12345678901,\"vip\":true,\"name\":\"cat\",\"rate\":1.5}");
        Bundle bundle = ShadowFirebaseAnalytics.events.get("level_up");
        assertEquals(5, bundle.getInt("level"));
        assertEquals(12345678901L, bundle.getLong("coins"));
        assertTrue(bundle.getBoolean("vip"));
        assertEquals("cat", bundle.getString("name"));
        assertEquals("1.5", bundle.getString("rate"));

        // Text that is not JSON logs no event at all.
        DeviceUtils.logEvent("broken", "{not json");
        assertFalse(ShadowFirebaseAnalytics.events.containsKey("broken"));

        DeviceUtils.logEventUserId("u-1001");
        assertEquals("u-1001", ShadowFirebaseAnalytics.userIds.get(0));
    }

    @Test
    public void adjustEventsCarryTokenRevenueAndCurrency() {
        DeviceUtils.adJustEvent("ab12cd");
        DeviceUtils.adPurchaseJustEvent("ef34gh", "9.99", "USD");
        // Without revenue, both revenue and currency are logged as null.
        assertTrue(log("Adjust").contains("event token=ab12cd revenue=null currency=null"));
        assertTrue(log("Adjust").contains("event token=ef34gh revenue=9.99 currency=USD"));
    }

    @Test
    public void advertisingIdWithoutPlayServicesShowsTheSettingsPrompt() {
        // The test setup has no Play Services, so asking for the advertising id shows a dialog.
        activity.getGAID();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void appsFlyerEventsAreSkippedWithoutAnAppsFlyerId() {
        AFUtils.AFevent("purchase", "9.99", "gold", "USD");
        // No appsFlyerId is set here, so the event is dropped and only this line is logged.
        assertTrue(log("CatDog").contains("not open appsFlyerId "));
    }
}
