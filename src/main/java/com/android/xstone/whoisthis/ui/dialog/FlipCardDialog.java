/*
 * Three-card game. Tapping any card container hides that card's front and reveals its back with a
 * 300 ms turn around the Y axis. The same tap swaps the tips row for the end view and starts the
 * background spinning, and confirm dismisses. The isFlipped flag lets only the first tap in a
 * showing take effect. processLogic restores all cards, the tips and the end view to their
 * starting state and stops the spin.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseDialog;
import com.android.xstone.whoisthis.utils.FastClickUtil;

/**
 * 翻牌弹窗：三张牌正面（问号）朝上，翻开其中一张露出背面的红包和结束层，点确认关闭
 */
public class FlipCardDialog extends BaseDialog {

    @BindView(R.id.flip_main_container_1)
    RelativeLayout mMainContainer1;
    @BindView(R.id.flip_card_front1)
    RelativeLayout mCardFront1;
    @BindView(R.id.flip_card_back1)
    RelativeLayout mCardBack1;
    @BindView(R.id.flip_main_container_2)
    RelativeLayout mMainContainer2;
    @BindView(R.id.flip_card_front2)
    RelativeLayout mCardFront2;
    @BindView(R.id.flip_card_back2)
    RelativeLayout mCardBack2;
    @BindView(R.id.flip_main_container_3)
    RelativeLayout mMainContainer3;
    @BindView(R.id.flip_card_front3)
    RelativeLayout mCardFront3;
    @BindView(R.id.flip_card_back3)
    RelativeLayout mCardBack3;
    @BindView(R.id.flip_anim_bg)
    ImageView mAnimBg;
    @BindView(R.id.flip_end_view)
    RelativeLayout mEndView;
    @BindView(R.id.flip_confirm_btn)
    ImageView mConfirmBtn;
    @BindView(R.id.flip_tips_layout)
    LinearLayout mTipsLayout;

    /**
     * Loaded once in initWidget and reused for every flip.
     */
    private Animation mRotateAnim;
    /**
     * 每次显示只能翻一张
     */
    private boolean isFlipped = false;

    public FlipCardDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_flip_card;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The linear interpolator keeps the spin at a constant speed with no easing.
        mRotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_round_image);
        mRotateAnim.setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Card taps skip the fast-click check because the isFlipped guard already turns repeats
        // into no-ops.
        mMainContainer1.setOnClickListener(v -> flipCard(mCardFront1, mCardBack1));
        mMainContainer2.setOnClickListener(v -> flipCard(mCardFront2, mCardBack2));
        mMainContainer3.setOnClickListener(v -> flipCard(mCardFront3, mCardBack3));
        mConfirmBtn.setOnClickListener(v -> {
            if (FastClickUtil.isFastClick()) {
                return;
            }
            dismiss();
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // 每次显示都从三张正面朝上开始
        isFlipped = false;
        for (View front : new View[]{mCardFront1, mCardFront2, mCardFront3}) {
            front.setVisibility(View.VISIBLE);
        }
        for (View back : new View[]{mCardBack1, mCardBack2, mCardBack3}) {
            // INVISIBLE rather than GONE keeps the backs laid out while they are hidden.
            back.setVisibility(View.INVISIBLE);
        }
        mTipsLayout.setVisibility(View.VISIBLE);
        mEndView.setVisibility(View.GONE);
        // Stops a spin left running from an earlier flip.
        mAnimBg.clearAnimation();
    }

    private void flipCard(View front, View back) {
        // Later taps on any card are ignored until processLogic resets the flag.
        if (isFlipped) {
            return;
        }
        isFlipped = true;
        // The front vanishes at once; only the back is animated.
        front.setVisibility(View.INVISIBLE);
        back.setVisibility(View.VISIBLE);
        // At 90 degrees the back is edge-on, then it turns flat to face the user. It ends at 0, so
        // a later flip starts again from 90.
        ObjectAnimator.ofFloat(back, "rotationY", 90f, 0f).setDuration(300).start();
        mTipsLayout.setVisibility(View.GONE);
        mEndView.setVisibility(View.VISIBLE);
        mAnimBg.startAnimation(mRotateAnim);
    }
}
