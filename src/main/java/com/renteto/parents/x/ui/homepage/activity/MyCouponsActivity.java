/*
 * Starts the coupons screen with no extras; all of its behaviour is inherited from
 * ExtrasPageActivity.
 */
package com.renteto.parents.x.ui.homepage.activity;

import android.app.Activity;

import com.renteto.parents.x.ui.base.ExtrasPageActivity;

public class MyCouponsActivity extends ExtrasPageActivity {

    public static void start(Activity activity) {
        activity.startActivity(intent(activity, MyCouponsActivity.class));
    }
}
