/*
 * The result passed to RedPacketConfigCallback: code, message, an index and the
 * RedPacketRewardConfig itself, all set by the four-argument constructor.
 */
package com.valrera.android.xsbusi.module;

public class RedPacketConfigResult {
    public int code;
    public String msg;
    public int index;
    public RedPacketRewardConfig config;

    public RedPacketConfigResult() {
    }

    public RedPacketConfigResult(int code, String msg, int index, RedPacketRewardConfig config) {
        this.code = code;
        this.msg = msg;
        this.index = index;
        this.config = config;
    }
}
