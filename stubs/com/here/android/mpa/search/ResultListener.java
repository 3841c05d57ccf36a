// Stand-in for the HERE search result callback (not served).
package com.here.android.mpa.search;

public interface ResultListener<T> {
    void onCompleted(T data, ErrorCode error);
}
