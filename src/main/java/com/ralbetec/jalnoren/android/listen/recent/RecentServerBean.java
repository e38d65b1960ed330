/*
 * Holds one entry of the recent list as received from the server, with plain accessors for each
 * field. The presenter copies these fields into a RecentAudioBean row and an AudioDetailBean for
 * playback.
 */
package com.ralbetec.jalnoren.android.listen.recent;

import com.ralbetec.android.mvp.BaseModel;

public class RecentServerBean extends BaseModel {

    /**
     * Copied to both the row and the detail bean as the album id.
     */
    private int AlbumID;
    private String AlbumName;
    private int AudioID;
    private String AudioName;
    private String ContentUrl;
    private String CoverUrl;
    /**
     * Passed as an int to the row, where the adapter formats it as seconds, and as a String to the
     * detail bean.
     */
    private int Duration;
    /**
     * Only the detail bean receives this, as its head duration.
     */
    private int HeadDuration;
    private int IsNew;
    /**
     * Becomes the detail bean's URL source type, not its source type, which is always page_recent.
     */
    private int SourceType;
    /**
     * Shown as the row's second name and stored as the detail bean's second name.
     */
    private String SubTitle;

    public int getAlbumID() {
        return AlbumID;
    }

    public void setAlbumID(int AlbumID) {
        this.AlbumID = AlbumID;
    }

    public String getAlbumName() {
        return AlbumName;
    }

    public void setAlbumName(String AlbumName) {
        this.AlbumName = AlbumName;
    }

    public int getAudioID() {
        return AudioID;
    }

    public void setAudioID(int AudioID) {
        this.AudioID = AudioID;
    }

    public String getAudioName() {
        return AudioName;
    }

    public void setAudioName(String AudioName) {
        this.AudioName = AudioName;
    }

    public String getContentUrl() {
        return ContentUrl;
    }

    public void setContentUrl(String ContentUrl) {
        this.ContentUrl = ContentUrl;
    }

    public String getCoverUrl() {
        return CoverUrl;
    }

    public void setCoverUrl(String CoverUrl) {
        this.CoverUrl = CoverUrl;
    }

    public int getDuration() {
        return Duration;
    }

    public void setDuration(int Duration) {
        this.Duration = Duration;
    }

    public int getHeadDuration() {
        return HeadDuration;
    }

    public void setHeadDuration(int HeadDuration) {
        this.HeadDuration = HeadDuration;
    }

    public int getIsNew() {
        return IsNew;
    }

    public void setIsNew(int IsNew) {
        this.IsNew = IsNew;
    }

    public int getSourceType() {
        return SourceType;
    }

    public void setSourceType(int SourceType) {
        this.SourceType = SourceType;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public void setSubTitle(String SubTitle) {
        this.SubTitle = SubTitle;
    }
}
