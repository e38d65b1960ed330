/*
 * Holds the four values of a video play-url request, which Gson maps to the JSON keys MediaID,
 * MediaType, Level and Lang.
 */
package com.ralbetec.android.game.adapter.video.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The request for a video's play url.
 */
public class VideoUrlBody {
    @SerializedName("MediaID")
    private int mediaId;
    @SerializedName("MediaType")
    private int mediaType;
    @SerializedName("Level")
    private int level;
    @SerializedName("Lang")
    private String lang;

    /**
     * Fields are set only here, so each body is fixed once built; lang is stored as passed, even
     * null.
     */
    public VideoUrlBody(int mediaId, int mediaType, int level, String lang) {
        this.mediaId = mediaId;
        this.mediaType = mediaType;
        this.level = level;
        this.lang = lang;
    }
}
