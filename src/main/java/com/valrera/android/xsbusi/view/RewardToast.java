/*
 * Shows a long toast through SafeToast on the application context, with target filled into the
 * message.
 */
package com.valrera.android.xsbusi.view;

import android.widget.Toast;

import com.valrera.android.sdk.utils.SafeToast;
import com.valrera.android.xsbusi.XSBusi;

/**
 * 视频奖励提示：再答对 target 题后，看视频可领取奖励
 */
public class RewardToast {

    public static void showRewardToast(int target) {
        SafeToast.show(XSBusi.context, "再答对" + target + "题，看视频可领取更多奖励", Toast.LENGTH_LONG);
    }
}
