/*
 * Collects device facts for reporting: getDeviceInfo joins the Wi-Fi MAC address, app version name
 * and android.os.Build values into one pipe-separated string, and getScreenDiagonalInches
 * estimates screen size from the top activity's display metrics. Every field in the device string,
 * the last included, is followed by '|', so the result always ends with one.
 */
package com.ralbetec.android.protocolagent.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.ActivityTaskUtils;

/**
 * 获取设备信息工具类
 */
public class DeviceUtil {

    /**
     * Six unlabeled fields come first in a fixed order (MAC, app version, model, the literal
     * android, OS release, brand), so readers that split on '|' depend on their positions; the
     * rest are labeled as 'KEY value'.
     */
    public static String getDeviceInfo() {
        String model, osType, release, brand, product;
        String macAddress, appVersionName;
        // Both helpers return an empty string rather than null, which leaves an empty slot between
        // pipes.
        macAddress = getMacAddress();
        appVersionName = getAppVersionName();
        osType = "android";
        release = Build.VERSION.RELEASE;
        model = Build.MODEL;
        brand = Build.BRAND;
        product = Build.PRODUCT;

        StringBuilder sb = new StringBuilder();
        sb.append(macAddress).append("|");
        sb.append(appVersionName).append("|");
        sb.append(model).append("|");
        sb.append(osType).append("|");
        sb.append(release).append("|");
        sb.append(brand).append("|");

        // Product is appended here and again in the labeled block below, as are brand and model.
        sb.append("PRODUCT ").append(product).append("|");

        ///*获取硬件信息*/
        sb.append("BOARD ").append(Build.BOARD).append("|");
        ///*获取系统启动程序的版本*/
        sb.append("BOOTLOADER ").append(Build.BOOTLOADER).append("|");
        ///*获取操作系统开发商的信息*/
        sb.append("BRAND ").append(Build.BRAND).append("|");
        // StringBuilder writes a null Build value as the text null.
        sb.append("CPU_ABI ").append(Build.CPU_ABI).append("|");
        sb.append("CPU_ABI2 ").append(Build.CPU_ABI2).append("|");
        sb.append("DEVICE ").append(Build.DEVICE).append("|");
        ///*获取系统开发版本号的信息*/
        sb.append("DISPLAY ").append(Build.DISPLAY).append("|");
        sb.append("FINGERPRINT ").append(Build.FINGERPRINT).append("|");
        ///*获取设备驱动信息*/
        sb.append("HARDWARE ").append(Build.HARDWARE).append("|");
        sb.append("HOST ").append(Build.HOST).append("|");
        sb.append("ID ").append(Build.ID).append("|");
        ///*获取操作系统制造商的信息*/
        sb.append("MANUFACTURER ").append(Build.MANUFACTURER).append("|");
        ///*获取用户可知的软件名称*/
        sb.append("MODEL ").append(Build.MODEL).append("|");
        sb.append("PRODUCT ").append(Build.PRODUCT).append("|");
        ///*获取设备无线电固件版本*/
        sb.append("RADIO ").append(Build.RADIO).append("|");
        ///*获取硬件序列号的信息*/
        sb.append("SERIAL ").append(Build.SERIAL).append("|");
        ///*获取Build的标签信息*/
        sb.append("TAGS ").append(Build.TAGS).append("|");
        ///*获取Build的时间的信息*/
        sb.append("TIME ").append(Build.TIME).append("|");
        ///*获取Build的类型信息*/
        sb.append("TYPE ").append(Build.TYPE).append("|");
        ///*获取Build的用户信息*/
        sb.append("USER ").append(Build.USER).append("|");

        return sb.toString();
    }


    /**
     * Each missing step (service, connection info, address) yields an empty string, so the result
     * is never null.
     */
    public static String getMacAddress() {

        WifiManager wifiManager = (WifiManager) BBModuleManager.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "";
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return "";
        }
        if (wifiInfo.getMacAddress() == null) {
            return "";
        } else {
            return wifiInfo.getMacAddress();
        }
    }


    /**
     * 获取屏幕的对角线的大小, 也就是常说的尺寸
     *
     * @return 屏幕尺寸
     */
    public static float getScreenDiagonalInches() {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            // Any exception in this block, including one from a null activity, is caught and gives
            // 0.
            Activity activity = ActivityTaskUtils.getDefault().getTopActivity();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            int dens = dm.densityDpi;
            // densityDpi serves for both axes: 1080 x 1920 pixels at 480 dpi gives 2.25 and 4.0
            // inches, and sqrt(5.0625 + 16) is about 4.59.
            double wi = (double) width / (double) dens;
            double hi = (double) height / (double) dens;
            double x = Math.pow(wi, 2);
            double y = Math.pow(hi, 2);
            double screenInches = Math.sqrt(x + y); // 屏幕尺寸
            return (float) screenInches;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * Looks up this app's own package; a NameNotFoundException gives an empty string.
     */
    public static String getAppVersionName() {
        try {
            PackageInfo pkgInfo = BBModuleManager.getContext()
                    .getPackageManager().getPackageInfo(BBModuleManager.getContext().getPackageName(), 0);
            return pkgInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
