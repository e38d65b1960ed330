package com.ralbetec.android.ad.ui.library.bean;

/**
 * Posted while an ad's parent check or download dialog opens (type 0), passes (1), is cancelled
 * (2) or the download dialog closes (3), so the page can pause and resume its playback.
 */
public class ParentCheckEvent {
    private int placeId;
    private int type;

    public int getPlaceId() {
        return placeId;
    }

    public void setPlaceId(int placeId) {
        this.placeId = placeId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
