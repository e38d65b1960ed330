/*
 * Value holder for two ints that RecordViewDBHelper serialises as the extra-data JSON of a
 * playback record.
 */
package com.ralbetec.jalnoren.record.base.model.extradata;

import com.ralbetec.android.mvp.BaseModel;
import com.ralbetec.android.util.GsonUtils;

public class Data extends BaseModel {
    private int playLen;
    private int fromType;

    public Data(int playLen, int fromType) {
        this.playLen = playLen;
        this.fromType = fromType;
    }

    public static Data create(int playLen,int fromType){
        return new Data(playLen,fromType);
    }

    public int getFromType() {
        return fromType;
    }

    public int getPlayLen() {
        return playLen;
    }

    /**
     * Setters return this so calls can be chained before toJson.
     */
    public Data setFromType(int fromType) {
        this.fromType = fromType;
        return this;
    }

    public Data setPlayLen(int playLen) {
        this.playLen = playLen;
        return this;
    }

    /**
     * Gson writes fields by name, e.g. {"playLen":0,"fromType":3}, plus any serialisable fields
     * inherited from BaseModel.
     */
    public String toJson(){
        return GsonUtils.toJson(this);
    }
}
