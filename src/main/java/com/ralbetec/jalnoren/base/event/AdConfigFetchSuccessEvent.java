/*
 * Event class with no fields; its type alone carries meaning.
 */
package com.ralbetec.jalnoren.base.event;

public class AdConfigFetchSuccessEvent {
}
