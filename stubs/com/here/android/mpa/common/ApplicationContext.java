// Stand-in for the HERE maps SDK's wrapper of the app context (not served).
package com.here.android.mpa.common;

import android.content.Context;

public class ApplicationContext {
    public final Context context;

    public ApplicationContext(Context context) {
        this.context = context.getApplicationContext();
    }
}
