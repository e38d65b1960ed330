/*
 * Lets the host player supply its ad media parameters and take pause and play commands.
 */
package com.ralbetec.jalnoren.android.videoplay.ad;

import com.ralbetec.jalnoren.ad.core.bean.AdMediaBean;

public interface VideoActionInterface {

    AdMediaBean getVideoParams();

    void pauseVideo();

    void playVideo();
}
