package com.renteto.parents.x.ui.homepage.presenter;

import com.renteto.parents.api.ApiClient;
import com.renteto.parents.api.response.FunctionSetResponse;
import com.renteto.parents.x.compat.base.MvpPresenter;
import com.renteto.parents.x.ui.homepage.view.HomepageView;
import com.renteto.parents.x.utils.RxTransformers;

import rx.functions.Action1;

/** Loads the merchant's category and business entries of the growth-interaction page. */
public class HomepagePresenter extends MvpPresenter<HomepageView> {

    public void loadCategories() {
        addSubscription(ApiClient.get().functionSet("categories")
                .compose(RxTransformers.<FunctionSetResponse>applySchedulers())
                .subscribe(new Action1<FunctionSetResponse>() {
                    @Override
                    public void call(FunctionSetResponse response) {
                        view.showCategories(response.result.data);
                    }
                }, LOG_ERROR));
    }

    public void loadBusinesses() {
        addSubscription(ApiClient.get().functionSet("businesses")
                .compose(RxTransformers.<FunctionSetResponse>applySchedulers())
                .subscribe(new Action1<FunctionSetResponse>() {
                    @Override
                    public void call(FunctionSetResponse response) {
                        view.showBusinesses(response.result.data);
                    }
                }, LOG_ERROR));
    }

    public void reload() {
        loadCategories();
        loadBusinesses();
    }
}
