/*
 * Gives fragments a typed presenter and a hook that runs once the view exists.
 */
package com.renteto.parents.x.compat.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renteto.parents.x.wrapper.ui.base.upgrade.BaseLoadFragment;

/** A loading page whose attached presenter it also holds as its contract's presenter P. */
public abstract class BaseMvpFragment<P> extends BaseLoadFragment {

    protected P presenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An unchecked cast of the presenter that BaseLoadFragment holds. Because of erasure, a
        // wrong type fails at first use rather than here.
        presenter = (P) super.presenter;
        // Runs after super's onViewCreated and after the presenter is set, so subclasses can use
        // both.
        onPrepare();
    }

    protected void onPrepare() {
    }

    protected void onRetry() {
    }

    public void hideLoading() {
    }

    public Context getHostContext() {
        return getActivity();
    }
}
