package com.ralbetec.android.game.preload;

/**
 * The preload service of process game5.
 */
public class GameFiveService extends GameZeroService {
}
