/*
 * One list row: createItemView builds its view, initView prepares the controls, and onBind fills
 * in the data.
 */
package com.android.xstone.whoisthis.base;

import android.view.View;
import android.view.ViewGroup;

/**
 * 列表项：创建自己的 View，初始化控件，绑定数据
 */
public interface IViewHolder<T> {

    View createItemView(ViewGroup parent);

    void initView();

    void onBind(T data, int pos);
}
