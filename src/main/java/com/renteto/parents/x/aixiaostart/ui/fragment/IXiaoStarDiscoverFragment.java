/*
 * Shows a discover page with a merchant header, a grid of category functions, and a list of a
 * child's homework under a header view. loadMerchantInfo asks the presenter for categories and
 * child works and fills the header from AppConfig. showCategories and showChildWorks take the
 * results, and stopRefresh ends the pull-to-refresh spinner. The full load runs on view creation,
 * on pull-to-refresh and on a MerchantChangedEvent from RxBus. A HomeWorkEvent with action "1" or
 * a tap on the retry link reloads only the child works. Grid taps go to PageFunctionNavigator, and
 * list taps open the homework editor.
 */
package com.renteto.parents.x.aixiaostart.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.renteto.parents.api.response.ChildWorkResponse;
import com.renteto.parents.api.response.FunctionSetResponse;
import com.renteto.parents.common.bus.RxBus;
import com.renteto.parents.x.R;
import com.renteto.parents.x.aixiaostart.ui.adapter.IXiaoChildWorkAdapter;
import com.renteto.parents.x.aixiaostart.ui.adapter.InterActionsAdapter;
import com.renteto.parents.x.event.app.MerchantChangedEvent;
import com.renteto.parents.x.compat.contract.DiscoverContract;
import com.renteto.parents.x.compat.base.BaseMvpFragment;
import com.renteto.parents.x.compat.base.MvpPresenter;
import com.renteto.parents.x.compat.presenter.PresenterFactory;
import com.renteto.parents.x.homework.event.HomeWorkEvent;
import com.renteto.parents.x.homework.ui.activity.HomeWorkEditActivity;
import com.renteto.parents.x.ui.homepage.entity.PageFunctionNavigator;
import com.renteto.parents.x.utils.RxTransformers;
import com.renteto.parents.x.utils.ViewUtils;
import com.renteto.parents.x.widget.FixedGridView;
import com.renteto.parents.x.wrapper.ParentApplication;
import com.renteto.parents.x.wrapper.config.AppConfig;
import com.renteto.parents.x.utils.image.ImageLoader;
import com.bumptech.glide.request.RequestOptions;
import com.coding.qzy.baselibrary.widget.adapter.BaseRecyclerAdapter;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.AdapterViewItemClickEvent;
import com.jakewharton.rxbinding.widget.RxAdapterView;

import java.util.List;

import rx.functions.Action1;

public class IXiaoStarDiscoverFragment extends BaseMvpFragment<DiscoverContract.Presenter> implements DiscoverContract.View {

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @Bind(R.id.tvMerchant)
    TextView tvMerchant;
    @Bind(R.id.ivLogo)
    ImageView ivLogo;
    @Bind(R.id.featuredCategories)
    FixedGridView featuredCategories;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tvRetry)
    TextView tvRetry;
    @Bind(R.id.childWorkEmpty)
    LinearLayout childWorkEmpty;

    private InterActionsAdapter categoryAdapter;
    private IXiaoChildWorkAdapter childWorkAdapter;

    private View headerView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getBaseActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);

        // Inflated against recyclerView only for its layout params and not attached. It is set on
        // the child-work adapter each time child works are shown.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.aixiaostar_courses_head, recyclerView, false);
        // headerView must exist before the first load, because showChildWorks adds it to the
        // adapter.
        bindEvents();
        loadMerchantInfo();
    }

    public void bindEvents() {
        addSubscription(
                RxBus.toObservable(MerchantChangedEvent.class).subscribe(new Action1<MerchantChangedEvent>() {
                    @Override
                    public void call(MerchantChangedEvent event) {
                        Log.d("ChangeMerchantEvent", "IXiaoStarDiscoverFragment 互动");
                        // A merchant change repeats the full load, header included, because the
                        // name and logo are read from AppConfig again.
                        loadMerchantInfo();
                    }
                })
        );

        //监听家庭作业事件
        addSubscription(
                RxBus.toObservable(HomeWorkEvent.class).subscribe(new Action1<HomeWorkEvent>() {
                    @Override
                    public void call(HomeWorkEvent event) {
                        // Only action "1" triggers a reload, and other actions are ignored; the
                        // same "1" is passed to the homework editor on a list tap.
                        if ("1".equals(event.action)) {
                            presenter.loadChildWorks();
                        }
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
                                FunctionSetResponse.ResultBean.PageFunction pageFunction = (FunctionSetResponse.ResultBean.PageFunction) featuredCategories.getAdapter()
                                        .getItem(position);
                                PageFunctionNavigator.navigate(getActivity(), pageFunction);
                            }
                        })
        );

        addSubscription(
                RxView.clicks(tvRetry)
                        .compose(RxTransformers.<Void>applySchedulers())
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                // Retry reloads only the child works, not the categories or the
                                // header.
                                presenter.loadChildWorks();
                            }
                        })
        );

        // Pull-to-refresh repeats the full load; stopRefresh is what clears the spinner.
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMerchantInfo();
            }
        });
    }

    public void loadMerchantInfo() {
        // Both requests are sent before the header is set. The header values are read at call
        // time, so a new merchant shows only once this runs again.
        presenter.loadCategories();
        presenter.loadChildWorks();

        // 填充 课程 机构基本信息
        String merchantName = AppConfig.getMerchantName();
        tvMerchant.setText(merchantName);
        String merchantLogo = AppConfig.getMerchantLogo();
        // As in GrowUpInteractionFragment, the logo has only an error image, the category default.
        ImageLoader.load(ParentApplication.getInstance(), merchantLogo, ivLogo, new RequestOptions().error(R.mipmap.category_default));
    }

    @Override
    public void stopRefresh() {
        swipeToLoadLayout.setRefreshing(false);
    }

    @Override
    public void showCategories(List<FunctionSetResponse.ResultBean.PageFunction> categories) {
        if (categoryAdapter == null) {
            categoryAdapter = new InterActionsAdapter(categories);
        }
        // Set on every call: a recreated view has a new grid.
        featuredCategories.setAdapter(categoryAdapter);
        categoryAdapter.setItems(categories);
    }

    @Override
    public void showChildWorks(List<ChildWorkResponse.ResultBean.HomeWork> childWorks, boolean isEmpty) {
        // The adapter and its click listener are set up once. The header is the one of the
        // current view; the adapter holds one header, so setting it again adds none.
        if (childWorkAdapter == null) {
            childWorkAdapter = new IXiaoChildWorkAdapter();
            childWorkAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object item) {
                    // The cast holds because the adapter is filled only with the HomeWork list
                    // passed to showChildWorks.
                    ChildWorkResponse.ResultBean.HomeWork homeWork = (ChildWorkResponse.ResultBean.HomeWork) item;
                    // Opens the editor with action "1" and the tapped homework.
                    HomeWorkEditActivity.start(getActivity(), "1", homeWork);
                }
            });
        }
        childWorkAdapter.addHeaderView(headerView);
        // The adapter is set again on each call, so it reaches the RecyclerView of the current
        // view.
        recyclerView.setAdapter(childWorkAdapter);
        childWorkAdapter.setItems(childWorks);
        // The list and the empty view are switched in opposite directions by isEmpty, which comes
        // from the caller and is not computed from childWorks. For example, isEmpty true hides the
        // list and shows childWorkEmpty.
        ViewUtils.setVisible(recyclerView, !isEmpty);
        ViewUtils.setVisible(childWorkEmpty, isEmpty);
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return PresenterFactory.createDiscoverPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_discover;
    }

    /**
     * Does nothing; reloading child works is wired to tvRetry in bindEvents.
     */
    @Override
    protected void onRetry() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null) {
            // Hides the root while the page is not visible. Unlike GrowUpInteractionFragment, this
            // method does not reload when the page becomes visible.
            getView().setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
        }
    }
}
