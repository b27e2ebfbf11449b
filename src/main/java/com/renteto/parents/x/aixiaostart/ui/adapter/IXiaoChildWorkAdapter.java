/*
 * Binds each homework entry to a single TextView row.
 */
package com.renteto.parents.x.aixiaostart.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.coding.qzy.baselibrary.widget.adapter.BaseRecyclerAdapter;
import com.renteto.parents.api.response.ChildWorkResponse.ResultBean.HomeWork;

/** The children's homework: title, child, and the answer given or that it is still to do. */
public class IXiaoChildWorkAdapter extends BaseRecyclerAdapter<HomeWork> {

    /**
     * A null or empty answer shows 待完成 instead. A task titled Reading with no answer gives two
     * lines: Reading, then the child's name, ：, and 待完成.
     */
    @Override
    protected void bindItem(View view, HomeWork item, int position) {
        ((TextView) view).setText(item.title + "\n" + item.student_name + "：" + (TextUtils.isEmpty(item.answer) ? "待完成" : item.answer));
    }
}
