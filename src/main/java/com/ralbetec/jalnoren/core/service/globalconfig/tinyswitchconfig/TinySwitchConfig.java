/*
 * Groups the app's small feature switches into one object, each held as a nested config bean and
 * reached through its own getter and setter. Four switches share the generic SwitchBean type,
 * while the rest use dedicated bean classes that hold one field each. No method checks or combines
 * values. Every field is an object reference that is null until set, so callers must null-check a
 * sub-config before reading its switch value.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tinyswitchconfig;

import com.ralbetec.android.mvp.BaseModel;

/**
 * 开关配置
 */
public class TinySwitchConfig extends BaseModel {
    /**
     * A generic SwitchBean switch, the same type as the three video switches below; it is null
     * until set.
     */
    private SwitchBean bceAppOpenConfig;

    /**
     * 家长协议配置
     */
    private AgreementConfigBean agreementConfig;

    /**
     * 课程类视频播放开关
     */
    private SwitchBean courseVideoConifg;

    /**
     * 生词播放音频入口开关
     */
    private SwitchBean learnWordVideoConfig;

    /**
     * 轻视频播放详情页开关
     */
    private SwitchBean lightVideoConfig;

    /**
     * 个人信息开关
     */
    private BabyInfoRegConfigBean babyInfoRegConfig;

    /**
     * 年龄分组配置
     */
    private AgeGroupConfigBean ageGroupConfig;

    /**
     * 媒体模块猜你喜欢开关
     */
    private MediaRecommendConfig mediaRecommendConfig;

    /**
     * 音频模块猜你喜欢开关
     */
    private AudioRecommendConfig audioRecommendConfig;
    /**
     * 投屏配置
     */
    private ProjectionScreenConfig projectionScreenConfig;

    /**
     * Returns the age-group config, whose isTabAlbumPic field has the same name as the one in the
     * media recommend config, so check which getter a caller reads before changing either.
     */
    public AgeGroupConfigBean getAgeGroupConfig() {
        return ageGroupConfig;
    }

    public AgreementConfigBean getAgreementConfig() {
        return agreementConfig;
    }

    public AudioRecommendConfig getAudioRecommendConfig() {
        return audioRecommendConfig;
    }

    public BabyInfoRegConfigBean getBabyInfoRegConfig() {
        return babyInfoRegConfig;
    }

    public SwitchBean getBceAppOpenConfig() {
        return bceAppOpenConfig;
    }

    public SwitchBean getCourseVideoConifg() {
        return courseVideoConifg;
    }

    public SwitchBean getLearnWordVideoConfig() {
        return learnWordVideoConfig;
    }

    public SwitchBean getLightVideoConfig() {
        return lightVideoConfig;
    }

    public MediaRecommendConfig getMediaRecommendConfig() {
        return mediaRecommendConfig;
    }

    public ProjectionScreenConfig getProjectionScreenConfig() {
        return projectionScreenConfig;
    }

    /**
     * The setters store the reference as given, with no copy or check, so a later change to the
     * passed bean shows through the getters.
     */
    public void setAgeGroupConfig(AgeGroupConfigBean ageGroupConfig) {
        this.ageGroupConfig = ageGroupConfig;
    }

    public void setAgreementConfig(AgreementConfigBean agreementConfig) {
        this.agreementConfig = agreementConfig;
    }

    public void setAudioRecommendConfig(AudioRecommendConfig audioRecommendConfig) {
        this.audioRecommendConfig = audioRecommendConfig;
    }

    public void setBabyInfoRegConfig(BabyInfoRegConfigBean babyInfoRegConfig) {
        this.babyInfoRegConfig = babyInfoRegConfig;
    }

    public void setBceAppOpenConfig(SwitchBean bceAppOpenConfig) {
        this.bceAppOpenConfig = bceAppOpenConfig;
    }

    public void setCourseVideoConifg(SwitchBean courseVideoConifg) {
        this.courseVideoConifg = courseVideoConifg;
    }

    public void setLearnWordVideoConfig(SwitchBean learnWordVideoConfig) {
        this.learnWordVideoConfig = learnWordVideoConfig;
    }

    public void setLightVideoConfig(SwitchBean lightVideoConfig) {
        this.lightVideoConfig = lightVideoConfig;
    }

    public void setMediaRecommendConfig(MediaRecommendConfig mediaRecommendConfig) {
        this.mediaRecommendConfig = mediaRecommendConfig;
    }

    public void setProjectionScreenConfig(ProjectionScreenConfig projectionScreenConfig) {
        this.projectionScreenConfig = projectionScreenConfig;
    }
}
