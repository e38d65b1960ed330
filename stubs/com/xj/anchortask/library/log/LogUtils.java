// Stand-in for the AnchorTask start-up library (not served): its log switch.
package com.xj.anchortask.library.log;

public class LogUtils {
    public enum LogLevel { DEBUG, INFO, WARN, ERROR, NONE }

    static LogLevel level = LogLevel.NONE;

    public static void setLogLevel(LogLevel logLevel) {
        level = logLevel;
    }

    public static void d(String message) {
        if (level != LogLevel.NONE) {
            System.out.println("AnchorTask: " + message);
        }
    }
}
