package com.ralbetec.android.video;

import com.ralbetec.android.video.exception.VideoException;
import com.ralbetec.android.video.interfaces.IVideoPlayCallback;

import java.util.ArrayList;
import java.util.List;

/** Notes the player events that the tests look at. */
class RecordingPlayCallback implements IVideoPlayCallback {
    final List<String> events = new ArrayList<>();
    final List<VideoException> failures = new ArrayList<>();

    @Override public void onADShowed(int type, boolean isShow) { }
    @Override public int onBufferingUpdate(int percent) { return 0; }
    @Override public void onCallIdle() { }
    @Override public void onCallOffHook() { }
    @Override public void onCallRinging() { }
    @Override public void onLoadingChanged(boolean isLoading) { }

    @Override
    public void onPlayFailed(int from, VideoException e) {
        events.add("failed " + from);
        failures.add(e);
    }

    @Override
    public void onPlayStateChanged(boolean playWhenReady, int playbackState) {
        events.add("state " + playWhenReady + " " + playbackState);
    }

    @Override public void onPlaySuccess() { }
    @Override public void onPlaySuppressed(boolean isSuppressed) { }
    @Override public void onRenderedFirstFrame() { }
    @Override public void onTracksChanged(int trackCount) { }

    @Override
    public void slowSpeedDetection(boolean isCheck) {
        events.add("slow " + isCheck);
    }
}
