/*
 * Fetches two function sets, categories and businesses, through the base class's load helper and
 * hands each result's data list to the matching view method. The two loads are independent and can
 * be called in either order.
 */
package com.renteto.parents.x.ui.homepage.presenter;

import com.renteto.parents.api.ApiClient;
import com.renteto.parents.api.response.FunctionSetResponse;
import com.renteto.parents.x.compat.base.MvpPresenter;
import com.renteto.parents.x.ui.homepage.view.HomepageView;

import rx.functions.Action1;

/** The merchant's category and business entries of the growth-interaction page. */
public class HomepagePresenter extends MvpPresenter<HomepageView> {

    public void loadCategories() {
        // The string key selects which function set the request returns; each callback reads
        // response.result.data.
        load(ApiClient.get().functionSet("categories"), new Action1<FunctionSetResponse>() {
            @Override
            public void call(FunctionSetResponse response) {
                view.showCategories(response.result.data);
            }
        });
    }

    public void loadBusinesses() {
        load(ApiClient.get().functionSet("businesses"), new Action1<FunctionSetResponse>() {
            @Override
            public void call(FunctionSetResponse response) {
                view.showBusinesses(response.result.data);
            }
        });
    }
}
