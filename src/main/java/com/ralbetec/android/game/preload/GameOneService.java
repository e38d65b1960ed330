package com.ralbetec.android.game.preload;

/**
 * The preload service of process game1.
 */
public class GameOneService extends GameZeroService {
}
