/*
 * A wrapper whose data field holds one LuckDrawReward.
 */
package com.valrera.android.xsbusi.module;

public class LuckDraw {
    public LuckDrawReward data;

    public LuckDraw() {
    }
}
