// Stand-in for the Google Mobile Ads SDK's MediaView (com.google.android.gms.ads.nativead, not
// served): where a native ad's video or main image plays. This stand-in only keeps the content.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {

    private MediaContent mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public void setMediaContent(MediaContent content) {
        mediaContent = content;
    }
}
