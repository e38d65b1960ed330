/*
 * Plain holder pairing a bit type and file type with one play URL. It has no Gson annotations and
 * no serialization support, and its setters return nothing.
 */
package com.ralbetec.android.business1.playmodepolicy.bean.video;

public class VideoPlayInfoBean{

    private int bitType;
    private int fileType;
    private String playUrl;

    public int getBitType() {
        return bitType;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setBitType(int bitType) {
        this.bitType = bitType;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
