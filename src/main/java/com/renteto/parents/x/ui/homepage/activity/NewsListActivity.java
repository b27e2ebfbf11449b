/*
 * Opens a news list page at an address the caller supplies and loads it directly, replacing the
 * base class's initData.
 */
package com.renteto.parents.x.ui.homepage.activity;

import android.app.Activity;

import com.renteto.parents.x.ui.FrameWebActivity;

public class NewsListActivity extends FrameWebActivity {

    public static void start(Activity activity, String url) {
        launch(activity, NewsListActivity.class, url);
    }

    /** The given address already carries the session and the merchant: it is loaded as it is. */
    @Override
    protected void initData() {
        // The web view is initialised before loadUrl; the address is then read back from the
        // PARAMS extra.
        initWebView();
        url = getIntent().getStringExtra("PARAMS");
        webView.loadUrl(url);
    }
}
