/*
 * Frame layout that lazily adds full-size white overlays for loading, empty and error above its
 * own children and shows at most one at a time. Each show method creates its overlay on first use,
 * then calls showState, which shows that overlay and hides the others. showFinish passes null, so
 * every overlay is hidden and the content shows through. Overlays are appended after the XML
 * children, so they draw above them.
 */
package com.android.xstone.whoisthis.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 状态布局：内容（xml 里的子 View）之上盖一层加载中 / 空数据 / 加载失败，showFinish 时露出内容；
 * 加载失败那层点一下通知 OnReloadingListener 重新加载
 */
public class MyStateLayout extends FrameLayout {

    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private OnReloadingListener mListener;

    public MyStateLayout(Context context) {
        this(context, null);
    }

    public MyStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        if (mLoadingView == null) {
            FrameLayout layout = new FrameLayout(getContext());
            layout.addView(new ProgressBar(getContext()), new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Created once; later calls reuse it.
            mLoadingView = addStateView(layout);
        }
        showState(mLoadingView);
    }

    public void showEmpty() {
        if (mEmptyView == null) {
            mEmptyView = addStateView(getTipsView("暂无数据"));
        }
        showState(mEmptyView);
    }

    public void showError() {
        if (mErrorView == null) {
            mErrorView = addStateView(getTipsView("加载失败，点击重试"));
            // The listener is read at click time, so setOnReloadingListener may be called before
            // or after the first error.
            mErrorView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onReload();
                }
            });
        }
        showState(mErrorView);
    }

    public void showFinish() {
        showState(null);
    }

    public void setOnReloadingListener(OnReloadingListener listener) {
        mListener = listener;
    }

    private TextView getTipsView(String tips) {
        TextView textView = new TextView(getContext());
        textView.setText(tips);
        textView.setTextColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * 状态层铺满并挡住下面的内容
     */
    private View addStateView(View view) {
        view.setBackgroundColor(Color.WHITE);
        // Clickable, so taps land on the overlay instead of the content below; the error overlay's
        // own listener still runs.
        view.setClickable(true);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private void showState(View state) {
        for (View view : new View[]{mLoadingView, mEmptyView, mErrorView}) {
            if (view != null) {
                // Overlays not yet created are still null and are skipped.
                view.setVisibility(view == state ? VISIBLE : GONE);
            }
        }
    }

    public interface OnReloadingListener {
        void onReload();
    }
}
