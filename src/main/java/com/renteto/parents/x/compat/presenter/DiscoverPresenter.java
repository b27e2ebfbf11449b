package com.renteto.parents.x.compat.presenter;

import com.renteto.parents.api.ApiClient;
import com.renteto.parents.api.response.ChildWorkResponse;
import com.renteto.parents.api.response.FunctionSetResponse;
import com.renteto.parents.x.compat.base.MvpPresenter;
import com.renteto.parents.x.compat.contract.DiscoverContract;
import com.renteto.parents.x.utils.RxTransformers;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class DiscoverPresenter extends MvpPresenter<DiscoverContract.View> implements DiscoverContract.Presenter {

    @Override
    public void loadCategories() {
        addSubscription(ApiClient.get().functionSet("discover")
                .compose(RxTransformers.<FunctionSetResponse>applySchedulers())
                .subscribe(new Action1<FunctionSetResponse>() {
                    @Override
                    public void call(FunctionSetResponse response) {
                        view.showCategories(response.result.data);
                    }
                }, LOG_ERROR));
    }

    /** The signed-in parent's children's homework; none (with the retry) when it can't be had. */
    @Override
    public void loadChildWorks() {
        addSubscription(ApiClient.get().childWorks()
                .compose(RxTransformers.<ChildWorkResponse>applySchedulers())
                .subscribe(new Action1<ChildWorkResponse>() {
                    @Override
                    public void call(ChildWorkResponse response) {
                        show(response.status ? response.result.data : new ArrayList<ChildWorkResponse.ResultBean.HomeWork>());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        show(new ArrayList<ChildWorkResponse.ResultBean.HomeWork>());
                    }
                }));
    }

    private void show(List<ChildWorkResponse.ResultBean.HomeWork> works) {
        view.showChildWorks(works, works.isEmpty());
        view.stopRefresh();
    }
}
