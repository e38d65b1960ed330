package com.ralbetec.android.game.preload;

/**
 * The preload service of process game3.
 */
public class GameThreeService extends GameZeroService {
}
