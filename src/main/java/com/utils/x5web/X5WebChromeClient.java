package com.utils.x5web;

import android.app.Activity;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class X5WebChromeClient extends WebChromeClient {

    private InterWebListener webListener;

    /**
     * Neither argument is kept.
     */
    public X5WebChromeClient(BridgeWebView webView, Activity activity) {
    }

    /**
     * The listener may stay null; then the callbacks run only the base class's code.
     */
    public void setWebListener(InterWebListener listener) {
        this.webListener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The base class runs first; the listener is told after it.
        super.onProgressChanged(view, newProgress);
        if (webListener != null) {
            webListener.startProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (webListener != null) {
            webListener.showTitle(title);
        }
    }
}
