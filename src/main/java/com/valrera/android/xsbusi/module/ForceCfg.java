/*
 * Holds two int arrays, times and rate; RedPacketConfigV2.Reward5Cfg keeps a list of these
 * objects.
 */
package com.valrera.android.xsbusi.module;

public class ForceCfg {
    public int[] times;
    public int[] rate;

    public ForceCfg() {
    }
}
