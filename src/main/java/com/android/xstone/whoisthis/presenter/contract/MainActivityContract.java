/*
 * Contract for the main screen: its view receives a formatted notice and a count string, and its
 * presenter plays raw audio and prepares that data; this view does not extend BaseView.
 */
package com.android.xstone.whoisthis.presenter.contract;

import android.content.Context;
import android.text.Spanned;

import com.android.xstone.whoisthis.base.BaseContract;

/**
 * 主页：提现通知、音效、拆红包数量
 */
public interface MainActivityContract {

    interface View {
        void showNotifi(Spanned content);

        void updateChaiPkgNum(String num);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void playRawFile(Context context, int rawId);

        void prepareNotifi(int level);

        void checkChaiPkgNum();
    }
}
