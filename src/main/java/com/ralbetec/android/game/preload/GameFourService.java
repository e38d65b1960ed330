package com.ralbetec.android.game.preload;

/**
 * The preload service of process game4.
 */
public class GameFourService extends GameZeroService {
}
