/*
 * Row base that inflates getItemLayoutId using the parent's context and keeps both the view and
 * the context for subclasses.
 */
package com.android.xstone.whoisthis.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表项基类：从 getItemLayoutId() 加载 View
 */
public abstract class ViewHolderImp<T> implements IViewHolder<T> {
    private View mView;
    private Context mContext;

    @Override
    public View createItemView(ViewGroup parent) {
        // getItemView and getContext return null until createItemView has run.
        mContext = parent.getContext();
        mView = LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false);
        return mView;
    }

    protected View getItemView() {
        return mView;
    }

    protected Context getContext() {
        return mContext;
    }

    protected abstract int getItemLayoutId();
}
