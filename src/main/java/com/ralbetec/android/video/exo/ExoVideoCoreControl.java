/*
 * Supplies the concrete ExoPlayer-based controls to the base core control: an ExoAudioControl for
 * audio and a plain ExoPlayControl for video. It also keeps its own count of play failures. The
 * count resets on each prepare and is incremented before being passed up, so the first failure
 * after a prepare reports 1 and the second reports 2.
 */
package com.ralbetec.android.video.exo;

import android.content.Context;

import com.ralbetec.android.video.control.BaseVideoCoreControl;
import com.ralbetec.android.video.exception.VideoException;
import com.ralbetec.android.video.interfaces.IPlayControl;

public class ExoVideoCoreControl extends BaseVideoCoreControl {

    private static final String TAG = "ExoVideoCoreControl";
    private int mPlayFailedTimes = 0;

    public ExoVideoCoreControl(Context context) {
        super(context);
    }

    @Override
    protected IPlayControl initAudioPlayControl(Context context) {
        return new ExoAudioControl(context, this);
    }

    @Override
    protected IPlayControl initVideoPlayControl(Context context) {
        return new ExoPlayControl(context, this);
    }

    @Override
    public void onChangePlayer() {
        super.onChangePlayer();
        // The current player is released only after the base class has handled the switch.
        releasePlayer();
    }

    @Override
    public void onPlayFailed(int playFailedTimes, VideoException exception) {
        // The count given by the caller is ignored in favour of this class's own counter.
        super.onPlayFailed(++mPlayFailedTimes, exception);
    }

    @Override
    protected void playPrepareInternal(String url, String videoTitle, int startPosition) {
        playPrepareInternal(url, videoTitle, startPosition, false);
    }

    @Override
    protected void playPrepareInternal(String url, String videoTitle, int startPosition, boolean hasDownloadListener) {
        mPlayFailedTimes = 0;
        getCurrentPlayControl().playPrepare(url, startPosition, hasDownloadListener);
    }
}
