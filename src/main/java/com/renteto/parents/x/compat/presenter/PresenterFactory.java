/*
 * Builds the presenters for the discover, home and personal screens, each a nested MvpPresenter.
 * Each presenter reads from ApiClient through the inherited load helper and hands results to the
 * inherited view field. Each load call passes a success action and, where given, an error action.
 * The home presenter fires three independent requests for one city id, and only the last of them
 * ends the refresh indicator.
 */
package com.renteto.parents.x.compat.presenter;

import com.renteto.parents.api.ApiClient;
import com.renteto.parents.api.UserSession;
import com.renteto.parents.api.response.ChildWorkResponse;
import com.renteto.parents.api.response.ChildWorkResponse.ResultBean.HomeWork;
import com.renteto.parents.api.response.DiscountHotRecommendGoodsResponse;
import com.renteto.parents.api.response.FunctionSetResponse;
import com.renteto.parents.api.response.HomePageImgResponse;
import com.renteto.parents.api.response.IXiaoCategoryResponse;
import com.renteto.parents.api.response.LoginResponse;
import com.renteto.parents.common.framework.BasePresenter;
import com.renteto.parents.x.compat.base.MvpPresenter;
import com.renteto.parents.x.compat.contract.DiscoverContract;
import com.renteto.parents.x.compat.contract.HomeContract;
import com.renteto.parents.x.compat.contract.PersonalContract;
import com.renteto.parents.x.utils.CityConstants;
import com.renteto.parents.x.wrapper.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class PresenterFactory {

    /**
     * Returned as the raw MvpPresenter type, so the caller works with it unchecked against
     * DiscoverContract.View.
     */
    public static MvpPresenter createDiscoverPresenter() {
        return new DiscoverPresenter();
    }

    public static MvpPresenter createHomePresenter() {
        return new HomePresenter();
    }

    /**
     * Returned as BasePresenter rather than MvpPresenter, so callers see only that type.
     */
    public static BasePresenter providePersonalPresenter() {
        return new PersonalPresenter();
    }

    static class DiscoverPresenter extends MvpPresenter<DiscoverContract.View> implements DiscoverContract.Presenter {

        @Override
        public void loadCategories() {
            // The "discover" key selects which function set is returned; the personal presenter
            // uses the same call with "personal". Only a success action is passed, and nothing
            // here stops the refresh.
            load(ApiClient.get().functionSet("discover"), new Action1<FunctionSetResponse>() {
                @Override
                public void call(FunctionSetResponse response) {
                    view.showCategories(response.result.data);
                }
            });
        }

        /** None (the empty view) when they can't be had. */
        @Override
        public void loadChildWorks() {
            load(ApiClient.get().childWorks(), new Action1<ChildWorkResponse>() {
                @Override
                public void call(ChildWorkResponse response) {
                    // A false status is handled like a failure: an empty list goes to the view.
                    show(response.status ? response.result.data : new ArrayList<HomeWork>());
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable e) {
                    show(new ArrayList<HomeWork>());
                }
            });
        }

        /**
         * Both outcomes end here, so the view always gets a list, a matching empty flag and a
         * stopped refresh. Example: three works give isEmpty false; a failure gives an empty list
         * and isEmpty true.
         */
        private void show(List<HomeWork> works) {
            view.showChildWorks(works, works.isEmpty());
            view.stopRefresh();
        }
    }

    static class HomePresenter extends MvpPresenter<HomeContract.View> implements HomeContract.Presenter {

        @Override
        public void loadHomeData() {
            // The city id is read from AppConfig, with the default city's code passed in; all
            // three requests below use this same id.
            String cityId = AppConfig.getCityId(CityConstants.City.DEFAULT.getCode());
            // The three requests start one after another without waiting, so their results can
            // reach the view in any order.
            load(ApiClient.get().courseCategories(cityId), new Action1<IXiaoCategoryResponse>() {
                @Override
                public void call(IXiaoCategoryResponse response) {
                    view.showCategories(response.result.data);
                }
            });
            load(ApiClient.get().banners(cityId), new Action1<HomePageImgResponse>() {
                @Override
                public void call(HomePageImgResponse response) {
                    view.showBanners(response.result.banners, response.result.user_sort, response.result.favorable_sort);
                }
            });
            // Only this request stops the refresh, on success or on error. Categories or banners
            // that arrive later still update the view after the indicator is gone.
            load(ApiClient.get().hotGoods(cityId), new Action1<DiscountHotRecommendGoodsResponse>() {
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
            });
        }
    }

    static class PersonalPresenter extends MvpPresenter<PersonalContract.PersonalView> implements PersonalContract.PersonalPresenter {

        @Override
        public void loadFunctions() {
            // This is the same endpoint as the discover categories, with the "personal" key.
            // Loading is hidden only after the functions are shown, and only on success.
            load(ApiClient.get().functionSet("personal"), new Action1<FunctionSetResponse>() {
                @Override
                public void call(FunctionSetResponse response) {
                    view.showFunctions(response.result.data);
                    view.hideLoading();
                }
            });
        }

        /** The user's details as the backend has them now; session and merchant stay. */
        @Override
        public void refresh() {
            load(ApiClient.get().user(), new Action1<LoginResponse>() {
                @Override
                public void call(LoginResponse response) {
                    // A false status leaves the stored details and the view unchanged.
                    if (response.status) {
                        LoginResponse.User user = response.result;
                        // Only these four keys are overwritten. apply updates the in-memory
                        // preferences at once and writes to disk in the background, so the view
                        // can read the new values right after.
                        UserSession.prefs().edit().putString("user_name", user.user_name).putString("nick_name", user.nick_name)
                                .putString("phone", user.phone).putString("avatar", user.avatar).apply();
                        view.refreshUserInfo();
                    }
                }
            });
        }
    }
}
