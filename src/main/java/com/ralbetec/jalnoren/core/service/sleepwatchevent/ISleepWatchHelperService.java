/*
 * Declares an empty interface with no methods.
 */
package com.ralbetec.jalnoren.core.service.sleepwatchevent;

public interface ISleepWatchHelperService {
}
