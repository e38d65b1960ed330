/*
 * Presenter for the album-video purchase list; each instance builds its own BuyModel for data
 * access.
 */
package com.ralbetec.jalnoren.android.mytab.buy.albumvideo;

import com.ralbetec.android.mvp.BasePresenter;
import com.ralbetec.jalnoren.android.mytab.buy.base.BaseContract;
import com.ralbetec.jalnoren.android.mytab.buy.model.BuyModel;

public class AlbumVideoPresenter extends BasePresenter<BaseContract.View> implements BaseContract.Presenter {

    private BuyModel model;

    public AlbumVideoPresenter() {
        model = new BuyModel();
    }
}
