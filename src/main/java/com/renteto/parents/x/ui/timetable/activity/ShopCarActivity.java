package com.renteto.parents.x.ui.timetable.activity;

import android.app.Activity;

import com.renteto.parents.x.ui.base.ExtrasPageActivity;

public class ShopCarActivity extends ExtrasPageActivity {

    public static void start(Activity activity) {
        activity.startActivity(intent(activity, ShopCarActivity.class));
    }
}
