/*
 * A two-state switch that chooses whether log output is shown in full or suppressed.
 */
package com.sj33333.yimentong.data.logger;

public enum LogLevel {
    /** 显示完整的日志 */
    FULL,
    /** 不显示日志 */
    NONE
}
