package com.ralbetec.android.game.interfaces;

import com.ralbetec.android.game.bean.MiniProgramPriceInfoBean;

import java.util.List;

public interface IGameServicePriceInfoCallback {

    void serviceGamePriceInfo(List<MiniProgramPriceInfoBean> priceInfoList);

    void onError(String msg);
}
