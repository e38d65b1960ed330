package com.ralbetec.jalnoren.core.service.globalconfig.closeadalert;

import java.io.Serializable;

/**
 * Close-ad alert picture for users who already joined VIP. Serializable because it travels as an
 * intent extra.
 */
public class JoinConfigBean implements Serializable {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
