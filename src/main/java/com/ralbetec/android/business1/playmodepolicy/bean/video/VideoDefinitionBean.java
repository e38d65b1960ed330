/*
 * Pairs a definition label with one of the three playType constants, which mark the address as
 * played from the network, a finished download or the cache; both setters return this so the two
 * values can be set in one chained expression.
 */
package com.ralbetec.android.business1.playmodepolicy.bean.video;

import com.ralbetec.android.mvp.BaseModel;

/**
 * desc   : 清晰度差异化的播放地址实体类
 */
public class VideoDefinitionBean extends BaseModel {
    public static final int DEFINITION_NET = 0;//定义非下载非缓存方式的播放地址
    public static final int DEFINITION_DOWNLOAD = 1;//定义已下载播放地址
    public static final int DEFINITION_CACHE = 2;//定义已缓存播放地址

    private String definition;//清晰度定义
    private int playType;//播放方式：参考DEFINITION_XX播放方式定义

    public String getDefinition() {
        return definition;
    }

    public int getPlayType() {
        return playType;
    }

    public VideoDefinitionBean setDefinition(String definition) {
        this.definition = definition;
        return this;
    }

    public VideoDefinitionBean setPlayType(int playType) {
        this.playType = playType;
        return this;
    }

    @Override
    public String toString() {
        // Prints both fields, e.g. VideoDefinitionBean{definition='360', playType=2}.
        return "VideoDefinitionBean{" +
                "definition='" + definition + '\'' +
                ", playType=" + playType +
                '}';
    }
}
