/*
 * Declares an empty public class that has no state or behaviour.
 */
package com.ralbetec.jalnoren.core.service.util.processchain;

public class ProcessChain {
}
