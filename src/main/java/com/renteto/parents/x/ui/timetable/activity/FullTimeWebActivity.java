/*
 * Opens the full-time web page, a fixed path under ApiConfig.baseUrl, through the launch helper of
 * FrameWebActivity.
 */
package com.renteto.parents.x.ui.timetable.activity;

import android.app.Activity;

import com.renteto.parents.api.ApiConfig;
import com.renteto.parents.x.ui.FrameWebActivity;

public class FullTimeWebActivity extends FrameWebActivity {

    public static void start(Activity activity) {
        launch(activity, FullTimeWebActivity.class, ApiConfig.baseUrl + "view/FullTime/fullTime.html");
    }
}
