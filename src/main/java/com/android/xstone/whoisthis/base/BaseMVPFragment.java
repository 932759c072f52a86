/*
 * Fragment base that creates its presenter with bindPresenter and attaches itself before the
 * parent's onViewCreated runs. That way initData through processLogic can already use mPresenter.
 * The presenter is detached in onDestroy.
 */
package com.android.xstone.whoisthis.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * 带 Presenter 的 Fragment：控件初始化前创建 Presenter 并关联本页面
 */
public abstract class BaseMVPFragment<T extends BaseContract.BasePresenter> extends BaseFragment {
    protected T mPresenter;

    protected abstract T bindPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mPresenter = bindPresenter();
        // Unchecked because T is bound to the raw presenter type.
        mPresenter.attachView(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
