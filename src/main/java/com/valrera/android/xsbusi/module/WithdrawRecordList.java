/*
 * Reply holder: code and msg strings, and WithdrawRecord items in data.
 */
package com.valrera.android.xsbusi.module;

import java.util.List;

public class WithdrawRecordList {
    public String code;
    public String msg;
    public List<WithdrawRecord> data;

    public WithdrawRecordList() {
    }
}
