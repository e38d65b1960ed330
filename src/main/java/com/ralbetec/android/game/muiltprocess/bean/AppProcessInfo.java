package com.ralbetec.android.game.muiltprocess.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A game process ("game0" ... "game5"), its landscape and portrait activities, and the game it
 * runs now (empty when free).
 */
public class AppProcessInfo implements Serializable {
    private final String processName;
    private final Class<?> activityClass;
    private final Class<?> portActivityClass;
    private String programId = "";

    public AppProcessInfo(String processName, Class<?> activityClass, Class<?> portActivityClass) {
        this.processName = processName;
        this.activityClass = activityClass;
        this.portActivityClass = portActivityClass;
    }

    public String getProcessName() {
        return processName;
    }

    /**
     * The number at the end of the process name: 2 for "game2", 0 when there is none.
     */
    public int getProcessId() {
        int i = processName == null ? 0 : processName.length();
        while (i > 0 && Character.isDigit(processName.charAt(i - 1))) {
            i--;
        }
        String digits = processName == null ? "" : processName.substring(i);
        return TextUtils.isEmpty(digits) ? 0 : Integer.parseInt(digits);
    }

    public Class<?> getActivityClass() {
        return activityClass;
    }

    public Class<?> getPortActivityClass() {
        return portActivityClass;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }
}
