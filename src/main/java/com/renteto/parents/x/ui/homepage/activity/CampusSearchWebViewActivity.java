/*
 * Opens the campus list web page for a filter by appending its path to the API base address, for
 * example ending in view/Campus/campusList/search_type/4/city_id/ and the city id.
 */
package com.renteto.parents.x.ui.homepage.activity;

import android.app.Activity;

import com.renteto.parents.api.ApiConfig;
import com.renteto.parents.x.ui.FrameWebActivity;
import com.renteto.parents.x.ui.homepage.entity.SearchFilter;

public class CampusSearchWebViewActivity extends FrameWebActivity {

    public static void start(Activity activity, SearchFilter filter) {
        launch(activity, CampusSearchWebViewActivity.class, ApiConfig.baseUrl + "view/Campus/campusList/" + filter.toPath());
    }
}
