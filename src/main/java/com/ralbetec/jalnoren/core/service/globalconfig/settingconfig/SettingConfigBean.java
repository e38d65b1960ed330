/*
 * Groups two sub-configurations, a tip and a bubble, each carrying a verID, a startVerID and
 * endVerID pair and an int show flag; the bubble also carries an icon string. Nothing here
 * compares verID with the range or reads the flags, so the decision to show a tip or a bubble lies
 * with the caller. Either sub-object is null until it is set, and the getters then return null.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.settingconfig;

import com.ralbetec.android.mvp.BaseModel;

public class SettingConfigBean extends BaseModel{
    private TipConfigBean tipConfig;
    private BubbleConfigBean bubbleConfig;

    public BubbleConfigBean getBubbleConfig() {
        return bubbleConfig;
    }

    public TipConfigBean getTipConfig() {
        return tipConfig;
    }

    public void setBubbleConfig(BubbleConfigBean bubbleConfig) {
        this.bubbleConfig = bubbleConfig;
    }

    public void setTipConfig(TipConfigBean tipConfig) {
        this.tipConfig = tipConfig;
    }

    /**
     * Being static nested, instances hold no reference to an enclosing SettingConfigBean and can
     * be created on their own.
     */
    public static class TipConfigBean extends BaseModel{

        /**
         * The three version ints are independent; no ordering between startVerID and endVerID is
         * enforced.
         */
        private int verID;
        private int startVerID;
        private int endVerID;

        /**
         * Stored as an int rather than a boolean, so any value can arrive here.
         */
        private int isShowTip;

        public int getEndVerID() {
            return endVerID;
        }

        public int getIsShowTip() {
            return isShowTip;
        }

        public int getStartVerID() {
            return startVerID;
        }

        public int getVerID() {
            return verID;
        }

        public void setEndVerID(int endVerID) {
            this.endVerID = endVerID;
        }

        public void setIsShowTip(int isShowTip) {
            this.isShowTip = isShowTip;
        }

        public void setStartVerID(int startVerID) {
            this.startVerID = startVerID;
        }

        public void setVerID(int verID) {
            this.verID = verID;
        }
    }


    /**
     * Has the same version fields as TipConfigBean plus bubbleIcon; the two classes share no code,
     * so a field added to one does not appear in the other.
     */
    public static class BubbleConfigBean extends BaseModel {

        private String bubbleIcon;
        private int verID;
        private int startVerID;
        private int endVerID;

        private int isShowBubble;

        public String getBubbleIcon() {
            return bubbleIcon;
        }

        public int getEndVerID() {
            return endVerID;
        }

        public int getIsShowBubble() {
            return isShowBubble;
        }

        public int getStartVerID() {
            return startVerID;
        }

        public int getVerID() {
            return verID;
        }

        public void setBubbleIcon(String bubbleIcon) {
            this.bubbleIcon = bubbleIcon;
        }

        public void setEndVerID(int endVerID) {
            this.endVerID = endVerID;
        }

        public void setIsShowBubble(int isShowBubble) {
            this.isShowBubble = isShowBubble;
        }

        public void setStartVerID(int startVerID) {
            this.startVerID = startVerID;
        }

        public void setVerID(int verID) {
            this.verID = verID;
        }
    }
}
