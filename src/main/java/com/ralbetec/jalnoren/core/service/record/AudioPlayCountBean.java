/*
 * Persistable per-audio playback statistics row, extending DBSupport. It records ids, sequence
 * number, completion flag, play time, album, creation time, rate key, policy id, two
 * progress-related ints, network usage and sound mode. It can be built all at once through the
 * twelve-argument constructor, or empty and then filled with setters that return this for
 * chaining. toString dumps every field for logging.
 */
package com.ralbetec.jalnoren.core.service.record;

import com.ralbetec.android.db.crud.DBSupport;

/**
 * 播放内容维度
 */
public class AudioPlayCountBean extends DBSupport {

    private int audioId;
    /**
     * Sequence number carried with the record; this class puts no limit on its range.
     */
    private int no;
    private int iscomplete;
    private int playtime;
    /**
     * A long here, while AudioDownloadCountBean stores its album id as an int; values copied
     * across need a cast.
     */
    private long albumId;
    private String createtime;
    private String policyID;
    private String rateKey;
    /**
     * Stored as plain ints with no range check; the class does not enforce any relation between
     * these two fields.
     */
    private int oneOfThree;
    private int twoOfThree;
    private int netUsage;
    private int soundmode;

    /**
     * Leaves every int and long at 0 and every String at null until the chained setters fill them,
     * for example new AudioPlayCountBean().setAudioId(5).setPlaytime(30).
     */
    public AudioPlayCountBean() {
    }

    /**
     * Parameter order differs from field order: rateKey is passed before policyID although
     * policyID is declared first. Both are Strings, so a caller swapping them compiles without
     * error and stores the wrong values.
     */
    public AudioPlayCountBean(int audioId, int no, int iscomplete, int playtime, long albumId, String createtime, String rateKey, String policyID, int oneOfThree, int twoOfThree, int netUsage, int soundmode) {
        this.audioId = audioId;
        this.no = no;
        this.iscomplete = iscomplete;
        this.playtime = playtime;
        this.albumId = albumId;
        this.createtime = createtime;
        this.rateKey = rateKey;
        this.policyID = policyID;
        this.oneOfThree = oneOfThree;
        this.twoOfThree = twoOfThree;
        this.netUsage = netUsage;
        this.soundmode = soundmode;
    }

    public long getAlbumId() {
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

    public int getNo() {
        return no;
    }

    public int getOneOfThree() {
        return oneOfThree;
    }

    public int getPlaytime() {
        return playtime;
    }

    public String getPolicyID() {
        return policyID;
    }

    public String getRateKey() {
        return rateKey;
    }

    public int getSoundmode() {
        return soundmode;
    }

    public int getTwoOfThree() {
        return twoOfThree;
    }

    /**
     * Every setter here returns this, unlike the void setters in AudioDownloadCountBean, so calls
     * can be chained.
     */
    public AudioPlayCountBean setAlbumId(long albumId) {
        this.albumId = albumId;
        return this;
    }

    public AudioPlayCountBean setAudioId(int audioId) {
        this.audioId = audioId;
        return this;
    }

    public AudioPlayCountBean setCreatetime(String createtime) {
        this.createtime = createtime;
        return this;
    }

    public AudioPlayCountBean setIscomplete(int iscomplete) {
        this.iscomplete = iscomplete;
        return this;
    }

    public AudioPlayCountBean setNetUsage(int netUsage) {
        this.netUsage = netUsage;
        return this;
    }

    public AudioPlayCountBean setNo(int no) {
        this.no = no;
        return this;
    }

    public AudioPlayCountBean setOneOfThree(int oneOfThree) {
        this.oneOfThree = oneOfThree;
        return this;
    }

    public AudioPlayCountBean setPlaytime(int playtime) {
        this.playtime = playtime;
        return this;
    }

    public AudioPlayCountBean setPolicyID(String policyID) {
        this.policyID = policyID;
        return this;
    }

    public AudioPlayCountBean setRateKey(String rateKey) {
        this.rateKey = rateKey;
        return this;
    }

    public AudioPlayCountBean setSoundmode(int soundmode) {
        this.soundmode = soundmode;
        return this;
    }

    public AudioPlayCountBean setTwoOfThree(int twoOfThree) {
        this.twoOfThree = twoOfThree;
        return this;
    }

    /**
     * Wraps the String fields in single quotes, so a null shows as 'null' and an empty value as
     * '', which keeps them apart in logs.
     */
    @Override
    public String toString() {
        return "AudioPlayCountBean{" +
                "audioId=" + audioId +
                ", no=" + no +
                ", iscomplete=" + iscomplete +
                ", playtime=" + playtime +
                ", albumId=" + albumId +
                ", createtime='" + createtime + '\'' +
                ", rateKey='" + rateKey + '\'' +
                ", policyID='" + policyID + '\'' +
                ", oneOfThree=" + oneOfThree +
                ", twoOfThree=" + twoOfThree +
                ", netUsage=" + netUsage +
                ", soundmode=" + soundmode +
                '}';
    }
}
