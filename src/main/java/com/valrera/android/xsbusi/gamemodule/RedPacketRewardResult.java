/*
 * The public-field result of a red packet reward request, passed to RewardCallback; the
 * five-argument constructor sets every field, and the empty one leaves nulls and zeros.
 */
package com.valrera.android.xsbusi.gamemodule;

public class RedPacketRewardResult {
    public int code;
    public String msg;
    public String configId;
    public int type;
    public float amount;

    public RedPacketRewardResult() {
    }

    public RedPacketRewardResult(int code, String msg, String configId, int type, float amount) {
        this.code = code;
        this.msg = msg;
        this.configId = configId;
        this.type = type;
        this.amount = amount;
    }
}
