/*
 * Holds the log level and the adapter that Logger reads on each call. The class has only getters,
 * so both stay as initialised.
 */
package com.sj33333.yimentong.data.logger;

import android.util.Log;

/**
 * Logger's configuration: whether to log at all, and the adapter that writes the lines.
 */
public final class Settings {
    /**
     * FULL means that Logger writes every line.
     */
    private LogLevel logLevel = LogLevel.FULL;

    /**
     * Default adapter forwarding each level to android.util.Log with the tag and message
     * unchanged.
     */
    private LogAdapter logAdapter = new LogAdapter() {
        @Override public void d(String tag, String message) { Log.d(tag, message); }

        @Override public void e(String tag, String message) { Log.e(tag, message); }

        @Override public void i(String tag, String message) { Log.i(tag, message); }

        @Override public void v(String tag, String message) { Log.v(tag, message); }

        @Override public void w(String tag, String message) { Log.w(tag, message); }

        @Override public void wtf(String tag, String message) { Log.wtf(tag, message); }
    };

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public LogAdapter getLogAdapter() {
        return logAdapter;
    }
}
