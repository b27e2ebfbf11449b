/*
 * Opens the extras page with the chosen tab as an Integer TAB extra, which it displays as text.
 */
package com.renteto.parents.x.homework.ui.activity;

import android.app.Activity;

import com.renteto.parents.x.ui.base.ExtrasPageActivity;

public class MyChildWorkActivity extends ExtrasPageActivity {

    public static void start(Activity activity, int tab) {
        activity.startActivity(intent(activity, MyChildWorkActivity.class, "TAB", tab));
    }
}
