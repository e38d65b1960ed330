/*
 * Request body that carries the column and scene ids; both are set once in the constructor, and
 * the class has no getters.
 */
package com.ralbetec.jalnoren.android.listen.scenesaudio.bean;

import com.ralbetec.android.mvp.BaseModel;

/**
 * 场景详情页面的body参数
 */

public class ScenesDetailBodyBean extends BaseModel
{

    private int columnID;
    private int sceneID;

    public ScenesDetailBodyBean(int columnID, int sceneID)
    {
        this.columnID = columnID;
        this.sceneID = sceneID;
    }

}
