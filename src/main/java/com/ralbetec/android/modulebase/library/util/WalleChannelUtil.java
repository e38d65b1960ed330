/*
 * Returns the app's distribution channel as read by ChannelReader, falling back to a default taken
 * from a string resource, or to "A001" when that resource is empty.
 */
package com.ralbetec.android.modulebase.library.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.modulebase.library.R;

import channel.reader.core.util.ChannelReader;

public class WalleChannelUtil {
    public static String getChannel(Context context) {
        String defaultChannelName = context.getResources().getString(R.string.modulebase_replaceable_default_channel_value);
        // An empty resource value would hand ChannelReader an empty fallback, so a fixed one is
        // used instead.
        if (TextUtils.isEmpty(defaultChannelName)){
            defaultChannelName = "A001";
        }
        return ChannelReader.getChannel(context, defaultChannelName);
    }
}
