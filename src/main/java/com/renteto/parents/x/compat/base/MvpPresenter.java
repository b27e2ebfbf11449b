/*
 * Runs a backend Observable through the shared scheduler transformer and ties its subscription to
 * the view's lifetime through BasePresenter.
 */
package com.renteto.parents.x.compat.base;

import com.renteto.parents.common.framework.BasePresenter;
import com.renteto.parents.common.util.LogUtils;
import com.renteto.parents.x.utils.RxTransformers;

import rx.Observable;
import rx.functions.Action1;

public class MvpPresenter<V> extends BasePresenter<V> {

    /** Hands the call's answer over on the main thread; a failure is logged. */
    protected <T> void load(Observable<T> call, Action1<T> onAnswer) {
        load(call, onAnswer, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // Failures are only logged; the view is not told.
                LogUtils.Holder.INSTANCE.info("MvpPresenter", "load failed: %s", e);
            }
        });
    }

    protected <T> void load(Observable<T> call, Action1<T> onAnswer, Action1<Throwable> onError) {
        // The subscription joins the composite, so detachView cancels a call that is still running
        // and its answer never reaches a detached view.
        addSubscription(call.compose(RxTransformers.<T>applySchedulers()).subscribe(onAnswer, onError));
    }
}
