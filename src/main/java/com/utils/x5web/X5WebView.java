package com.utils.x5web;

import android.content.Context;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebView extends BridgeWebView {

    private X5WebViewClient x5WebViewClient;
    private X5WebChromeClient x5WebChromeClient;

    /**
     * The constructor sets no client, so both getters return null until one is set.
     */
    public X5WebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        // Pages get JavaScript and DOM storage. File access is allowed.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("utf-8");
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        // A plain WebViewClient clears the field, so the getter returns null for it.
        x5WebViewClient = client instanceof X5WebViewClient ? (X5WebViewClient) client : null;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
        // As with the view client, a plain WebChromeClient makes the getter return null.
        x5WebChromeClient = client instanceof X5WebChromeClient ? (X5WebChromeClient) client : null;
    }

    public X5WebViewClient getX5WebViewClient() {
        return x5WebViewClient;
    }

    public X5WebChromeClient getX5WebChromeClient() {
        return x5WebChromeClient;
    }
}
