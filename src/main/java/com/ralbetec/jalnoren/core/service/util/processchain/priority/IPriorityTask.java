/*
 * Declares an empty public interface in the priority package that requires no methods.
 */
package com.ralbetec.jalnoren.core.service.util.processchain.priority;

public interface IPriorityTask {
}
