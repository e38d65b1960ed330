/*
 * Keeps analysis context for one player (tag, type, index, source, album name) together with the
 * start time of the current play. startTimer records the clock only on its first call after
 * construction or reset. Later calls during the same play keep the original start.
 */
package com.ralbetec.jalnoren.android.videoplay.util;

import android.content.Context;

import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;

public class VideoPlayAnalysis {
    private Context appContext;
    private String analysisTag;
    private String analysisType;
    private int analysisIndex;
    private String analysisSource;
    private String albumName;

    /**
     * Milliseconds from System.currentTimeMillis. It is 0 before the first startTimer and after
     * reset.
     */
    private long startTime;
    private boolean firstPlay = true;


    public VideoPlayAnalysis(Context context, String analysisTag, String analysisType, int analysisIndex, String analysisSource) {
        // Only the application context is kept.
        this.appContext = context.getApplicationContext();
        this.analysisTag = analysisTag;
        this.analysisType = analysisType;
        this.analysisIndex = analysisIndex;
        this.analysisSource = analysisSource;
    }

    public void setAnalysisSource(String analysisSource) {
        this.analysisSource = analysisSource;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    /**
     * Starts a new play: the next startTimer records a fresh start time.
     */
    public void reset() {
        firstPlay = true;
        startTime = 0L;
    }

    /**
     * This constructor leaves tag, type, index, source and album name null or 0. Only source and
     * album name have setters to fill them later.
     */
    public VideoPlayAnalysis(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public void logVideoDetail(VideoDetailBean videoDetailFromGsonBean) {
        if (videoDetailFromGsonBean == null) {
            return;
        }
        videoDetailFromGsonBean.getMediaType();
        videoDetailFromGsonBean.getID();
        videoDetailFromGsonBean.getName();
    }

    public void startTimer() {
        // For example, startTimer at 1000 ms and then at 5000 ms leaves startTime at 1000. After
        // reset, startTimer at 9000 sets it to 9000.
        if (firstPlay) {
            startTime = System.currentTimeMillis();
            firstPlay = false;
        }
    }
}
