/*
 * Opens the fixed message list web page under the API base address; it takes no parameters from
 * the caller.
 */
package com.renteto.parents.x.ui.homepage.activity;

import android.app.Activity;

import com.renteto.parents.api.ApiConfig;
import com.renteto.parents.x.ui.FrameWebActivity;

public class MessageWebActivity extends FrameWebActivity {

    public static void start(Activity activity) {
        launch(activity, MessageWebActivity.class, ApiConfig.baseUrl + "view/Message/messageList.html");
    }
}
