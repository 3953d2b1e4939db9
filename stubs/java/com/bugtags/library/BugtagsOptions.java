/*
 * Stand-in for the Bugtags bug-reporting SDK's options (com.bugtags.library.BugtagsOptions): the
 * builder takes the options; nothing uses them since nothing is reported.
 */
package com.bugtags.library;

public class BugtagsOptions {

    private BugtagsOptions() {
    }

    public static class Builder {

        public Builder trackingLocation(boolean track) {
            return this;
        }

        public Builder trackingCrashLog(boolean track) {
            return this;
        }

        public Builder trackingConsoleLog(boolean track) {
            return this;
        }

        public Builder trackingUserSteps(boolean track) {
            return this;
        }

        public Builder crashWithScreenshot(boolean screenshot) {
            return this;
        }

        public Builder versionName(String versionName) {
            return this;
        }

        public Builder versionCode(int versionCode) {
            return this;
        }

        public BugtagsOptions build() {
            return new BugtagsOptions();
        }
    }
}
