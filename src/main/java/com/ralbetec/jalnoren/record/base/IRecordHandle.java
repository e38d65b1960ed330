/*
 * Empty marker interface that declares no methods, so implementing it adds no behavior.
 */
package com.ralbetec.jalnoren.record.base;

public interface IRecordHandle {
}
