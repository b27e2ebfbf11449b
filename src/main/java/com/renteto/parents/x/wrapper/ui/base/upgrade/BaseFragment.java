/*
 * Sets up the view in a fixed order: inflate the layout from getLayoutId, bind ButterKnife fields,
 * then in onViewCreated attach the presenter from getPresenter and run initView and initData.
 * onDestroyView undoes this. A fragment whose view is destroyed and recreated goes through the
 * whole cycle again, including a new getPresenter call.
 */
package com.renteto.parents.x.wrapper.ui.base.upgrade;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.renteto.parents.common.framework.BasePresenter;

import butterknife.ButterKnife;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/** A page with a layout, ButterKnife bindings and a presenter attached while its view lives. */
public abstract class BaseFragment extends Fragment {

    protected BasePresenter presenter;
    protected BridgeWebView webView;
    protected String url;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    protected abstract BasePresenter getPresenter();

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = getPresenter();
        if (presenter != null) {
            // Attached before initView and initData so both can already use it; a null presenter
            // is allowed.
            presenter.attachView(this);
        }
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        // clear unsubscribes everything but keeps the composite usable, which matters when the
        // view is recreated and subclasses add subscriptions again.
        subscriptions.clear();
        if (presenter != null) {
            presenter.detachView();
        }
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    public void refreshData() {
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }
}
