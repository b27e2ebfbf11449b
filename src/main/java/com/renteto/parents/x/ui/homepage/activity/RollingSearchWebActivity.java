/*
 * Opens the rolling course list web page for a filter, with the path ending in
 * view/Course/rollingList/ followed by the filter's segments.
 */
package com.renteto.parents.x.ui.homepage.activity;

import android.app.Activity;

import com.renteto.parents.api.ApiConfig;
import com.renteto.parents.x.ui.FrameWebActivity;
import com.renteto.parents.x.ui.homepage.entity.SearchFilter;

public class RollingSearchWebActivity extends FrameWebActivity {

    public static void start(Activity activity, SearchFilter filter) {
        launch(activity, RollingSearchWebActivity.class, ApiConfig.baseUrl + "view/Course/rollingList/" + filter.toPath());
    }
}
