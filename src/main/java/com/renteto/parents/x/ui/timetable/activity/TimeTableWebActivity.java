/*
 * Opens the timetable web page, a fixed path under ApiConfig.baseUrl, through the launch helper of
 * FrameWebActivity.
 */
package com.renteto.parents.x.ui.timetable.activity;

import android.app.Activity;

import com.renteto.parents.api.ApiConfig;
import com.renteto.parents.x.ui.FrameWebActivity;

public class TimeTableWebActivity extends FrameWebActivity {

    public static void start(Activity activity) {
        launch(activity, TimeTableWebActivity.class, ApiConfig.baseUrl + "view/TimeTable/timeTable.html");
    }
}
