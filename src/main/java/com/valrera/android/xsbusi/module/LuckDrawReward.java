/*
 * A public-field reward entry: id, type, value, an int rewardExpire, a long expireTimeStamp and a
 * balance string.
 */
package com.valrera.android.xsbusi.module;

public class LuckDrawReward {
    public int rewardId;
    public int rewardType;
    public String rewardValue;
    public int rewardExpire;
    public long expireTimeStamp;
    public String balance;

    public LuckDrawReward() {
    }
}
