package com.renteto.parents.x.aixiaostart.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.coding.qzy.baselibrary.widget.adapter.BaseRecyclerAdapter;
import com.renteto.parents.api.response.ChildWorkResponse.ResultBean.HomeWork;
import com.renteto.parents.x.R;

/** The children's homework: title, child, and the answer given (or that it is still to do). */
public class IXiaoChildWorkAdapter extends BaseRecyclerAdapter<HomeWork> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_child_work;
    }

    @Override
    protected void bindItem(View view, HomeWork item, int position) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.tv_student)).setText(item.student_name);
        ((TextView) view.findViewById(R.id.tv_answer)).setText(TextUtils.isEmpty(item.answer) ? "待完成" : item.answer);
    }
}
