/*
 * Stand-in for the Tencent GDT ad SDK: there is never a pending app download to offer, so
 * showOpenOrInstallAppDialog shows nothing and answers 0.
 */
package com.qq.e.comm.managers;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;

public class GDTAdSdk {
    private static final GDTAdManager mManager = new GDTAdManager();

    public static GDTAdManager getGDTAdManger() {
        return mManager;
    }

    public static class GDTAdManager {
        public int showOpenOrInstallAppDialog(GDTAppDialogClickListener listener) {
            return 0;
        }
    }
}
