// Stand-in for the outside logging helper AndroidLog (not served): writes to android.util.Log.
package com.stripe.core.stripeterminal.log;

import android.util.Log;

public final class AndroidLog {
    private AndroidLog() {
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
