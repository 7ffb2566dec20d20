package com.fenberio.installer.util;

import android.util.Log;

public final class LogUtils {

    private static final String tag = "LoggerUtils";

    public static final void log(Object log_str) {
        logObjects(tag, log_str);
    }

    public static final void logObjects(Object... objects) {
        StringBuffer buffer = new StringBuffer();
        for (Object obj : objects) {
            buffer.append(String.valueOf(obj));
            buffer.append(" , ");
        }
        Log.i(tag, buffer.toString());
    }
}
