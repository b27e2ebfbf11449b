package com.renteto.parents.x.compat.base;

import com.renteto.parents.common.framework.BasePresenter;
import com.renteto.parents.common.util.LogUtils;

import rx.functions.Action1;

/** The presenter of a page; a load that fails without a view of its own to tell is logged. */
public class MvpPresenter<V> extends BasePresenter<V> {

    protected static final Action1<Throwable> LOG_ERROR = new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
            LogUtils.Holder.INSTANCE.info("MvpPresenter", "load failed: %s", e);
        }
    };
}
