/*
 * Routes BaseFragment's presenter hook to createPresenter and offers typed access to the host
 * activity.
 */
package com.renteto.parents.x.wrapper.ui.base.upgrade;

import android.app.Activity;

import com.renteto.parents.common.framework.BasePresenter;
import com.renteto.parents.x.ui.base.BaseActivity;

/** A page whose presenter loads its data. */
public abstract class BaseLoadFragment extends BaseFragment {

    protected abstract BasePresenter createPresenter();

    @Override
    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    public BaseActivity getBaseActivity() {
        // Throws ClassCastException if the host is not a BaseActivity, and returns null once the
        // fragment is detached.
        return (BaseActivity) getActivity();
    }

    public Activity getHostActivity() {
        return getActivity();
    }
}
