/*
 * Offers a static facade over the safe module. init sets the debug flag and then runs setup, and
 * initAfterAgreePrivacy runs a separate setup step. Every other method passes its arguments to
 * EnvironmentDetector and returns the result unchanged. No state is kept in this class.
 */
package com.ralbetec.jalnoren.safe;

import android.content.Context;

import com.ralbetec.jalnoren.safe.internal.DebugSettings;
import com.ralbetec.jalnoren.safe.internal.EnvironmentDetector;
import com.ralbetec.jalnoren.safe.internal.SafeInit;

public class JalnoRenSafe {

    public static void init(final Context context, final SafeConfig safeConfig) {
        // The debug flag is set before SafeInit.init runs, and safeConfig must not be null because
        // isDebug is called on it.
        DebugSettings.setDebug(safeConfig.isDebug());
        SafeInit.init(context, safeConfig);
    }

    public static void initAfterAgreePrivacy(Context context) {
        SafeInit.initAfterAgreePrivacy(context);
    }

    public static boolean hasPermission(Context mContext, String permission) {
        return EnvironmentDetector.hasPermission(mContext, permission);
    }

    /**
     * The version string and the callback go to the detector untouched, and whatever the detector
     * sends through the callback is not seen here.
     */
    public static boolean checkIsRunningInVirtualApk(String version, VirtualCheckCallback callback) {
        return EnvironmentDetector.isRunningInVirtualApk(version, callback);
    }

    public static boolean checkIsDebug(final Context context) {
        return EnvironmentDetector.isDebug(context);
    }

    /**
     * This forwards to disableXposedIfExists, a different detector call from the isXposedExist
     * call that checkIsXposedExist uses.
     */
    public static boolean checkXposedExistAndDisableIt() {
        return EnvironmentDetector.disableXposedIfExists();
    }

    public static boolean checkIsXposedExist() {
        return EnvironmentDetector.isXposedExist();
    }

    public static boolean checkIsRunningInEmulator(Context context, EmulatorCheckCallback callback) {
        return EnvironmentDetector.isRunningInEmulator(context, callback);
    }

    public static boolean checkIsBeingTracedByJava() {
        return EnvironmentDetector.isBeingTracedByJava();
    }

    public static boolean checkHasLoadSO(String keyword) {
        return EnvironmentDetector.isSoLoaded(keyword);
    }

    public static boolean checkIsCharging(Context context) {
        return EnvironmentDetector.isCharging(context);
    }

    public static boolean checkIsRoot() {
        return EnvironmentDetector.isRoot();
    }

    /**
     * The ip and port go straight to isPortUsing, and no range check on port is done here.
     */
    public static boolean checkIsPortUsing(String ip, int port) {
        return EnvironmentDetector.isPortUsing(ip, port);
    }

    /**
     * Unlike the checks around it, this returns the detector's String result rather than a
     * boolean.
     */
    public static String checkSignature(Context context) {
        return EnvironmentDetector.checkSignature(context);
    }

    public static boolean hasSimCard(Context context) {
        return EnvironmentDetector.hasSimCard(context);
    }

    /**
     * The detector's long value is returned as it is, and the QQ and Ali getters below do the
     * same.
     */
    public static long getWxLastModified(Context context) {
        return EnvironmentDetector.getWxLastModified(context);
    }

    public static long getQQLastModified(Context context) {
        return EnvironmentDetector.getQQLastModified(context);
    }

    public static long getAliLastModified(Context context) {
        return EnvironmentDetector.getAliLastModified(context);
    }

    public static int getBrightness(Context context) {
        return EnvironmentDetector.getBrightness(context);
    }

    public static int getBatteryLevel(Context context) {
        return EnvironmentDetector.getBatteryLevel(context);
    }
}
