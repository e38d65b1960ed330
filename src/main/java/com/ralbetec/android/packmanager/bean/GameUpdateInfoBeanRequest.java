/*
 * Body posted by GameApiPresenter.checkUpdate: the packages to check, plus resource type, engine
 * version numbers and the default-language flag, all filled in by that method.
 */
package com.ralbetec.android.packmanager.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class GameUpdateInfoBeanRequest{
    public List<GameUpdataRequestBean> packageResultList;
    public String ResourceTypeCode;
    public int GECocos2DVerID;
    public int GEUnity2D;
    public int GEUnity3D;
    /**
     *  是否读取默认语言版本 0:否 1:是
     */
    public int IsReadDefaultLang;

}
