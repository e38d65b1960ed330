package com.ralbetec.android.protocolagent.implementation.record;

import java.io.File;

/**
 * 录音文件的名称与路径
 */
public class AudioFileFunc {

    private static final String WAV_SUFFIX = ".wav";

    /**
     * 当前录音的文件名，由游戏在开始录音时给出
     */
    public static String audioFileName = "";

    /**
     * 录音文件路径：录音目录下的文件名，没有后缀时加 .wav
     */
    public static String getAudioFilePath() {
        String name = audioFileName == null ? "" : audioFileName;
        if (!name.contains(".")) {
            name = name + WAV_SUFFIX;
        }
        return new File(AudioRecordRouteService.RECORD_DIR, name).getAbsolutePath();
    }
}
