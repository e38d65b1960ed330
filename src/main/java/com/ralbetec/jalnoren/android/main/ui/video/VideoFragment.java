/*
 * Shows the video tab as a page-engine fragment whose data comes from VideoPresenter. Its page
 * name is the same string from both getPageName and getPageName2. Opening an item runs the base
 * behaviour first, then reports the click twice: as an event with the current bean, and as a
 * play-page click with the bean's position turned into text.
 */
package com.ralbetec.jalnoren.android.main.ui.video;

import com.jalnoren.overseas.superjojo.R;
import com.ralbetec.jalnoren.base.aiolos.LiteAppAiolos;
import com.ralbetec.jalnoren.base.pageengine.mvp.BasePEFragment;
import com.ralbetec.jalnoren.base.pageengine.mvp.BasePEPresenter;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;

import java.util.List;

public class VideoFragment extends BasePEFragment {

    @Override
    protected void openItem() {
        super.openItem();
        SharjahUtils.reportItemClick("视频导航栏点击", currentBean, null);
        // The position is converted with String.valueOf, so position 3 is reported as "3".
        LiteAppAiolos.reportPlayPageClick(String.valueOf(currentBean.getPosition()));
    }

    @Override
    protected String getPageName2() {
        return "视频页";
    }

    @Override
    protected String getPageName() {
        return "视频页";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_video_fragment;
    }

    @Override
    protected BasePEPresenter initPresenter() {
        return new VideoPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showData(List dataBeans, int pageIndex, boolean hasMoreData, boolean errorState) {
        super.showData(dataBeans, pageIndex, hasMoreData, errorState);
    }
}
