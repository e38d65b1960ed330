/*
 * Routes links whose class is hardware to the sound, vibration and volume calls of the hardware
 * route service obtained from GameProtocolManager. startMatchInterface picks a handler by
 * interfaceName, and each handler reads its parameters through the base class helpers. A handler
 * answers with a format error when a required value is empty or equals the value checked against.
 * Otherwise it calls the service and passes the outcome to setResult.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.ralbetec.android.gameprotocol.GameProtocolManager;

/**
 * Filename:       HardwareRouteTable
 * Description:    硬件接口路由表
 */
public class HardwareRouteTable extends BBRouteTable {

    public HardwareRouteTable(String classify) {
        super(classify);
    }

    @Override
    public void startMatchInterface(BBRouteRequest routeRequest) {
        super.startMatchInterface(routeRequest);
        switch (routeRequest.interfaceName) {
            case "playSound":
                playSound();
                break;
            case "pauseSound":
                pauseSound();
                break;
            case "pauseAllSound":
                pauseAllSound();
                break;
            case "resumeSound":
                resumeSound();
                break;
            case "resumeAllSound":
                resumeAllSound();
                break;
            case "stopSound":
                stopSound();
                break;
            case "stopAllSound":
                stopAllSound();
                break;
            case "soundDuration":
                soundDuration();
                break;
            case "vibrate":
                vibrate();
                break;
            case "changeAudioVolume":
                changeAudioVolume();
                break;
        }
    }

    /**
     * 播放音效
     */
    private void playSound() {
        String soundName = getStringParam("soundName");
        // isLoop is read but never checked; only an empty soundName is rejected.
        boolean isLoop = getBooleanParam("isLoop");
        if (TextUtils.isEmpty(soundName)) {
            setResult(BBRouteConstant.getRequestFormatError());
        } else {
            int soundId = GameProtocolManager.getInstance().getHardwareRouteService().playSound(soundName, isLoop);
            // The result is the integer returned by the service's playSound, boxed as an Integer.
            // The per-sound calls below take an int soundId parameter.
            setResult(Integer.valueOf(soundId));
        }
    }


    /**
     * 暂停指定音效
     */
    private void pauseSound() {
        // -1 is both the second argument given to getIntegerParam and the rejected value. An
        // explicit soundId of -1 therefore gets the same format error as any read that yields -1,
        // and resumeSound and stopSound follow the same rule.
        int soundId = getIntegerParam("soundId", -1);
        if (soundId == -1) {
            setResult(BBRouteConstant.getRequestFormatError());
        } else {
            GameProtocolManager.getInstance().getHardwareRouteService().pauseSound(soundId);
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }

    /**
     * 暂停所有音效
     */
    private void pauseAllSound() {
        // Reads no parameters and reports success once the service call returns. resumeAllSound,
        // stopAllSound and vibrate behave the same way.
        GameProtocolManager.getInstance().getHardwareRouteService().pauseAllSound();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 恢复指定音效
     */
    private void resumeSound() {
        int soundId = getIntegerParam("soundId", -1);
        if (soundId == -1) {
            setResult(BBRouteConstant.getRequestFormatError());
        } else {
            GameProtocolManager.getInstance().getHardwareRouteService().resumeSound(soundId);
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }

    /**
     * 恢复所有音效
     */
    private void resumeAllSound() {
        GameProtocolManager.getInstance().getHardwareRouteService().resumeAllSound();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 停止指定音效
     */
    private void stopSound() {
        int soundId = getIntegerParam("soundId", -1);
        if (soundId == -1) {
            setResult(BBRouteConstant.getRequestFormatError());
        } else {
            GameProtocolManager.getInstance().getHardwareRouteService().stopSound(soundId);
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }


    /**
     * 停止所有音效
     */
    private void stopAllSound() {
        GameProtocolManager.getInstance().getHardwareRouteService().stopAllSound();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取声音时长
     */
    private void soundDuration() {
        String soundName = getStringParam("soundName");
        if (TextUtils.isEmpty(soundName)) {
            setResult(BBRouteConstant.getRequestFormatError());
        } else {
            // Double.valueOf wraps the service's duration so that setResult receives a Double.
            Double duration = Double.valueOf(GameProtocolManager.getInstance().getHardwareRouteService().getSoundDuration(soundName));
            setResult(duration);
        }
    }

    /**
     * 震动
     */
    private void vibrate() {
        GameProtocolManager.getInstance().getHardwareRouteService().vibrate();
        setResult(BBRouteConstant.getRequestSuccess());
    }


    /**
     * 改变音效音量
     */
    private void changeAudioVolume() {
        int soundId = getIntegerParam("soundId", -1);
        double volume = getDoubleParam("volume", -1.0);
        // Either value equal to the one it is checked against gives a format error. volume is
        // compared exactly with -1.0, so -1.0 is rejected while -0.99 passes.
        if (soundId == -1 || volume == -1.0) {
            setResult(BBRouteConstant.getRequestFormatError());
        } else {
            // soundId is passed as its decimal text and volume is narrowed to float. For example,
            // soundId 7 and volume 0.5 become "7" and 0.5f.
            GameProtocolManager.getInstance().getHardwareRouteService().changeAudioVolume("" + soundId, (float) volume);
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }

}
