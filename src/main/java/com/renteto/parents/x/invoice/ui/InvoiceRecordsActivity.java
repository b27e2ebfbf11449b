/*
 * Opens the extras page with no extras, so it shows only its title and an empty list.
 */
package com.renteto.parents.x.invoice.ui;

import android.app.Activity;

import com.renteto.parents.x.ui.base.ExtrasPageActivity;

public class InvoiceRecordsActivity extends ExtrasPageActivity {

    public static void start(Activity activity) {
        activity.startActivity(intent(activity, InvoiceRecordsActivity.class));
    }
}
