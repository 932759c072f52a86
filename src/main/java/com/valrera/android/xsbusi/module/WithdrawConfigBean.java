/*
 * Withdraw settings: login and level counters, tip bar texts and the list of WithdrawItemV3
 * options.
 */
package com.valrera.android.xsbusi.module;

import java.util.List;

public class WithdrawConfigBean {
    public boolean serverLogin;
    public int daysLogin;
    public int level;
    public int nextLevelTitleCount;
    public int dayCount;
    public List<String> tipBarList;
    public List<WithdrawItemV3> withdrawConfigs;

    public WithdrawConfigBean() {
    }
}
