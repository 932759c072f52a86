/*
 * Receives one LuckDrawResult; XSBusiSdk.luckDraw passes it through to the luck draw service.
 */
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.gamemodule.LuckDrawResult;

public interface LuckDrawCallback {
    void onLuckDrawComplete(LuckDrawResult result);
}
