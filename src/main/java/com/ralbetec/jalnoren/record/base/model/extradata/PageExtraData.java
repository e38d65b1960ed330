/*
 * Carries the source-page type from a caller; RecordViewDBHelper copies fromType into the record's
 * extra data.
 */
package com.ralbetec.jalnoren.record.base.model.extradata;

public class PageExtraData {
    private int fromType;

    public int getFromType(){
        return fromType;
    }

    public PageExtraData setFromType(int fromType){
        this.fromType = fromType;
        return this;
    }
}
