package com.ralbetec.jalnoren.android.download.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * A game as the downloads know it: where its package comes from, its version and what it looks
 * like. An offline package is downloaded under the id {@code doffline_<gameId>_<version>}.
 */
@Keep
public class DownloadGameBean {
    private static final String OFFLINE_PREFIX = "doffline_";

    private String gameId;
    private String url;
    protected String version;
    private String gameName;
    private String logoUrl;
    private String md5;
    private long fileSize;
    private boolean isValid;
    private int state;
    private int downloadMode;
    private String serverVersion;
    private String offlineResUrl;
    private int verID;

    public DownloadGameBean(String gameId, String url, String version, String gameName, String logoUrl, String md5,
                            long fileSize, boolean isValid, int state, int downloadMode, String serverVersion) {
        this.gameId = gameId;
        this.url = url;
        this.version = version;
        this.gameName = gameName;
        this.logoUrl = logoUrl;
        this.md5 = md5;
        this.fileSize = fileSize;
        this.isValid = isValid;
        this.state = state;
        this.downloadMode = downloadMode;
        this.serverVersion = serverVersion;
    }

    /**
     * The prefix every offline download id of this game starts with.
     */
    public static String assembleOfflinGameId(String gameId) {
        return OFFLINE_PREFIX + gameId + "_";
    }

    public static String assembleOfflinGameId(String gameId, String version) {
        return assembleOfflinGameId(gameId) + version;
    }

    /**
     * The game id inside an offline download id; any other id is a game id already.
     */
    public static String obtainGameIdByDownloadId(String downloadId) {
        if (TextUtils.isEmpty(downloadId) || !downloadId.startsWith(OFFLINE_PREFIX)) {
            return downloadId;
        }
        String rest = downloadId.substring(OFFLINE_PREFIX.length());
        int versionStart = rest.lastIndexOf('_');
        return versionStart < 0 ? rest : rest.substring(0, versionStart);
    }

    public String getGameId() {
        return gameId;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getOfflineResUrl() {
        return offlineResUrl;
    }

    public void setOfflineResUrl(String offlineResUrl) {
        this.offlineResUrl = offlineResUrl;
    }

    /**
     * 0 for a download to play now, 1 for an offline download.
     */
    public int getDownloadMode() {
        return downloadMode;
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    public int getVerID() {
        return verID;
    }

    public void setVerID(int verID) {
        this.verID = verID;
    }
}
