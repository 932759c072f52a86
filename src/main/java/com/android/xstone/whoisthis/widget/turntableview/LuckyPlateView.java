/*
 * Draws a wheel with one equal sector per text entry, optional bitmaps and a fixed pointer at the
 * top. All the geometry depends on mAngle: sector i's centre line points straight up whenever i *
 * sweep + mAngle is a multiple of 360. startRotating animates mAngle forward through several turns
 * to the angle that puts the requested sector under the pointer, and it redraws on every frame.
 * When the animation ends, getPointerSlot reads the slot back from mAngle and passes it to the
 * listener.
 */
package com.android.xstone.whoisthis.widget.turntableview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 抽奖转盘：按文字列表平分扇区（第 i 个扇区对应列表第 i 项），顶部固定指针；
 * startRotating(i) 转几圈后停在第 i 个扇区，停下时把指针所指的扇区交给 OnRotatingStopListener
 */
public class LuckyPlateView extends View {
    /**
     * ROTATE_TURNS full turns plus the stopping offset are spread over 4000 ms, and
     * DecelerateInterpolator makes the wheel slow down toward the end.
     */
    private static final int ROTATE_TURNS = 6;
    private static final int ROTATE_DURATION = 4000;

    // 未设置列表时的默认扇区，与 PkgTurntableDialog 的落点一致：1、6 为现金，其余为提现资格
    private List<String> mTextList = new ArrayList<>(Arrays.asList(
            "提现资格", "现金奖励", "提现资格", "提现资格", "提现资格", "提现资格", "现金奖励", "提现资格"));
    /**
     * This list may be shorter than the text list; a sector without a bitmap shows only its text.
     */
    private List<Bitmap> mBitmapList = new ArrayList<>();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private final Path mPointerPath = new Path();
    /**
     * 转盘顺时针转过的角度；为 0 时第 0 个扇区的中线对着指针
     */
    private float mAngle = 0;
    /**
     * The animator is kept so startRotating can refuse a second spin while one is running and
     * removeAnimationListener can cancel it.
     */
    private ValueAnimator mAnimator;
    private OnRotatingStopListener mListener;

    public LuckyPlateView(Context context) {
        this(context, null);
    }

    public LuckyPlateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setItemTextStrList(List<String> list) {
        if (list != null && list.size() > 0) {
            // A null or empty list is ignored, so the sector count stays at least 1 and 360f /
            // count never divides by zero.
            mTextList = new ArrayList<>(list);
            invalidate();
        }
    }

    public void setItemBitmapList(List<Bitmap> list) {
        mBitmapList = list == null ? new ArrayList<>() : new ArrayList<>(list);
        invalidate();
    }

    public void setOnRotatingStopListener(OnRotatingStopListener listener) {
        mListener = listener;
    }

    /**
     * 转动中再次调用无效；index 超出扇区数时按取余处理
     */
    public void startRotating(int index) {
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        int count = mTextList.size();
        float sweep = 360f / count;
        // This keeps slot in 0..count-1 for negative indexes too; for example index -1 with 8
        // sectors gives (-1 + 8) % 8 = 7.
        int slot = (index % count + count) % count;
        // 第 slot 个扇区中线在 slot * sweep 处，再转 (360 - slot * sweep) 度就对着指针
        float stopAngle = (360f - slot * sweep) % 360f;
        // The start value is reduced to under one turn and the end value is at least 2160, so each
        // spin moves forward by more than five full turns; slot 3 with 8 sectors ends at 2385.
        mAnimator = ValueAnimator.ofFloat(mAngle % 360f, ROTATE_TURNS * 360f + stopAngle);
        mAnimator.setDuration(ROTATE_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mListener != null) {
                    // The slot is worked out from the final angle rather than from the requested
                    // index. Android calls onAnimationEnd after a cancel as well, so
                    // removeAnimationListener removes the listeners before cancelling to stop this
                    // call.
                    mListener.onStop(getPointerSlot());
                }
            }
        });
        mAnimator.start();
    }

    /**
     * 指针当前所指的扇区
     */
    private int getPointerSlot() {
        int count = mTextList.size();
        float sweep = 360f / count;
        // This folds any angle into 0..360 and inverts it; for example mAngle 2385 gives 2385 %
        // 360 = 225, then 360 - 225 = 135.
        float angle = ((360f - mAngle % 360f) % 360f + 360f) % 360f;
        // Rounding picks the nearest centre line, and the final % count wraps a value just under
        // 360 back to slot 0; for example 350 / 45 rounds to 8, and 8 % 8 = 0. 135 / 45 gives slot
        // 3.
        return Math.round(angle / sweep) % count;
    }

    /**
     * 去掉停止回调并停下转动，之后不会再回调 onStop
     */
    public void removeAnimationListener() {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The pointer's top edge sits at 1.1 times the radius, so with a radius of 0.9 times the
        // half-size it ends at 0.99 of the half-size, just inside the view.
        float radius = Math.min(cx, cy) * 0.9f;
        // Width and height are 0 before layout, so nothing is drawn then.
        if (radius <= 0) {
            return;
        }
        int count = mTextList.size();
        float sweep = 360f / count;
        mRectF.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The text size scales with the wheel, at one eighth of the radius.
        mPaint.setTextSize(radius / 8);
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i % 2 == 0 ? Color.parseColor("#FFFFE4B5") : Color.parseColor("#FFFF7043"));
            // Android measures arc angles clockwise from 3 o'clock, so -90 is straight up; the arc
            // is centred on -90 + i * sweep + mAngle.
            canvas.drawArc(mRectF, -90 - sweep / 2 + i * sweep + mAngle, sweep, true, mPaint);

            // 把画布转到该扇区中线朝上，再画文字和图片
            canvas.save();
            // Android rotates the canvas clockwise for positive degrees, so turning it by the same
            // amount as the arc lets the text and bitmap be drawn as if the sector pointed up.
            canvas.rotate(i * sweep + mAngle, cx, cy);
            mPaint.setColor(i % 2 == 0 ? Color.parseColor("#FFD84315") : Color.WHITE);
            canvas.drawText(mTextList.get(i), cx, cy - radius * 0.72f, mPaint);
            if (i < mBitmapList.size() && mBitmapList.get(i) != null) {
                float size = radius / 4;
                mRectF.set(cx - size / 2, cy - radius * 0.65f, cx + size / 2, cy - radius * 0.65f + size);
                canvas.drawBitmap(mBitmapList.get(i), null, mRectF, null);
                // The plate bounds are put back because mRectF was just used as the bitmap box,
                // and the next sector's drawArc reads the same RectF.
                mRectF.set(cx - radius, cy - radius, cx + radius, cy + radius);
            }
            canvas.restore();
        }

        // 顶部固定的指针
        mPointerPath.reset();
        // This triangle has its base one tenth of the radius outside the rim and its tip one
        // eighth inside, pointing down at the sector at the top.
        mPointerPath.moveTo(cx - radius / 10, cy - radius - radius / 10);
        mPointerPath.lineTo(cx + radius / 10, cy - radius - radius / 10);
        mPointerPath.lineTo(cx, cy - radius + radius / 8);
        mPointerPath.close();
        mPaint.setColor(Color.parseColor("#FFC62828"));
        canvas.drawPath(mPointerPath, mPaint);
    }

    public interface OnRotatingStopListener {
        void onStop(int result);
    }
}
