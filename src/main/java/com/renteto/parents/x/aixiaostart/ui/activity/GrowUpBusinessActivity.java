/*
 * A page that opens itself through start, which builds its intent with ExtrasPageActivity's intent
 * helper.
 */
package com.renteto.parents.x.aixiaostart.ui.activity;

import android.app.Activity;

import com.renteto.parents.x.ui.base.ExtrasPageActivity;

public class GrowUpBusinessActivity extends ExtrasPageActivity {

    public static void start(Activity activity) {
        activity.startActivity(intent(activity, GrowUpBusinessActivity.class));
    }
}
