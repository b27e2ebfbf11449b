/*
 * Launches CourseDetailsActivity from a fragment's activity, carrying only the goods id under the
 * GOODS_ID extra.
 */
package com.renteto.parents.x.ui.timetable.activity;

import android.support.v4.app.Fragment;

import com.renteto.parents.x.ui.base.ExtrasPageActivity;

public class CourseDetailsActivity extends ExtrasPageActivity {

    public static void start(Fragment fragment, String goodsId) {
        fragment.startActivity(intent(fragment.getActivity(), CourseDetailsActivity.class, "GOODS_ID", goodsId));
    }
}
