/*
 * Holds a video play control and an audio play control, and tracks which of them is current
 * through a mode number (1 for video, 2 for audio). initModeControl must run first: until then
 * both controls and the current control are null, and both mode switches do nothing. Each switch
 * first sets the mode number, then calls the subclass hook, and only then replaces the current
 * control, so a hook sees the new mode but still the old current control.
 */
package com.ralbetec.android.video.control;

import com.ralbetec.android.video.interfaces.IModeControl;
import com.ralbetec.android.video.interfaces.IPlayControl;

public abstract class BaseModeControl implements IModeControl {

    private static final String TAG = "BaseModeControl";
    private IPlayControl mVideoControl;
    private IPlayControl mAudioControl;
    // 1 = video mode, 2 = audio mode
    private int mPlayMode = 1;
    private IPlayControl mPlayControl;

    @Override
    public final void change2AudioMode() {
        // The switch is skipped when no audio control was supplied, so the mode and current
        // control keep their previous values.
        if (mAudioControl != null) {
            mPlayMode = 2;
            onChange2AudioControl();
            mPlayControl = mAudioControl;
        }
    }

    protected void onChange2AudioControl() {

    }

    @Override
    public final void change2VideoMode() {
        if (mVideoControl != null) {
            mPlayMode = 1;
            onChange2VideoControl();
            mPlayControl = mVideoControl;
        }
    }

    protected void onChange2VideoControl() {

    }

    @Override
    public IPlayControl getAudioPlayControl() {
        return mAudioControl;
    }

    @Override
    public IPlayControl getCurrentPlayControl() {
        return mPlayControl;
    }

    @Override
    public int getPlayMode() {
        return mPlayMode;
    }

    @Override
    public IPlayControl getVideoPlayControl() {
        return mVideoControl;
    }

    @Override
    public void initModeControl(IPlayControl videoControl, IPlayControl audioControl) {
        mVideoControl = videoControl;
        mAudioControl = audioControl;
        // The current control starts as the video one, matching the default mode 1, but mPlayMode
        // itself is not reset here.
        mPlayControl = mVideoControl;
    }

    @Override
    public boolean isAudioMode() {
        return mPlayMode == 2;
    }

    @Override
    public boolean isVideoMode() {
        return mPlayMode == 1;
    }
}
