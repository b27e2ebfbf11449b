/*
 * Opens the extras page for MonmentsActivity with no extras, so its list is empty.
 */
package com.renteto.parents.x.ui.classcircle;

import android.app.Activity;

import com.renteto.parents.x.ui.base.ExtrasPageActivity;

public class MonmentsActivity extends ExtrasPageActivity {

    public static void start(Activity activity) {
        activity.startActivity(intent(activity, MonmentsActivity.class));
    }
}
