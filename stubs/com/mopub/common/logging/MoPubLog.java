// Stand-in for the MoPub ads SDK's log settings (not served): the level the app asks for.
package com.mopub.common.logging;

public class MoPubLog {
    public enum LogLevel {
        INFO
    }
}
