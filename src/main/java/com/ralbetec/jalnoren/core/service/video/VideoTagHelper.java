package com.ralbetec.jalnoren.core.service.video;

import android.view.View;
import android.widget.ImageView;

import com.ralbetec.android.business1.playmodepolicy.bean.video.VideoDetailBean;
import com.ralbetec.jalnoren.core.service.R;
import com.ralbetec.jalnoren.core.service.util.payicon.PayIconLoader;
import com.ralbetec.jalnoren.core.service.util.payicon.PayIconRequest;

import java.util.ArrayList;
import java.util.List;

public class VideoTagHelper {

    /**
     * Static and shared across the process, starting empty.
     */
    private static List<VideoTagBean> tagList = new ArrayList<>();

    /**
     * Shows a video item's corner tag and answers its drawable (0 when hidden). With vipAhead, an
     * item published to members first (publish type 2) shows the VIP-ahead tag. Otherwise, with
     * vipTag, a paid item (a price with its reference price, or members first) shows the VIP tag;
     * else the item's flag mark shows. tagType and numbered are the list's mode and numbering, which
     * do not change the tag.
     */
    public static int showTag(ImageView view, VideoDetailBean item, int tagType, boolean vipTag, boolean numbered, boolean vipAhead) {
        int res;
        if (vipAhead && item.getPublishType() == 2) {
            res = R.drawable.common_tag_vip_ahead_s2;
        } else {
            PayIconRequest request = PayIconLoader.newRequest().setFlag(item.getFlag());
            if (vipTag) {
                request.setPublishType(item.getPublishType()).setPrice(item.getRefPrice() > 0 ? item.getPrice() : 0, false);
            }
            res = request.resolveIcon();
        }
        if (res == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setImageResource(res);
            view.setVisibility(View.VISIBLE);
        }
        return res;
    }
}
