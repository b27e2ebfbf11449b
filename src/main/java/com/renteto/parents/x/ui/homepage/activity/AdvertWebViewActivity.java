/*
 * Opens a caller-supplied address in a web screen, leaving all loading to FrameWebActivity's
 * launch helper.
 */
package com.renteto.parents.x.ui.homepage.activity;

import android.app.Activity;

import com.renteto.parents.x.ui.FrameWebActivity;

public class AdvertWebViewActivity extends FrameWebActivity {
    public static void launch(Activity activity, String url) {
        launch(activity, AdvertWebViewActivity.class, url);
    }
}
