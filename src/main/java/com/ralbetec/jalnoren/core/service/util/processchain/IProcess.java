/*
 * Declares an empty interface, which the abstract Process class implements.
 */
package com.ralbetec.jalnoren.core.service.util.processchain;

public interface IProcess {
}
