/*
 * Declares an empty interface with no methods, so implementing it imposes nothing.
 */
package com.ralbetec.jalnoren.core.service.share;

public interface ShareCallBack {
}
