/*
 * Describes one download task as a plain data object that xUtils stores as a row of its table,
 * whose onCreated statement adds a unique index over id and sourceId. Callers fill it through
 * setters, copy another task's values into it with deepCopy, and read it back through getters, and
 * no method checks the values. equals decides identity from content keys (package, app name, type,
 * sourceId, audio and game ids, then a language check handed to DownloadUtil) rather than from the
 * database id, and hashCode hashes a subset of those keys. The nested Type and GameDownMode enums
 * turn stored integers into constants, and neccesaryPlayOnMgPlayer combines downloadType, state
 * and mgOfflineContentId into one flag.
 */
package com.ralbetec.jalnoren.android.download;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.android.download.state.DownloadState;
import com.ralbetec.jalnoren.android.download.util.DownloadUtil;

import java.util.Objects;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 下载项信息
 */
@Keep
@Table(name = "com_ralbetec_jalnoren_android_download_DownloadInfo", onCreated = "CREATE UNIQUE INDEX index_name ON com_ralbetec_jalnoren_android_download_DownloadInfo(id,sourceId)")
public class DownloadInfo {
    //基本的下载信息
    /**
     * 主键id
     */
    @Column(name = "id", isId = true)
    private long id;
    /**
     * 专辑类型 0:apk,1:视频,2:音频,3:游戏
     */
    @Column(name = "albumType")
    private Type albumType = Type.APK;
    /**
     * 专辑id
     */
    @Column(name = "albumId")
    private int albumId;
    /**
     * 专辑名称
     */
    @Column(name = "albumName")
    private String albumName;
    /**
     * 专辑图片
     */
    @Column(name = "albumImage")
    private String albumImage;
    /**
     * 专辑描述
     */
    @Column(name = "albumDescribe")
    private String albumDescribe;
    /**
     * 专辑总下载个数
     */
    @Column(name = "albumNumber")
    private int albumNumber;
    /**
     * 专辑所有文件的大小
     */
    @Column(name = "albumFileLength")
    private long albumFileLength;
    /**
     * 专辑来源
     */
    @Column(name = "albumSource")
    private String albumSource;
    /**
     * 专辑 价格信息
     */
    @Column(name = "albumPriceInfo")
    private String albumPriceInfo;
    /**
     * 专辑副标题
     */
    @Column(name = "albumSubTitle")
    private String albumSubTitle;
    /**
     * 下载顺序
     */
    @Column(name = "no")
    private int no;
    /**
     * 添加下载任务的时间
     */
    @Column(name = "date")
    private long date;
    /**
     * 状态
     */
    @Column(name = "state")
    private DownloadState state = DownloadState.WAITING;
    /**
     * 下载链接
     */
    @Column(name = "downloadUrl")
    private String downloadUrl;
    /**
     * 视频清晰度
     */
    @Column(name = "videoDefinition")
    private String videoDefinition = "360";
    /**
     * 文件名
     */
    @Column(name = "fileName")
    private String fileName;
    /**
     * 下载到本地的目录
     */
    @Column(name = "fileSavePath")
    private String fileSavePath;
    /**
     * 下载到的进度
     */
    @Column(name = "progress")
    private long progress;
    /**
     * 文件的长度
     */
    @Column(name = "fileLength")
    private long fileLength;
    /**
     * 是否自动重连
     */
    @Column(name = "autoResume")
    private boolean autoResume;
    /**
     * 是否自动改名
     */
    @Column(name = "autoRename")
    private boolean autoRename;
    /**
     * 图标地址
     */
    @Column(name = "iconPath")
    private String iconPath;
    /**
     * 应用包名
     */
    @Column(name = "packageName")
    private String packageName;
    /**
     * 应用名称
     */
    @Column(name = "appName")
    private String appName;
    /**
     * 下载时的速度
     */
    @Column(name = "speed")
    private long speed;
    /**
     * 标签
     */
    @Column(name = "style")
    private String style;
    /**
     * 是否是Banner资源下载(0否，1是
     */
    @Column(name = "banner_position")
    private int banner_position;
    /**
     * 下载项类型
     */
    @Column(name = "type")
    private Type type = Type.APK;
    /**
     * 详情页，数据来源key
     */
    @Column(name = "sourceId")
    private String sourceId;
    /**
     * Copied by deepCopy but ignored by equals and hashCode, so two tasks that differ only here
     * compare equal.
     */
    @Column(name = "youkuId")
    private String youkuId;
    /**
     * 视频token
     */
    @Column(name = "videoToken")
    private String videoToken;
    /**
     * 视频名字
     */
    @Column(name = "videoName")
    private String videoName;
    /**
     * 视频分类
     */
    @Column(name = "videoType")
    private int videoType;

    /**
     * Stored like the other columns but not assigned in deepCopy, so a copy keeps whatever value
     * it already held.
     */
    @Column(name = "duration")
    private int duration;
    /**
     * 音频id
     */
    @Column(name = "audioId")
    private String audioId;

    /**
     * 音频标签（子标题）
     */
    @Column(name = "audioSecondName")
    private String audioSecondName;
    /**
     * 音频名称
     */
    @Column(name = "audioName")
    private String audioName;

    /**
     * Copied by deepCopy as a raw int, and no method here interprets its value.
     */
    @Column(name = "audioUrlSourceType")
    private int audioUrlSourceType;
    /**
     * 音频码率key
     */
    @Column(name = "audioRateKey")
    private String audioRateKey;
    /**
     * 音频policy策略id
     */
    @Column(name = "audioPolicyId")
    private String audioPolicyId;
    /**
     * 音频时长（豪秒
     */
    @Column(name = "audioPlayLength")
    private String audioPlayLength;
    /**
     * 音频头间时长，最大的头间时长
     */
    @Column(name = "audioHeadDuration")
    private int audioHeadDuration;

    /**
     * 音频专辑ID
     */
    @Column(name = "audioAlbumId")
    private long audioAlbumId;

    /**
     * 音频专辑名称
     */
    @Column(name = "audioAlbumName")
    private String audioAlbumName;

    /**
     * Copied by deepCopy, and it plays no part in equality or in neccesaryPlayOnMgPlayer.
     */
    @Column(name = "audioContentUrl")
    private String audioContentUrl;

    /**
     * Not assigned in deepCopy, unlike audioPolicyId, so after a copy this field keeps the
     * target's own value.
     */
    @Column(name = "downloadPolicyId")
    private String downloadPolicyId;
    /**
     * 视频标识
     */
    @Column(name = "mgVideoId")
    private String mgVideoId;
    /**
     * 下载页面(专辑页、搜索页
     */
    @Column(name = "page")
    private String page;
    /**
     * 播放次数
     */
    @Column(name = "playCount")
    private String playCount;
    /**
     * 下载类型
     */
    @Column(name = "downloadType")
    private String downloadType;
    /**
     * 是否需要恢复下载，断网恢复等
     */
    @Column(name = "isNeedResumeDown")
    private boolean isNeedResumeDown;
    /**
     * headDuration and footDuration are copied by deepCopy and kept as plain ints, and nothing
     * here checks their sign or range.
     */
    @Column(name = "headDuration")
    private int headDuration;
    @Column(name = "footDuration")
    private int footDuration;
    /**
     * Copied by deepCopy as a raw int with no mapping to an enum, unlike type and
     * gameDownloadMode.
     */
    @Column(name = "fileType")
    private int fileType;
    /**
     * price and vipPrice are doubles copied by deepCopy, while priceInfo and refPrice below are
     * not.
     */
    @Column(name = "price")
    private double price;//售价
    @Column(name = "vipPrice")
    private double vipPrice;//会员价
    /**
     * Not assigned in deepCopy, so a copied task keeps its previous price text.
     */
    @Column(name = "priceInfo")
    private String priceInfo;//价格信息
    /**
     * Also left out of deepCopy.
     */
    @Column(name = "refPrice")
    private double refPrice;//参考价
    @Column(name = "publishType")
    private int publishType;//发布类型
    /**
     * Starts as an empty string rather than null, so a new object holds null here only after
     * setSysTag passes one.
     */
    @Column(name = "sysTag")
    private String sysTag = "";//标签
    /**
     * Starts as "zh", and equals hands this value and the other task's language to
     * DownloadUtil.isLanguageMatch as its last check.
     */
    @Column(name = "language")
    private String language = "zh";//默认为中文
    /**
     * 媒资bundleType
     */
    @Column(name = "bundleType")
    private String bundleType = "";
    /**
     * mgOfflineContentId
     */
    @Column(name = "mgOfflineContentId")
    private String mgOfflineContentId = "";
    /**
     * 游戏下载方式：0边下边玩
     */
    @Column(name = "gameDownloadMode")
    private GameDownMode gameDownloadMode = GameDownMode.CACHE;
    /**
     * 游戏ID
     */
    @Column(name = "gameId")
    private String gameId;
    /**
     * 游戏名字
     */
    @Column(name = "gameName")
    private String gameName;
    /**
     * 游戏解压路径
     */
    @Column(name = "gameExtractPath")
    private String gameExtractPath;
    /**
     * 游戏logo地址
     */
    @Column(name = "gameLogoUrl")
    private String gameLogoUrl = "";
    /**
     * 游戏版本号
     */
    @Column(name = "gameVersion")
    private String gameVersion = "";
    /**
     * 游戏版本ID
     */
    @Column(name = "gameVersionId")
    private int gameVersionId = 0;
    @Column(name = "standardTypes")
    private int standardTypes;
    /**
     * 自用字段，用于标识当前Item是否已经被清理
     */
    private boolean isRemoved = false;

    /**
     * The accessors from here on read and write fields directly with no checks, so null, negative
     * or out-of-range values pass through unchanged and are stored as given.
     */
    public String getAlbumDescribe() {
        return albumDescribe;
    }

    public long getAlbumFileLength() {
        return albumFileLength;
    }

    public int getAlbumId() {
        return albumId;
    }

    public String getAlbumImage() {
        return albumImage;
    }

    public String getAlbumName() {
        return albumName;
    }

    public int getAlbumNumber() {
        return albumNumber;
    }

    public String getAlbumPriceInfo() {
        return albumPriceInfo;
    }

    public String getAlbumSource() {
        return albumSource;
    }

    public String getAlbumSubTitle() {
        return albumSubTitle;
    }

    /**
     * Returns the enum constant, and its value() gives the number from 0 to 3 listed on the field.
     */
    public Type getAlbumType() {
        return albumType;
    }

    public String getAppName() {
        return appName;
    }

    public long getAudioAlbumId() {
        return audioAlbumId;
    }

    public String getAudioAlbumName() {
        return audioAlbumName;
    }

    public String getAudioContentUrl() {
        return audioContentUrl;
    }

    public int getAudioHeadDuration() {
        return audioHeadDuration;
    }

    public String getAudioId() {
        return audioId;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getAudioPlayLength() {
        return audioPlayLength;
    }

    public String getAudioPolicyId() {
        return audioPolicyId;
    }

    public String getAudioRateKey() {
        return audioRateKey;
    }

    public String getAudioSecondName() {
        return audioSecondName;
    }

    public int getAudioUrlSourceType() {
        return audioUrlSourceType;
    }

    /**
     * Returns the stored int as it is; although the field comment lists 0 and 1, any int set
     * through setBanner_position comes back unchanged.
     */
    public int getBanner_position() {
        return banner_position;
    }


    public long getDate() {
        return date;
    }

    public String getDownloadPolicyId() {
        return downloadPolicyId;
    }


    public String getDownloadType() {
        return downloadType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }


    public int getDuration() {
        return duration;
    }

    /**
     * fileLength and progress are separate raw counts, and no method here derives a percentage or
     * keeps progress within fileLength.
     */
    public long getFileLength() {
        return fileLength;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public int getFileType() {
        return fileType;
    }

    public int getFootDuration() {
        return footDuration;
    }

    /**
     * Starts as CACHE for a new object.
     */
    public GameDownMode getGameDownloadMode() {
        return gameDownloadMode;
    }

    public String getGameExtractPath() {
        return gameExtractPath;
    }

    public String getGameId() {
        return gameId;
    }

    /**
     * Starts as an empty string, as do gameVersion, bundleType and mgOfflineContentId, while
     * gameId, gameName and gameExtractPath start as null.
     */
    public String getGameLogoUrl() {
        return gameLogoUrl;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public int getGameVersionId() {
        return gameVersionId;
    }

    public int getHeadDuration() {
        return headDuration;
    }

    public String getIconPath() {
        return iconPath;
    }

    /**
     * This is the primary key column, but equals and hashCode ignore it, so two rows with
     * different ids can still be equal objects.
     */
    public long getId() {
        return id;
    }


    public String getMgVideoId() {
        return mgVideoId;
    }

    public int getNo() {
        return no;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPage() {
        return page;
    }

    public String getPlayCount() {
        return playCount;
    }

    public double getPrice() {
        return price;
    }

    public String getPriceInfo() {
        return priceInfo;
    }

    public long getProgress() {
        return progress;
    }

    public int getPublishType() {
        return publishType;
    }

    public double getRefPrice() {
        return refPrice;
    }

    public String getSourceId() {
        return sourceId;
    }

    public long getSpeed() {
        return speed;
    }

    public int getStandardTypes() {
        return standardTypes;
    }

    /**
     * neccesaryPlayOnMgPlayer compares this value with DownloadState.FINISHED by reference.
     */
    public DownloadState getState() {
        return state;
    }

    public String getStyle() {
        return style;
    }

    public String getSysTag() {
        return sysTag;
    }

    /**
     * One of the inputs to equals and hashCode, so changing it changes the task's identity.
     */
    public Type getType() {
        return type;
    }

    /**
     * Defaults to "360" for a new object, and deepCopy overwrites it with the source's value,
     * including null.
     */
    public String getVideoDefinition() {
        return videoDefinition;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoToken() {
        return videoToken;
    }

    public int getVideoType() {
        return videoType;
    }

    public double getVipPrice() {
        return vipPrice;
    }


    public boolean isAutoRename() {
        return autoRename;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    /**
     * Reads the field named isNeedResumeDown, whose setter is setNeedResumeDown rather than
     * following the pattern used for autoResume.
     */
    public boolean isNeedResumeDown() {
        return isNeedResumeDown;
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    public void setAlbumDescribe(String albumDescribe) {
        this.albumDescribe = albumDescribe;
    }

    public void setAlbumFileLength(long albumFileLength) {
        this.albumFileLength = albumFileLength;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAlbumImage(String albumImage) {
        this.albumImage = albumImage;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbumNumber(int albumNumber) {
        this.albumNumber = albumNumber;
    }

    public void setAlbumPriceInfo(String albumPriceInfo) {
        this.albumPriceInfo = albumPriceInfo;
    }

    public void setAlbumSource(String albumSource) {
        this.albumSource = albumSource;
    }

    public void setAlbumSubTitle(String albumSubTitle) {
        this.albumSubTitle = albumSubTitle;
    }

    public void setAlbumType(Type albumType) {
        this.albumType = albumType;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAudioAlbumId(long audioAlbumId) {
        this.audioAlbumId = audioAlbumId;
    }

    public void setAudioAlbumName(String audioAlbumName) {
        this.audioAlbumName = audioAlbumName;
    }

    public void setAudioContentUrl(String audioContentUrl) {
        this.audioContentUrl = audioContentUrl;
    }

    public void setAudioHeadDuration(int audioHeadDuration) {
        this.audioHeadDuration = audioHeadDuration;
    }

    public void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setAudioPlayLength(String audioPlayLength) {
        this.audioPlayLength = audioPlayLength;
    }

    public void setAudioPolicyId(String audioPolicyId) {
        this.audioPolicyId = audioPolicyId;
    }

    public void setAudioRateKey(String audioRateKey) {
        this.audioRateKey = audioRateKey;
    }

    public void setAudioSecondName(String audioSecondName) {
        this.audioSecondName = audioSecondName;
    }

    public void setAudioUrlSourceType(int audioUrlSourceType) {
        this.audioUrlSourceType = audioUrlSourceType;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public void setBanner_position(int banner_position) {
        this.banner_position = banner_position;
    }


    public void setDate(long date) {
        this.date = date;
    }

    public void setDownloadPolicyId(String downloadPolicyId) {
        this.downloadPolicyId = downloadPolicyId;
    }

    /**
     * neccesaryPlayOnMgPlayer matches only the exact lowercase string "mg", so "MG" or null make
     * it return false.
     */
    public void setDownloadType(String downloadType) {
        this.downloadType = downloadType;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setFootDuration(int footDuration) {
        this.footDuration = footDuration;
    }

    public void setGameDownloadMode(GameDownMode gameDownloadMode) {
        this.gameDownloadMode = gameDownloadMode;
    }

    public void setGameExtractPath(String gameExtractPath) {
        this.gameExtractPath = gameExtractPath;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameLogoUrl(String gameLogoUrl) {
        this.gameLogoUrl = gameLogoUrl;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setGameVersionId(int gameVersionId) {
        this.gameVersionId = gameVersionId;
    }

    public void setHeadDuration(int headDuration) {
        this.headDuration = headDuration;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setId(long id) {
        this.id = id;
    }


    public void setMgVideoId(String mgVideoId) {
        this.mgVideoId = mgVideoId;
    }

    public void setNeedResumeDown(boolean needResumeDown) {
        isNeedResumeDown = needResumeDown;
    }

    public void setNo(int no) {
        this.no = no;
    }

    /**
     * packageName, appName, type, sourceId and audioId feed hashCode, so changing any of them
     * while the object is a HashSet element or HashMap key leaves it in the wrong bucket and
     * lookups miss it.
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceInfo(String priceInfo) {
        this.priceInfo = priceInfo;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setRefPrice(double refPrice) {
        this.refPrice = refPrice;
    }

    public void setRemoved(boolean removed) {
        isRemoved = removed;
    }

    /**
     * sourceId sits both in the unique index with id and in equals and hashCode.
     */
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setStandardTypes(int standardTypes) {
        this.standardTypes = standardTypes;
    }

    /**
     * Reaching DownloadState.FINISHED is one of the conditions neccesaryPlayOnMgPlayer needs.
     */
    public void setState(DownloadState state) {
        this.state = state;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setSysTag(String sysTag) {
        this.sysTag = sysTag;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setVideoDefinition(String videoDefinition) {
        this.videoDefinition = videoDefinition;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoToken(String videoToken) {
        this.videoToken = videoToken;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }


    public String getYoukuId() {
        return youkuId;
    }

    public void setYoukuId(String youkuId) {
        this.youkuId = youkuId;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Changing the language can change equals results, because the final equality step passes it
     * to DownloadUtil.isLanguageMatch.
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    public String getBundleType() {
        return bundleType;
    }

    public void setBundleType(String bundleType) {
        this.bundleType = bundleType;
    }

    public String getMgOfflineContentId() {
        return mgOfflineContentId;
    }

    /**
     * Null and an empty string act the same in neccesaryPlayOnMgPlayer, since TextUtils.isEmpty
     * treats both as empty.
     */
    public void setMgOfflineContentId(String mgOfflineContentId) {
        this.mgOfflineContentId = mgOfflineContentId;
    }

    /**
     * 从另一个下载项复制信息
     */
    public void deepCopy(DownloadInfo downloadInfo) {
        // Copies field by field from the argument, starting with the primary key, so after the
        // call this object has the source's id as well. A null argument throws
        // NullPointerException here, before any field changes.
        this.id = downloadInfo.id;
        this.albumType = downloadInfo.albumType;
        this.albumId = downloadInfo.albumId;
        this.albumName = downloadInfo.albumName;
        this.albumImage = downloadInfo.albumImage;
        this.albumDescribe = downloadInfo.albumDescribe;
        this.albumNumber = downloadInfo.albumNumber;
        this.albumFileLength = downloadInfo.albumFileLength;
        this.albumSource = downloadInfo.albumSource;
        this.albumPriceInfo = downloadInfo.albumPriceInfo;
        this.albumSubTitle = downloadInfo.albumSubTitle;
        this.no = downloadInfo.no;
        this.date = downloadInfo.date;
        // state is copied along with progress and speed, so the target takes on the source's
        // current download status.
        this.state = downloadInfo.state;
        this.downloadUrl = downloadInfo.downloadUrl;
        this.fileName = downloadInfo.fileName;
        this.fileSavePath = downloadInfo.fileSavePath;
        this.progress = downloadInfo.progress;
        this.fileLength = downloadInfo.fileLength;
        this.autoResume = downloadInfo.autoResume;
        this.autoRename = downloadInfo.autoRename;
        this.iconPath = downloadInfo.iconPath;
        this.packageName = downloadInfo.packageName;
        this.appName = downloadInfo.appName;
        this.speed = downloadInfo.speed;
        this.style = downloadInfo.style;
        this.banner_position = downloadInfo.banner_position;

        this.type = downloadInfo.type;//下载项类型，此字段用于区分下载任务

        this.sourceId = downloadInfo.sourceId;

        this.videoToken = downloadInfo.videoToken;
        this.videoName = downloadInfo.videoName;
        this.videoType = downloadInfo.videoType;
        this.videoDefinition = downloadInfo.videoDefinition;

        this.audioId = downloadInfo.audioId;
        this.audioName = downloadInfo.audioName;
        this.audioRateKey = downloadInfo.audioRateKey;
        this.audioPolicyId = downloadInfo.audioPolicyId;
        this.audioPlayLength = downloadInfo.audioPlayLength;
        this.audioHeadDuration = downloadInfo.audioHeadDuration;
        this.audioAlbumId = downloadInfo.audioAlbumId;
        this.audioAlbumName = downloadInfo.audioAlbumName;
        this.audioContentUrl = downloadInfo.audioContentUrl;
        this.audioSecondName = downloadInfo.audioSecondName;
        this.audioUrlSourceType = downloadInfo.audioUrlSourceType;
        this.playCount = downloadInfo.playCount;
        this.page = downloadInfo.page;
        this.mgVideoId = downloadInfo.mgVideoId;

        this.downloadType = downloadInfo.downloadType;
        this.isNeedResumeDown = downloadInfo.isNeedResumeDown;
        this.youkuId = downloadInfo.youkuId;

        this.headDuration = downloadInfo.headDuration;
        this.footDuration = downloadInfo.footDuration;
        this.fileType = downloadInfo.fileType;
        // priceInfo and refPrice are not assigned here, nor are duration, downloadPolicyId,
        // bundleType or isRemoved, so those keep this object's previous values.
        this.price = downloadInfo.price;
        this.vipPrice = downloadInfo.vipPrice;
        this.publishType = downloadInfo.publishType;
        this.sysTag = downloadInfo.sysTag;

        this.gameId = downloadInfo.gameId;
        this.gameName = downloadInfo.gameName;
        this.gameExtractPath = downloadInfo.gameExtractPath;
        this.gameLogoUrl = downloadInfo.gameLogoUrl;
        this.gameVersion = downloadInfo.gameVersion;
        this.gameVersionId = downloadInfo.gameVersionId;
        // gameDownloadMode is copied as the enum constant itself, so no integer mapping through
        // GameDownMode.valueOf takes place.
        this.gameDownloadMode = downloadInfo.gameDownloadMode;

        this.language = downloadInfo.language;
        this.mgOfflineContentId = downloadInfo.mgOfflineContentId;
        // Strings are immutable, so sharing their references with the source still leaves the two
        // objects independent for those fields.
        this.standardTypes = downloadInfo.standardTypes;
    }

    /**
     * Maps each download type to a fixed int, and the numbers match the 0 to 3 list in the
     * albumType field comment.
     */
    public enum Type {
        APK(0),
        VIDEO(1),
        AUDIO(2),
        GAME(3);
        /**
         * Holds the number returned by value(), and being final it is fixed for each constant.
         */
        private final int type;

        Type(int i) {
            type = i;
        }

        /**
         * Returns the number from the constant's declaration, for example 3 for GAME, which
         * Type.valueOf(3) maps back.
         */
        public int value() {
            return type;
        }

        /**
         * Overloads the enum's built-in valueOf(String) with an int lookup; numbers outside 0 to
         * 3, such as -1 or 4, fall back to VIDEO, not to the APK default the fields start with.
         */
        public static Type valueOf(int index) {
            switch (index) {
                case 0:
                    return APK;
                case 1:
                    return VIDEO;
                case 2:
                    return AUDIO;
                case 3:
                    return GAME;
                default:
                    return VIDEO;
            }
        }
    }

    /**
     * Uses the same int mapping scheme as Type, with only two modes.
     */
    public enum GameDownMode {
        CACHE(0), OFFLINE(1);

        private final int type;

        GameDownMode(int i) {
            type = i;
        }

        public int value() {
            return type;
        }

        /**
         * Any number other than 1, for example 2 or -1, gives CACHE, which is also the field
         * default.
         */
        public static GameDownMode valueOf(int index) {
            switch (index) {
                case 0:
                    return CACHE;
                case 1:
                    return OFFLINE;
                default:
                    return CACHE;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal without any field checks.
        if (this == o) return true;
        // The getClass comparison means a subclass instance is never equal to a plain
        // DownloadInfo, and null returns false.
        if (o == null || getClass() != o.getClass()) return false;
        DownloadInfo that = (DownloadInfo) o;


        // Objects.equals treats two nulls as equal, so tasks that both lack a packageName still
        // pass this step.
        if (!Objects.equals(packageName, that.packageName)) return false;

        if (!Objects.equals(appName, that.appName)) return false;
        // type is an enum, so reference comparison is exact.
        if (type != that.type) return false;
        if (!Objects.equals(sourceId, that.sourceId)) return false;
        if (!Objects.equals(audioId, that.audioId)) return false;
        // gameId is compared here but left out of hashCode, which keeps hashCode consistent
        // because equal objects still agree on every hashed field.
        if (!Objects.equals(gameId, that.gameId)) return false;

        // By this point type equals that.type, so passing the other task's type is the same as
        // passing this one's, and the language comparison itself lives in
        // DownloadUtil.isLanguageMatch.
        return DownloadUtil.isLanguageMatch(language, that.language, that.type);
    }

    @Override
    public int hashCode() {
        // Hashes a subset of the fields equals compares, leaving out gameId and language, so
        // objects that differ only there land in the same bucket and equals still tells them
        // apart.
        return Objects.hash(packageName, appName, type, sourceId, audioId);
    }

    /**
     * MG专用，代表此任务 必须要用到mgPlayer来播放，不能直接用url
     *
     * @return true if necessary
     */
    public boolean neccesaryPlayOnMgPlayer() {
        // All three must hold. "mg".equals avoids a NullPointerException when downloadType is
        // null, the state must be FINISHED, and mgOfflineContentId must be neither null nor empty.
        // A new object returns false, since its state starts as WAITING and mgOfflineContentId as
        // an empty string.
        return "mg".equals(downloadType) && state == DownloadState.FINISHED && !TextUtils.isEmpty(mgOfflineContentId);
    }
}
