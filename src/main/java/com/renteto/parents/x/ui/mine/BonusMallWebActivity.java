/*
 * Opens the fixed bonus mall web page under the API base address; it takes no parameters from the
 * caller.
 */
package com.renteto.parents.x.ui.mine;

import android.app.Activity;

import com.renteto.parents.api.ApiConfig;
import com.renteto.parents.x.ui.FrameWebActivity;

public class BonusMallWebActivity extends FrameWebActivity {

    public static void start(Activity activity) {
        launch(activity, BonusMallWebActivity.class, ApiConfig.baseUrl + "view/BonusMall/bonusMall.html");
    }
}
