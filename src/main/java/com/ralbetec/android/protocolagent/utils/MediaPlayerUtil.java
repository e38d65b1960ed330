package com.ralbetec.android.protocolagent.utils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 音频播放
 */
public class MediaPlayerUtil {

    private static final String ASSETS_PREFIX = "assets/";

    /**
     * 设置音频源：文件路径，或 assets 中的路径（可带 "assets/" 前缀）
     */
    static void setSource(MediaPlayer player, String soundName) throws IOException {
        if (!soundName.startsWith(ASSETS_PREFIX) && new File(soundName).exists()) {
            player.setDataSource(soundName);
            return;
        }
        String assetsPath = soundName.startsWith(ASSETS_PREFIX) ? soundName.substring(ASSETS_PREFIX.length()) : soundName;
        try (AssetFileDescriptor fd = BBModuleManager.getContext().getAssets().openFd(assetsPath)) {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        }
    }

    /**
     * 游戏音效：每次播放得到一个音效id，之后按id暂停、恢复、停止或调音量
     */
    public static class GameSound {

        private static final String TAG = "GameSound";
        private static final GameSound instance = new GameSound();

        private final Map<Integer, MediaPlayer> players = new HashMap<>();
        private int nextSoundId = 1;

        private GameSound() {
        }

        public static GameSound getInstance() {
            return instance;
        }

        /**
         * 播放音效
         *
         * @param soundName 音频路径
         * @param loop      是否循环
         * @return 音效id，播放失败为 -1
         */
        public synchronized int play(String soundName, boolean loop) {
            if (TextUtils.isEmpty(soundName)) {
                return -1;
            }
            MediaPlayer player = new MediaPlayer();
            try {
                setSource(player, soundName);
                player.setLooping(loop);
                player.prepare();
            } catch (Exception e) {
                L.d(TAG, "play failed: " + soundName + " " + e.getMessage());
                player.release();
                return -1;
            }
            final int soundId = nextSoundId++;
            players.put(soundId, player);
            player.setOnCompletionListener(mp -> stop(soundId));
            player.start();
            return soundId;
        }

        /**
         * 音频时长（秒），无法读取时为 0
         */
        public float getDuration(String soundName) {
            if (TextUtils.isEmpty(soundName)) {
                return 0f;
            }
            MediaPlayer player = new MediaPlayer();
            try {
                setSource(player, soundName);
                player.prepare();
                return player.getDuration() / 1000f;
            } catch (Exception e) {
                L.d(TAG, "duration failed: " + soundName + " " + e.getMessage());
                return 0f;
            } finally {
                player.release();
            }
        }

        public synchronized void pause(int soundId) {
            MediaPlayer player = players.get(soundId);
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        }

        public synchronized void pauseAll() {
            for (Integer soundId : players.keySet()) {
                pause(soundId);
            }
        }

        public synchronized void resume(int soundId) {
            MediaPlayer player = players.get(soundId);
            if (player != null && !player.isPlaying()) {
                player.start();
            }
        }

        public synchronized void resumeAll() {
            for (Integer soundId : players.keySet()) {
                resume(soundId);
            }
        }

        /**
         * 停止并释放音效，播放结束时也会走到这里
         */
        public synchronized void stop(int soundId) {
            MediaPlayer player = players.remove(soundId);
            if (player != null) {
                player.release();
            }
        }

        public synchronized void stopAll() {
            for (MediaPlayer player : players.values()) {
                player.release();
            }
            players.clear();
        }

        /**
         * 设置音效音量
         *
         * @param volume 0-1，超出范围按边界值
         */
        public synchronized void setVolume(int soundId, float volume) {
            MediaPlayer player = players.get(soundId);
            if (player != null) {
                float value = Math.max(0f, Math.min(1f, volume));
                player.setVolume(value, value);
            }
        }
    }
}
