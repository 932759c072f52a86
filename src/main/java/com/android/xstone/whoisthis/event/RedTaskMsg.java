/*
 * Event message that carries a single int type, set through a setter that returns the same object
 * so it can be chained.
 */
package com.android.xstone.whoisthis.event;

public class RedTaskMsg {
    private int type;

    public int getType() {
        return type;
    }

    public RedTaskMsg setType(int type) {
        this.type = type;
        return this;
    }
}
