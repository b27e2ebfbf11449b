/*
 * Opens the comments page from a fragment's activity, passing name, campus id and goods id as the
 * extras NAME, CAMPUS_ID and GOODS_ID.
 */
package com.renteto.parents.x.ui.timetable.activity;

import android.support.v4.app.Fragment;

import com.renteto.parents.x.ui.base.ExtrasPageActivity;

/** The comments of a campus, or of one of its courses when goodsId is given. */
public class CommentsActivity extends ExtrasPageActivity {

    public static void start(Fragment fragment, String name, String campusId, String goodsId) {
        fragment.startActivity(intent(fragment.getActivity(), CommentsActivity.class, "NAME", name, "CAMPUS_ID", campusId,
                "GOODS_ID", goodsId));
    }
}
