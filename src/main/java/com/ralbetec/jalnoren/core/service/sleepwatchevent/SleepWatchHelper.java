/*
 * Declares an empty class with no members beyond the implicit constructor.
 */
package com.ralbetec.jalnoren.core.service.sleepwatchevent;

public class SleepWatchHelper {
}
