/*
 * Builds the quiz screen's animations and hands them to the view: a looping shake-and-pulse on an
 * image, a slide-in for two answer buttons, and a repeating two-row marquee filled from
 * BulletScreenUtil. The marquee restarts itself from its end listener while isOpenTips is true.
 * setPlayScollAnim flips that flag and then starts or ends the set. Raw audio resources are played
 * on a background thread through one reused MediaPlayer. attachView must run before
 * initTopScollAnim, because the Glide loads there use the mContext it sets.
 */
package com.android.xstone.whoisthis.presenter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.xstone.whoisthis.AppApplication;
import com.android.xstone.whoisthis.base.BasePresenter;
import com.android.xstone.whoisthis.presenter.contract.MainQuizContract;
import com.android.xstone.whoisthis.utils.BulletScreenUtil;
import com.android.xstone.whoisthis.utils.ScreenUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class MainQuizPresenter extends BasePresenter<MainQuizContract.View> implements MainQuizContract.Presenter {
    private AnimatorSet mPkgAnim;
    private AnimatorSet mAnswerBtnAnim;
    private AnimatorSet mScrollingAnim;

    private Context mContext;

    /**
     * Gates the marquee's self-restart in onAnimationEnd. It starts true, so the marquee keeps
     * looping until setPlayScollAnim(false).
     */
    private boolean isOpenTips = true;
    private int mCurrentScrollTime = 1;

    private Handler mQuizHandler;
    private BulletScreenUtil mBulletUtil;

    @Override
    public void attachView(MainQuizContract.View view) {
        super.attachView(view);
        // The application context, not the view's, is what initBulletView passes to Glide.
        mContext = AppApplication.getContext();
    }

    @Override
    public void initPkgAnim(ImageView view) {
        mPkgAnim = new AnimatorSet();
        // Rotation keyframes 0, -15, 15, -20, 20, 0 degrees are spread evenly over 2000 ms. Each
        // loop ends where it began, so INFINITE repeats join without a jump.
        ObjectAnimator shakeAnimator = ObjectAnimator.ofFloat(
                view, "rotation", 0.0f, -15f, 15f,
                -20f, 20f, 0f);
        shakeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        shakeAnimator.setDuration(2000);

        // Scale goes 1, up to 1.05 and held, down to 0.95 and held, back to 1. Its 2000 ms matches
        // the rotation, so all three animators stay in step inside playTogether.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(
                view, "scaleX", 1f, 1.05f, 1.05f,
                0.95f, 0.95f, 1f);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleXAnimator.setDuration(2000);

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(
                view, "scaleY", 1f, 1.05f, 1.05f,
                0.95f, 0.95f, 1f);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setDuration(2000);
        mPkgAnim.playTogether(shakeAnimator, scaleXAnimator, scaleYAnimator);
        // This method only builds the set. Starting it is left to the view that receives it.
        if (mView != null) {
            mView.OnPkgIvAnmin(mPkgAnim);
        }
    }

    @Override
    public void initAnswerBtnAnim(TextView kownBtn, TextView notKnownBtn) {
        mAnswerBtnAnim = new AnimatorSet();
        // Each button starts off-screen right, at screen width plus 460 dp or 500 dp, and slides
        // to translationX 0 in 500 ms. Both land together, so the second button moves faster.
        ObjectAnimator kownAnim = ObjectAnimator.ofFloat(kownBtn, "translationX",
                ScreenUtil.getScreenWidth() + ScreenUtil.dpToPx(460), 0f);
        kownAnim.setDuration(500);
        ObjectAnimator notKnownAnim = ObjectAnimator.ofFloat(notKnownBtn, "translationX",
                ScreenUtil.getScreenWidth() + ScreenUtil.dpToPx(500), 0f);
        notKnownAnim.setDuration(500);
        mAnswerBtnAnim.playTogether(kownAnim, notKnownAnim);
        if (mView != null) {
            mView.OnAnswerBtnAmin(mAnswerBtnAnim);
        }
    }

    @Override
    public void initTopScollAnim(LinearLayout firstScollView, ImageView firstIconIv, TextView firstContentTv,
                                 LinearLayout secondScollView, ImageView secondIconIv, TextView secondContentTv) {
        if (mQuizHandler == null) {
            mQuizHandler = new Handler();
        }
        mScrollingAnim = new AnimatorSet();
        // Both rows move linearly from 0 to -(screen width + 215 dp) over 13000 ms. The first row
        // waits 7000 ms before it moves, so the rows scroll staggered, and one full pass of the
        // set takes 20000 ms.
        ObjectAnimator firstAnim = ObjectAnimator.ofFloat(firstScollView, "translationX",
                0, -ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(215));
        firstAnim.setInterpolator(new LinearInterpolator());
        firstAnim.setStartDelay(7000);
        firstAnim.setDuration(13000);
        ObjectAnimator secondAnim = ObjectAnimator.ofFloat(secondScollView, "translationX",
                0, -ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(215));
        secondAnim.setInterpolator(new LinearInterpolator());
        secondAnim.setDuration(13000);
        mScrollingAnim.playTogether(firstAnim, secondAnim);
        // Fills both rows before the first run; onAnimationEnd refills them before each restart.
        initBulletView(firstScollView, firstIconIv, firstContentTv,
                secondScollView, secondIconIv, secondContentTv);
        mScrollingAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                firstScollView.setVisibility(View.VISIBLE);
                secondScollView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Refills the rows, then restarts only while isOpenTips is true. setPlayScollAnim
                // clears the flag before calling end(), so the end that call triggers does not
                // loop again.
                initBulletView(firstScollView, firstIconIv, firstContentTv,
                        secondScollView, secondIconIv, secondContentTv);
                if (isOpenTips) {
                    mScrollingAnim.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Rows are hidden only on cancel(). AnimatorSet.end() fires onAnimationEnd but not
                // this callback, so after end() the rows stay where the animation left them.
                firstScollView.setVisibility(View.GONE);
                secondScollView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

    }

    private void initBulletView(LinearLayout firstScollView, ImageView firstIconIv, TextView firstContentTv,
                                LinearLayout secondScollView, ImageView secondIconIv, TextView secondContentTv) {
        if (mBulletUtil == null) {
            mBulletUtil = BulletScreenUtil.getInstance();
        }
        // Both rows use the same markup: fixed text in a dark tone, with the name and price from
        // BulletScreenUtil in red. Each row calls the getters separately.
        firstContentTv.setText(Html.fromHtml("<font color='#493E35'>恭喜</font>"
                + "<font color='#FF3C5A'>" + mBulletUtil.getUserName() + "</font>"
                + "<font color='#493E35'>成功提现</font>"
                + "<font color='#FF3C5A'>" + mBulletUtil.getWithdrawPrice() + "</font>"));
        secondContentTv.setText(Html.fromHtml("<font color='#493E35'>恭喜</font>"
                + "<font color='#FF3C5A'>" + mBulletUtil.getUserName() + "</font>"
                + "<font color='#493E35'>成功提现</font>"
                + "<font color='#FF3C5A'>" + mBulletUtil.getWithdrawPrice() + "</font>"));
        // Loads the avatar with a circular crop into each icon view. This needs mContext, so
        // attachView must have run.
        Glide.with(mContext).load(mBulletUtil.getUserImg())
                .apply(new RequestOptions().circleCrop()).into(firstIconIv);
        Glide.with(mContext).load(mBulletUtil.getUserImg())
                .apply(new RequestOptions().circleCrop()).into(secondIconIv);
    }

    @Override
    public void setPlayScollAnim(boolean isPlay) {
        // The flag is set before start() or end() so the end listener reads the new value. Before
        // initTopScollAnim has built the set, only the flag changes.
        if (isPlay) {
            isOpenTips = true;
            if (mScrollingAnim != null) {
                mScrollingAnim.start();
            }
        } else {
            isOpenTips = false;
            if (mScrollingAnim != null) {
                mScrollingAnim.end();
            }
        }
    }

    @Override
    public void playRawFile(final int mp3, final Context context) {
        // A new thread is spawned on every call, and all of them share the single mediaPlayer
        // field. reset() discards whatever source the previous call loaded.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    }
                    mediaPlayer.reset();//把各项参数恢复到初始状态
                    // Try-with-resources closes the AssetFileDescriptor right after setDataSource,
                    // which MediaPlayer permits once that call returns.
                    try (AssetFileDescriptor fileDescriptor = context.getResources().openRawResourceFd(mp3)) {
                        mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                    }
                    // After reset() the player is idle, so this prepares it synchronously and then
                    // starts playback.
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    }
                    // The listeners are attached after start(). On completion the player is paused
                    // rather than released, so the next call can reuse it.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mediaPlayer.pause();
                        }
                    });
                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            // Returning true marks the error handled, so MediaPlayer does not
                            // invoke the completion listener on the reset player.
                            if(mediaPlayer != null){
                                mediaPlayer.reset();
                            }
                            return true;
                        }
                    });
                } catch (Exception e) {
                    // Failures such as a missing resource or a prepare error are only printed;
                    // nothing is reported to the view.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Created on first use by playRawFile and reused by every later call.
     */
    private MediaPlayer mediaPlayer;
}
