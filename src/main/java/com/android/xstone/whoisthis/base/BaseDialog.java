/*
 * Base dialog whose onCreate runs once per instance and sets the layout, binds views, then runs
 * initData, initWidget and initClick in that order. processLogic runs from onStart on every show.
 */
package com.android.xstone.whoisthis.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

/**
 * 弹窗基类：创建时设置布局、绑定控件，再依次初始化数据、控件和点击；
 * 弹窗会被保留下来换数据再显示，所以每次显示都执行 processLogic
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initData(savedInstanceState);
        initWidget();
        initClick();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each show, so a reused dialog refreshes its content here rather than in
        // onCreate.
        processLogic();
    }

    protected abstract int getLayoutId();

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initWidget() {
    }

    protected void initClick() {
    }

    protected void processLogic() {
    }
}
