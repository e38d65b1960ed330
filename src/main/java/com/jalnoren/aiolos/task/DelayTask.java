package com.jalnoren.aiolos.task;

/**
 * Work that the SDK runs after a delay.
 */
public abstract class DelayTask implements Runnable {
}
