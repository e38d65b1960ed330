package com.ralbetec.jalnoren.base.pe.proxy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ralbetec.android.framework.bav.AbsAdapter;
import com.ralbetec.jalnoren.base.databinding.CommonViewHolderMainRecommendBinding;
import com.ralbetec.jalnoren.base.pe.adapter.BusinessAdapter;

import java.util.Collections;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home screen's three-banner row listens to the event bus only while its view is on screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NestParentMainRecommendBannerProxyTest {

    @Test
    @SuppressWarnings("unchecked")
    public void leavesTheEventBusWhenItsRowIsDetachedAndJoinsAgainOnAttach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout list = new FrameLayout(activity);
        activity.setContentView(list);
        CommonViewHolderMainRecommendBinding binding = CommonViewHolderMainRecommendBinding.inflate(LayoutInflater.from(activity), list, false);
        NestParentMainRecommendBannerProxy proxy = new NestParentMainRecommendBannerProxy();
        proxy.createWrapperHolder(binding, (AbsAdapter) new BusinessAdapter("推荐页", "推荐", null, "", "", Collections.emptyList(), Collections.emptyList(),
                () -> Unit.INSTANCE, () -> Unit.INSTANCE, null));

        list.addView(binding.getRoot());
        assertTrue(EventBus.getDefault().isRegistered(proxy));
        list.removeView(binding.getRoot());
        assertFalse(EventBus.getDefault().isRegistered(proxy));
        list.addView(binding.getRoot());
        assertTrue(EventBus.getDefault().isRegistered(proxy));
    }
}
