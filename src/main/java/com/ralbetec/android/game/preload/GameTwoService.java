package com.ralbetec.android.game.preload;

/**
 * The preload service of process game2.
 */
public class GameTwoService extends GameZeroService {
}
