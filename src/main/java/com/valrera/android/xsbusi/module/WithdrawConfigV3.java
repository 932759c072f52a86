/*
 * Reply wrapper that nests the WithdrawConfigBean under the field data.
 */
package com.valrera.android.xsbusi.module;

public class WithdrawConfigV3 {
    public WithdrawConfigBean data;

    public WithdrawConfigV3() {
    }
}
