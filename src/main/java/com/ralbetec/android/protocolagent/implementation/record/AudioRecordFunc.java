package com.ralbetec.android.protocolagent.implementation.record;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.ralbetec.android.base.util.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 麦克风录音：录制中边写 PCM 边计算分贝，停止时写成 WAV 文件（AudioFileFunc.getAudioFilePath()）
 */
public class AudioRecordFunc {

    private static final String TAG = "AudioRecordFunc";
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private static final AudioRecordFunc instance = new AudioRecordFunc();

    private AudioRecord audioRecord;
    private volatile boolean recording;
    private volatile double decibel;
    private Thread recordThread;
    private File pcmFile;
    private String wavPath;

    private AudioRecordFunc() {
    }

    public static AudioRecordFunc getInstance() {
        return instance;
    }

    /**
     * 开始录音；已在录音时不做任何事
     */
    @SuppressLint("MissingPermission")
    public synchronized void startRecord() {
        if (recording) {
            return;
        }
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
        if (bufferSize <= 0) {
            L.d(TAG, "录音不可用");
            return;
        }
        wavPath = AudioFileFunc.getAudioFilePath();
        pcmFile = new File(wavPath + ".pcm");
        File dir = pcmFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize);
            audioRecord.startRecording();
        } catch (Exception e) {
            L.d(TAG, "开始录音失败: " + e.getMessage());
            releaseRecord();
            return;
        }
        decibel = 0;
        recording = true;
        final AudioRecord record = audioRecord;
        final File target = pcmFile;
        recordThread = new Thread(() -> writePcm(record, target, bufferSize), TAG);
        recordThread.start();
    }

    /**
     * 停止录音并把录音写成 WAV 文件
     */
    public synchronized void stopRecord() {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            recordThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        releaseRecord();
        try {
            pcmToWav(pcmFile, new File(wavPath));
        } catch (IOException e) {
            L.d(TAG, "写入录音文件失败: " + e.getMessage());
        }
        pcmFile.delete();
    }

    /**
     * 最近一段录音的分贝值，未在录音时为最后一次的值
     */
    public double getDecibel() {
        return decibel;
    }

    private void writePcm(AudioRecord record, File target, int bufferSize) {
        short[] buffer = new short[bufferSize / 2];
        byte[] bytes = new byte[buffer.length * 2];
        try (OutputStream out = new FileOutputStream(target)) {
            while (recording) {
                int read = record.read(buffer, 0, buffer.length);
                if (read <= 0) {
                    continue;
                }
                long sum = 0;
                for (int i = 0; i < read; i++) {
                    sum += buffer[i] * buffer[i];
                    bytes[i * 2] = (byte) (buffer[i] & 0xff);
                    bytes[i * 2 + 1] = (byte) ((buffer[i] >> 8) & 0xff);
                }
                double mean = sum / (double) read;
                if (mean > 0) {
                    decibel = 10 * Math.log10(mean);
                }
                out.write(bytes, 0, read * 2);
            }
        } catch (IOException e) {
            L.d(TAG, "录音写入失败: " + e.getMessage());
        }
    }

    private void releaseRecord() {
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
                // 未开始录音
            }
            audioRecord.release();
            audioRecord = null;
        }
    }

    /**
     * 加上 44 字节的 WAV 文件头
     */
    private static void pcmToWav(File pcm, File wav) throws IOException {
        long dataLength = pcm.length();
        int byteRate = SAMPLE_RATE * 2;
        byte[] header = new byte[44];
        writeString(header, 0, "RIFF");
        writeInt(header, 4, (int) (dataLength + 36));
        writeString(header, 8, "WAVE");
        writeString(header, 12, "fmt ");
        writeInt(header, 16, 16);
        writeShort(header, 20, 1);
        writeShort(header, 22, 1);
        writeInt(header, 24, SAMPLE_RATE);
        writeInt(header, 28, byteRate);
        writeShort(header, 32, 2);
        writeShort(header, 34, 16);
        writeString(header, 36, "data");
        writeInt(header, 40, (int) dataLength);
        try (InputStream in = new FileInputStream(pcm); OutputStream out = new FileOutputStream(wav)) {
            out.write(header);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    private static void writeString(byte[] target, int offset, String value) {
        for (int i = 0; i < value.length(); i++) {
            target[offset + i] = (byte) value.charAt(i);
        }
    }

    private static void writeInt(byte[] target, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            target[offset + i] = (byte) ((value >> (8 * i)) & 0xff);
        }
    }

    private static void writeShort(byte[] target, int offset, int value) {
        target[offset] = (byte) (value & 0xff);
        target[offset + 1] = (byte) ((value >> 8) & 0xff);
    }
}
