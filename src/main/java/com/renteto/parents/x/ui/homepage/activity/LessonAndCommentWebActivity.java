/*
 * Opens the lesson comment web page with the payload URI-encoded as one path segment, so slashes
 * or spaces in it cannot split the address.
 */
package com.renteto.parents.x.ui.homepage.activity;

import android.app.Activity;
import android.net.Uri;

import com.renteto.parents.api.ApiConfig;
import com.renteto.parents.x.ui.FrameWebActivity;

public class LessonAndCommentWebActivity extends FrameWebActivity {

    public static void start(Activity activity, String payload) {
        launch(activity, LessonAndCommentWebActivity.class, ApiConfig.baseUrl + "view/Comment/lessonComment/" + Uri.encode(payload));
    }
}
