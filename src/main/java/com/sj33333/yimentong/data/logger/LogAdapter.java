/*
 * Declares a logging sink with one method per level (d, e, i, v, w, wtf), each taking a tag and a
 * message string.
 */
package com.sj33333.yimentong.data.logger;

public interface LogAdapter {
    void d(String tag, String message);

    void e(String tag, String message);

    void i(String tag, String message);

    void v(String tag, String message);

    void w(String tag, String message);

    void wtf(String tag, String message);
}
