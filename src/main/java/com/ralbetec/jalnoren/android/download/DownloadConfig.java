/*
 * Holds download settings in one lazily created instance, seeded from the "video" SpUtil store,
 * with built-in defaults for any key that is absent. Setters change that instance and return it so
 * calls can be chained. Only the encrypt and album-language setters also write back to the store,
 * so the other settings last only as long as the process. BBDownload.init hands a config to its
 * presenter, and BBDownload's encrypt setters write through here.
 */
package com.ralbetec.jalnoren.android.download;

import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.android.download.ifs.IDownloadConfigSwitcher;
import com.ralbetec.jalnoren.android.download.ifs.IOnManagerListener;

import org.xutils.DbManager;

public class DownloadConfig {

  /**
   * volatile so the double-checked creation in getInstance publishes a fully constructed object to
   * other threads.
   */
  private static volatile DownloadConfig instance;
  private String dbName;


  private int dbVersion = 0;
  private String videoPath;
  private String audioPath;
  private String apkPath;
  private String gamePath;
  /**
   * These initialisers run first and are then overwritten in the constructor by stored values, or
   * by the same defaults repeated there.
   */
  private int videoMaxThread = 1;
  private int audioMaxThread = 1;
  private int apkMaxThread = 2;
  private int gameMaxThread = 3;

  /*
  * 下载离线游戏的最大线程数
  * */
  private int gameOfflineMaxThread = 3;

  private int unusedMaxThread = 2;

  private boolean videoEncryptFlag = false;
  private boolean audioEncryptFlag = false;
  private IDownloadConfigSwitcher switcher;
  private IOnManagerListener managerListener;
  private DbManager.DbUpgradeListener dbUpgradeListener;

  private boolean albumMultiLanguage = true;
  private boolean albumMultiLanguageSecond = true;

  /**
   * Each field takes the stored value or the default passed as the second argument. For example,
   * with no DB_CONFIG_APK_MAX_THREAD key, apkMaxThread is 2; with no DB_CONFIG_DB_NAME key, dbName
   * is "video.db".
   */
  private DownloadConfig() {
    SpUtil videoService = SpUtil.getInstance("video");
    dbVersion = videoService.getInt("DB_CONFIG_DB_VERSION", 0);
    dbName = videoService.getString("DB_CONFIG_DB_NAME", "video.db");
    videoPath = videoService.getString("DB_CONFIG_VIDEO_PATH", "");
    audioPath = videoService.getString("DB_CONFIG_AUDIO_PATH", "");
    apkPath = videoService.getString("DB_CONFIG_APK_PATH", "");
    gamePath = videoService.getString("DB_CONFIG_GAME_PATH", "");
    videoMaxThread = videoService.getInt("DB_CONFIG_VIDEO_MAX_THREAD", 1);
    audioMaxThread = videoService.getInt("DB_CONFIG_AUDIO_MAX_THREAD", 1);
    apkMaxThread = videoService.getInt("DB_CONFIG_APK_MAX_THREAD", 2);
    gameMaxThread = videoService.getInt("DB_CONFIG_GAME_MAX_THREAD", 3);
    // The only place this limit is set; setMaxThreads leaves it unchanged.
    gameOfflineMaxThread = videoService.getInt("DB_CONFIG_GAME_OFFLINE_MAX_THREAD", 3);
    videoEncryptFlag = videoService.getBoolean("VIDEO_ENCRYPT_FLAG", false);
    audioEncryptFlag = videoService.getBoolean("AUDIO_ENCRYPT_FLAG", false);
    albumMultiLanguage = videoService.getBoolean("ALBUM_MULTI_LANGUAGE", true);
    albumMultiLanguageSecond = videoService.getBoolean("ALBUM_MULTI_LANGUAGE_SECOND", true);
  }

  public static DownloadConfig getInstance() {
    if (instance == null) {
      synchronized (DownloadConfig.class) {
        if (instance == null) {
          instance = new DownloadConfig();
        }
      }
    }
    return instance;
  }

  public DownloadConfig setDbUpgradeListener(DbManager.DbUpgradeListener dbUpgradeListener) {
    this.dbUpgradeListener = dbUpgradeListener;
    // Returns getInstance() rather than this. Since the constructor is private, that is the same
    // object, so chaining works.
    return getInstance();
  }

  public DownloadConfig setVideoPath(String path){
    videoPath = path;
    return getInstance();
  }

  public int getApkMaxThread() {
    return apkMaxThread;
  }

  public String getApkPath() {
    return apkPath;
  }

  public String getAudioPath() {
    return audioPath;
  }

  public String getDbName() {
    return dbName;
  }

  public int getDbVersion() {
    return dbVersion;
  }

  public IDownloadConfigSwitcher getSwitcher() {
    return switcher;
  }

  public int getGameMaxThread() {
    return gameMaxThread;
  }

  public int getGameOfflineMaxThread() {
    return gameOfflineMaxThread;
  }

  public String getGamePath() {
    return gamePath;
  }

  public IOnManagerListener getManagerListener() {
    return managerListener;
  }

  public DbManager.DbUpgradeListener getDbUpgradeListener() {
    return dbUpgradeListener;
  }

  public int getVideoMaxThread() {
    return videoMaxThread;
  }

  public String getVideoPath() {
    return videoPath;
  }

  public boolean isAlbumMultiLanguage() {
    return albumMultiLanguage;
  }

  public boolean isAlbumMultiLanguageSecond() {
    return albumMultiLanguageSecond;
  }

  public boolean isAudioEncrypt() {
    return audioEncryptFlag;
  }

  public boolean isVideoEncrypt() {
    return videoEncryptFlag;
  }

  public DownloadConfig setAlbumMultiLanguage(boolean albumMultiLanguage) {
    this.albumMultiLanguage = albumMultiLanguage;
    // Written to the store as well, so the value survives a restart and is loaded by the
    // constructor.
    SpUtil.getInstance("video").putBoolean("ALBUM_MULTI_LANGUAGE", this.albumMultiLanguage);
    return getInstance();
  }

  public DownloadConfig setAlbumMultiLanguageSecond(boolean albumMultiLanguageSecond) {
    this.albumMultiLanguageSecond = albumMultiLanguageSecond;
    SpUtil.getInstance("video").putBoolean("ALBUM_MULTI_LANGUAGE_SECOND", this.albumMultiLanguageSecond);
    return getInstance();
  }

  public DownloadConfig setAudioEncrypt(boolean canAudioEncrypt) {
    this.audioEncryptFlag = canAudioEncrypt;
    SpUtil.getInstance("video").putBoolean("AUDIO_ENCRYPT_FLAG", audioEncryptFlag);
    return getInstance();
  }

  public DownloadConfig setVideoEncrypt(boolean canVideoEncrypt) {
    this.videoEncryptFlag = canVideoEncrypt;
    SpUtil.getInstance("video").putBoolean("VIDEO_ENCRYPT_FLAG", videoEncryptFlag);
    return getInstance();
  }

  public DownloadConfig setDbName(String dbName) {
    // In memory only. On the next start the constructor reads DB_CONFIG_DB_NAME from the store, so
    // this value returns only if something else has saved it there.
    this.dbName = dbName;
    return getInstance();
  }

  public DownloadConfig setDbVersion(int dbVersion) {
    this.dbVersion = dbVersion;
    return getInstance();
  }

  public DownloadConfig setSwitcher(IDownloadConfigSwitcher switcher) {
    this.switcher = switcher;
    return getInstance();
  }

  /**
   * Parameter order is video, apk, audio, game, which differs from the order the fields are
   * declared in. None of these limits is written to the store.
   */
  public DownloadConfig setMaxThreads(int videoMaxThread, int apkMaxThread, int audioMaxThread,
      int gameThreadCount) {
    this.videoMaxThread = videoMaxThread;
    this.apkMaxThread = apkMaxThread;
    this.audioMaxThread = audioMaxThread;
    this.gameMaxThread = gameThreadCount;
    return getInstance();
  }
}
