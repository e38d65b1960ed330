/*
 * Persistable record of one audio download, extending DBSupport. It holds the audio and album ids,
 * a completion flag, a creation time string, rate key, policy id and a network-usage value. It is
 * built in one step through the seven-argument constructor and has getters and void setters for
 * every field.
 */
package com.ralbetec.jalnoren.core.service.downloadmanager;

import com.ralbetec.android.db.crud.DBSupport;

public class AudioDownloadCountBean extends DBSupport {

    private int audioId;
    /**
     * Stored as an int rather than a boolean; the code sets no allowed values.
     */
    private int iscomplete;
    private int albumId;
    /**
     * Kept as a String, so no date parsing or validation happens in this class.
     */
    private String createtime;
    private String rateKey;
    private String policyID;
    private int netUsage;

    /**
     * The only constructor, so every instance is built with all seven values. rateKey comes before
     * policyID here, which is the same order as the fields; callers passing two strings must keep
     * that order because the compiler cannot catch a swap.
     */
    public AudioDownloadCountBean(int audioId, int iscomplete, int albumId, String createtime, String rateKey, String policyID, int netUsage) {
        this.audioId = audioId;
        this.iscomplete = iscomplete;
        this.albumId = albumId;
        this.createtime = createtime;
        this.rateKey = rateKey;
        this.policyID = policyID;
        this.netUsage = netUsage;
    }

    public int getAlbumId() {
        return albumId;
    }

    public int getAudioId() {
        return audioId;
    }

    public String getCreatetime() {
        return createtime;
    }

    public int getIscomplete() {
        return iscomplete;
    }

    public int getNetUsage() {
        return netUsage;
    }

    public String getPolicyID() {
        return policyID;
    }

    public String getRateKey() {
        return rateKey;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setIscomplete(int iscomplete) {
        this.iscomplete = iscomplete;
    }

    public void setNetUsage(int netUsage) {
        this.netUsage = netUsage;
    }

    public void setPolicyID(String policyID) {
        this.policyID = policyID;
    }

    public void setRateKey(String rateKey) {
        this.rateKey = rateKey;
    }
}
