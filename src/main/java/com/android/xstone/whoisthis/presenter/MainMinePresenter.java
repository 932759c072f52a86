/*
 * Presenter for the withdrawal actions of the mine screen, both for listed withdraw items and for
 * lucky draw rewards. Each action needs a bound WeChat account; without one it shows a toast and
 * asks the view to show login. SDK results are posted through a Handler, and a flag tells the view
 * which kind of withdrawal finished.
 */
package com.android.xstone.whoisthis.presenter;

import android.os.Handler;

import com.android.xstone.whoisthis.base.BasePresenter;
import com.android.xstone.whoisthis.presenter.contract.MainMineContract;
import com.android.xstone.whoisthis.utils.ToastUtil;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.bridge.android.WithdrawCallback;
import com.valrera.android.xsbusi.gamemodule.WithdrawResult;
import com.valrera.android.xsbusi.module.LuckDrawReward;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

public class MainMinePresenter extends BasePresenter<MainMineContract.View>
        implements MainMineContract.Presenter{

    /**
     * Created lazily on the first click, so it posts to the looper of the thread that made that
     * first click.
     */
    private Handler mMineHandler;

    /**
     * 提现
     */
    @Override
    public void ClickWithdrawBtn(WithdrawItemV3 item) {
        if (mMineHandler == null) {
            mMineHandler = new Handler();
        }
        if(XSBusiSdk.isWXBind()) {
            XSBusiSdk.withdraw(item.id, new WithdrawCallback() {
                @Override
                public void onWithdrawResult(WithdrawResult withdrawResult) {
                    // Posting moves the result onto the handler's looper thread before the view is
                    // touched.
                    mMineHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // mView is checked when the posted task runs, not when the button was
                            // clicked.
                            if (mView != null) {
                                // false marks an item withdrawal and passes the item's balance.
                                mView.OnWithdrawResult(withdrawResult, false, item.balance);
                            }
                        }
                    });

                }
            });
        } else {
            ToastUtil.showLong("需先绑定微信");
            if(mView != null){
                mView.OnShowLogin();
            }
        }

    }

    /**
     * 抽奖奖励提现
     */
    @Override
    public void ClickLuckWithdraw(LuckDrawReward data) {
        if (mMineHandler == null) {
            mMineHandler = new Handler();
        }
        if (XSBusiSdk.isWXBind()) {
            XSBusiSdk.withdraw(data, new WithdrawCallback() {
                @Override
                public void onWithdrawResult(WithdrawResult withdrawResult) {
                    mMineHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                // true marks a lucky draw withdrawal; the reward id goes as a
                                // string in the argument that item withdrawals use for the
                                // balance.
                                mView.OnWithdrawResult(withdrawResult, true, data.rewardId +"");
                            }
                        }
                    });
                }
            });
        } else {
            ToastUtil.showLong("需先绑定微信");
            if (mView != null) {
                mView.OnShowLogin();
            }
        }
    }
}
