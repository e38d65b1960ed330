/*
 * Binds the shared paged purchase-list fragment to an AlbumVideoPresenter and releases any held
 * network request before the fragment is destroyed.
 */
package com.ralbetec.jalnoren.android.mytab.buy.albumvideo;

import com.ralbetec.jalnoren.android.mytab.buy.base.BaseBuyFragment;
import com.ralbetec.jalnoren.android.mytab.buy.base.BaseContract;
import com.ralbetec.jalnoren.network.IDisposableRelease;

public class AlbumVideoFragment extends BaseBuyFragment<BaseContract.Presenter, BaseContract.View> {

    private IDisposableRelease httpRequest;

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new AlbumVideoPresenter();
    }

    @Override
    protected void fetchPage(int cursor, boolean needRefresh) {
    }

    @Override
    public void onDestroy() {
        // Release runs before super.onDestroy so a pending response cannot reach a torn-down view.
        if (httpRequest != null) {
            httpRequest.release();
        }
        super.onDestroy();
    }

}
