package com.ralbetec.jalnoren.core.service.util;

import android.content.Context;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.marketchannel.MarketChannel;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

/**
 * Readies the market channel, so that the channel code can be read from the manifest, with the
 * code set at start-up as its default.
 */
public final class ChannelUtil {

    private ChannelUtil() {
    }

    public static void init() {
        Context context = BBModuleManager.getContext();
        if (context != null) {
            MarketChannel.INSTANCE.init(context, ProjectHelper.getChannelCode());
        }
    }
}
