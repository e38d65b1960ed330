package com.ralbetec.android.game.adapter.audio;

import com.ralbetec.android.game.adapter.exception.InvokeFailException;

import java.io.IOException;

/**
 * The sounds a game plays from its own files, each under the id createSync returns.
 */
interface IAudioService {

    String createSync(GameAudioBean gameAudioBean) throws IOException, InvokeFailException;

    void play(String audioId);

    void pause(String audioId);

    void stop(String audioId);

    void seek(String audioId, long position);

    void setLoop(String audioId, boolean loop);

    void setVolume(String audioId, double volume);

    long getDuration(String audioId);

    long getCurrentTime(String audioId);

    void destroy(String audioId);
}
