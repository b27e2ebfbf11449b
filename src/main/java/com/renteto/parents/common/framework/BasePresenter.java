/*
 * Keeps a reference to its view and groups Rx subscriptions so they can be dropped together.
 */
package com.renteto.parents.common.framework;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/** Holds its view while attached; the subscriptions it adds end when the view detaches. */
public class BasePresenter<V> {

    protected V view;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        // clear unsubscribes everything but keeps the composite usable for the next attach. After
        // unsubscribe, later adds would be cancelled at once.
        subscriptions.clear();
    }

    /**
     * Callbacks that run after detach should check this, since view is null then.
     */
    public boolean isViewAttached() {
        return view != null;
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }
}
