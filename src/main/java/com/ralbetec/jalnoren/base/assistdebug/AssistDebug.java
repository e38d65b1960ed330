/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralbetec.jalnoren.base.assistdebug;

public class AssistDebug {
}
