/*
 * Declares an abstract class that implements IProcess and adds no members.
 */
package com.ralbetec.jalnoren.core.service.util.processchain;

public abstract class Process implements IProcess {
}
