/*
 * Holds only an empty nested Builder class, with no video parameters declared yet.
 */
package com.ralbetec.android.business1.universalhelper.video.bean;

/**
 * 视频基础参数
 */

public class VideoBaseBean {

    public static class Builder{
    }

}
