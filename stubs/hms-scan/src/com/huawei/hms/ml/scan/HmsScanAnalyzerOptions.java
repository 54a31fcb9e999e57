/*
 * Stand-in for the unserved Huawei HMS Scan Kit (com.huawei.hms:scan): options for decoding a
 * still picture; photo mode makes the decoder search the whole picture harder.
 */
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {

    private final boolean photoMode;

    private HmsScanAnalyzerOptions(boolean photoMode) {
        this.photoMode = photoMode;
    }

    public boolean isPhotoMode() {
        return photoMode;
    }

    public static class Creator {
        private boolean photoMode;

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(photoMode);
        }
    }
}
