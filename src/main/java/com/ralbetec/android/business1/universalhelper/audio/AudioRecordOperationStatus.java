/*
 * Operation code values for a record, where OPERATION_CLICK is 0, read back through getOperation.
 */
package com.ralbetec.android.business1.universalhelper.audio;

/**
 * 说明：有声书条目操作类型status取值
 */
public enum AudioRecordOperationStatus {
    OPERATION_CLICK(0);
    int operation;
    AudioRecordOperationStatus(int operation) {
        this.operation = operation;
    }
    public int getOperation() {
        return operation;
    }
}
