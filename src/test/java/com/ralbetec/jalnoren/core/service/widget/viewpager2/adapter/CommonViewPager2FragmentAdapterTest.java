package com.ralbetec.jalnoren.core.service.widget.viewpager2.adapter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.ralbetec.jalnoren.base.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pager shows the pages that its host fragment hands the adapter, the first and then the second. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonViewPager2FragmentAdapterTest {

    @Test
    public void pagerShowsTheGivenPages() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment host = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(host, "host").commitNow();
        List<Fragment> pages = new ArrayList<>(Arrays.asList(
                new Fragment(R.layout.item_tab_average_style), new Fragment(R.layout.item_tab_average_style)));
        ViewPager2 pager = new ViewPager2(activity);
        activity.setContentView(pager);
        pager.setAdapter(new CommonViewPager2FragmentAdapter(host, pages));
        layOut(pager);
        assertTrue(pages.get(0).isResumed());

        pager.setCurrentItem(1, false);
        layOut(pager);
        assertTrue(pages.get(1).isResumed());
    }

    private static void layOut(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 400);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
