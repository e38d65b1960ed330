/*
 * Rates the device on a performance tier, using CPU core count, total RAM and maximum CPU
 * frequency. It also rates the heap limit the VM gives this process. Each rating is computed on
 * the first call and cached in a static field, and both use the PhoneLevel scale, where larger
 * means stronger. needLimitMemoryUsage combines the two tiers with the OS version to decide
 * whether memory use should be reduced.
 */
package com.ralbetec.android.ad.ui.library.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import androidx.annotation.IntDef;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UIUtil {
    public static final String TAG = UIUtil.class.getSimpleName();


    /**
     * The values run 9 to 13 from weakest to strongest; checks such as "<= LEVEL_LOW" rely on this
     * order, and no level is 0, which the caches use as "not computed".
     */
    @IntDef({PhoneLevel.LEVEL_LOW,PhoneLevel.LEVEL_NORMAL,PhoneLevel.LEVEL_MIDDLE,PhoneLevel.LEVEL_HIGHT,PhoneLevel.LEVEL_MAX})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PhoneLevel{
        int LEVEL_LOW = 9;
        int LEVEL_NORMAL = 10;
        int LEVEL_MIDDLE = 11;
        int LEVEL_HIGHT = 12;
        int LEVEL_MAX=13;
    }



    private static int mMainThreadTid;
    public static Resources getResources() {
        return BBModuleManager.getContext().getResources();
    }

    private static long availMem =-1;
    /**
     * -1 marks "not yet queried"; getPhoneLevel fills it once, in bytes.
     */
    private static long totalMem =-1 ;
    private static int phoneLevel = 0;
    private static int runningPhoneLevel = 0;
    /**
     * Rules are tested top to bottom and the first match wins. Example: 8 cores and 6 GiB pass the
     * core and 2.2 GiB checks and reach the last branch; 6 GiB is not under 5 GiB, so the
     * frequency is never read, and 6 < 7 GiB gives LEVEL_MIDDLE.
     */
    public static int getPhoneLevel() {
        if(phoneLevel != 0){
            return phoneLevel;
        }
        try {
            if (UIUtil.totalMem == -1) {
                UIUtil.totalMem = UIUtil.getTotalMemory(BBModuleManager.getContext());
            }
            int cpuCore = Runtime.getRuntime().availableProcessors();
            // Four cores or fewer rate low whatever the memory.
            if(cpuCore <= 4){
                phoneLevel = PhoneLevel.LEVEL_LOW;
            }
            else if(totalMem < 1024 * 1024 * 1024 * 2.2){
                phoneLevel = PhoneLevel.LEVEL_LOW;
            }
            else if(cpuCore < 8){
                // The frequency is in kHz, so 1.9 × 1000000 is 1.9 GHz; both low memory and a slow
                // CPU are needed for LEVEL_LOW.
                if(totalMem < 1024L * 1024 * 1024 * 5 && DeviceInfo.getCPUMaxFreqKHz() < 1.9 * 1000000){
                    phoneLevel = PhoneLevel.LEVEL_LOW;
                }
                else{
                    // Five to seven cores: up to and including 7 GiB rates NORMAL, and both
                    // larger-memory branches rate MIDDLE.
                    if(totalMem <= 1024L * 1024 * 1024 * 7){
                        phoneLevel = PhoneLevel.LEVEL_NORMAL;
                    }
                    else if(totalMem < 1024L * 1024 * 1024 * 9){
                        phoneLevel = PhoneLevel.LEVEL_MIDDLE;
                    }
                    else {
                        phoneLevel = PhoneLevel.LEVEL_MIDDLE;
                    }
                }

            }
            else {
                if(totalMem < 1024L * 1024 * 1024 * 5 && DeviceInfo.getCPUMaxFreqKHz() < 1.9 * 1000000){
                    phoneLevel = PhoneLevel.LEVEL_LOW;
                }
                else {
                    // Eight or more cores: the 7 GiB bound is strict here, unlike the "<=" on the
                    // five-to-seven-core path.
                    if(totalMem < 1024L * 1024 * 1024 * 7){
                        phoneLevel = PhoneLevel.LEVEL_MIDDLE;
                    }
                    else if(totalMem < 1024L * 1024 * 1024 * 9){
                        phoneLevel = PhoneLevel.LEVEL_HIGHT;
                    }
                    else {
                        phoneLevel = PhoneLevel.LEVEL_MAX;
                    }
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            // A failure is cached as LEVEL_HIGHT as well, so the probe is not retried.
            phoneLevel =  PhoneLevel.LEVEL_HIGHT;
        }
        L.d(TAG,"phoneLevel:"+phoneLevel);
        return phoneLevel;
    }

    /**
     * Rates by Runtime.maxMemory, the heap ceiling for this process, in MiB. Thresholds are 130,
     * 150, 200 and 300; e.g. 192 MiB gives LEVEL_MIDDLE.
     */
    public static int getRunningPhoneLevel(){
        if(runningPhoneLevel != 0){
            return runningPhoneLevel;
        }
        try {
            // Integer division truncates: 268435456 bytes becomes 256, which rates LEVEL_HIGHT.
            int maxMem = (int) (Runtime.getRuntime().maxMemory() / (1024 * 1024));
            if(maxMem < 130){
                runningPhoneLevel = PhoneLevel.LEVEL_LOW;
            }
            else if(maxMem < 150){
                runningPhoneLevel = PhoneLevel.LEVEL_NORMAL;
            }
            else if(maxMem < 200){
                runningPhoneLevel = PhoneLevel.LEVEL_MIDDLE;
            }
            else if(maxMem < 300){
                runningPhoneLevel = PhoneLevel.LEVEL_HIGHT;
            }
            else{
                runningPhoneLevel = PhoneLevel.LEVEL_MAX;
            }

        }catch (Exception ex){
            ex.printStackTrace();
            runningPhoneLevel = PhoneLevel.LEVEL_MIDDLE;
        }
        L.d(TAG,"runningPhoneLevel:"+runningPhoneLevel);
        return runningPhoneLevel;
    }

    /**
     * Returns MemoryInfo.totalMem, the device RAM in bytes, read through the ActivityManager
     * system service of the given context.
     */
    public static long getTotalMemory(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }


    public static boolean needLimitMemoryUsage(){
        // The "||" short-circuits, so when the heap tier is already low, the hardware tier is not
        // computed by this call.
        return getRunningPhoneLevel() <= PhoneLevel.LEVEL_LOW || getPhoneLevel() <= PhoneLevel.LEVEL_LOW || Build.VERSION.SDK_INT < 24;
    }

}
