package com.qq.e.ads.dfa;

/**
 * Stand-in for the Tencent GDT ad SDK's app-download dialog listener.
 */
public interface GDTAppDialogClickListener {
    void onButtonClick(int which);
}
