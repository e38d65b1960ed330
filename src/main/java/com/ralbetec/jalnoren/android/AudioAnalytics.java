package com.ralbetec.jalnoren.android;

import com.ralbetec.android.analysis.helper.UmengAssistHelper;

/**
 * Analytics events of the listening pages: what the user does on the player page and on the album
 * detail page, how long audio was listened to from which page, which album plays from which module
 * and where playback was entered from.
 */
public class AudioAnalytics {

    static final String PLAY_AUDIO_PAGE = "audio_play_page";
    static final String ALBUM_DETAIL_PAGE = "audio_album_detail";
    static final String LISTEN_TIME = "audio_listen_time";
    static final String ALBUM_PLAY = "audio_album_play";
    static final String PLAY_ENTRY = "audio_play_entry";

    private AudioAnalytics() {
    }

    /** An action on the player page (play, pause, back, background play, rest pause, ...). */
    public static void reportPlayAudioEvent(String operation) {
        UmengAssistHelper.eventPot(PLAY_AUDIO_PAGE, operation);
    }

    /** An action on the album detail page (enter, expand the summary, back, background play, ...). */
    public static void reportAlbumDetailEvent(String operation) {
        UmengAssistHelper.eventPot(ALBUM_DETAIL_PAGE, operation);
    }

    /** Seconds listened to, under the page the audio was started from. */
    public static void reportListenTime(String belongPage, int seconds) {
        UmengAssistHelper.eventPot(LISTEN_TIME, String.valueOf(belongPage), String.valueOf(seconds));
    }

    /** An album started from a module ("albumId_albumName"). */
    public static void recordAlbumPlay(String module, String album) {
        UmengAssistHelper.eventPot(ALBUM_PLAY, String.valueOf(module), album);
    }

    /** Where playback was entered from. */
    public static void recordPlayEntry(String entry) {
        UmengAssistHelper.eventPot(PLAY_ENTRY, entry);
    }
}
