package com.valrera.android.xsbusi;

import android.content.Context;

/**
 * SDK 的全局状态：应用的 Context，由 XSBusiSdk.init 设置
 */
public class XSBusi {
    /**
     * This is null until XSBusiSdk.init runs. DataCenter and every request in BaseService read it.
     */
    public static Context context;
}
