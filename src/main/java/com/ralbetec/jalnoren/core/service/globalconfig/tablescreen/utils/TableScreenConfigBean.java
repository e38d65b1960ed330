/*
 * Holds one table-screen popup configuration as a mutable, serializable model: where and how it
 * appears, its images, title, audio and jump target, its show limits and time window, and a list
 * of buttons. Every field is set and read through plain accessors with no validation or defaults,
 * so strings and the list stay null and numbers stay zero until set. ButtonListBean carries each
 * button's action, title, visibility flag, sort position and six generic arguments, and its
 * compareTo lets a button list be sorted by sortIndex. toString gives a partial summary for
 * logging.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils;

import androidx.annotation.NonNull;

import com.ralbetec.android.mvp.BaseModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing the nested buttons works because ButtonListBean also implements Serializable; an
 * element type that did not would make writing the bean fail with NotSerializableException.
 */
public class TableScreenConfigBean extends BaseModel implements Serializable {
    /**
     * 插屏显示的区域
     */
    private String screenType;
    /**
     * 插屏弹出的类型
     */
    private int tableScreenType;
    /**
     * 插屏的背景图片地址
     */
    private String tableBgPic;
    /**
     * 插屏的标题文字
     */
    private String tableTitle;
    /**
     * 插屏的标题图片地址
     */
    private String tableTitleImg;
    /**
     * 跳转的页面
     */
    private String targetUrl;
    /**
     * 跳转的类型
     */
    private String targetType;
    /**
     * 插屏显示的总次数
     */
    private int showTimes;
    /**
     * 是否有效
     */
    private int isValidate;
    /**
     * 插屏的语音播放路径
     */
    private String audioUrl;
    /**
     * Integer version id, stored and returned as given; nothing in this class compares it with
     * anything.
     */
    private int verID;
    /**
     * 插屏具体的按钮配置
     */
    private ArrayList<ButtonListBean> buttonList;
    /**
     * 插屏展示的开始时间
     */
    private long startTime;
    /**
     * 插屏展示的结束时间
     */
    private long endTime;
    /**
     * 插屏在一天内，最大显示次数
     */
    private int dayShowTimes;
    /**
     * Plain int with no range check here; any meaning is assigned by the code that reads
     * getLogicType.
     */
    private int logicType;
    /**
     * 插屏的唯一标识
     */
    private String tableID;
    /**
     * 插屏的兜底配置图片
     */
    private String fallbackPic;

    public String getAudioUrl() {
        return audioUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so sorting or editing it changes this bean; it
     * is null unless something has set it.
     */
    public ArrayList<ButtonListBean> getButtonList() {
        return buttonList;
    }

    public int getDayShowTimes() {
        return dayShowTimes;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getFallbackPic() {
        return fallbackPic;
    }

    /**
     * A raw int flag rather than a boolean; callers decide which values count as valid.
     */
    public int getIsValidate() {
        return isValidate;
    }

    public int getLogicType() {
        return logicType;
    }

    public String getScreenType() {
        return screenType;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTableBgPic() {
        return tableBgPic;
    }

    public String getTableID() {
        return tableID;
    }

    public int getTableScreenType() {
        return tableScreenType;
    }

    public String getTableTitle() {
        return tableTitle;
    }

    public String getTableTitleImg() {
        return tableTitleImg;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public int getVerID() {
        return verID;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * Keeps the caller's reference, so later changes to that list also appear in this bean.
     */
    public void setButtonList(ArrayList<ButtonListBean> buttonList) {
        this.buttonList = buttonList;
    }

    public void setDayShowTimes(int dayShowTimes) {
        this.dayShowTimes = dayShowTimes;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFallbackPic(String fallbackPic) {
        this.fallbackPic = fallbackPic;
    }

    public void setIsValidate(int isValidate) {
        this.isValidate = isValidate;
    }

    public void setLogicType(int logicType) {
        this.logicType = logicType;
    }

    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }

    public void setShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTableBgPic(String tableBgPic) {
        this.tableBgPic = tableBgPic;
    }

    public void setTableID(String tableID) {
        this.tableID = tableID;
    }

    public void setTableScreenType(int tableScreenType) {
        this.tableScreenType = tableScreenType;
    }

    public void setTableTitle(String tableTitle) {
        this.tableTitle = tableTitle;
    }

    public void setTableTitleImg(String tableTitleImg) {
        this.tableTitleImg = tableTitleImg;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setVerID(int verID) {
        this.verID = verID;
    }

    @Override
    public String toString() {
        // Prints tableID, title, type, background, version, counts, time window, logicType,
        // buttons and audioUrl only; screenType, tableTitleImg, targetUrl, targetType, isValidate
        // and fallbackPic do not appear. buttonList prints through ArrayList's toString, which
        // calls each ButtonListBean.toString.
        return "TableScreenConfigBean{" +
                "tableID='" + tableID + '\'' +
                ", tableTitle='" + tableTitle + '\'' +
                ", tableScreenType=" + tableScreenType +
                ", tableBgPic='" + tableBgPic + '\'' +
                ", verID=" + verID +
                ", showTimes=" + showTimes +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", dayShowTimes=" + dayShowTimes +
                ", logicType=" + logicType +
                ", buttonList=" + buttonList +
                ", audioUrl=" + audioUrl +
                '}';
    }

    /**
     * One button of the popup; because of compareTo, Collections.sort on a buttonList puts lower
     * sortIndex values first, and buttons with equal sortIndex keep their list order since that
     * sort is stable.
     */
    public static class ButtonListBean extends BaseModel implements Comparable<ButtonListBean>, Serializable {
        /**
         * 点击按钮之后的逻辑类型
         */
        private String actionCode;
        /**
         * 按钮类型的描述
         */
        private String actionDes;
        /**
         * 按钮的标题文案
         */
        private String buttonTitle;
        /**
         * 是否显示
         */
        private int isShow;
        /**
         * 显示的顺序
         */
        private int sortIndex;
        /**
         * Four string and two int arguments, arg1 to arg6, held without interpretation; this class
         * only stores and prints them.
         */
        private String arg1;
        private String arg2;
        private String arg3;
        private String arg4;
        private int arg5;
        private int arg6;

        public String getActionCode() {
            return actionCode;
        }

        public String getActionDes() {
            return actionDes;
        }

        public String getArg1() {
            return arg1;
        }

        public String getArg2() {
            return arg2;
        }

        public String getArg3() {
            return arg3;
        }

        public String getArg4() {
            return arg4;
        }

        public int getArg5() {
            return arg5;
        }

        public int getArg6() {
            return arg6;
        }

        public String getButtonTitle() {
            return buttonTitle;
        }

        /**
         * Raw int flag, not a boolean; which values mean shown is decided by callers.
         */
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

        public void setArg2(String arg2) {
            this.arg2 = arg2;
        }

        public void setArg3(String arg3) {
            this.arg3 = arg3;
        }

        public void setArg4(String arg4) {
            this.arg4 = arg4;
        }

        public void setArg5(int arg5) {
            this.arg5 = arg5;
        }

        public void setArg6(int arg6) {
            this.arg6 = arg6;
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

        @Override
        public String toString() {
            return "ButtonListBean{" +
                    "actionCode='" + actionCode + '\'' +
                    ", actionDes='" + actionDes + '\'' +
                    ", buttonTitle='" + buttonTitle + '\'' +
                    ", isShow=" + isShow +
                    ", sortIndex=" + sortIndex +
                    ", arg1='" + arg1 + '\'' +
                    ", arg2='" + arg2 + '\'' +
                    ", arg3='" + arg3 + '\'' +
                    ", arg4='" + arg4 + '\'' +
                    ", arg5=" + arg5 +
                    ", arg6=" + arg6 +
                    '}';
        }

        @Override
        public int compareTo(@NonNull ButtonListBean o) {
            // Returns the difference of the two sortIndex values: sortIndex 3 against 1 gives 2,
            // so this button sorts after the other, and equal indexes give 0. The ordering holds
            // while that difference fits in an int.
            return getSortIndex() - o.getSortIndex();
        }
    }
}
