/*
 * Stand-in for the jsbridge library's BridgeWebView (not served on Maven Central): a plain WebView,
 * since no page of this app registers a bridge handler.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BridgeWebView extends WebView {

    /**
     * The library's constructors also install its own bridge WebViewClient, whereas these keep
     * WebView's default.
     */
    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
