package com.ralbetec.jalnoren.android.listen.albumdetail;

import com.ralbetec.android.adapter.entity.MultiItemEntity;
import com.ralbetec.android.mvp.BaseModel;
import com.ralbetec.jalnoren.android.download.DownloadInfo;

/**
 * One row of an album list (album detail, play page, scene playlist): the album header (item type
 * 0) or an audio (item type 1).
 */
public class AlbumDetailItem extends BaseModel implements MultiItemEntity {

    /** 0: the album header, 1: an audio row. */
    private int itemType;
    private int albumId;
    private String albumName;
    /** Cover of the album (the page's own cover wins over the server's). */
    private String albumImage;
    private String albumSubTitle;
    private String serialInfo;
    private String albumDescribe;
    private boolean albumCollected;
    /** Header only: some audio of the album has publish type 2. */
    private boolean hasSpecialPublishAudio;
    private String audioAlbumName;
    private int no;
    private int audioId;
    private String audioName;
    private String audioCoverUrl;
    private String audioContentUrl;
    /** Seconds. */
    private int duration;
    /** Seconds of intro to skip. */
    private int headDuration;
    /** The audio's download record, null when it is not downloaded. */
    private DownloadInfo downloadInfo;
    private String audioSubTitle;
    private String playCount;
    private int publishType;
    private String lang;
    private int sourceType;
    /** Flagged new by the server and never played. */
    private boolean isNew;
    private String audioToken;
    /** The queue string that the audio's playlist is stored under. */
    private String audioBelongPlayQueueBeanString;
    /** PlaybackStateCompat state for the audio that plays now, 0 for the others. */
    private int playState;
    /** The album's pay type (the header's, copied to every audio). */
    private int payType;
    /** The album's play record id (the header's, copied to every audio). */
    private int recordId;
    /** 5: the audio may not be downloaded. */
    private int downloadType;
    /** The name the audio's clicks are recorded under. */
    private String analysisName;
    /** The audio of the album played last (from the play records). */
    private boolean lastPlayed;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getAlbumImage() {
        return albumImage;
    }

    public void setAlbumImage(String albumImage) {
        this.albumImage = albumImage;
    }

    public String getAlbumSubTitle() {
        return albumSubTitle;
    }

    public void setAlbumSubTitle(String albumSubTitle) {
        this.albumSubTitle = albumSubTitle;
    }

    public String getSerialInfo() {
        return serialInfo;
    }

    public void setSerialInfo(String serialInfo) {
        this.serialInfo = serialInfo;
    }

    public String getAlbumDescribe() {
        return albumDescribe;
    }

    public void setAlbumDescribe(String albumDescribe) {
        this.albumDescribe = albumDescribe;
    }

    public boolean isAlbumCollected() {
        return albumCollected;
    }

    public void setAlbumCollected(boolean albumCollected) {
        this.albumCollected = albumCollected;
    }

    public boolean isHasSpecialPublishAudio() {
        return hasSpecialPublishAudio;
    }

    public void setHasSpecialPublishAudio(boolean hasSpecialPublishAudio) {
        this.hasSpecialPublishAudio = hasSpecialPublishAudio;
    }

    public String getAudioAlbumName() {
        return audioAlbumName;
    }

    public void setAudioAlbumName(String audioAlbumName) {
        this.audioAlbumName = audioAlbumName;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public int getAudioId() {
        return audioId;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getAudioCoverUrl() {
        return audioCoverUrl;
    }

    public void setAudioCoverUrl(String audioCoverUrl) {
        this.audioCoverUrl = audioCoverUrl;
    }

    public String getAudioContentUrl() {
        return audioContentUrl;
    }

    public void setAudioContentUrl(String audioContentUrl) {
        this.audioContentUrl = audioContentUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getHeadDuration() {
        return headDuration;
    }

    public void setHeadDuration(int headDuration) {
        this.headDuration = headDuration;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public String getAudioSubTitle() {
        return audioSubTitle;
    }

    public void setAudioSubTitle(String audioSubTitle) {
        this.audioSubTitle = audioSubTitle;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public String getAudioToken() {
        return audioToken;
    }

    public void setAudioToken(String audioToken) {
        this.audioToken = audioToken;
    }

    public String getAudioBelongPlayQueueBeanString() {
        return audioBelongPlayQueueBeanString;
    }

    public void setAudioBelongPlayQueueBeanString(String audioBelongPlayQueueBeanString) {
        this.audioBelongPlayQueueBeanString = audioBelongPlayQueueBeanString;
    }

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public String getAnalysisName() {
        return analysisName;
    }

    public void setAnalysisName(String analysisName) {
        this.analysisName = analysisName;
    }

    public boolean isLastPlayed() {
        return lastPlayed;
    }

    public void setLastPlayed(boolean lastPlayed) {
        this.lastPlayed = lastPlayed;
    }
}
