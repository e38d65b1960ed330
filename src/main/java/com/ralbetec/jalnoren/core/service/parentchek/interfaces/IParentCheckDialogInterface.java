/*
 * Public interface with no methods, so implementing it requires nothing.
 */
package com.ralbetec.jalnoren.core.service.parentchek.interfaces;

public interface IParentCheckDialogInterface {
}
