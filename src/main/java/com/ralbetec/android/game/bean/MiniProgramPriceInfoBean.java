package com.ralbetec.android.game.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The price policy of one mini program.
 */
public class MiniProgramPriceInfoBean {
    @SerializedName("ProgramID")
    private String programId;
    @SerializedName("PriceType")
    private String priceType;
}
