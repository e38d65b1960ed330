/*
 * Holds one video download record as plain fields: topic and video ids, an iscomplete int,
 * creation time text, a definition key, a policy id and a media type. The constructor sets all
 * seven values together, and each field also has its own getter and setter.
 */
package com.ralbetec.jalnoren.core.service.video;

import com.ralbetec.android.db.crud.DBSupport;

public class VideoDownloadCountBean extends DBSupport {

    /**
     * No field here carries a Gson SerializedName, unlike the other two beans in this package, so
     * JSON names would have to match the Java field names.
     */
    private int topicId;

    private int videoId;

    private int iscomplete;

    private String createtime;

    private String definitionKey;

    private String policyID;

    private int mediaType;


    /**
     * Arguments are stored in declaration order with no checks, so null strings and any int values
     * are kept as given.
     */
    public VideoDownloadCountBean(int topicId, int videoId, int iscomplete, String createtime, String definitionKey, String policyID, int mediaType) {
        this.topicId = topicId;
        this.videoId = videoId;
        this.iscomplete = iscomplete;
        this.createtime = createtime;
        this.definitionKey = definitionKey;
        this.policyID = policyID;
        this.mediaType = mediaType;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getDefinitionKey() {
        return definitionKey;
    }

    public int getIscomplete() {
        return iscomplete;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getPolicyID() {
        return policyID;
    }

    public int getTopicId() {
        return topicId;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setDefinitionKey(String definitionKey) {
        this.definitionKey = definitionKey;
    }

    public void setIscomplete(int iscomplete) {
        this.iscomplete = iscomplete;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setPolicyID(String policyID) {
        this.policyID = policyID;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }
}
