/*
 * Shows a draw forecast: a rotating background, the user's round avatar if logged in, a random
 * percentage between 99 and 100, and a vertically scrolling strip of ten bundled avatars. initData
 * loads the preferences helper that initWidget then reads, so the two must run in that order.
 * processLogic starts the rotation, logs an A1_01 event and shows the next-draw count when it is
 * nonzero. The confirm button logs A1_02 and closes the dialog.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseDialog;
import com.android.xstone.whoisthis.model.bean.UserBean;
import com.android.xstone.whoisthis.ui.adapter.UserVerticalScroollAdapter;
import com.android.xstone.whoisthis.utils.FastClickUtil;
import com.android.xstone.whoisthis.utils.QuizValueUtil;
import com.android.xstone.whoisthis.utils.SharedPreferencesUtil;
import com.android.xstone.whoisthis.widget.VerticalScrollLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valrera.android.xsbusi.XSSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 抽奖预测弹窗
 */
public class LuckForecastDialog extends BaseDialog {

  @BindView(R.id.forecast_bg_anim_iv)
  ImageView mBgAnimIv;
  @BindView(R.id.forecast_user_head_iv)
  ImageView mUserHeadIv;
  @BindView(R.id.forecast_percent_tv)
  TextView mPercentTv;
  @BindView(R.id.forecast_next_num)
  TextView mNextNumTv;
  @BindView(R.id.forecast_confirm_btn)
  ImageView mConfirmBtn;
  @BindView(R.id.forecast_scroll_layout)
  VerticalScrollLayout mScrollLayout;

  /**
   * Obtained in initData. initWidget reads the login flag and avatar URL from it, so it must not
   * be null by then.
   */
  private SharedPreferencesUtil mSpUtil;
  /**
   * Loaded in initWidget and started in processLogic, which keeps one instance for the dialog's
   * life.
   */
  private Animation mRotateAnim;
  /**
   * Zero is treated as "not set", and the layout's own text is left in place.
   */
  private int mNextNum;

  public LuckForecastDialog(Context context) {
    super(context, R.style.NormalDialog);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    mSpUtil = SharedPreferencesUtil.getInstance();
  }

  @Override
  protected void initWidget() {
    super.initWidget();

    // The linear interpolator keeps the rotation at a constant speed, with no easing at the start
    // or end of each turn.
    mRotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_round_image);
    LinearInterpolator lin = new LinearInterpolator();
    mRotateAnim.setInterpolator(lin);

    // Only a logged-in user's avatar URL is loaded, cropped to a circle, with the default head
    // shown while it loads. Otherwise the view keeps whatever the layout set.
    if (mSpUtil.getBoolean("user_is_login", false)) {
      Glide.with(getContext())
          .load(mSpUtil.getString("user_head_img"))
          .apply(new RequestOptions().transform(new CircleCrop()))
          .placeholder(R.mipmap.setting_img_default_head)
          .into(mUserHeadIv);
    }

    Random random = new Random();
    // nextFloat returns a value in [0, 1), so the percentage falls in [99, 100). For example, 0.37
    // gives 99.37 before QuizValueUtil formats it.
    float value = 99.0f + random.nextFloat();
    mPercentTv.setText(QuizValueUtil.getInstance().getFormatValue(value)+"%");

    // The adapter is attached first and then filled, so the layout receives the list through the
    // adapter it already holds.
    UserVerticalScroollAdapter adapter = new UserVerticalScroollAdapter();
    mScrollLayout.setAdapter(adapter);

    // Ten beans use bundled drawables only, with no network data, numbered head1 through head10 in
    // display order.
    List<UserBean> userList = new ArrayList<>();
    UserBean item1 = new UserBean().setLocalimg(R.mipmap.user_img_default_head1);
    userList.add(item1);
    UserBean item2 = new UserBean().setLocalimg(R.mipmap.user_img_default_head2);
    userList.add(item2);
    UserBean item3 = new UserBean().setLocalimg(R.mipmap.user_img_default_head3);
    userList.add(item3);
    UserBean item4 = new UserBean().setLocalimg(R.mipmap.user_img_default_head4);
    userList.add(item4);
    UserBean item5 = new UserBean().setLocalimg(R.mipmap.user_img_default_head5);
    userList.add(item5);
    UserBean item6 = new UserBean().setLocalimg(R.mipmap.user_img_default_head6);
    userList.add(item6);
    UserBean item7 = new UserBean().setLocalimg(R.mipmap.user_img_default_head7);
    userList.add(item7);
    UserBean item8 = new UserBean().setLocalimg(R.mipmap.user_img_default_head8);
    userList.add(item8);
    UserBean item9 = new UserBean().setLocalimg(R.mipmap.user_img_default_head9);
    userList.add(item9);
    UserBean item10 = new UserBean().setLocalimg(R.mipmap.user_img_default_head10);
    userList.add(item10);
    adapter.setList(userList);
    mScrollLayout.setVisibility(View.VISIBLE);

  }

  @Override
  protected void initClick() {
    super.initClick();
    // Fast repeat taps are dropped so that the A1_02 event is logged at most once per accepted tap
    // before closing.
    mConfirmBtn.setOnClickListener(v -> {
      if (FastClickUtil.isFastClick()) {
        return;
      }
      XSSdk.onEvent("A1", "{\"Quiz\":\"A1_02\"}");
      dismiss();
    });
  }

  @Override
  protected void processLogic() {
    super.processLogic();
    mBgAnimIv.startAnimation(mRotateAnim);
    // Logged every time processLogic runs, which marks the dialog as shown.
    XSSdk.onEvent("A1", "{\"Quiz\":\"A1_01\"}");
    if(mNextNum != 0) {
      mNextNumTv.setText("" + mNextNum);
    }
  }


  /**
   * Returns this for chaining. The value has to be set before processLogic runs for the count to
   * be shown.
   */
  public LuckForecastDialog setNextNum(int nextNum) {
    mNextNum = nextNum;
    return this;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_luck_forecast;
  }
}
