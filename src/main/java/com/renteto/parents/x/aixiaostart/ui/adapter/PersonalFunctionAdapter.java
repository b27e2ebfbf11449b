/*
 * Behaves exactly like InterActionsAdapter and adds only a type of its own.
 */
package com.renteto.parents.x.aixiaostart.ui.adapter;

import com.renteto.parents.api.response.FunctionSetResponse.ResultBean.PageFunction;

import java.util.List;

public class PersonalFunctionAdapter extends InterActionsAdapter {

    public PersonalFunctionAdapter(List<PageFunction> items) {
        super(items);
    }
}
