/*
 * Receives a RedPacketConfigResult for the win reward and achievement task config requests in
 * XSBusiSdk.
 */
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.module.RedPacketConfigResult;

public interface RedPacketConfigCallback {
    void onRedPacketConfigGet(RedPacketConfigResult result);
}
