/*
 * Serializable record of one game process: its name, its numeric id, a game id and the
 * GameZeroActivity subclass tied to it. The two-argument constructor derives the id from the name.
 * Every other field is a plain get/set property, and gameId is only set through its setter.
 */
package com.ralbetec.android.gameengine.library.process;

import android.text.TextUtils;

import com.ralbetec.android.gameengine.library.activity.GameZeroActivity;

import java.io.Serializable;

public class AppProcessInfo implements Serializable {
    /**
     * Stripped from the process name to get the id. replace removes every occurrence, not only a
     * leading one.
     */
    public static final String GAME_APP_PROCESS_PREFIX = "package_game";

    /**
     * 进程名
     */
    private String processName;

    /**
     * 进程id
     */
    private int processId;

    /**
     * 游戏id
     */
    private String gameId;


    private Class<? extends GameZeroActivity> activityClass;

    public AppProcessInfo() {
    }

    public AppProcessInfo(String processName, Class<? extends GameZeroActivity> activityClass) {
        this.processName = processName;
        this.activityClass = activityClass;
        // A null or empty name skips parsing and leaves processId at 0.
        if (!TextUtils.isEmpty(processName)) {
            try {
                // For example, "package_game3" becomes "3", which parses to id 3.
                setProcessId(Integer.parseInt(processName.replace(GAME_APP_PROCESS_PREFIX, "")));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
    }

    public Class<? extends GameZeroActivity> getActivityClass() {
        return activityClass;
    }

    public String getGameId() {
        return gameId;
    }

    public int getProcessId() {
        return processId;
    }

    public String getProcessName() {
        return processName;
    }

    public void setActivityClass(Class<? extends GameZeroActivity> activityClass) {
        this.activityClass = activityClass;
    }


    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setProcessId(int processId) {
        this.processId = processId;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }
}
