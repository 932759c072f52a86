/*
 * Base activity that sets the layout from getLayoutId and binds views with ButterKnife. It then
 * runs initData followed by initWidget, and releases the bindings on destroy.
 */
package com.android.xstone.whoisthis.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity 基类：设置布局、绑定控件，再依次初始化数据和控件
 */
public abstract class BaseActivity extends FragmentActivity {
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must come after setContentView, because the views it looks up only exist once
        // the layout is inflated.
        mUnbinder = ButterKnife.bind(this);
        initData(savedInstanceState);
        initWidget();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initWidget() {
    }
}
