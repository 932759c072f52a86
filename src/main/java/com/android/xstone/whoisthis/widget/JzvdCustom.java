/*
 * Customises the standard video view with rounded clipping, looping playback and a reduced set of
 * controls. onSizeChanged keeps a rectangle equal to the view's size, and dispatchDraw clips the
 * children to that rectangle with rounded corners. When playback completes it restarts, the start
 * button steps through the normal, playing, pause and completion states, and only the start button
 * is ever made visible.
 */
package com.android.xstone.whoisthis.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.utils.ScreenUtil;

import java.util.Timer;

public class JzvdCustom extends JzvdStd {
    /**
     * Eight values, an x and a y radius for each of the four corners, in the form
     * Path.addRoundRect expects.
     */
    private final float[] rids = new float[8];
    private RectF mRectF;
    private Path mPath;
    private PaintFlagsDrawFilter paintFlagsDrawFilter;

    public JzvdCustom(Context context) {
        super(context);
    }

    /**
     * Only this constructor builds the rect, path and draw filter that dispatchDraw reads; every
     * radius is 5 dp converted to pixels.
     */
    public JzvdCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRectF = new RectF();
        mPath = new Path();
        int dp = ScreenUtil.dpToPx(5);
        rids[0] = dp;
        rids[1] = dp;
        rids[2] = dp;
        rids[3] = dp;
        rids[4] = dp;
        rids[5] = dp;
        rids[6] = dp;
        rids[7] = dp;
        paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The path is rebuilt on each draw from the current rect, and the clip is applied between
        // save and restore so it covers only this view's children.
        mPath.reset();
        mPath.addRoundRect(mRectF, rids, Path.Direction.CW);
        canvas.setDrawFilter(paintFlagsDrawFilter);
        canvas.save();
        canvas.clipPath(mPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: a 300 by 200 pixel view gives a rect from 0,0 to 300,200, rounded at every
        // corner.
        mRectF = new RectF(0, 0, w, h);
    }

    /**
     * Left empty, so this view starts no progress timer.
     */
    @Override
    public void startProgressTimer() {

    }

    @Override
    public void onAutoCompletion() {

        //播放完成后重新开始播放
        state = Jzvd.STATE_PREPARED;
        startVideoAfterPreloading();

        onStatePlaying();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start) {
            if (jzDataSource == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                return;
            }
            if (state == Jzvd.STATE_NORMAL) {
                // A remote source, meaning a URL not starting with file or a slash, shows the wifi
                // dialog when not on wifi, unless WIFI_TIP_DIALOG_SHOWED is set.
                if (!jzDataSource.getCurrentUrl().toString().startsWith("file") &&
                        !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                        !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                    showWifiDialog();
                    return;
                }
                startVideo();
            } else if (state == Jzvd.STATE_PLAYING) {
                mediaInterface.pause();
                onStatePause();
            } else if (state == Jzvd.STATE_PAUSE) {
                mediaInterface.start();
                onStatePlaying();
            } else if (state == Jzvd.STATE_AUTO_COMPLETE) {
                startVideo();
            }
            updateStartImage();
        }
    }

    @Override
    public void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        DISMISS_CONTROL_VIEW_TIMER = new Timer();
        mDismissControlViewTimerTask = new DismissControlViewTimerTask();
        // The controls are scheduled to be dismissed one second after this call.
        DISMISS_CONTROL_VIEW_TIMER.schedule(mDismissControlViewTimerTask, 1000);
    }

    @Override
    public void onClickUiToggle() {
        updateStartImage();
    }

    /**
     * Ignores every argument except startBtn; all other controls are always hidden.
     */
    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int thumbImg, int bottomPro, int retryLayout) {

        topContainer.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);
        startButton.setVisibility(startBtn);
        loadingProgressBar.setVisibility(View.GONE);
        thumbImageView.setVisibility(View.GONE);
        bottomProgressBar.setVisibility(View.GONE);
        mRetryLayout.setVisibility(View.GONE);

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (textureView != null) {
            // The reported video size is ignored, and the texture is sized to its container
            // instead.
            textureView.setVideoSize(textureViewContainer.getWidth(), textureViewContainer.getHeight());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.custom_jzvd;
    }


}
