package com.ralbetec.jalnoren.android.listen.scenesaudio;

/**
 * What the scene playlist panel asks of the page that opened it.
 */
public interface PlaylistActionHandler {

    /** The refresh button: play the scene's next topic. */
    void onChangeTopic();

    /** A row was chosen; its audio is about to play. */
    void onAudioSelected(int audioId);

    /** Resume the audio that is already current. */
    void onPlay();

    /** Playback starts from this list: its scene and topic become the page's current ones. */
    void onSceneConfirmed();

    /** How many topics the list's scene has. */
    int getTopicCount();
}
