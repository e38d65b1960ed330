/*
 * Persists on/off switches for showing the redirect entry on the recommend, video play and
 * play-finished pages, each as a boolean under its own key in the store named "setting". Callers
 * get the shared instance from getInstance and then call the setters; nothing here reads the
 * values back.
 */
package com.ralbetec.jalnoren.core.service.flow;

import com.ralbetec.android.base.util.SpUtil;

/**
 * 引流入口显示开关的帮助类
 */
public class HintFlowHelper {

    private static volatile HintFlowHelper instance;
    private static SpUtil spUtil;

    private HintFlowHelper(){
        // Fills the static store field, so that field is null until getInstance first builds the
        // instance.
        spUtil = SpUtil.getInstance("setting");
    }

    public static HintFlowHelper getInstance(){
        if(instance == null){
            synchronized (HintFlowHelper.class){
                if(instance == null){
                    instance = new HintFlowHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 设置推荐页是否显示引流入口
     * @param isShow  true表示显示
     */
    public void setShowInRecommend(boolean isShow) {
        spUtil.putBoolean("show_in_recommend",isShow);
    }

    /**
     * 设置视频播放页是否显示引流入口
     * @param isShow  true表示显示
     */
    public void setShowInVideo(boolean isShow) {
        spUtil.putBoolean("show_in_video",isShow);
    }

    /**
     * 设置播放结束页是否显示引流入口
     * @param isShow  true表示显示
     */
    public void setShowInFinish(boolean isShow) {
        spUtil.putBoolean("show_in_finish",isShow);
    }
}
