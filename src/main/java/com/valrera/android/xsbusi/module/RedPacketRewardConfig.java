/*
 * A public-field red packet config. Each new instance gets a random UUID string as configId when
 * it is built, including the default object XSBusiSdk.getExtraRewardConfig returns. All numbers
 * start at zero and all flags at false.
 */
package com.valrera.android.xsbusi.module;

import java.util.UUID;

public class RedPacketRewardConfig {
    /** 每个红包配置自带唯一 id，领取时按它查找 */
    public String configId = UUID.randomUUID().toString();
    public float value;
    public int source;
    public int type;
    public int index;
    public int times;
    public boolean huanChongStatus;
    public boolean antiMode;
    public boolean hasExtraReward;
    public boolean hasExtraRewardv2;
    public boolean isFullVideo;
    public int nextLevelTitleCount;
    public int level;

    public RedPacketRewardConfig() {
    }
}
