/*
 * Adds a second setup hook that receives the saved state and runs after BaseFragment's initView
 * and initData.
 */
package com.renteto.parents.x.wrapper.ui.base.upgrade;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renteto.parents.common.framework.BasePresenter;

/** A loading page that sets itself up in initViews once its presenter is attached. */
public abstract class BaseMvpFragment extends BaseLoadFragment {

    protected BasePresenter mvpPresenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Copied after super attaches the presenter, so it holds the same instance, possibly null.
        mvpPresenter = presenter;
        initViews(savedInstanceState);
    }

    protected abstract void initViews(Bundle savedInstanceState);
}
