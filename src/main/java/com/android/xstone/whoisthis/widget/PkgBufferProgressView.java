/*
 * Draws a pill-shaped progress bar: a light rounded track that fills the whole view, then a darker
 * rounded fill whose width follows current / total. setTotalAndCurrentCount stores both counts and
 * asks for a redraw, and onDraw reuses one Paint and one RectF for both shapes.
 */
package com.android.xstone.whoisthis.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 缓冲红包进度条：圆角底条上按 current / total 画出已完成的部分
 */
public class PkgBufferProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private int mTotal = 100;
    private int mCurrent = 0;

    public PkgBufferProgressView(Context context) {
        this(context, null);
    }

    public PkgBufferProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 超出 total 按满格画，负数按空画
     */
    public void setTotalAndCurrentCount(int total, int current) {
        mTotal = total;
        mCurrent = current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height as the corner radius turns both ends of each bar into semicircles.
        float radius = getHeight() / 2f;
        mRectF.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(Color.parseColor("#FFFFE0C0"));
        canvas.drawRoundRect(mRectF, radius, radius, mPaint);

        // A total of zero or less gives 0 instead of dividing; for example current 30 of total 120
        // gives 0.25, and 150 of 100 is clamped to 1.
        float percent = mTotal <= 0 ? 0 : Math.max(0f, Math.min(1f, (float) mCurrent / mTotal));
        if (percent > 0) {
            // The fill is never narrower than the view is tall, so a small share still shows a
            // whole round cap; for example width 300, height 20 and percent 0.02 gives 6, which is
            // raised to 20.
            mRectF.right = Math.max(getHeight(), getWidth() * percent);
            mPaint.setColor(Color.parseColor("#FFFF5A2E"));
            canvas.drawRoundRect(mRectF, radius, radius, mPaint);
        }
    }
}
