package com.renteto.parents.x.ui.homepage.activity;

import android.app.Activity;

import com.renteto.parents.x.ui.FrameWebActivity;

/** An advert's page, at the address the advert gives. */
public class AdvertWebViewActivity extends FrameWebActivity {
    public static void launch(Activity activity, String url) {
        launch(activity, AdvertWebViewActivity.class, url);
    }
}
