package com.renteto.parents.x.compat.presenter;

import com.renteto.parents.api.ApiClient;
import com.renteto.parents.api.response.DiscountHotRecommendGoodsResponse;
import com.renteto.parents.api.response.HomePageImgResponse;
import com.renteto.parents.api.response.IXiaoCategoryResponse;
import com.renteto.parents.x.compat.base.MvpPresenter;
import com.renteto.parents.x.compat.contract.HomeContract;
import com.renteto.parents.x.utils.CityConstants;
import com.renteto.parents.x.utils.RxTransformers;
import com.renteto.parents.x.wrapper.config.AppConfig;

import rx.functions.Action1;

/** Course home: categories, banners and hot goods of the merchant in the chosen city. */
public class HomePresenter extends MvpPresenter<HomeContract.View> implements HomeContract.Presenter {

    @Override
    public void loadHomeData() {
        String cityId = AppConfig.getCityId(CityConstants.City.DEFAULT.getCode());
        addSubscription(ApiClient.get().courseCategories(cityId)
                .compose(RxTransformers.<IXiaoCategoryResponse>applySchedulers())
                .subscribe(new Action1<IXiaoCategoryResponse>() {
                    @Override
                    public void call(IXiaoCategoryResponse response) {
                        view.showCategories(response.result.data);
                    }
                }, LOG_ERROR));
        addSubscription(ApiClient.get().banners(cityId)
                .compose(RxTransformers.<HomePageImgResponse>applySchedulers())
                .subscribe(new Action1<HomePageImgResponse>() {
                    @Override
                    public void call(HomePageImgResponse response) {
                        view.showBanners(response.result.banners, response.result.user_sort, response.result.favorable_sort);
                    }
                }, LOG_ERROR));
        addSubscription(ApiClient.get().hotGoods(cityId)
                .compose(RxTransformers.<DiscountHotRecommendGoodsResponse>applySchedulers())
                .subscribe(new Action1<DiscountHotRecommendGoodsResponse>() {
                    @Override
                    public void call(DiscountHotRecommendGoodsResponse response) {
                        view.showHotGoods(response.result);
                        view.stopRefresh();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        view.stopRefresh();
                    }
                }));
    }
}
