/*
 * Wraps a list of timed VIP-expiry notices. Each notice has a start and end time, a title,
 * content, an audio string and an int position. isEnableTime tells whether the current moment
 * falls inside a notice's window. No other logic is present, and the list is null until setList
 * runs.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.vipexpiringsoonconfig;

import com.google.gson.annotations.SerializedName;
import com.ralbetec.android.mvp.BaseModel;

import java.util.List;

public class VipExpiringSoonConfig extends BaseModel {

    private List<VipExpiringSoonChildConfig> list;

    public List<VipExpiringSoonChildConfig> getList() {
        return list;
    }

    public void setList(List<VipExpiringSoonChildConfig> list) {
        this.list = list;
    }

    /**
     * This is a non-static inner class, so an instance can only be created against an enclosing
     * VipExpiringSoonConfig.
     */
    public class VipExpiringSoonChildConfig extends BaseModel {
        private long   startTime;
        private long   endTime;
        private String title;
        private String content;
        private String audio;
        /**
         * Gson reads and writes this int field under the JSON key "url", not "position", so the
         * data must carry a number under "url".
         */
        @SerializedName("url")
        private int    position;

        public String getAudio() {
            return audio;
        }

        public String getContent() {
            return content;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getPosition() {
            return position;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Checks an inclusive window in epoch milliseconds, the unit System.currentTimeMillis
         * uses. With start 1000 and end 2000, both 1000 and 2000 pass but 2001 fails. If both
         * times are left at 0, only a clock reading of 0 or less passes. The clock is read twice,
         * so each bound is tested against a separate reading.
         */
        public boolean isEnableTime() {
            return System.currentTimeMillis() >= getStartTime() && System.currentTimeMillis() <= getEndTime();
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Prints every field for logging; position is wrapped in quotes even though it is an int.
         */
        @Override
        public String toString() {
            return "VipExpiringSoonChildConfig{" +
                    "startTime=" + startTime +
                    ", endTime=" + endTime +
                    ", title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", audio='" + audio + '\'' +
                    ", position='" + position + '\'' +
                    '}';
        }
    }


}
