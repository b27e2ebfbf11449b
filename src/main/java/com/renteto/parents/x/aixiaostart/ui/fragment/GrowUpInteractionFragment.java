/*
 * Shows a growth-interaction screen with a merchant header, two grids of page functions
 * (categories and businesses), and shortcuts to articles, live streams and a child's homework.
 * createPresenter returns a HomepagePresenter, and loadData casts presenter to that type to
 * request both lists. showCategories and showBusinesses take the lists and fill the grids through
 * adapters that are kept across calls. Click streams are bound once per created view and either
 * open activities or pass the tapped grid item to PageFunctionNavigator. loadData runs after
 * bindEvents on view creation, and again on refresh and whenever the page becomes visible.
 */
package com.renteto.parents.x.aixiaostart.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;

import com.renteto.parents.api.ApiConfig;
import com.renteto.parents.api.UserSession;
import com.renteto.parents.api.response.FunctionSetResponse;
import com.renteto.parents.common.framework.BasePresenter;
import com.renteto.parents.x.R;
import com.renteto.parents.x.aixiaostart.ui.adapter.InterActionsAdapter;
import com.renteto.parents.x.homework.ui.activity.MyChildWorkActivity;
import com.renteto.parents.x.ui.homepage.activity.LiveStreamActivity;
import com.renteto.parents.x.ui.homepage.activity.NewsListActivity;
import com.renteto.parents.x.ui.homepage.presenter.HomepagePresenter;
import com.renteto.parents.x.ui.homepage.entity.PageFunctionNavigator;
import com.renteto.parents.x.ui.homepage.view.HomepageView;
import com.renteto.parents.x.utils.image.ImageLoader;
import com.renteto.parents.x.utils.RxTransformers;
import com.renteto.parents.x.widget.CallbackableScrollView;
import com.renteto.parents.x.widget.FixedGridView;
import com.renteto.parents.x.wrapper.LoginState;
import com.renteto.parents.x.wrapper.ParentApplication;
import com.renteto.parents.x.wrapper.config.AppConfig;
import com.renteto.parents.x.wrapper.ui.base.upgrade.BaseLoadFragment;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.AdapterViewItemClickEvent;
import com.jakewharton.rxbinding.widget.RxAdapterView;

import java.util.List;

import rx.functions.Action1;

/**
 * 成长互动
 */
public class GrowUpInteractionFragment extends BaseLoadFragment implements HomepageView {

    @Bind(R.id.viewFlipper)
    ViewFlipper viewFlipper;
    @Bind(R.id.more)
    TextView more;
    @Bind(R.id.writeWork)
    LinearLayout writeWork;
    @Bind(R.id.live)
    LinearLayout live;
    @Bind(R.id.featuredBusiness)
    FixedGridView featuredBusiness;
    @Bind(R.id.featuredCategories)
    FixedGridView featuredCategories;
    @Bind(R.id.swipe_target)
    CallbackableScrollView swipe_target;
    @Bind(R.id.tvMerchant)
    TextView tvMerchant;
    @Bind(R.id.ivLogo)
    ImageView ivLogo;

    private InterActionsAdapter categoryAdapter;
    private InterActionsAdapter businessAdapter;

    @Override
    protected BasePresenter createPresenter() {
        // Goes through the protected newPresenter, so a subclass can return another
        // HomepagePresenter; the casts in loadData require that type.
        return newPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are bound before the first load, so the grids and shortcuts respond as soon as
        // their data is shown.
        bindEvents();
        loadData();
    }

    public void bindEvents() {
        addSubscription(
                RxView.clicks(more)
                        .compose(RxTransformers.<Void>applySchedulers())
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void v) {
                                // When logged out, both token parameters are left empty, which
                                // gives "token_key=&token_val=" in the URL while merchant_id is
                                // still appended.
                                boolean isLoggedIn = LoginState.isLoggedIn();
                                String tokenKey = isLoggedIn ? Uri.encode(UserSession.SessionToken.getTokenKey()) : "";
                                String tokenValue = isLoggedIn ? Uri.encode(UserSession.SessionToken.getTokenValue()) : "";
                                // The tokens are URL-encoded. For example, key "k",
                                // value "v" and merchant "m" give baseUrl +
                                // "view/Article/articleList.html?token_key=k&token_val=v&merchant_id=m".
                                String articleUrl = ApiConfig.baseUrl
                                        + "view/Article/articleList.html?"
                                        + "token_key=" + tokenKey + "&token_val=" + tokenValue
                                        + "&merchant_id=" + UserSession.getMerchantId();
                                NewsListActivity.start(getBaseActivity(), articleUrl);
                            }
                        })
        );
        addSubscription(
                RxView.clicks(live)
                        .compose(RxTransformers.<Void>applySchedulers())
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                // Both the live and homework shortcuts pass 0 to their activity's
                                // start method.
                                LiveStreamActivity.start(getBaseActivity(), 0);
                            }
                        })
        );
        addSubscription(
                RxView.clicks(writeWork)
                        .compose(RxTransformers.<Void>applySchedulers())
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                MyChildWorkActivity.start(getBaseActivity(), 0);
                            }
                        })
        );
        addSubscription(
                RxAdapterView.itemClickEvents(featuredCategories)
                        .compose(RxTransformers.<AdapterViewItemClickEvent>applySchedulers())
                        .subscribe(new Action1<AdapterViewItemClickEvent>() {
                            @Override
                            public void call(AdapterViewItemClickEvent event) {
                                int position = event.position();
                                // The item is read from the grid's current adapter at the tapped
                                // position. The cast relies on showCategories having set an
                                // adapter whose items are PageFunction entries.
                                FunctionSetResponse.ResultBean.PageFunction pageFunction = (FunctionSetResponse.ResultBean.PageFunction) featuredCategories.getAdapter()
                                        .getItem(position);
                                PageFunctionNavigator.navigate(getActivity(), pageFunction);
                            }
                        })
        );

        addSubscription(
                RxAdapterView.itemClickEvents(featuredBusiness)
                        .compose(RxTransformers.<AdapterViewItemClickEvent>applySchedulers())
                        .subscribe(new Action1<AdapterViewItemClickEvent>() {
                            @Override
                            public void call(AdapterViewItemClickEvent event) {
                                int position = event.position();
                                // This is the same lookup as for categories, against the adapter
                                // set by showBusinesses.
                                FunctionSetResponse.ResultBean.PageFunction pageFunction = (FunctionSetResponse.ResultBean.PageFunction) featuredBusiness.getAdapter()
                                        .getItem(position);
                                PageFunctionNavigator.navigate(getActivity(), pageFunction);
                            }
                        })
        );
    }

    /**
     * Runs on view creation, on refreshData and each time the fragment becomes visible. Categories,
     * businesses and the merchant header are reloaded every time. Name and logo come from AppConfig
     * at the moment of the call.
     */
    public void loadData() {
        ((HomepagePresenter) presenter).loadCategories();
        ((HomepagePresenter) presenter).loadBusinesses();

        // 填充 课程 机构基本信息
        String merchantName = AppConfig.getMerchantName();
        // The header is filled right away from AppConfig, while the two grids change only when
        // showCategories and showBusinesses are called.
        tvMerchant.setText(merchantName);
        String merchantLogo = AppConfig.getMerchantLogo();
        // The logo gets only an error image, the category default, and no placeholder.
        ImageLoader.load(ParentApplication.getInstance(), merchantLogo, ivLogo, new RequestOptions().error(R.mipmap.category_default));
    }

    @Override
    public void refreshData() {
        // A refresh repeats the whole first load: both lists and the header.
        loadData();
    }

    @Override
    public void showCategories(List<FunctionSetResponse.ResultBean.PageFunction> categories) {
        // The adapter is created once and then kept, and set on the grid of the current view. Later
        // calls only swap its items. On the first call the list reaches both the constructor and
        // setItems.
        if (categoryAdapter == null) {
            categoryAdapter = new InterActionsAdapter(categories);
        }
        featuredCategories.setAdapter(categoryAdapter);
        categoryAdapter.setItems(categories);
    }

    @Override
    public void showBusinesses(List<FunctionSetResponse.ResultBean.PageFunction> businesses) {
        // This follows the same create-once, set, then swap-items pattern as showCategories,
        // applied to the business grid.
        if (businessAdapter == null) {
            businessAdapter = new InterActionsAdapter(businesses);
        }
        featuredBusiness.setAdapter(businessAdapter);
        businessAdapter.setItems(businesses);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_interaction;
    }

    protected HomepagePresenter newPresenter() {
        return new HomepagePresenter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            // A hidden page is set to GONE, and it is made VISIBLE again when it is shown.
            getView().setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
        }
        // Loading is skipped while no presenter exists. Each time the page turns visible with a
        // presenter, both lists and the header are fetched again, on top of the load in
        // onViewCreated.
        if (isVisibleToUser && presenter != null) {
            loadData();
        }
    }
}
