/*
 * Event message that carries a type code, an amount as text and a flag for showing tips. Every
 * setter returns the same instance, so a message can be built and filled in one chained
 * expression.
 */
package com.android.xstone.whoisthis.event;

public class UserAmountMsg {
    private int type;
    private String amount;
    private boolean isShowTips;

    public int getType() {
        return type;
    }

    public UserAmountMsg setType(int type) {
        this.type = type;
        return this;
    }

    public String getAmount() {
        // A null amount reads back as "0", so callers always get a string they can display or
        // parse.
        return null == amount ? "0" :amount;
    }

    public UserAmountMsg setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public boolean isShowTips() {
        return isShowTips;
    }

    public UserAmountMsg setShowTips(boolean showTips) {
        isShowTips = showTips;
        return this;
    }
}
