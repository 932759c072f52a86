/*
 * A single-method callback that receives one LocalRedTask through onRedTaskReportResult.
 */
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.module.LocalRedTask;

public interface RedTaskReportCallback {
    void onRedTaskReportResult(LocalRedTask task);
}
