/*
 * Switches a view between VISIBLE and GONE, so a hidden view also gives up its space in the
 * layout.
 */
package com.renteto.parents.x.utils;

import android.view.View;

public class ViewUtils {

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
