/*
 * Starts the orders screen from any Context with integer status and tab extras under ORDER_STATUS
 * and ORDER_TAB.
 */
package com.renteto.parents.x.ui.mine.activity;

import android.content.Context;

import com.renteto.parents.x.ui.base.ExtrasPageActivity;

public class MyOrdersActivity extends ExtrasPageActivity {

    public static void start(Context context, int status, int tab) {
        context.startActivity(intent(context, MyOrdersActivity.class, "ORDER_STATUS", status, "ORDER_TAB", tab));
    }
}
