/*
 * Pairs the discover screen's view with its presenter: the presenter loads categories and child
 * works, and the view shows them and stops refreshing.
 */
package com.renteto.parents.x.compat.contract;

import com.renteto.parents.api.response.ChildWorkResponse;
import com.renteto.parents.api.response.FunctionSetResponse;

import java.util.List;

public interface DiscoverContract {

    interface View {
        void stopRefresh();

        void showCategories(List<FunctionSetResponse.ResultBean.PageFunction> categories);

        /**
         * isEmpty lets the view choose its empty state without checking the list itself.
         */
        void showChildWorks(List<ChildWorkResponse.ResultBean.HomeWork> childWorks, boolean isEmpty);
    }

    interface Presenter {
        void loadCategories();

        void loadChildWorks();
    }
}
