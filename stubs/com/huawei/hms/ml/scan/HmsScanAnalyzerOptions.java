// Stand-in for Huawei scan kit (not served): scan options; the stand-in has none to set.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {

    public static class Creator {
        /**
         * No setters here, unlike the real setHmsScanTypes.
         */
        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions();
        }
    }
}
