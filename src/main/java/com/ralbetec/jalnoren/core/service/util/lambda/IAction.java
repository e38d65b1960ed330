/*
 * Declares a callback that takes no arguments and returns nothing.
 */
package com.ralbetec.jalnoren.core.service.util.lambda;

public interface IAction {
    void call();
}
