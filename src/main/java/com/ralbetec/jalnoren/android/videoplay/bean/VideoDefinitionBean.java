/*
 * Pairs a definition string with a play type that is meant to be one of the three constants:
 * network 0, download 1, cache 2. The setters return this, so both values can be set in one
 * chained expression.
 */
package com.ralbetec.jalnoren.android.videoplay.bean;

import com.ralbetec.android.mvp.BaseModel;

public class VideoDefinitionBean extends BaseModel {
    /**
     * 网络下视频
     */
    public final static int DEFINITION_NET = 0;

    /**
     * 下载视频
     */
    public final static int DEFINITION_DOWNLOAD = 1;
    /**
     * 缓存视频
     */
    public final static int DEFINITION_CACHE = 2;

    private String definition;
    /**
     * Defaults to 0, which equals DEFINITION_NET when never set.
     */
    private int playType;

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

    /**
     * Prints both fields, quoting the definition, for logging.
     */
    @Override
    public String toString() {
        return "VideoDefinitionBean{" +
                "definition='" + definition + '\'' +
                ", playType=" + playType +
                '}';
    }
}
