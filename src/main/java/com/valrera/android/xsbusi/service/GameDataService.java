/*
 * Keeps the last balance string the server reported in DataCenter. Reward and withdraw events only
 * store it, and readers get it as text or as a float.
 */
package com.valrera.android.xsbusi.service;

import android.text.TextUtils;

import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.utils.Utils;

/**
 * 用户余额：保存服务器最后一次告知的余额
 */
public class GameDataService {
    private static final String KEY_BALANCE = "user_balance";

    /**
     * source and amount are ignored; only balance is kept.
     */
    public void onReward(int source, String amount, String balance) {
        saveBalance(balance);
    }

    public void onWithdraw(String balance) {
        saveBalance(balance);
    }

    private void saveBalance(String balance) {
        // A null or empty balance leaves the last stored value.
        if (!TextUtils.isEmpty(balance)) {
            DataCenter.putString(KEY_BALANCE, balance);
        }
    }

    public float getAmount() {
        return Utils.getFloatValue(getAmountString());
    }

    public String getAmountString() {
        return DataCenter.getString(KEY_BALANCE, "0");
    }
}
