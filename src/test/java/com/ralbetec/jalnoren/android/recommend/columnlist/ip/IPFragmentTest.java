package com.ralbetec.jalnoren.android.recommend.columnlist.ip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.account.personalcenter.CannedAnswers;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.android.audio.MusicService;
import com.ralbetec.jalnoren.android.init.task.InitArouterAnchorTask;
import com.ralbetec.jalnoren.android.recommend.R;
import com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity;
import com.ralbetec.jalnoren.base.column.ColumnBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The IP column loads its page into scene tiles (one row) and album rows, and a tapped album opens
 * the play page at the album's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IPFragmentTest {

    private static final String PAGE = "{\"code\":\"0\",\"data\":{\"pageID\":\"p1\",\"areaData\":["
            + "{\"areaID\":\"s\",\"moduleCode\":\"Scene\",\"data\":["
            + "{\"id\":\"1\",\"dataCode\":\"RouteInfo\",\"title\":\"Bath\"},"
            + "{\"id\":\"2\",\"dataCode\":\"RouteInfo\",\"title\":\"Bed\"},"
            + "{\"id\":\"3\",\"dataCode\":\"RouteInfo\",\"title\":\"Meal\"},"
            + "{\"id\":\"4\",\"dataCode\":\"RouteInfo\",\"title\":\"Park\"}]},"
            + "{\"areaID\":\"a\",\"moduleCode\":\"Media_Album\",\"data\":["
            + "{\"id\":\"12\",\"dataCode\":\"Media_Album\",\"title\":\"Zoo\",\"fieldData\":{\"albumName\":\"Zoo songs\",\"mediaCount\":\"8\"}}]}]}}";

    private Application app;
    private ServiceController<MusicService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        // The page's audio base binds the music service.
        Intent bind = new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE);
        service = Robolectric.buildService(MusicService.class, bind).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), service.get().onBind(bind));
        CannedAnswers.install();
        new InitArouterAnchorTask(app).run();
        // ARouter keeps its first init for the whole JVM: it is pointed at this test's application
        // and given its interceptor service again (as ColumnItemClickTest does).
        try {
            Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            Field context = router.getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
            Method afterInit = router.getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    @Test
    public void loadsScenesAndAlbumsAndATappedAlbumOpensThePlayPage() throws InterruptedException {
        IPFragment fragment = openPage();
        RecyclerView list = fragment.getView().findViewById(R.id.recommend_recyclerView);
        IPAdapter adapter = (IPAdapter) list.getAdapter();
        assertNotNull(adapter);
        List<Integer> types = new ArrayList<>();
        for (DataBean<?> row : adapter.getData()) {
            types.add(row.getItemType());
        }
        // The first area's divider is dropped; four scene tiles share the 20-span row.
        assertEquals(Arrays.asList(37, 37, 37, 37, 20, 2), types);
        assertEquals(5, ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup().getSpanSize(0));

        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder album = list.findViewHolderForAdapterPosition(5);
        assertNotNull(album);
        assertEquals("Zoo songs", ((TextView) album.itemView.findViewById(R.id.recommend_tv_album_name)).getText().toString());
        album.itemView.performClick();
        Intent started = null;
        for (int i = 0; i < 200 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull(started);
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(12, started.getIntExtra("topic_id", -1));
    }

    @Test
    public void aFirstPageWithRowsLeavesTheNextPageToLoad() throws InterruptedException {
        IPFragment fragment = openPage();
        RecyclerView list = fragment.getView().findViewById(R.id.recommend_recyclerView);
        assertEquals(6, list.getAdapter().getItemCount());

        SmartRefreshLayout refresh = fragment.getView().findViewById(R.id.recommend_refreshLayout);
        assertTrue(refresh.autoLoadMore());
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // The next page keeps its leading divider: only the top of a fresh list drops it.
        assertEquals(13, list.getAdapter().getItemCount());
    }

    /** The column page hosted as its column screen holds it, once the canned page has filled its list. */
    private static IPFragment openPage() throws InterruptedException {
        CannedAnswers.answer("GetPageData", PAGE);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IPFragment fragment = new IPFragment();
        Bundle args = new Bundle();
        args.putParcelable("column-bean", GsonUtils.fromJson("{\"columnID\":\"9\",\"id\":\"PageID=p1\",\"dataValue\":\"{\\\"IsMixture\\\":1}\"}", ColumnBean.class));
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.loadData();

        RecyclerView list = fragment.getView().findViewById(R.id.recommend_recyclerView);
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return fragment;
    }
}
