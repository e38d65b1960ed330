/*
 * Abstract Runnable with no members; each concrete subclass must supply run().
 */
package com.ralbetec.jalnoren.base.utils.thread;

public abstract class KidsRunnable implements Runnable {

}
