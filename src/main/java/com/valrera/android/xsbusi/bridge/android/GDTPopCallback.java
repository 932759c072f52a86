/*
 * A single-method callback that carries no data and only signals completion through finish.
 */
package com.valrera.android.xsbusi.bridge.android;

public interface GDTPopCallback {
    void finish();
}
