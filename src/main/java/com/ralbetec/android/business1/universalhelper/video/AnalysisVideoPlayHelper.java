/*
 * Keeps one instance in a nested holder class, created when the holder is first loaded, with
 * playState and errorState both starting at 1.
 */
package com.ralbetec.android.business1.universalhelper.video;

public class AnalysisVideoPlayHelper {
    private int playState = 1;
    private int errorState = 1;

    private static class SingletonHolder {
        static final AnalysisVideoPlayHelper INSTANCE = new AnalysisVideoPlayHelper();
    }

}
