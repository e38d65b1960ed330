package com.ralbetec.android.game.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The game service's answer to a price query.
 */
public class ServicePriceInfoResponseBean {
    @SerializedName("PolicyList")
    private List<MiniProgramPriceInfoBean> policyList;

    public List<MiniProgramPriceInfoBean> getPolicyList() {
        return policyList;
    }
}
