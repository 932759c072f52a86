/*
 * Contract for the withdrawal screen: the presenter takes a clicked withdrawal item or a
 * lucky-draw reward. The view gets back a WithdrawResult with an isLuckDraw flag and dialog text,
 * or a call to show login.
 */
package com.android.xstone.whoisthis.presenter.contract;

import com.android.xstone.whoisthis.base.BaseContract;
import com.valrera.android.xsbusi.gamemodule.WithdrawResult;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

/**
 * 我的页面：提现
 */
public interface MainMineContract {

    interface View extends BaseContract.BaseView {
        void OnWithdrawResult(WithdrawResult result, boolean isLuckDraw, String dialogInfo);

        void OnShowLogin();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void ClickWithdrawBtn(WithdrawItemV3 item);

        void ClickLuckWithdraw(LuckDrawReward data);
    }
}
