/*
 * Holds one shared VideoViewAnimationParams in a singleton. The nested holder class creates the
 * instance on the first getInstance call.
 */
package com.ralbetec.jalnoren.android.videoplay.util;

import com.ralbetec.jalnoren.android.videoplay.bean.VideoViewAnimationParams;

public class VideoParamsUtils {

    /**
     * Package-private, and the setter replaces it outright.
     */
    VideoViewAnimationParams animationParams;

    private static class Util{
        final static VideoParamsUtils INSTANCE = new VideoParamsUtils();
    }

    public static VideoParamsUtils getInstance(){
        return Util.INSTANCE;
    }

    public void setAnimationParams(VideoViewAnimationParams animationParams) {
        this.animationParams = animationParams;
    }

    private VideoParamsUtils(){

    }
}
