/*
 * Describes one button in the course payment dialog configuration: a title, an action code with a
 * description, one argument string, a sort position and an int show flag. Being Serializable lets
 * CoursePayRemainConfigBean, which also implements Serializable and keeps these in an ArrayList,
 * be serialized together with its buttons.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.coursepayremainConfig;

import com.ralbetec.android.mvp.BaseModel;

import java.io.Serializable;

/**
 * Description：CoursePayRemain
 */
public class ButtonListBean extends BaseModel implements Serializable {

    private int    sortIndex;

    private String actionDes;

    /**
     * An int flag rather than a boolean. Nothing in this class interprets its values, and an unset
     * field reads as 0.
     */
    private int    isShow;

    private String arg1;

    private String actionCode;

    private String buttonTitle;


    public String getActionCode() {
        return actionCode;
    }

    public String getActionDes() {
        return actionDes;
    }

    public String getArg1() {
        return arg1;
    }


    public String getButtonTitle() {
        return buttonTitle;
    }

    public int getIsShow() {
        return isShow;
    }


    public int getSortIndex() {
        return sortIndex;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public void setActionDes(String actionDes) {
        this.actionDes = actionDes;
    }

    public void setArg1(String arg1) {
        this.arg1 = arg1;
    }


    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }


    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }


}
