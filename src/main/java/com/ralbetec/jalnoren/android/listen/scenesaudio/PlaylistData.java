package com.ralbetec.jalnoren.android.listen.scenesaudio;

import com.ralbetec.jalnoren.android.listen.albumdetail.AlbumDetailItem;

import java.util.List;

/**
 * What the scene playlist panel shows: one topic's audios with the scene they belong to and the
 * play state of the current audio.
 */
public class PlaylistData {

    private final boolean playing;
    private final List<AlbumDetailItem> audioList;
    private final String sectionName;
    private final String albumDescription;
    private final int currentAudioId;
    private final int playState;
    private final String pageInfo;
    private final boolean showBlueFilter;
    private final boolean showAnimation;
    private final int albumId;

    /**
     * @param playing          the topic's scene is the one playing on this page
     * @param sectionName      the scene id
     * @param albumDescription the topic's description
     * @param currentAudioId   the audio playing in this topic, 0 when none
     * @param pageInfo         the module page (page_morning, page_heart, page_night)
     * @param albumId          the topic id (an audio album id)
     */
    public PlaylistData(boolean playing, List<AlbumDetailItem> audioList, String sectionName, String albumDescription,
                        int currentAudioId, int playState, String pageInfo, boolean showBlueFilter,
                        boolean showAnimation, int albumId) {
        this.playing = playing;
        this.audioList = audioList;
        this.sectionName = sectionName;
        this.albumDescription = albumDescription;
        this.currentAudioId = currentAudioId;
        this.playState = playState;
        this.pageInfo = pageInfo;
        this.showBlueFilter = showBlueFilter;
        this.showAnimation = showAnimation;
        this.albumId = albumId;
    }

    public boolean isPlaying() {
        return playing;
    }

    public List<AlbumDetailItem> getAudioList() {
        return audioList;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getAlbumDescription() {
        return albumDescription;
    }

    public int getCurrentAudioId() {
        return currentAudioId;
    }

    public int getPlayState() {
        return playState;
    }

    public String getPageInfo() {
        return pageInfo;
    }

    public boolean isShowBlueFilter() {
        return showBlueFilter;
    }

    public boolean isShowAnimation() {
        return showAnimation;
    }

    public int getAlbumId() {
        return albumId;
    }
}
