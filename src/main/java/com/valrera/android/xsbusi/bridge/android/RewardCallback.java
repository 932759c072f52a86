/*
 * Receives a RedPacketRewardResult; both XSBusiSdk.getRedPacketReward overloads take this
 * callback.
 */
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;

public interface RewardCallback {
    void onRedPacketReward(RedPacketRewardResult result);
}
