/*
 * Holds one row of a multi-type list of playback error reasons: the row's view type, its reason
 * text and whether it is picked. Only the selected flag can change after construction.
 */
package com.ralbetec.jalnoren.core.service.widget.playerror;

import com.ralbetec.android.adapter.entity.MultiItemEntity;

public class VideoPlayErrorBean implements MultiItemEntity {

    private int itemType;
    private String reason;
    private boolean selected;

    public VideoPlayErrorBean(int itemType, String reason, boolean selected) {
        this.itemType = itemType;
        this.reason = reason;
        this.selected = selected;
    }

    public String getReason() {
        return reason;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
