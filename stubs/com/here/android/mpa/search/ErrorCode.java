// Stand-in for the HERE search error codes (not served).
package com.here.android.mpa.search;

public enum ErrorCode {
    NONE
}
