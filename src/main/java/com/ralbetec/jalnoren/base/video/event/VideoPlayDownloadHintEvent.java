/*
 * Carries a single flag, set once at construction, that says whether to show the download hint.
 */
package com.ralbetec.jalnoren.base.video.event;

public class VideoPlayDownloadHintEvent {
    private boolean showHint;

    public VideoPlayDownloadHintEvent(boolean showHint) {
        this.showHint = showHint;
    }

    public boolean isShowHint() {
        return showHint;
    }
}
