/*
 * Delivers posted events through one shared subject to current subscribers of the matching type.
 * The serialized wrapper lets post be called from several threads.
 */
package com.renteto.parents.common.bus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/** App-wide events: what is posted reaches every subscriber of its type. */
public class RxBus {

    private static final Subject<Object, Object> BUS = new SerializedSubject<>(PublishSubject.create());

    public static void post(Object event) {
        BUS.onNext(event);
    }

    public static <T> Observable<T> toObservable(Class<T> type) {
        // ofType passes instances of the type, so a subscriber to a superclass also gets its
        // subclasses. A PublishSubject replays nothing, so events posted before subscribing are
        // missed.
        return BUS.ofType(type);
    }
}
