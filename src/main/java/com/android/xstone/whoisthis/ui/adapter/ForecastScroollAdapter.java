/*
 * Supplies the scrolling line text: the user's name followed by a fixed "predicted correctly,
 * withdrawn" message.
 */
package com.android.xstone.whoisthis.ui.adapter;

import com.android.xstone.whoisthis.model.bean.UserBean;

/**
 * 预测结果弹窗里的滚动条：带用户名的预测成功动态
 */
public class ForecastScroollAdapter extends UserVerticalScroollAdapter {

    @Override
    protected String getContent(UserBean bean) {
        return bean.getUsername() + " 预测成功，已提现";
    }
}
