/*
 * Drives the home tab: a city label, a search box, and one RecyclerView whose Home010Adapter
 * receives hot goods and categories. reloadData shows the stored city, with the default city's
 * name as fallback, and asks the presenter for home data. showHotGoods and showCategories pass the
 * results to the adapter, and stopRefresh ends the pull-to-refresh spinner. Reloads happen on view
 * creation, on pull-to-refresh, on a MerchantChangedEvent, and when the city picker, started with
 * request code 1, returns result code 2. Tapping the search box opens search with an empty filter.
 */
package com.renteto.parents.x.aixiaostart.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.renteto.parents.api.response.DiscountHotRecommendGoodsResponse;
import com.renteto.parents.api.response.HomePageImgResponse;
import com.renteto.parents.api.response.IXiaoCategoryResponse;
import com.renteto.parents.common.bus.RxBus;
import com.renteto.parents.common.util.ActivityNavigator;
import com.renteto.parents.x.R;
import com.renteto.parents.x.aixiaostart.ui.adapter.Home010Adapter;
import com.renteto.parents.x.event.app.MerchantChangedEvent;
import com.renteto.parents.x.compat.contract.HomeContract;
import com.renteto.parents.x.compat.base.BaseMvpFragment;
import com.renteto.parents.x.compat.base.MvpPresenter;
import com.renteto.parents.x.compat.presenter.PresenterFactory;
import com.renteto.parents.x.ui.homepage.activity.ChangeCityActivity;
import com.renteto.parents.x.ui.homepage.activity.SearchActivity;
import com.renteto.parents.x.ui.homepage.entity.SearchFilter;
import com.renteto.parents.x.utils.CityConstants;
import com.renteto.parents.x.utils.RxTransformers;
import com.renteto.parents.x.wrapper.config.AppConfig;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;

import rx.functions.Action1;

/**
 * 职      能: 首页
 */

public class IXiaoStarHomeFragment extends BaseMvpFragment<HomeContract.Presenter> implements HomeContract.View {

    @Bind(R.id.search)
    EditText search;
    @Bind(R.id.city)
    TextView city;
    @Bind(R.id.swipe_target)
    RecyclerView swipe_target;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    private Home010Adapter homeAdapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The default city's name is passed to AppConfig.getCity as the fallback value; reloadData
        // and the merchant handler do the same.
        city.setText(AppConfig.getCity(CityConstants.City.DEFAULT.getName()));
        // The adapter is created before bindEvents and reloadData, so showHotGoods and
        // showCategories have an adapter to fill once a load starts.
        homeAdapter = new Home010Adapter(getActivity());
        swipe_target.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false));
        swipe_target.setAdapter(homeAdapter);
        bindEvents();
        reloadData();
    }

    public void bindEvents() {

        addSubscription(
                RxBus.toObservable(MerchantChangedEvent.class).subscribe(new Action1<MerchantChangedEvent>() {
                    @Override
                    public void call(MerchantChangedEvent event) {
                        // A merchant change runs the same two steps as reloadData, requesting home
                        // data and resetting the city label, but in the opposite order.
                        presenter.loadHomeData();
                        Log.d("ChangeMerchantEvent", "IXiaoStarHomeFragment 选课");
                        city.setText(AppConfig.getCity(CityConstants.City.DEFAULT.getName()));
                    }
                })
        );


        //调转搜索页面
        addSubscription(
                RxView.clicks(search)
                        .compose(RxTransformers.<Void>applySchedulers())
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void v) {
                                // Search starts from this fragment with a filter built from an
                                // empty builder.
                                SearchActivity.start(IXiaoStarHomeFragment.this, new SearchFilter.Builder().build());
                            }
                        })
        );
        //更改定位城市
        addSubscription(
                RxView.clicks(city)
                        .compose(RxTransformers.<Void>applySchedulers())
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void v) {
                                // Request code 1 here is the one that onActivityResult checks for.
                                ActivityNavigator.INSTANCE.navigateForResult(IXiaoStarHomeFragment.this, ChangeCityActivity.class, 1);
                            }
                        })
        );
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });
    }

    @Override
    public void stopRefresh() {
        swipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 together with result code 2 reloads; any other result from the city
        // picker leaves the screen as it is.
        if (requestCode == 1 && resultCode == 2) {
            reloadData();
        }
    }

    public void reloadData() {
        city.setText(AppConfig.getCity(CityConstants.City.DEFAULT.getName()));
        presenter.loadHomeData();
    }

    @Override
    public void showHotGoods(DiscountHotRecommendGoodsResponse.ResultBean data) {
        // Only the hot_goods field of the result reaches the adapter.
        homeAdapter.setHotGoods(data.hot_goods);
    }

    @Override
    public void showBanners(List<HomePageImgResponse.ResultBean.BannerBean> banners, int userSort, int favorableSort) {

    }

    @Override
    public void showCategories(List<IXiaoCategoryResponse.ResultBean.Category> categories) {
        // The category list goes straight to the adapter without being copied or filtered.
        homeAdapter.setCategories(categories);
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return PresenterFactory.createHomePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_home_010;
    }

    @Override
    protected void onRetry() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            // Hides the root view while the tab is not visible; no reload happens here.
            getView().setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
        }
    }

}
