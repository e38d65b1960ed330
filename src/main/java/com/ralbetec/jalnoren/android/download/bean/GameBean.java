package com.ralbetec.jalnoren.android.download.bean;

/**
 * 游戏下载任务的参数
 */
public class GameBean {

    /**
     * 游戏ID
     */
    private String gameId;
    /**
     * 游戏名
     */
    private String gameName;
    /**
     * 下载文件名
     */
    private String fileName;
    /**
     * 版本号
     */
    private String gameVersion;
    /**
     * 版本ID
     */
    private int gameVersionId;
    /**
     * 图标地址
     */
    private String gameLogoUrl;
    /**
     * 缓存模式的下载地址
     */
    private String cacheUrl;
    /**
     * 离线模式的下载地址
     */
    private String offlineUrl;
    /**
     * 解压路径
     */
    private String extractPath;
    /**
     * 0 缓存模式，其它为离线模式
     */
    private int downloadMode;

    /**
     * The task for a game as the game module knows it: the package URL serves the cache mode,
     * the offline resource URL the offline mode.
     */
    public GameBean(DownloadGameBean game) {
        this.gameId = game.getGameId();
        this.gameName = game.getGameName();
        this.fileName = game.getGameName();
        this.gameVersion = game.getVersion();
        this.gameVersionId = game.getVerID();
        this.gameLogoUrl = game.getLogoUrl();
        this.cacheUrl = game.getUrl();
        this.offlineUrl = game.getOfflineResUrl();
        this.downloadMode = game.getDownloadMode();
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public int getGameVersionId() {
        return gameVersionId;
    }

    public String getGameLogoUrl() {
        return gameLogoUrl;
    }

    public String getCacheUrl() {
        return cacheUrl;
    }

    public String getOfflineUrl() {
        return offlineUrl;
    }

    public String getExtractPath() {
        return extractPath;
    }

    public int getDownloadMode() {
        return downloadMode;
    }
}
