/*
 * Keeps a configured list of package names and, when none was ever set, lazily falls back to the
 * Constants.APP_PACKAGE_NAMES array.
 */
package com.ralbetec.jalnoren.bbmarket.bean;

import com.ralbetec.jalnoren.bbmarket.common.Constants;
import com.ralbetec.jalnoren.bbmarket.util.BBMLogger;

import java.util.Arrays;
import java.util.List;

public class SupportHuaweiDownloadData {
    private List<String> curList;

    public void setCurList(List<String> curList) {
        this.curList = curList;
        BBMLogger.log("d", "市场", "获取到的配置信息是:" + curList);
    }

    public List<String> getCurList() {
        // 说明从来没有配置过
        if (curList == null) {
            // Arrays.asList gives a fixed-size view of that array, so add or remove on the
            // returned list throws; setting null brings this fallback back on the next call.
            curList = Arrays.asList(Constants.APP_PACKAGE_NAMES);
        }
        return curList;
    }
}
