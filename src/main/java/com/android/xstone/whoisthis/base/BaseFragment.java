/*
 * Base fragment that inflates getLayout, then in onViewCreated binds views and calls initData,
 * initWidget, initClick and processLogic in that order. View bindings are released in
 * onDestroyView. RxJava subscriptions registered through addDisposable live until onDestroy, so
 * they outlast the view.
 */
package com.android.xstone.whoisthis.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.xstone.whoisthis.utils.ScreenUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Fragment 基类：加载布局、绑定控件，再依次初始化数据、控件、点击和业务逻辑
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder mUnbinder;
    private CompositeDisposable mDisposable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        initData(savedInstanceState);
        initWidget(savedInstanceState);
        initClick();
        processLogic();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Nulled so a repeated onDestroyView does not unbind twice.
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            // clear disposes every added subscription but keeps the composite usable for later
            // addDisposable calls.
            mDisposable.clear();
        }
    }

    protected void addDisposable(Disposable d) {
        // Created lazily, so fragments that never subscribe allocate nothing.
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(d);
    }

    protected int getScreenWidth() {
        return ScreenUtil.getScreenWidth();
    }

    protected abstract int getLayout();

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initWidget(Bundle savedInstanceState) {
    }

    protected void initClick() {
    }

    protected void processLogic() {
    }
}
