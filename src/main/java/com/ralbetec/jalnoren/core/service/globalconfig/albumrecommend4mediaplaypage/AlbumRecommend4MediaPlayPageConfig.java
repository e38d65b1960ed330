/*
 * Data model pairing an A/B test value with an isReplaceData flag. The boolean's accessors are
 * isReplaceData and setReplaceData, so the setter name drops the field's "is" prefix.
 */
package com.ralbetec.jalnoren.core.service.globalconfig.albumrecommend4mediaplaypage;

import com.ralbetec.android.mvp.BaseModel;

public class AlbumRecommend4MediaPlayPageConfig extends BaseModel {
    private String abValue;
    private boolean isReplaceData;

    public String getAbValue() {
        return this.abValue;
    }

    public boolean isReplaceData() {
        return this.isReplaceData;
    }

    public void setAbValue(String abValue) {
        this.abValue = abValue;
    }

    public void setReplaceData(boolean isReplaceData) {
        this.isReplaceData = isReplaceData;
    }
}
