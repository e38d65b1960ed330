/*
 * Runs a periodic single-device login check driven by a one-shot exact alarm that re-sends this
 * broadcast. onReceive stops the alarm unless the feature is on and a user is saved. runCheck then
 * uses the last check time stored in SpUtil to either send the LoginModel request and schedule the
 * next alarm, or only reset the alarm. A "Login" reply clears the saved user, calls the kicked
 * callback and cancels the alarm.
 */
package com.ralbetec.android.account.personalcenter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.interfaces.IKickedCallBack;
import com.ralbetec.android.account.personalcenter.mvp.model.LoginModel;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.Transformer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Description: 设备唯一登录校验
 */
public class CheckOnlyDeviceReceiver extends BroadcastReceiver {
    private Context context;
    private PendingIntent pendingIntent;
    /**
     * Overwritten from the intent extra on every onReceive. Only broadcasts sent through the
     * alarm's PendingIntent carry it as true.
     */
    private boolean fromAlarm = true;
    /**
     * Static, so it is shared by all receiver instances in the process. Only startCheck sets it.
     */
    private static boolean hasStarted;
    private boolean taskRunning = false;


    /**
     * A check is due when no time is saved (default -1), when more than the interval has passed,
     * or when the time is within one second of the interval, so a slightly early alarm still
     * counts. With 60000 ms, 59500 ms elapsed leaves a gap of 500 and is due; 58000 ms leaves 2000
     * and is not.
     */
    private boolean isCheckDue() {
        long lastCheckTime = SpUtil.getInstance()
                .getLong("spf_personal_last_check_time", -1L);
        if(lastCheckTime<= -1){
            return true;
        }
        long interval = System.currentTimeMillis()-lastCheckTime;
        L.log("CheckOnlyReceiver","interval = "+interval+", diff="+ (BBAccountCenter.getInstance().getCheckOnlyDeviceInterval()-
                interval));
        return interval > BBAccountCenter.getInstance().getCheckOnlyDeviceInterval()
                || Math.abs(BBAccountCenter.getInstance().getCheckOnlyDeviceInterval()-interval)<1000;
    }

    private void startCheck(){
        taskRunning = true;
        hasStarted = true;
        // The time is stored before the request is sent, so the next isCheckDue measures from the
        // start of this check.
        SpUtil.getInstance().putLong("spf_personal_last_check_time", System.currentTimeMillis());
        new LoginModel().loginOnlyDevice().compose(Transformer.applySchedulers())
                .subscribe(new Observer<BaseResponse<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<Object> objectBaseResponse) {
                        if("Login".equals(objectBaseResponse.getCode())){
                            BBAccountCenter.getInstance().saveUserBean(null);
                            IKickedCallBack kickedCallBack = BBAccountCenter.getInstance().getKickedCallBack();
                            if(null != kickedCallBack){
                                kickedCallBack.onKicked();
                            }
                            // Cancels the alarm that runCheck scheduled right after starting this
                            // check, which ends the periodic checks.
                            stopTask();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        taskRunning = false;
                    }

                    @Override
                    public void onComplete() {
                        taskRunning = false;
                    }
                });
    }

    private PendingIntent getPendingIntent() {
        // Cached per receiver instance. cancel matches it to the pending alarm because the
        // component and request code 0 are the same; extras are not part of that match.
        if (null == pendingIntent) {
            Intent intent =
                    new Intent(BBModuleManager.getContext(), CheckOnlyDeviceReceiver.class);
            intent.putExtra("fromAlarm",true);
            // API 31 and above require an explicit mutability flag on a PendingIntent.
            if (Build.VERSION.SDK_INT >= 31) {
                pendingIntent = PendingIntent
                        .getBroadcast(context, 0, intent,
                                PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent
                        .getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }
        return pendingIntent;
    }

    private void scheduleAlarm(AlarmManager alarmManager){
        if (null == alarmManager) {
            return;
        }
        // The alarm is one-shot, so each check that runs must schedule the next.
        // ELAPSED_REALTIME_WAKEUP with AllowWhileIdle fires one interval from now, even in idle
        // mode.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime()+BBAccountCenter.getInstance().getCheckOnlyDeviceInterval(),
                getPendingIntent());
    }

    private void runCheck() {
        if(taskRunning){
            L.log("CheckOnlyReceiver","正在执行中，跳过本次任务...");
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        L.log("CheckOnlyReceiver","正在执行中，sHasStarted..."+hasStarted+", fromAlarm="+fromAlarm);
        if(!isCheckDue()|| !BBAccountCenter.getInstance().isCheckOnlyDevice() ||
                null==BBAccountCenter.getInstance().getUserBean()){
            // An alarm delivery that is not due schedules nothing. Any other broadcast replaces
            // the pending alarm with one a full interval from now.
            if(!fromAlarm){
                L.log("CheckOnlyReceiver","时间检测未通过，跳过本次任务，刷新闹钟时间");
                alarmManager.cancel(getPendingIntent());
                scheduleAlarm(alarmManager);
            }else{
                L.log("CheckOnlyReceiver","时间检测未通过，跳过本次任务...");
            }
        } else{
            // An alarm delivery that arrives before any check has started in this process cancels
            // the alarm instead of running.
            if(fromAlarm&& !hasStarted){
                L.log("CheckOnlyReceiver","条件不满足 stopCheckTask");
                stopTask();
                return;
            }
            L.log("CheckOnlyReceiver","时间检测通过，启动本次任务...");
            startCheck();
            scheduleAlarm(alarmManager);
        }
    }

    private void stopTask(){
        L.log("CheckOnlyReceiver","stopTask");
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getPendingIntent());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        fromAlarm = intent.getBooleanExtra("fromAlarm",false);
        if(BBAccountCenter.getInstance().isCheckOnlyDevice() && null != BBAccountCenter.getInstance().getUserBean()){
            runCheck();
        }else{
            L.log("CheckOnlyReceiver","没登录，不启动定时任务");
            stopTask();
        }
    }
}
