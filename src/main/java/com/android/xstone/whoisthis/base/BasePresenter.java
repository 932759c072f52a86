/*
 * Presenter base that keeps the attached view in mView; after detachView it is null, so callers
 * must check it before use.
 */
package com.android.xstone.whoisthis.base;

/**
 * Presenter 基类：持有页面（View）
 */
public abstract class BasePresenter<T> implements BaseContract.BasePresenter<T> {
    protected T mView;

    @Override
    public void attachView(T view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }
}
