/*
 * Declares an abstract class with no members, which PriorityTasker$1$1 extends.
 */
package com.ralbetec.jalnoren.core.service.util.processchain.priority;

public abstract class PriorityTaskCompleteCallback {
}
