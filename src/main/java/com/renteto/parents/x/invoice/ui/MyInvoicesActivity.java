/*
 * Opens the extras page with the user id as a USER_ID string extra; a null id is dropped.
 */
package com.renteto.parents.x.invoice.ui;

import android.app.Activity;

import com.renteto.parents.x.ui.base.ExtrasPageActivity;

public class MyInvoicesActivity extends ExtrasPageActivity {

    public static void start(Activity activity, String userId) {
        activity.startActivity(intent(activity, MyInvoicesActivity.class, "USER_ID", userId));
    }
}
