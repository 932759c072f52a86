/*
 * Process-wide event bus over one serialized PublishSubject: post emits to the current
 * subscribers, and toObservable filters the stream by class.
 */
package com.android.xstone.whoisthis.event;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：post 发出事件，toObservable 按类型订阅
 */
public class RxBus {
    private static volatile RxBus mInstance;
    /**
     * PublishSubject replays nothing, so subscribers see only events posted after they subscribe;
     * toSerialized lets post be called from several threads.
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        if (mInstance == null) {
            synchronized (RxBus.class) {
                if (mInstance == null) {
                    mInstance = new RxBus();
                }
            }
        }
        return mInstance;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return mBus.ofType(type);
    }
}
