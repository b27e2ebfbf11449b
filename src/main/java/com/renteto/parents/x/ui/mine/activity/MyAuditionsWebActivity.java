/*
 * Opens the auditions web page with the status URI-encoded as one path segment, so its characters
 * cannot break the address.
 */
package com.renteto.parents.x.ui.mine.activity;

import android.app.Activity;
import android.net.Uri;

import com.renteto.parents.api.ApiConfig;
import com.renteto.parents.x.ui.FrameWebActivity;

public class MyAuditionsWebActivity extends FrameWebActivity {

    public static void start(Activity activity, String status) {
        launch(activity, MyAuditionsWebActivity.class, ApiConfig.baseUrl + "view/Audition/myAuditions/" + Uri.encode(status));
    }
}
