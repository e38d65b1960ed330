/*
 * A download record stored through the xUtils database annotations, with each annotated field
 * saved in a column of the named table. It holds file data (URL, save path, length, progress,
 * speed, state) alongside package, video, icon and display details. @Keep stops code shrinking
 * from removing or renaming the class. Two records count as the same download when their package
 * name and video name match, whatever their id or other columns hold, so hash-based collections
 * and list lookups treat them as a single entry.
 */
package com.ralbetec.jalnoren.android.mytab.downloadmanager;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.android.download.state.DownloadState;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

//sqlite表名加入了包名前缀
@Table(name = "com_ralbetec_jalnoren_core_service_download_DownloadInfo")
@Keep
public class DownloadInfo {
    /**
     * Current state of the download, held as a DownloadState object rather than a primitive column
     * value.
     */
    @Column(name = "state")
    private DownloadState state;
    @Column(name = "autoRename")
    private boolean autoRename;
    @Column(name = "autoResume")
    private boolean autoResume;
    @Column(name = "fileLength")
    private long fileLength;
    @Column(name = "fileName")
    private String fileName;
    @Column(name = "fileSavePath")
    private String fileSavePath;
    /**
     * Primary key column (isId = true); equals and hashCode ignore it, so two rows with different
     * ids but the same package and video name compare equal.
     */
    @Column(isId = true, name = "id")
    private long id;
    @Column(name = "progress")
    private long progress;
    @Column(name = "sourceId")
    private String sourceId;
    @Column(name = "downloadUrl")
    private String downloadUrl;
    @Column(name = "speed")
    private long speed;
    @Column(name = "videoName")
    private String videoName;
    @Column(name = "videoToken")
    private String videoToken;
    @Column(name = "videoType")
    private int videoType;
    /**
     * Starts at 0, the Java default, so a record whose type is never set is saved with type 0.
     */
    @Column(name = "type")
    private int type = 0;
    @Column(name = "iconPath")
    private String iconPath;
    @Column(name = "packageName")
    private String packageName;
    @Column(name = "banner_position")
    private int banner_position;

    @Column(name = "style")
    private String style;

    public int getBanner_position() {
        return banner_position;
    }
    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getFileLength() {
        return fileLength;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public String getIconPath() {
        return iconPath;
    }

    public long getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getProgress() {
        return progress;
    }

    public String getSourceId() {
        return sourceId;
    }

    public long getSpeed() {
        return speed;
    }

    public DownloadState getState() {
        return state;
    }

    public String getStyle() {
        return style;
    }

    public int getType() {
        return type;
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

    public boolean isAutoRename() {
        return autoRename;
    }

    public boolean isAutoResume() {
        return autoResume;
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

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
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

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setType(int type) {
        this.type = type;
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

    /**
     * 按包名和视频名判断是否为同一个下载
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() rather than using instanceof means a subclass instance never equals
        // a plain DownloadInfo, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DownloadInfo that = (DownloadInfo) o;

        // Null-safe comparison: two null package names match, but a null and a non-null one do
        // not.
        if (packageName != null ? !packageName.equals(that.packageName) : that.packageName != null) {
            return false;
        }
        // The same null-safe rule applies to videoName. For example, two records that both have
        // packageName null and videoName "ep1" are equal.
        return videoName != null ? videoName.equals(that.videoName) : that.videoName == null;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal records share a hash code; a null field
        // contributes 0.
        int result = packageName != null ? packageName.hashCode() : 0;
        // Combines the two hashes with the usual 31 multiplier. With packageName null and
        // videoName "a", the result is 31 * 0 + 97 = 97.
        result = 31 * result + (videoName != null ? videoName.hashCode() : 0);
        return result;
    }
}
