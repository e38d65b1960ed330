/*
 * Holds one notify entry as plain mutable state: a title, text content, an mp3 file reference and
 * an int show index. Each value is read and written only through its own getter and setter, with
 * no checks and no derived values.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.vipplayernotify;

import com.ralbetec.android.mvp.BaseModel;

public class VipPlayerNotifyBean extends BaseModel {

    private String title;
    private int showindex;
    private String mp3File;
    private String content;

    public String getContent() {
        return content;
    }

    public String getMp3File() {
        return mp3File;
    }

    public int getShowindex() {
        return showindex;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMp3File(String mp3File) {
        this.mp3File = mp3File;
    }

    public void setShowindex(int showindex) {
        this.showindex = showindex;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
