/*
 * Derives display state for one data item from its comma-separated mark tag string. One flag is
 * picked by a fixed priority among known tags and set via MarkTagMode. Independently, a serial tag
 * sets an update-count text for audio or media albums.
 */
package com.ralbetec.android.engine.interfaces;

import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.engine.R;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.mode.MarkTagMode;

import java.util.Arrays;
import java.util.List;

public class DefaultMarketTagAgent implements IMarketTagAgent {
    @Override
    public void applyMarkTag(DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        if (TextUtils.isEmpty(dataBean.getMarkTag())) {
            return;
        }
        // Splits on bare commas with no trimming, so a tag written with surrounding spaces does
        // not match.
        String markTags[] = dataBean.getMarkTag().split(",");
        if (markTags.length <= 0) {
            return;
        }
        List tagArray = Arrays.asList(markTags);
        // Priority follows this order, not the order in the string: "热,新" sets the flag from "新".
        // No known tag leaves the flag unchanged.
        if (tagArray.contains("新")) {
            dataBean.setFlag(MarkTagMode.parseMarkTag("新"));
        } else if (tagArray.contains("热")) {
            dataBean.setFlag(MarkTagMode.parseMarkTag("热"));
        } else if (tagArray.contains("荐")) {
            dataBean.setFlag(MarkTagMode.parseMarkTag("荐"));
        } else if (tagArray.contains("专题")) {
            dataBean.setFlag(MarkTagMode.parseMarkTag("专题"));
        } else if (tagArray.contains("无")) {
            dataBean.setFlag(MarkTagMode.parseMarkTag("无"));
        } else if (tagArray.contains("更新")) {
            dataBean.setFlag(MarkTagMode.parseMarkTag("更新"));
        }
        // Checked separately from the flag, so one string can set both.
        if (tagArray.contains("连载")) {
            //连载
            String dataCode = dataBean.getDataCode();
            // Only these two data codes get serial text, using the audio or media count; other
            // codes leave serialInfo as it was.
            if ("Audio_Album".equals(dataCode)) {
                dataBean.setSerialInfo(BBModuleManager.getContext().getString(R.string.common_update_info, dataBean.getFieldData().getAudioCount()));
            } else if ("Media_Album".equals(dataCode)) {
                dataBean.setSerialInfo(BBModuleManager.getContext().getString(R.string.common_update_info, dataBean.getFieldData().getMediaCount()));
            }
        }
    }
}
