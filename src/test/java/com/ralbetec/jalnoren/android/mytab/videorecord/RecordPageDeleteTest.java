package com.ralbetec.jalnoren.android.mytab.videorecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.record.RecordApi;
import com.ralbetec.jalnoren.record.base.table.RecordViewBean;
import com.ralbetec.jalnoren.record.base.table.RecordViewDBHelper;

import downloadevent.DownloadEventInfo;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** In edit mode the video record page deletes the records that were tapped and keeps the others. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordPageDeleteTest {

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void deleteRemovesOnlyTheSelectedRecords() throws Exception {
        VideoRecordVideoFragment fragment = openInEditMode(3, "10", "20");
        RecyclerView list = fragment.getView().findViewById(R.id.my_tab_record_rv_video);
        tapRow(list, 0);
        tapRow(list, 2);
        fragment.getView().findViewById(R.id.commonBottomBarDelete).performClick();
        waitFor(() -> RecordApi.getAllRecords().size() == 1);

        List<?> left = RecordApi.getAllRecords();
        assertEquals("Album 2", ((RecordViewBean) left.get(0)).getAlbumName());
    }

    @Test
    public void deletingEveryRecordShowsTheSuccessToast() throws Exception {
        VideoRecordVideoFragment fragment = openInEditMode(2, "30", "40");
        RecyclerView list = fragment.getView().findViewById(R.id.my_tab_record_rv_video);
        tapRow(list, 0);
        tapRow(list, 1);
        fragment.getView().findViewById(R.id.commonBottomBarDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(com.ralbetec.android.business1.compoent.classbase.R.id.common_btn_confirm)
                .performClick();
        String succeed = fragment.getString(R.string.my_tab_record_delect_succeed);
        waitFor(() -> succeed.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(0, RecordApi.getAllRecords().size());
        assertEquals(succeed, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageTakenOffTheWindowCountsAsVisibleAgainOncePutBack() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        VideoRecordVideoFragment fragment = new VideoRecordVideoFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        View page = fragment.getView();

        content.removeView(page);
        controller.pause().stop().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        content.addView(page);
        assertTrue(fragment.isFragmentVisible());
    }

    /**
     * Saves count records (video and album ids start with the given prefixes), shows the record
     * page with them and turns on edit mode.
     */
    private static VideoRecordVideoFragment openInEditMode(int count, String videoPrefix, String albumPrefix) throws Exception {
        for (int i = 1; i <= count; i++) {
            RecordViewDBHelper.save(new RecordViewBean(1, videoPrefix + i, albumPrefix + i, i, "Album " + i, "", "Video " + i, "",
                    0, 0, 0, 0, 0, 0, "", 0, "", false, false, "zh", ""));
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoRecordVideoFragment fragment = new VideoRecordVideoFragment();
        Bundle args = new Bundle();
        args.putBoolean(VideoRecordActivity.KEY_BELONG_ACTIVITY, true);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.my_tab_record_rv_video);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() >= count);

        EventBus.getDefault().post(new DownloadEventInfo(12, 1));
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Lays the list out again (each tap redraws every row) and taps the row at position. */
    private static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
