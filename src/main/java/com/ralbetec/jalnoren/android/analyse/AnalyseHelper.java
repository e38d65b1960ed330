package com.ralbetec.jalnoren.android.analyse;

import android.text.TextUtils;

import com.ralbetec.jalnoren.android.AudioAnalytics;

import java.io.Serializable;

/**
 * Where the audio now playing was entered from. A page that opens the player hands its source over
 * (setAnalyseParams, or report when the click itself is recorded); the music service applies it
 * when the play queue changes (refresh) and tags its play reports with getModule/getAreaNo.
 */
public class AnalyseHelper {

    public static final AnalyseHelper INSTANCE = new AnalyseHelper();
    public static final AnalyseHelper instance = INSTANCE;

    private AnalyseParams pending;
    private AnalyseParams current;

    private AnalyseHelper() {
    }

    /** The source of the next queue that starts playing. */
    public synchronized void setAnalyseParams(AnalyseParams params) {
        pending = params;
    }

    /** Records a click that starts playback, and keeps its source for the queue it starts. */
    public synchronized void report(AnalyseParams params) {
        pending = params;
        if (params != null) {
            String entry = params.getModule() + "_" + params.getAreaNo();
            AudioAnalytics.recordPlayEntry(TextUtils.isEmpty(params.itemId) ? entry : entry + "_" + params.itemId);
        }
    }

    /** The queue changed: the source handed over last now holds for what plays. */
    public synchronized void refresh() {
        if (pending != null) {
            current = pending;
            pending = null;
        }
    }

    /** "section_page" of the current source, empty when none is known. */
    public synchronized String getModule() {
        return current == null ? "" : current.getModule();
    }

    /** The page (module) name of the current source, empty when none is known. */
    public synchronized String getModuleName() {
        return current == null || current.getPageCode() == null ? "" : current.getPageCode();
    }

    /** "areaName_areaPos" of the current source, empty when it came from no area. */
    public synchronized String getAreaNo() {
        return current == null ? "" : current.getAreaNo();
    }

    public static class AnalyseParams implements Serializable {
        private final String sectionCode;
        private final String pageCode;
        private final String areaName;
        private final Integer areaPos;
        private final String itemId;

        public AnalyseParams(String sectionCode, String pageCode) {
            this(sectionCode, pageCode, null, null, null);
        }

        public AnalyseParams(String sectionCode, String pageCode, String areaName, Integer areaPos, String itemId) {
            this.sectionCode = sectionCode;
            this.pageCode = pageCode;
            this.areaName = areaName;
            this.areaPos = areaPos;
            this.itemId = itemId;
        }

        public String getSectionCode() {
            return sectionCode;
        }

        public String getPageCode() {
            return pageCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public Integer getAreaPos() {
            return areaPos;
        }

        String getModule() {
            return sectionCode + "_" + pageCode;
        }

        String getAreaNo() {
            if (TextUtils.isEmpty(areaName)) {
                return "";
            }
            return areaPos == null ? areaName : areaName + "_" + areaPos;
        }
    }
}
