/*
 * Shows one child at a time and every two seconds slides the current item up and out while the
 * next one slides in from below. The adapter holds the data. setAdapter links the adapter back to
 * this layout, so each later setList calls initItemViews. initItemViews stops flipping, rebuilds
 * every child from getView and restarts flipping only when there is more than one child.
 */
package com.android.xstone.whoisthis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚动条：一次显示 adapter 的一项，每隔一段时间向上滚到下一项，循环往复
 */
public class VerticalScrollLayout extends ViewFlipper {
    private static final int SCROLL_INTERVAL = 2000;
    private static final int SCROLL_DURATION = 500;

    private Adapter mAdapter;

    public VerticalScrollLayout(Context context) {
        this(context, null);
    }

    public VerticalScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both values are in milliseconds, so each 2000 ms flip contains a 500 ms slide.
        setFlipInterval(SCROLL_INTERVAL);
        setInAnimation(getScrollAnim(1f, 0f));
        setOutAnimation(getScrollAnim(0f, -1f));
    }

    /**
     * The offsets are fractions of the view's own height: 1 is one full height below, -1 is one
     * full height above and 0 is the resting place.
     */
    private Animation getScrollAnim(float fromY, float toY) {
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        anim.setDuration(SCROLL_DURATION);
        return anim;
    }

    /**
     * 数据可以在设置 adapter 之后再通过 setList 给出，每次都会重新生成子项
     */
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        mAdapter.mLayout = this;
        initItemViews();
    }

    private void initItemViews() {
        // Flipping stops before the children are removed, so no flip runs against a half-built
        // set; an empty list leaves no children and no flipping.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            addView(mAdapter.getView(this, i));
        }
        // 只有一项时不滚动
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public abstract static class Adapter<T> {
        /**
         * The adapter keeps its own copy of the elements, so later changes to the caller's list do
         * not reach the views until setList is called again.
         */
        private final List<T> mList = new ArrayList<>();
        private VerticalScrollLayout mLayout;

        public void setList(List<T> list) {
            mList.clear();
            if (list != null) {
                mList.addAll(list);
            }
            // Before setAdapter the list is only stored; the views are built when the adapter is
            // attached.
            if (mLayout != null) {
                mLayout.initItemViews();
            }
        }

        public int getCount() {
            return mList.size();
        }

        public T getItem(int position) {
            return mList.get(position);
        }

        protected abstract View getView(VerticalScrollLayout parent, int position);
    }
}
