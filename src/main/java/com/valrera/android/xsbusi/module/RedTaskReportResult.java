/*
 * Reply holder whose nested Data carries a single long etime.
 */
package com.valrera.android.xsbusi.module;

public class RedTaskReportResult {
    public Data data;

    public RedTaskReportResult() {
    }

    public static class Data {
        public long etime;

        public Data() {
        }
    }
}
