package com.ralbetec.jalnoren.android.main.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.jalnoren.overseas.superjojo.R;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.bs1.uiwidgets.magiciv.MagicImageView;
import com.ralbetec.jalnoren.core.service.globalconfig.column.ColumnConfigBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;

import loader.TabIconLoader;

/** The older tab manager: a tab shows its column's icon for its state, from the bundled icons when none was downloaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainTabManagerTest {

    /** Remembers the icon resource it was given. */
    static class IconView extends ImageView {
        int resId;

        IconView(Context context) {
            super(context);
        }

        @Override
        public void setImageResource(int resId) {
            this.resId = resId;
            super.setImageResource(resId);
        }
    }

    private final MainTabManager manager = new MainTabManager();
    private TabLayout tabLayout;

    private static void set(Object target, String name, Object value) throws Exception {
        Field field = MainTabManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static ColumnConfigBean column(String code) {
        ColumnConfigBean bean = new ColumnConfigBean();
        bean.setColumnActionCode(code);
        return bean;
    }

    private static <V extends View> V withId(V view, int id) {
        view.setId(id);
        return view;
    }

    /** The older tab item: icon and SVGA view in an icon frame, title over its background. */
    private static View tabView(Context context) {
        FrameLayout frame = withId(new FrameLayout(context), R.id.fl_img);
        frame.addView(withId(new IconView(context), R.id.main_tab_icon));
        frame.addView(withId(new MagicImageView(context), R.id.main_tab_svga_img));
        FrameLayout titleFrame = withId(new FrameLayout(context), R.id.fl_tab_title);
        titleFrame.addView(withId(new View(context), R.id.view_tab_title_bg));
        titleFrame.addView(withId(new TextView(context), R.id.main_tab_title));
        LinearLayout item = withId(new LinearLayout(context), R.id.main_tab_item);
        item.addView(frame);
        item.addView(titleFrame);
        return item;
    }

    @Before
    public void setUp() throws Exception {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Context themed = new ContextThemeWrapper(activity, R.style.AppTheme);
        tabLayout = new TabLayout(themed);
        for (int i = 0; i < 2; i++) {
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabView(themed)), false);
        }
        set(manager, "activityRef", new WeakReference<>(activity));
        set(manager, "tabLayout", tabLayout);
        set(manager, "columnConfigs", Arrays.asList(column("Index"), column("BabySee")));
        set(manager, "tabIconLoader", new TabIconLoader());
        set(manager, "iconDrawables", new HashMap<>());
    }

    private View view(int tab, int id) {
        return tabLayout.getTabAt(tab).getCustomView().findViewById(id);
    }

    @Test
    public void aTabShowsItsColumnIconForItsState() {
        manager.selectTab(tabLayout.getTabAt(1), false);
        assertEquals(com.ralbetec.jalnoren.android.main.R.drawable.main_tab_select_video, ((IconView) view(1, R.id.main_tab_icon)).resId);
        assertTrue(view(1, R.id.main_tab_item).isSelected());
        assertEquals(View.VISIBLE, view(1, R.id.main_tab_title).getVisibility());

        manager.unselectTab(tabLayout.getTabAt(1), true, false);
        assertEquals(com.ralbetec.jalnoren.android.main.R.drawable.main_tab_unselect_video, ((IconView) view(1, R.id.main_tab_icon)).resId);
        assertFalse(view(1, R.id.main_tab_item).isSelected());
        assertEquals(View.INVISIBLE, view(1, R.id.main_tab_title).getVisibility());
    }
}
