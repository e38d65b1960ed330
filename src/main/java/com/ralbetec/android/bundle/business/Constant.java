/*
 * Shared mode names, status flags and sentinel values used when queuing and tracking bundle
 * downloads.
 */
package com.ralbetec.android.bundle.business;

public class Constant {
    public static String ON_DEMAND_MODE = "on-demand";
    public static String FAST_FOLLOW_MODE = "fast-follow";
    public static int STATUS_NONE = 0;
    public static int STATUS_ENABLED = 1;
    public static int INVALID_VALUE = -1;
    public static String EMPTY_VALUE = "";
}
