/*
 * Static logging front: formats a message with String.format and passes it under one tag to the
 * adapter held by a private Settings. The debug, error and json paths are all skipped when the
 * level is NONE.
 */
package com.sj33333.yimentong.data.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static log front that hands each line to the LogAdapter of its Settings, unless the level is
 * NONE.
 */
public final class Logger {
    private static final String TAG = "Logger";

    private static final Settings settings = new Settings();

    private Logger() {
    }

    public static void d(String message, Object... args) {
        // Only NONE is checked, so any other level logs everything.
        if (settings.getLogLevel() == LogLevel.NONE) return;
        settings.getLogAdapter().d(TAG, format(message, args));
    }

    public static void e(String message, Object... args) {
        // The cast selects the Throwable overload instead of calling this method again.
        e((Throwable) null, message, args);
    }

    public static void e(Throwable throwable, String message, Object... args) {
        if (settings.getLogLevel() == LogLevel.NONE) return;
        String text = format(message, args);
        if (throwable != null) {
            text = text + "\n" + Log.getStackTraceString(throwable);
        }
        settings.getLogAdapter().e(TAG, text);
    }

    /**
     * Logs the JSON indented; text that is not JSON is logged as an error.
     */
    public static void json(String json) {
        if (json == null || json.trim().isEmpty()) {
            d("Empty/Null json content");
            return;
        }
        try {
            String trimmed = json.trim();
            // A leading "[" picks JSONArray, anything else JSONObject; toString(2) indents nested
            // levels by two spaces.
            if (trimmed.startsWith("[")) {
                d(new JSONArray(trimmed).toString(2));
            } else {
                d(new JSONObject(trimmed).toString(2));
            }
        } catch (JSONException ex) {
            // The parser message is followed by the raw input, so the bad text can be seen in the
            // log.
            e(ex.getMessage() + "\n" + json);
        }
    }

    private static String format(String message, Object... args) {
        if (message == null) return "null";
        // Without args the message is used literally, so a "%" in it is not read as a format;
        // d("n=%d", 3) logs "n=3".
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
