/*
 * Shared contract pieces: a presenter that attaches to and detaches from a view, and a view that
 * reports completion or an error.
 */
package com.android.xstone.whoisthis.base;

/**
 * 各页面契约的公共部分
 */
public interface BaseContract {

    interface BasePresenter<T> {
        void attachView(T view);

        void detachView();
    }

    interface BaseView {
        void complete();

        void showError();
    }
}
