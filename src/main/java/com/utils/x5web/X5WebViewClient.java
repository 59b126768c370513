package com.utils.x5web;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebViewClient extends WebViewClient {

    private InterWebListener webListener;

    /**
     * Neither argument is kept.
     */
    public X5WebViewClient(BridgeWebView webView, Context context) {
    }

    /**
     * With no listener set, the overrides below run only the base class's code.
     */
    public void setWebListener(InterWebListener listener) {
        this.webListener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webListener != null) {
            webListener.hindProgressBar();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (webListener != null) {
            // The error code becomes showErrorView's type as it is.
            webListener.showErrorView(errorCode);
        }
    }
}
