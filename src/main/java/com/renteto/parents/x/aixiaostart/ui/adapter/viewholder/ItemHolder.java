/*
 * initView receives the inflated row and must be called before any bind call.
 */
package com.renteto.parents.x.aixiaostart.ui.adapter.viewholder;

import android.view.View;

/** The views of one row of a BaseViewHolderAdapter: looked up once, then bound to each item. */
public interface ItemHolder<T> {
    void initView(View view);

    void bind(T item, int position);
}
