package com.ralbetec.android.game.adapter.audio;

/**
 * A sound a game creates: its file (relative to the game folder), whether it loops and starts at
 * once, and its volume from 0 to 1.
 */
class GameAudioBean {
    String src;
    boolean loop;
    boolean autoplay;
    double volume = 1;
}
