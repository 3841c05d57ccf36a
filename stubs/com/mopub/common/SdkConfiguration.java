// Stand-in for the MoPub ads SDK's start-up settings (not served): keeps what the builder is given.
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

public class SdkConfiguration {
    /**
     * Settings are public fields in this stub, while MoPub's class keeps them private behind
     * getters such as getAdUnitId.
     */
    public final String adUnitId;
    public final MoPubLog.LogLevel logLevel;
    public final boolean legitimateInterestAllowed;

    SdkConfiguration(Builder builder) {
        adUnitId = builder.adUnitId;
        logLevel = builder.logLevel;
        legitimateInterestAllowed = builder.legitimateInterestAllowed;
    }

    public static class Builder {
        private final String adUnitId;
        private MoPubLog.LogLevel logLevel;
        private boolean legitimateInterestAllowed;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder withLogLevel(MoPubLog.LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder withLegitimateInterestAllowed(boolean allowed) {
            this.legitimateInterestAllowed = allowed;
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(this);
        }
    }
}
