package com.ralbetec.android.game.adapter.video.mvp;

import com.ralbetec.android.game.adapter.video.control.IUrlControl;

/**
 * Where play urls come from: type "1" is the app's own media service.
 */
class VideoUrlModelFactory {
    private static final VideoUrlModelFactory INSTANCE = new VideoUrlModelFactory();
    private IUrlControl ownServer;

    static VideoUrlModelFactory getInstance() {
        return INSTANCE;
    }

    synchronized IUrlControl getUrlControl(String type) {
        if (!"1".equals(type)) {
            throw new IllegalArgumentException("unknown url source " + type);
        }
        if (ownServer == null) {
            ownServer = new OwnServerVideoModel();
        }
        return ownServer;
    }
}
