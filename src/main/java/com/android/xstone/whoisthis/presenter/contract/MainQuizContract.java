/*
 * Contract for the quiz screen: the presenter builds animations from views the page hands it,
 * switches the top scrolling animation on or off, and plays raw audio. The view receives the built
 * AnimatorSets for the packet image and the answer buttons, and a signal to load the question
 * view.
 */
package com.android.xstone.whoisthis.presenter.contract;

import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.xstone.whoisthis.base.BaseContract;

/**
 * 答题页：红包、答案按钮、顶部滚动提示的动画和音效
 */
public interface MainQuizContract {

    interface View extends BaseContract.BaseView {
        void OnLoadQuestionView();

        void OnPkgIvAnmin(AnimatorSet pkgImgAnim);

        void OnAnswerBtnAmin(AnimatorSet answerBtnAnim);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void initPkgAnim(ImageView view);

        void initAnswerBtnAnim(TextView kownBtn, TextView notKnownBtn);

        /**
         * The two rows are passed as matching layout, icon and text triples.
         */
        void initTopScollAnim(LinearLayout firstScollView, ImageView firstIconIv, TextView firstContentTv,
                              LinearLayout secondScollView, ImageView secondIconIv, TextView secondContentTv);

        void setPlayScollAnim(boolean isPlay);

        void playRawFile(int mp3, Context context);
    }
}
