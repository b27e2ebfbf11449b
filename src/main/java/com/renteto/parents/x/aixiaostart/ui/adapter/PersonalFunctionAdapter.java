package com.renteto.parents.x.aixiaostart.ui.adapter;

import com.renteto.parents.api.response.FunctionSetResponse.ResultBean.PageFunction;
import com.renteto.parents.x.R;

import java.util.List;

/** The personal centre's function entries, one row each. */
public class PersonalFunctionAdapter extends InterActionsAdapter {

    public PersonalFunctionAdapter(List<PageFunction> items) {
        super(items);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_personal_function;
    }
}
