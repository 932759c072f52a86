/*
 * Shows the outcome of a lucky draw. The title and button text depend on whether the reward type
 * is 1 or another value, and the dialog also shows the reward value and how many more correct
 * answers remain until the next draw. Both the close icon and the button end in dismiss. Depending
 * on the reward type, dismiss calls one of the two listener methods, may show an interstitial ad,
 * and then closes the dialog.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseDialog;
import com.android.xstone.whoisthis.model.bean.QuizRecordBean;
import com.android.xstone.whoisthis.model.local.DBManager;
import com.android.xstone.whoisthis.ui.activity.MainActivity;
import com.android.xstone.whoisthis.utils.FastClickUtil;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.gamemodule.LuckDrawResult;

/**
 * 抽奖奖励弹窗
 */
public class LuckDrawRewardDialog extends BaseDialog {

  @BindView(R.id.luck_draw_close)
  ImageView mCloseBtn;
  @BindView(R.id.luck_draw_title)
  TextView mTitleTv;
  @BindView(R.id.luck_draw_value_tv)
  TextView mValueTv;
  @BindView(R.id.luck_draw_next_tv)
  TextView mNextNumTv;
  @BindView(R.id.luck_draw_btn_tv)
  TextView mBtnIv;

  /**
   * Stored by setNextNum. The remaining count shown in processLogic is computed separately from
   * MainActivity.
   */
  private int mNextNum = 0;
  /**
   * Set by setLuckDrawReward. When it is null, processLogic leaves the title, button and value as
   * the layout defines them, and dismiss calls neither listener method.
   */
  private LuckDrawResult mReward;
  private OnListener mListener;

  public LuckDrawRewardDialog(Context context) {
    super(context, R.style.NormalDialog);
  }


  @Override
  protected void initWidget() {
    super.initWidget();
  }

  @Override
  protected void initClick() {
    super.initClick();
    // Taps rejected by FastClickUtil are ignored, which keeps the listener and ad logic in dismiss
    // from running twice.
    mCloseBtn.setOnClickListener(v -> {
      if (FastClickUtil.isFastClick()) {
        return;
      }
      dismiss();
    });
    mBtnIv.setOnClickListener(v -> {
      if (FastClickUtil.isFastClick()) {
        return;
      }
      dismiss();
    });
  }

  @Override
  protected void processLogic() {
    super.processLogic();
    if (mReward != null) {
      // Reward type 1 gets the cash-reward title and a button to keep answering. Any other type
      // gets the withdrawal-chance title and a button to withdraw now.
      if(mReward.rewardType == 1){
        mTitleTv.setText("获取现金奖励 ");
        mBtnIv.setText("继续答题");
      }else {
        mTitleTv.setText("获取提现机会 ");
        mBtnIv.setText("立即提现");
      }
      mValueTv.setText(mReward.rewardValue+"");
    }
    QuizRecordBean item = DBManager.getInstance().getQuizRecord();
    // A missing quiz record is replaced with a new empty bean, so the remaining count never
    // dereferences null.
    item = item == null ?  new QuizRecordBean() : item;
    // Remaining answers equal the next draw threshold minus total correct answers. For example, 30
    // − 12 displays "18". If the answers exceed the threshold, the result is negative.
    mNextNumTv.setText(""+(MainActivity.mNextLuckDrawNum-item.getTotalTrueAnswer()));
  }

  @Override
  public void dismiss() {
    // Every dismissal routes through here, including both buttons, so the listener fires however
    // the dialog is closed. Type 1 starts the reward animation, and any other type goes to the
    // mine page.
    if (mReward != null) {
      if(mReward.rewardType == 1){
        if (mListener != null) {
          mListener.OnStartRewardAnim();
        }
      }else {
        if (mListener != null) {
          mListener.ToMinePage();
        }
      }
    }
    // The interstitial is only requested when the draw-insertion switch is on. All four callbacks
    // are empty, so closing does not wait for the ad.
    if (XSBusiSdk.isDrawInsertion()) {
      XSAdSdk.showInterVideo("answer_insertion_1003", new XSAdSdk.VideoRewardCallback() {
        @Override
        public void onAdPlay() {
        }

        @Override
        public void onAdError() {
        }

        @Override
        public void onAdCD() {
        }


        @Override
        public void onAdOver() {
        }
      });
    }
    super.dismiss();
  }

  /**
   * Returns this so that setters can be chained before show().
   */
  public LuckDrawRewardDialog setNextNum(int nextNum) {
    mNextNum = nextNum;
    return this;
  }

  /**
   * processLogic reads this value, so it has to be set before processLogic runs for the reward to
   * be displayed.
   */
  public LuckDrawRewardDialog setLuckDrawReward(LuckDrawResult reward) {
    mReward = reward;
    return this;
  }

  /** 设置回调接口. */
  public void setOnListener(OnListener onListener) {
    mListener = onListener;
  }

  public interface OnListener {
    void ToMinePage();

    void OnStartRewardAnim();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_luck_draw_reward;
  }
}
