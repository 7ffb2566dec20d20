package com.fenberio.installer.util;

import android.os.Handler;

public class HandlerUtils {
    public static final void post(Handler handler, Runnable r) {
        postDelayed(handler, r, 0);
    }

    public static final void postDelayed(Handler handler, Runnable r, long delayMillis) {
        if (handler != null && r != null) {
            handler.postDelayed(r, delayMillis);
        }
    }

    public static final void removeAll(Handler handler) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public static final void cancel(Handler handler) {
        removeAll(handler);
    }
}
