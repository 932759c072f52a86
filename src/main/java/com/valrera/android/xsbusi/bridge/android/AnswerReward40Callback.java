/*
 * A single-method callback that receives an AnswerReward40Result, as used by
 * XSBusiSdk.getAnswerReward.
 */
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.module.AnswerReward40Result;

public interface AnswerReward40Callback {
    void getAnswerReward(AnswerReward40Result result);
}
