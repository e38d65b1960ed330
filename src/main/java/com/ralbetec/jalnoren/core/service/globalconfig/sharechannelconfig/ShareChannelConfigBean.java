/*
 * Describes one share channel as four strings: a type key, its display name, and a normal and a
 * pressed icon.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.sharechannelconfig;

import com.ralbetec.android.mvp.BaseModel;

/**
 * 分享
 */
public class ShareChannelConfigBean extends BaseModel {

    /**
     * shareType is a free-form String with no set of allowed values defined here, so callers match
     * it by text.
     */
    private String shareType;
    private String shareTypeIcon;
    /**
     * The pressed icon is held separately, and nothing here falls back to shareTypeIcon when it is
     * null.
     */
    private String shareTypeIconPressed;
    private String shareTypeName;

    public String getShareType() {
        return shareType;
    }

    public String getShareTypeIcon() {
        return shareTypeIcon;
    }

    public String getShareTypeIconPressed() {
        return shareTypeIconPressed;
    }

    public String getShareTypeName() {
        return shareTypeName;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setShareTypeIcon(String shareTypeIcon) {
        this.shareTypeIcon = shareTypeIcon;
    }

    public void setShareTypeIconPressed(String shareTypeIconPressed) {
        this.shareTypeIconPressed = shareTypeIconPressed;
    }

    public void setShareTypeName(String shareTypeName) {
        this.shareTypeName = shareTypeName;
    }
}
