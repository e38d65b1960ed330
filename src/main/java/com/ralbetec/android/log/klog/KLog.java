/*
 * Static Android logger in which each public method passes a level, an optional tag and the values
 * to printLog. printLog stops when logging is off, builds the tag, the message and a caller header
 * from the stack, and hands them to BaseLog, JsonLog or XmlLog by level. configure and setEnabled
 * change static state that every later call reads, so their settings apply to the whole process.
 */
package com.ralbetec.android.log.klog;

import android.text.TextUtils;

/**
 * 自定义log类
 *
 */
public final class KLog {

    /**
     * Default tag set by configure; used only when a caller passes an empty tag and useDefaultTag
     * is false.
     */
    private static String tag;
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private static boolean useDefaultTag = true;//当配置的tag为空时，是否使用本框架内部的默认tag KLog
    private static boolean enabled = true;//是否显示log

    /**
     * Show verbose log.
     */
    public static void verbose(Object msg) {
        // A null msg arrives as a one-element array holding null, so it logs "null" rather than
        // the null-object text.
        printLog(VERBOSE, null, msg);
    }

    /**
     * Show verbose log with tag.
     */
    public static void verboseWithTag(String tag, Object... objects) {
        // With a null tag the caller's file name becomes the tag; a null objects array logs "Log
        // with null object".
        printLog(VERBOSE, tag, objects);
    }

    /**
     * Show warn log.
     */
    public static void warn(Object msg) {
        printLog(WARN, null, msg);
    }

    /**
     * Show warn log with tag.
     */
    public static void warnWithTag(String tag, Object... objects) {
        printLog(WARN, tag, objects);
    }

    /**
     * Show log.
     */
    public static void info(String tag, Object... objects) {
        printLog(INFO, tag, objects);
    }

    /**
     * Show debug log.
     */
    public static void debug(Object msg) {
        printLog(DEBUG, null, msg);
    }

    /**
     * Show debug log with tag.
     */
    public static void debugWithTag(String tag, Object... objects) {
        printLog(DEBUG, tag, objects);
    }

    /**
     * 配置KLog
     */
    public static void configure(boolean debug, String defaultTag) {
        // Logging stays on only in debug mode until setEnabled changes it; an empty defaultTag
        // makes empty tags fall back to "KLog".
        enabled = debug;
        tag = defaultTag;
        if (TextUtils.isEmpty(defaultTag)) {
            useDefaultTag = true;
        } else {
            useDefaultTag = false;
        }
    }

    /**
     * set model enabled
     */
    public static void setEnabled(boolean bool) {
        enabled = bool;
    }
    
    /**
     * Print a log message of the given type.
     * 
     * @param type    log type
     * @param tag     log tag
     * @param objects Everything you wanna log
     */
    private static void printLog(int type, String tag, Object... objects) {
        if (!enabled) return;
        // Depth 7 picks the stack frame a fixed number of calls above buildLogInfo; adding or
        // removing a wrapper between the caller and printLog shifts which frame is reported.
        String[] contents = buildLogInfo(7, tag, objects);
        String tag2 = contents[0];
        String msg = contents[1];
        String headString = contents[2];
        // Levels 1 to 6 print plainly through BaseLog; JSON and XML also pass the header; any
        // other value prints nothing.
        switch (type) {
            case 1:
            case VERBOSE:
            case DEBUG:
            case INFO:
            case WARN:
            case ERROR:
                BaseLog.print(type, tag2, msg);
                break;
            case JSON:
                JsonLog.printJson(tag2, msg, headString);
                break;
            case XML:
                XmlLog.printXml(tag2, msg, headString);
                break;
            default: {
                break;
            }
        }
    }

    private static String[] buildLogInfo(int methodCount, String tag, Object... objects) {
        String[] contents;
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[methodCount];
        String fileName = stackTraceElement.getClassName();
        String[] stringArray = fileName.split("\\.");
        if (stringArray.length > 0) {
            // Reduces a class name to a file name: "a.b.Outer$Inner" becomes "Outer$Inner.java"
            // and then "Outer.java".
            fileName = stringArray[stringArray.length - 1] + ".java";
            if (fileName.contains("$")) {
                fileName = fileName.split("\\$")[0] + ".java";
            }
        }
        String methodName = stackTraceElement.getMethodName();
        int lineNumber = stackTraceElement.getLineNumber();
        // A frame reports a negative line number when it has no line information; such values are
        // shown as 0.
        if (lineNumber < 0) {
            lineNumber = 0;
        }
        if (tag == null) {
            tag = fileName;
        }
        // Only an explicitly empty tag reaches this branch, since a null tag has already become
        // the file name.
        if (TextUtils.isEmpty(tag)) {
            if (useDefaultTag) {
                tag = "KLog";
            } else {
                tag = KLog.tag;
            }
        }
        if (objects == null) {
            contents = new String[]{tag, "Log with null object", "[ (" + fileName + ":" + lineNumber + ")#" + methodName + " ] "};
        } else {
            if (objects.length == 0) {
                // An empty varargs list makes the tag itself the message.
                contents = new String[]{tag, formatMessage(tag), "[ (" + fileName + ":" + lineNumber + ")#" + methodName + " ] "};
            } else {
                String msg = formatMessage(objects);
                contents = new String[]{tag, msg, "[ (" + fileName + ":" + lineNumber + ")#" + methodName + " ] "};
            }
        }
        return contents;
    }

    private static String formatMessage(Object... objects) {
        // Several values give one line each after a leading newline, e.g. ("a", null) gives
        // "\nParam[0] = a\nParam[1] = null\n"; a single value is shown by its toString, or as
        // "null".
        if (objects.length > 1) {
            StringBuilder temp = new StringBuilder();
            temp.append("\n");
            for (int i = 0; i < objects.length; i++) {
                Object object = objects[i];
                if (object == null) {
                    temp.append("Param").append("[").append(i).append("]").append(" = ").append("null").append("\n");
                } else {
                    temp.append("Param").append("[").append(i).append("]").append(" = ").append(object.toString()).append("\n");
                }
            }
            return temp.toString();
        } else {
            Object object = objects[0];
            return object == null ? "null" : object.toString();
        }
    }

    private static final int VERBOSE = 2;
    private static final int DEBUG = 3;
    private static final int INFO = 4;
    private static final int WARN = 5;
    private static final int ERROR = 6;
    private static final int JSON = 7;
    private static final int XML = 8;
}
