/*
 * The public-field withdrawal outcome passed to WithdrawCallback: a code, a message and a refresh
 * flag, all set by the three-argument constructor.
 */
package com.valrera.android.xsbusi.gamemodule;

public class WithdrawResult {
    public int code;
    public String msg;
    public boolean refresh;

    public WithdrawResult() {
    }

    public WithdrawResult(int code, String msg, boolean refresh) {
        this.code = code;
        this.msg = msg;
        this.refresh = refresh;
    }
}
