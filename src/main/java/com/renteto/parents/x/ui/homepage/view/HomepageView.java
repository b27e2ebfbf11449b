/*
 * Receives the category and business lists that HomepagePresenter loads, each as a list of page
 * functions.
 */
package com.renteto.parents.x.ui.homepage.view;

import com.renteto.parents.api.response.FunctionSetResponse;

import java.util.List;

public interface HomepageView {
    void showCategories(List<FunctionSetResponse.ResultBean.PageFunction> categories);

    void showBusinesses(List<FunctionSetResponse.ResultBean.PageFunction> businesses);
}
