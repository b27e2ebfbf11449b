/*
 * Starts the live stream screen with an integer TYPE extra; everything else is inherited from
 * ExtrasPageActivity.
 */
package com.renteto.parents.x.ui.homepage.activity;

import android.app.Activity;

import com.renteto.parents.x.ui.base.ExtrasPageActivity;

public class LiveStreamActivity extends ExtrasPageActivity {

    public static void start(Activity activity, int type) {
        activity.startActivity(intent(activity, LiveStreamActivity.class, "TYPE", type));
    }
}
