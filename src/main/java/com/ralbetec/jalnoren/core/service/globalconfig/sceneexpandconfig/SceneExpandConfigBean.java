/*
 * Holds one scene entry: its type (H5 or native), title, icon, position, target URL and an isAdult
 * flag. getValueByUrlParam splits targetUrl on "&" and returns the value of a named key=value
 * piece, and getParamView uses it to read "view". isH5 and isNATIVE compare scenType with the two
 * type constants.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.sceneexpandconfig;

import android.text.TextUtils;

import com.ralbetec.android.mvp.BaseModel;

/**
 * scenType ：0h5 1原生
 * icon ：角标图标
 * targetUrl ： 跳转地址，包含：h5地址、原生地址、参数等
 * sceneIndex ： 场景icon位置
 */
public class SceneExpandConfigBean extends BaseModel {

    /**
     * Values of scenType that isH5 and isNATIVE check against.
     */
    public static final int SCENE_TYPE_H5 = 0;
    public static final int SCENE_TYPE_NATIVE = 1;

    /**
     * A value that getParamView can return.
     */
    public static final String VIEW_TYPE_COURSE = "course";

    private int scenType;
    private String title;
    private String icon;
    private int sceneIndex;
    private String targetUrl;
    private int isAdult;

    /**
     * Returns null for a null or empty targetUrl, so the caller has to check for it. The whole URL
     * is split, so the first piece also contains any text before the first "&".
     */
    private String[] getUrlParams() {
        String url = targetUrl;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return url.split("&");
    }

    public String getIcon() {
        return icon;
    }

    public int getIsAdult() {
        return isAdult;
    }

    /**
     * Returns "" when targetUrl has no "view=" piece.
     */
    public String getParamView() {
        return getValueByUrlParam("view");
    }

    public int getScenType() {
        return scenType;
    }

    public int getSceneIndex() {
        return sceneIndex;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    //convert   "this_index =1" ==>>  "1"
    public String getValueByUrlParam(String urlParamPre) {
        String[] urlParams = getUrlParams();
        if (urlParams == null) {
            return "";
        }
        for (int i = 0; i < urlParams.length; i++) {
            String oneUrlParam = urlParams[i];
            // The prefix test alone would also match "viewer=x". The exact key check below rejects
            // it.
            if (oneUrlParam.startsWith(urlParamPre)) {
                String[] params = oneUrlParam.split("=");
                // A piece must split into exactly two parts, so "a=b=c" and "a=" are skipped. Only
                // the key is trimmed, so "view =x" matches, and the value is returned untrimmed.
                if (params.length==2 && params[0].trim().equals(urlParamPre.trim())){
                    return params[params.length-1];
                }
            }
        }
        return "";
    }


    public boolean isH5() {
        return scenType == SCENE_TYPE_H5;
    }

    public boolean isNATIVE() {
        return scenType == SCENE_TYPE_NATIVE;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsAdult(int isAdult) {
        this.isAdult = isAdult;
    }

    public void setScenType(int scenType) {
        this.scenType = scenType;
    }

    public void setSceneIndex(int sceneIndex) {
        this.sceneIndex = sceneIndex;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
