package app.service;

import android.util.Log;

/**
 * Log lines of the update service client under one tag; messages are String.format patterns.
 */
public class ServiceLogger {
    private final String tag;

    public ServiceLogger(String tag) {
        this.tag = tag;
    }

    public void info(String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public void error(Throwable t, String format, Object... args) {
        Log.e(tag, String.format(format, args), t);
    }
}
