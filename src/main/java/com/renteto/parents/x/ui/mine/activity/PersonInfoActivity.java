/*
 * Starts the personal information screen from any Context, with no extras.
 */
package com.renteto.parents.x.ui.mine.activity;

import android.content.Context;

import com.renteto.parents.x.ui.base.ExtrasPageActivity;

public class PersonInfoActivity extends ExtrasPageActivity {
    public static void start(Context context) {
        context.startActivity(intent(context, PersonInfoActivity.class));
    }
}
