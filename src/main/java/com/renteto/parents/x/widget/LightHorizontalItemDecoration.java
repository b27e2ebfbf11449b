/*
 * A RecyclerView divider decoration fixed to vertical orientation, so it draws a line under each
 * item.
 */
package com.renteto.parents.x.widget;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

public class LightHorizontalItemDecoration extends DividerItemDecoration {

    public LightHorizontalItemDecoration(Context context) {
        super(context, VERTICAL);
    }
}
