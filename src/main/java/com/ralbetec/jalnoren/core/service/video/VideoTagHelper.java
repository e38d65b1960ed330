package com.ralbetec.jalnoren.core.service.video;

import java.util.ArrayList;
import java.util.List;

public class VideoTagHelper {

    /**
     * Static and shared across the process, starting empty.
     */
    private static List<VideoTagBean> tagList = new ArrayList<>();
}
