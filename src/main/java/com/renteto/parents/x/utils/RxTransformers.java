/*
 * Supplies a reusable transformer for compose that moves delivery of an Observable's items and
 * errors to the Android main thread, so subscriber callbacks can touch views.
 */
package com.renteto.parents.x.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/** Delivers on the main thread; backend calls already run on io (see ApiClient). */
public class RxTransformers {

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
