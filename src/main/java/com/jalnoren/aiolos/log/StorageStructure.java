/*
 * Declares an empty abstract type with no fields, methods or constructor logic.
 */
package com.jalnoren.aiolos.log;

public abstract class StorageStructure {
}
