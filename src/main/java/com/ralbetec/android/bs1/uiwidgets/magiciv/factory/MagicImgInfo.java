/*
 * Options for one animated image: source URL, loop count, auto play, initial progress from 0 to 1,
 * and an enabled flag. Auto play and enabled both default to true.
 */
package com.ralbetec.android.bs1.uiwidgets.magiciv.factory;

import androidx.annotation.FloatRange;

public class MagicImgInfo {


    private String url;
    private int loopCount = -1;
    private boolean autoPlay = true;
    @FloatRange(from = 0, to = 1)
    private float initialProgress = .0f;
    private boolean enabled = true;


    public String getUrl() {
        return url;
    }


    public boolean getAutoPlay() {
        return autoPlay;
    }


    public static class Builder {

        private MagicImgInfo info;

        public Builder() {
            this(null);
        }

        /**
         * Wraps the given info object itself, so any edits change that object, and a null argument
         * gets a fresh instance with the defaults.
         */
        public Builder(MagicImgInfo info) {
            if (null != info) {
                this.info = info;
            } else {
                this.info = new MagicImgInfo();
            }
        }

    }
}
