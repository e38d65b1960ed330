/*
 * Declares an empty helper class with no fields or methods.
 */
package com.ralbetec.jalnoren.record.base.table;

public class RecordUploadDBHelper {
}
