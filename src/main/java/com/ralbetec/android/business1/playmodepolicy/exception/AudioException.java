/*
 * Unchecked exception that carries a failure message plus optional context: error code, policy ID,
 * audio and album IDs, a rate key and extra text. Each constructor fills a subset. Fields it skips
 * keep Java defaults (0, 0L or null) until a setter supplies them.
 */
package com.ralbetec.android.business1.playmodepolicy.exception;

public class AudioException extends RuntimeException {

    private int errorCode;
    private String policyId;
    private int audioId;
    private long albumId;
    private String rateKey;
    private String extra;

    /**
     * Only the message is set, so getErrorCode() returns 0, which is indistinguishable from an
     * explicit code of 0.
     */
    public AudioException(String message) {
        super(message);
    }

    public AudioException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public AudioException(String message, int errorCode, int audioId) {
        super(message);
        this.errorCode = errorCode;
        this.audioId = audioId;
    }

    /**
     * Sets every context field. No constructor takes a cause, so getCause() stays null unless
     * initCause is called once.
     */
    public AudioException(String message, int errorCode, String policyId, int audioId, long albumId, String rateKey, String extra) {
        super(message);
        this.errorCode = errorCode;
        this.policyId = policyId;
        this.audioId = audioId;
        this.albumId = albumId;
        this.rateKey = rateKey;
        this.extra = extra;
    }

    public long getAlbumId() {
        return albumId;
    }

    public int getAudioId() {
        return audioId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getExtra() {
        return extra;
    }

    public String getPolicyId() {
        return policyId;
    }

    public String getRateKey() {
        return rateKey;
    }

    /**
     * The setters change context after construction. The message given to super stays fixed, since
     * nothing here overrides getMessage().
     */
    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setRateKey(String rateKey) {
        this.rateKey = rateKey;
    }

}
