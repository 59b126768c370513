/*
 * Bridges game-side calls to two outlets. postmessage forwards a message id and payload to the
 * jfbHandle held by the DLApplication singleton. AFevent maps a fixed set of message ids to
 * AppsFlyer in-app events. AFevent reads DLApplication's AppsFlyerId and sends nothing while it is
 * empty, so AppsFlyerInit must have run first for events to go out. Each event gets its own
 * listener, which only logs success or the error code and text; failures are not retried or
 * reported back to the caller.
 */
package com.utils;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.xj.jfbsdk.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AFUtils {

    /**
     * The value is the shared prefix plus the class name, giving CatDogAFUtils; unlike the other
     * classes' tags, this field is protected and not final.
     */
    protected static String TAG = ConstDef.LOG_TAG + AFUtils.class.getSimpleName();

    /**
     * Only logs the given string at error level; nothing is sent or stored.
     */
    public static void login(String test) {
        PLog.e(TAG, test);
    }


    public static void postmessage(String messageId, String info) {
        PLog.i(TAG, "messageId=" + messageId + "  info=" + info);
        // Both the application singleton and its handle are checked, because getInstance returns
        // null before DLApplication.onCreate runs and jfbHandle stays null until jfbInit is
        // called; in either case the message is dropped after an error log.
        if (DLApplication.getInstance() != null && DLApplication.getInstance().jfbHandle != null) {
            DLApplication.getInstance().jfbHandle.postMessage(messageId, info);
        } else {
            PLog.e(TAG, "jfbHandle==null");
        }
    }

    public static void AFevent(String messageId, final String ITEM_PRICE, final String ITEM_SKU, final String CURRENCY) {
        PLog.i(TAG, "messageId=" + messageId + " ITEM_PRICE" + ITEM_PRICE + "ITEM_SKU" + ITEM_SKU + "CURRENCY" + CURRENCY);

        // An empty AppsFlyerId means AppsFlyerInit found no APPSFLYERID meta-data, so tracking is
        // treated as switched off; if the application instance is null this check is skipped and
        // the event is still sent.
        if (DLApplication.getInstance() != null) {
            String iappsflyerId = DLApplication.getInstance().AppsFlyerId;
            if (iappsflyerId.isEmpty()) {
                PLog.i("not open appsFlyerId ");
                return;
            }

        }

        // Message ids are matched exactly and case-sensitively; any other id falls through every
        // branch and sends nothing. ITEM_SKU and CURRENCY are read only by the purchase branch.
        if (messageId.equals("login")) {
            AppsFlyerLib.getInstance().logEvent(Cocos2dxActivity.getContext(), "af_login", null, new AppsFlyerRequestListener() {
                @Override
                public void onSuccess() {
                    PLog.d(TAG, "login Event sent successfully");
                }

                @Override
                public void onError(int i, String s) {
                    PLog.d(TAG, "login Event failed to be sent:\n" +
                            "Error code: " + i + "\n"
                            + "Error description: " + s);
                }
            });
        } else if (messageId.equals("register")) {
            Map<String, Object> params = new HashMap<>();
            // Registration carries the device id under the key deviceId.
            params.put("deviceId", DeviceUtil.getDeviceId(Cocos2dxActivity.getContext()));
            AppsFlyerLib.getInstance().logEvent(Cocos2dxActivity.getContext(), "af_complete_registration", params, new AppsFlyerRequestListener() {
                @Override
                public void onSuccess() {
                    PLog.d(TAG, "register Event sent successfully");
                }

                @Override
                public void onError(int i, String s) {
                    PLog.d(TAG, "register Event failed to be sent:\n" +
                            "Error code: " + i + "\n"
                            + "Error description: " + s);
                }
            });
        } else if (messageId.equals("1stdeposit")) {
            Map<String, Object> params = new HashMap<>();
            // The price string is stored under the event's own name, 1stdeposit, rather than under
            // af_price.
            params.put("1stdeposit", ITEM_PRICE);
            AppsFlyerLib.getInstance().logEvent(Cocos2dxActivity.getContext(), "1stdeposit", params, new AppsFlyerRequestListener() {
                @Override
                public void onSuccess() {
                    PLog.d(TAG, "1stdeposit Event sent successfully");
                }

                @Override
                public void onError(int i, String s) {
                    PLog.d(TAG, "1stdeposit Event failed to be sent:\n" +
                            "Error code: " + i + "\n"
                            + "Error description: " + s);
                }
            });

        } else if (messageId.equals("purchase")) {
            Map<String, Object> params = new HashMap<>();
            // Values are put in as the strings passed in, e.g. 9.99, sku_1, USD; no number
            // conversion happens here.
            params.put("af_price", ITEM_PRICE);
            params.put("af_content_id", ITEM_SKU);
            params.put("af_currency", CURRENCY);
            AppsFlyerLib.getInstance().logEvent(Cocos2dxActivity.getContext(), "af_purchase",
                    params, new AppsFlyerRequestListener() {
                        @Override
                        public void onSuccess() {
                            PLog.d(TAG, "PURCHASE Event sent successfully");
                        }

                        @Override
                        public void onError(int i, String s) {
                            PLog.d(TAG, "PURCHASE Event failed to be sent:\n" +
                                    "Error code: " + i + "\n"
                                    + "Error description: " + s);
                        }
                    });
        }
    }
}
