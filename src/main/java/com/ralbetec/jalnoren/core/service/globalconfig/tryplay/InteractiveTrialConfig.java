/*
 * Holds a list of interactive trial entries and a voice-guide URL, and offers two filtered views
 * of that list. Each filtered getter builds its cache on the first call that finds the cache empty
 * and the list non-empty, then returns the cached list on later calls. Entries match by exact,
 * case-sensitive comparison of their interactiveType string, so an entry with a null type matches
 * neither view.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tryplay;

import androidx.annotation.Keep;

import com.ralbetec.android.mvp.BaseModel;
import com.ralbetec.android.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 试玩弹窗多交互开关配置
 */
@Keep
public class InteractiveTrialConfig extends BaseModel {

    /**
     * 多交互开关配置
     */
    private List<InteractiveType> interactiveList;
    /**
     * 语音指引下载地址
     */
    private String voiceGuideUrl;

    /**
     * 按交互类型筛选后的缓存，不参与序列化
     */
    private transient List<InteractiveType> babyMiniProgramConfigs = new ArrayList<>();

    private transient List<InteractiveType> packageConfigs = new ArrayList<>();

    public List<InteractiveType> getBabyMiniProgramConfigs() {
        // The scan runs again while the cache is empty, so a list with no matching entries is
        // rescanned on every call. Once anything is cached, later setInteractiveList calls no
        // longer change the result. Example: the types BabyMiniProgram, PackageData and
        // BabyMiniProgram give two entries here and one from getPackageConfigs.
        if (babyMiniProgramConfigs.isEmpty() && CollectionUtils.isNotEmpty(interactiveList)) {
            for (InteractiveType type : interactiveList) {
                if ("BabyMiniProgram".equals(type.interactiveType)) {
                    babyMiniProgramConfigs.add(type);
                }
            }
        }
        // Returns the cache itself, not a copy, so a caller that adds or removes entries changes
        // what later calls see.
        return babyMiniProgramConfigs;
    }

    public List<InteractiveType> getInteractiveList() {
        return interactiveList;
    }

    public List<InteractiveType> getPackageConfigs() {
        if (packageConfigs.isEmpty() && CollectionUtils.isNotEmpty(interactiveList)) {
            for (InteractiveType type : interactiveList) {
                if ("PackageData".equals(type.interactiveType)) {
                    packageConfigs.add(type);
                }
            }
        }
        return packageConfigs;
    }

    public String getVoiceGuideUrl() {
        return voiceGuideUrl;
    }

    public void setInteractiveList(List<InteractiveType> interactiveList) {
        this.interactiveList = interactiveList;
    }

    public void setVoiceGuideUrl(String voiceGuideUrl) {
        this.voiceGuideUrl = voiceGuideUrl;
    }

    @Keep
    public static class InteractiveType {
        /**
         * 多交互试玩类型
         */
        private String interactiveType;
        /**
         * 跳转功能的ID
         */
        private String objectID;
        /**
         * 试玩时长
         */
        private int trialDuration;

        public String getInteractiveType() {
            return interactiveType;
        }

        public String getObjectID() {
            return objectID;
        }

        public int getTrialDuration() {
            return trialDuration;
        }

        public void setInteractiveType(String interactiveType) {
            this.interactiveType = interactiveType;
        }

        public void setObjectID(String objectID) {
            this.objectID = objectID;
        }

        public void setTrialDuration(int trialDuration) {
            this.trialDuration = trialDuration;
        }
    }

}
