/*
 * Reuses the scrolling user rows but changes the sentence to a turntable-win message for each
 * user.
 */
package com.android.xstone.whoisthis.ui.adapter;

import com.android.xstone.whoisthis.model.bean.UserBean;

/**
 * 转盘弹窗里的滚动条：用户抽中提现的动态
 */
public class TurntableScroollAdapter extends UserVerticalScroollAdapter {

    @Override
    protected String getContent(UserBean bean) {
        return bean.getUsername() + "刚刚抽中提现机会";
    }
}
