/*
 * Holds the landscape skin settings as a plain mutable bean. Each field is read and written only
 * through its own getter and setter, with no checks and no derived values. Three getters implement
 * ISkinConfig, so code that works through that interface sees only the package URL, the list-file
 * number and the version. The tap and decoration settings can only be reached through this
 * concrete type. Unset fields keep Java defaults: 0 for the ints, false for the booleans and null
 * for the two strings.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.v2Landscapeskinconfig;

import com.ralbetec.android.mvp.BaseModel;
import com.ralbetec.jalnoren.core.service.ifs.ISkinConfig;

/**
 * 横版主题
 */
public class V2LandscapeSkinConfig extends BaseModel implements ISkinConfig {

    //主题包地址
    private String fileUrl;
    //新建列表文件编号
    private int fileListNumber;
    //配置版本号
    private int configVerID;
    //轻拍角度
    private int droppedAngle;
    //轻拍频率
    private String droppedFrequency;
    //是否开启装饰物 是否叠加皮肤
    private boolean decorativeImgSwitch;
    //轻拍轮播
    private boolean isDropped;
    //小花朵漂移角度
    private int offsetAngle;

    public int getDroppedAngle() {
        return droppedAngle;
    }

    /**
     * droppedFrequency is kept as text, and this class never parses it into a number.
     */
    public String getDroppedFrequency() {
        return droppedFrequency;
    }

    @Override
    public int getFileListNumber() {
        return fileListNumber;
    }

    @Override
    public String getFileUrl() {
        return fileUrl;
    }

    /**
     * Returns configVerID, so ISkinConfig callers get the value written by setConfigVerID; no
     * field named verID exists here.
     */
    @Override
    public int getVerID() {
        return configVerID;
    }

    public boolean isDecorativeImgSwitch() {
        return decorativeImgSwitch;
    }

    public boolean isDropped() {
        return isDropped;
    }

    public void setConfigVerID(int configVerID) {
        this.configVerID = configVerID;
    }

    public void setDecorativeImgSwitch(boolean decorativeImgSwitch) {
        this.decorativeImgSwitch = decorativeImgSwitch;
    }

    /**
     * Writes the isDropped field that isDropped() reads back.
     */
    public void setDropped(boolean dropped) {
        isDropped = dropped;
    }

    public void setDroppedAngle(int droppedAngle) {
        this.droppedAngle = droppedAngle;
    }

    public void setDroppedFrequency(String droppedFrequency) {
        this.droppedFrequency = droppedFrequency;
    }

    public void setFileListNumber(int fileListNumber) {
        this.fileListNumber = fileListNumber;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getOffsetAngle() {
        return offsetAngle;
    }

    public void setOffsetAngle(int offsetAngle) {
        this.offsetAngle = offsetAngle;
    }

}
