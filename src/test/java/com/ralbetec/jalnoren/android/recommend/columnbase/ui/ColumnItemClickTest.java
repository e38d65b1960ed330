package com.ralbetec.jalnoren.android.recommend.columnbase.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.utils.PageEngineUtils;
import com.ralbetec.jalnoren.android.init.task.InitArouterAnchorTask;
import com.ralbetec.jalnoren.android.videoplay.VideoPlayActivity;
import com.ralbetec.jalnoren.base.column.ColumnBean;
import com.ralbetec.jalnoren.base.pageengine.base.PageClickListener;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.utils.DataCodeFormatUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A click on a column list item turns to the page its data code names: a single video opens the
 * play page on that video, an album opens the play page at the album's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColumnItemClickTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        BBModuleManager.init(app);
        new InitArouterAnchorTask(app).run();
        // ARouter keeps its first init for the whole JVM: it is pointed at this test's application
        // and given its interceptor service again (as PushRouteActivityTest does).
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

    private Intent click(String dataCode, String id, String refId) throws InterruptedException {
        DataBean<MainFieldDataBean> item = new DataBean<>();
        item.setDataCode(dataCode);
        item.setId(id);
        item.setRefID(refId);
        item.setTitle("Zoo");
        item.setCurrentAreaName("Songs");
        item.setPosition(3);
        item.setFieldData(new MainFieldDataBean());
        DataCodeFormatUtil.INSTANCE.formatData(item);
        PageEngineUtils.parseDataCode(item, new PageClickListener(item, new ColumnBean(), "", "", null));
        // Navigation passes ARouter's interceptor thread before it reaches the main looper.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void videoAndAlbumItemsOpenThePlayPage() throws InterruptedException {
        Intent single = click("MediaInfo", "41", "9");
        assertNotNull(single);
        assertEquals(VideoPlayActivity.class.getName(), single.getComponent().getClassName());
        assertEquals(41, single.getIntExtra("video_id", -1));
        assertEquals(9, single.getIntExtra("topic_id", -1));
        assertEquals("Songs3", single.getStringExtra("tag"));

        Intent album = click("Media_Album", "12", null);
        assertNotNull(album);
        assertEquals(0, album.getIntExtra("video_id", -1));
        assertEquals(12, album.getIntExtra("topic_id", -1));
    }
}
