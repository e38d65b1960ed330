/*
 * Carries the reporting values for a VIP page: a source string plus topic, mini-app and
 * picture-book ids and names, all held as Strings. It is Serializable, so it can travel inside a
 * Bundle, and it extends BaseModel. The class itself exposes only getters, and its nested Builder
 * has no members.
 */
package com.ralbetec.jalnoren.core.service.analysis.bean;

import com.ralbetec.android.mvp.BaseModel;

import java.io.Serializable;

/**
 * <p>VIP页面需要的上报参数</p>
 * <br/>
 */
public class VipAnalyseData extends BaseModel implements Serializable {

    /**
     * Key string for this object, named for putting it into a Bundle.
     */
    public static final String BUNDLE_VIP_ANALYSE_DATA = "vipAnalyseData";

    /**
     * VIP 来源
     */
    private String vipSource;

    private String videoTopicId;
    private String audioTopicId;
    private String liteAppId;

    private String postExtraMsg;

    /**
     * 绘本id
     */
    private String pictureBookId;

    /**
     * 绘本儿歌id
     */
    private String pictureBookAudioId;

    private String videoTopicName;
    private String audioTopicName;

    public String getVideoTopicId() {
        return videoTopicId;
    }

    public String getAudioTopicId() {
        return audioTopicId;
    }

    public String getLiteAppId() {
        return liteAppId;
    }

    public String getPostExtraMsg() {
        return postExtraMsg;
    }

    public String getVideoTopicName() {
        return videoTopicName;
    }

    public String getAudioTopicName() {
        return audioTopicName;
    }

    public String getPictureBookId() {
        return pictureBookId;
    }

    public String getPictureBookAudioId() {
        return pictureBookAudioId;
    }

    public String getVipSource() {
        return vipSource;
    }

    /**
     * Leaves out postExtraMsg, pictureBookId and pictureBookAudioId, so logged output does not
     * show those three values.
     */
    @Override
    public String toString() {
        return "VipAnalyseData{" +
                "vipSource='" + vipSource + '\'' +
                ", videoTopicId='" + videoTopicId + '\'' +
                ", audioTopicId='" + audioTopicId + '\'' +
                ", liteAppId='" + liteAppId + '\'' +
                ", videoTopicName='" + videoTopicName + '\'' +
                ", audioTopicName='" + audioTopicName + '\'' +
                '}';
    }

    public static class Builder {
    }
}
