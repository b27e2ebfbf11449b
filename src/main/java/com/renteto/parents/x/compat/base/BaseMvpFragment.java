package com.renteto.parents.x.compat.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renteto.parents.common.framework.BasePresenter;
import com.renteto.parents.x.ui.base.BaseActivity;

import butterknife.ButterKnife;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/** A page with a layout, ButterKnife bindings and a presenter of type P attached while its view lives. */
public abstract class BaseMvpFragment<P> extends Fragment {

    protected P presenter;
    private BasePresenter attached;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public abstract BasePresenter createPresenter();

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        attached = createPresenter();
        attached.attachView(this);
        presenter = (P) attached;
        onPrepare();
    }

    @Override
    public void onDestroyView() {
        subscriptions.clear();
        attached.detachView();
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    /** Runs once the presenter is attached, before the page loads. */
    protected void onPrepare() {
    }

    protected void onRetry() {
    }

    public void hideLoading() {
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public Context getHostContext() {
        return getActivity();
    }
}
