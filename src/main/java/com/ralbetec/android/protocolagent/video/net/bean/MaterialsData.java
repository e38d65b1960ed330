package com.ralbetec.android.protocolagent.video.net.bean;

import java.util.List;

/**
 * 素材列表
 */
public class MaterialsData {

    public List<MaterialsDataBean> materialsData;

    /**
     * 一条素材，id 为视频id
     */
    public static class MaterialsDataBean {
        public String id;
    }
}
