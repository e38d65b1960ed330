package com.ralbetec.android.game.bean;

/**
 * What a game page saves to come back after the system destroyed it.
 */
public class InstanceStateBean {
    private String destPath;
    private SimpleGameBean gameBean;
    private boolean isInited;
    private int orientation;
    private boolean isOffline;

    public String getDestPath() {
        return destPath;
    }

    public void setDestPath(String destPath) {
        this.destPath = destPath;
    }

    public SimpleGameBean getGameBean() {
        return gameBean;
    }

    public void setGameBean(SimpleGameBean gameBean) {
        this.gameBean = gameBean;
    }

    public void setInited(boolean inited) {
        isInited = inited;
    }

    /**
     * Whether the page had been set up, so the game can be shown again without reopening it.
     */
    public boolean isSuccess() {
        return isInited;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }
}
