/*
 * Starts the teacher detail screen with the teacher and campus ids under TEACHER_ID and CAMPUS_ID.
 */
package com.renteto.parents.x.ui.homepage.activity;

import android.app.Activity;

import com.renteto.parents.x.ui.base.ExtrasPageActivity;

public class TeacherDetailActivity extends ExtrasPageActivity {

    public static void start(Activity activity, String teacherId, String campusId) {
        activity.startActivity(intent(activity, TeacherDetailActivity.class, "TEACHER_ID", teacherId, "CAMPUS_ID", campusId));
    }
}
