/*
 * The public-field result of one luck draw: a code and message, the reward's id, type and value,
 * and an attached LocalRedTask. The three-argument constructor fills only code, msg and rewardId.
 */
package com.valrera.android.xsbusi.gamemodule;

import com.valrera.android.xsbusi.module.LocalRedTask;

public class LuckDrawResult {
    public int code;
    public String msg;
    public int rewardId;
    public int rewardType;
    public String rewardValue;
    public LocalRedTask redTask;

    public LuckDrawResult() {
    }

    public LuckDrawResult(int code, String msg, int rewardId) {
        this.code = code;
        this.msg = msg;
        this.rewardId = rewardId;
    }
}
