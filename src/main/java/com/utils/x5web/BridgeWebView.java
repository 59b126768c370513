package com.utils.x5web;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/**
 * Built on the com.tencent.smtt WebView, not android.webkit's.
 */
public class BridgeWebView extends WebView {

    public BridgeWebView(Context context) {
        super(context);
    }
}
