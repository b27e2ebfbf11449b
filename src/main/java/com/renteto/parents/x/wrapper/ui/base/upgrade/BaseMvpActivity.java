/*
 * onCreate runs its steps in order: layout, ButterKnife binding, presenter attach, status bar
 * setup, then initViews. onDestroy clears subscriptions, detaches the presenter and unbinds.
 */
package com.renteto.parents.x.wrapper.ui.base.upgrade;

import android.os.Bundle;

import com.renteto.parents.common.framework.BasePresenter;
import com.renteto.parents.x.ui.base.BaseActivity;

import butterknife.ButterKnife;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * An activity with a layout, ButterKnife bindings and a presenter attached to it. A page restored
 * into a new process, where nothing before it has run, goes back to the launch screen instead.
 */
public abstract class BaseMvpActivity extends BaseActivity {

    /**
     * Static, so it is false only in a new process until the first BaseMvpActivity is created.
     */
    private static boolean processStarted;

    protected BasePresenter presenter;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Example: the system restores this screen after the process was killed, so
        // savedInstanceState is non-null while the flag is still false. A rotation in a running
        // process finds the flag already true.
        boolean restoredInNewProcess = savedInstanceState != null && !processStarted;
        // Set before any return, so every later screen in this process starts normally.
        processStarted = true;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        presenter = providePresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        setupStatusBar();
        // The redirect comes after presenter attach and status bar setup and skips initViews;
        // onDestroy still detaches the presenter.
        if (restoredInNewProcess) {
            navigateToLaunch();
            finish();
            return;
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        subscriptions.clear();
        if (presenter != null) {
            presenter.detachView();
        }
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract BasePresenter createPresenter();

    protected BasePresenter providePresenter() {
        return createPresenter();
    }

    protected boolean enableSwipeBack() {
        return true;
    }

    protected void setupStatusBar() {
    }

    protected void initViews() {
    }

    protected void navigateToLaunch() {
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }
}
