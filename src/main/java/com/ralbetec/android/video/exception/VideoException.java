/*
 * Unchecked exception that carries playback failure details alongside its message: an error code,
 * a numeric video id, an album id, a definition value, free-form extra text and a policy id. Each
 * longer constructor fills in more of these, so callers pick the overload that matches what they
 * know, and anything left out stays at 0 or null. No constructor sets policyId, so it is reachable
 * only through its setter. Every field stays writable after construction, so a catcher can add
 * details before rethrowing.
 */
package com.ralbetec.android.video.exception;

public class VideoException extends RuntimeException {
    private int errorCode;
    private int videoId;
    private String albumId;
    private int definition;
    private String extra;
    private String policyId;
    /**
     * Only the message is kept here, so every numeric field reads 0 and every string reads null
     * until a setter runs.
     */
    public VideoException(String message) {
        super(message);
    }

    public String getAlbumId() {
        return albumId;
    }

    public int getDefinition() {
        return definition;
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

    public int getVideoId() {
        return videoId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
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

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public VideoException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public VideoException(String message, int errorCode, int videoId) {
        super(message);
        this.errorCode = errorCode;
        this.videoId = videoId;
    }

    public VideoException(String message, int errorCode, int videoId, int definition) {
        super(message);
        this.errorCode = errorCode;
        this.videoId = videoId;
        this.definition = definition;
    }

    public VideoException(String message, int errorCode, int videoId, String albumId, int definition, String extra) {
        super(message);
        this.errorCode = errorCode;
        this.videoId = videoId;
        this.albumId = albumId;
        this.definition = definition;
        this.extra = extra;
    }
}
