/*
 * Holds one audio item, the album it belongs to and an optional download record, filled in field
 * by field through setters that check nothing. The only derived value is the download state, which
 * getState reads from the attached record at call time instead of storing its own copy, so it
 * always follows what that record currently reports.
 */
package downloadtask;

import com.ralbetec.jalnoren.android.download.DownloadInfo;

/**
 * The audio the player page may download, with its album, and the state of its download:
 * 0 none, 1 waiting, 2 downloading, 3 stopped, 4 failed, 5 done.
 */
public class DownloadTask {
    /**
     * Kept apart from albumId and typed as a long rather than an int, and audioAlbumName is
     * likewise apart from albumName; setting one pair leaves the other unchanged, so callers must
     * fill both pairs if both are read.
     */
    private long audioAlbumId;
    private String audioAlbumName;
    private int audioId;
    private String audioName;
    private String audioImage;
    private boolean canDownload;
    private String audioContentUrl;
    private int audioPlayLen;
    private int audioHeadDuration;
    /**
     * The sole source for getState; passing null to setDownloadInfo makes the reported state fall
     * back to 0 rather than keeping the last value.
     */
    private DownloadInfo downloadInfo;
    private String audioSecondName;
    private int urlSourceType;
    private int no;
    private int publishType;
    private String lang;
    private int albumId;
    private String albumName;
    private String albumImage;
    private String albumDescribe;

    /** The state of the download record, 0 when there is none. */
    public int getState() {
        // The record is tested for null first so its getState is never called on null; that
        // getState is then called twice, and value() is reached only when it returned non-null, so
        // a record whose state is null gives 0 just as no record does.
        return downloadInfo == null || downloadInfo.getState() == null ? 0 : downloadInfo.getState().value();
    }

    public int getAudioId() {
        return audioId;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getAudioImage() {
        return audioImage;
    }

    public String getAudioContentUrl() {
        return audioContentUrl;
    }

    public int getNo() {
        return no;
    }

    public String getLang() {
        return lang;
    }

    public int getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getAlbumImage() {
        return albumImage;
    }

    public long getAudioAlbumId() {
        return audioAlbumId;
    }

    public String getAudioAlbumName() {
        return audioAlbumName;
    }

    public int getAudioPlayLen() {
        return audioPlayLen;
    }

    public int getAudioHeadDuration() {
        return audioHeadDuration;
    }

    public String getAudioSecondName() {
        return audioSecondName;
    }

    public int getUrlSourceType() {
        return urlSourceType;
    }

    public void setAudioAlbumId(long audioAlbumId) {
        this.audioAlbumId = audioAlbumId;
    }

    public void setAudioAlbumName(String audioAlbumName) {
        this.audioAlbumName = audioAlbumName;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setAudioImage(String audioImage) {
        this.audioImage = audioImage;
    }

    public void setCanDownload(boolean canDownload) {
        this.canDownload = canDownload;
    }

    public void setAudioContentUrl(String audioContentUrl) {
        this.audioContentUrl = audioContentUrl;
    }

    public void setAudioPlayLen(int audioPlayLen) {
        this.audioPlayLen = audioPlayLen;
    }

    public void setAudioHeadDuration(int audioHeadDuration) {
        this.audioHeadDuration = audioHeadDuration;
    }

    /**
     * Stores the reference as given, so whatever state the record reports later is what getState
     * returns here.
     */
    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public void setAudioSecondName(String audioSecondName) {
        this.audioSecondName = audioSecondName;
    }

    public void setUrlSourceType(int urlSourceType) {
        this.urlSourceType = urlSourceType;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setAlbumImage(String albumImage) {
        this.albumImage = albumImage;
    }

    public void setAlbumDescribe(String albumDescribe) {
        this.albumDescribe = albumDescribe;
    }
}
