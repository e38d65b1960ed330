package com.ralbetec.jalnoren.core;

/**
 * 음악 관련 상수
 */
public class MusicConstant {
}
