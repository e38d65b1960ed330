package com.ralbetec.android.develop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.CheckBox;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.develop.bean.DeveloperDeviceInitInfoBean;
import com.ralbetec.android.develop.bean.DeveloperExtraBean;
import com.ralbetec.android.develop.util.DeveloperExtraOptionImpl;
import com.ralbetec.android.develop.widget.treeview.TreeNode;
import com.ralbetec.android.develop.widget.treeview.base.CheckableNodeViewBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Developer switches: shortened times only in developer mode, stored state kept across option updates; the config tree. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BBDeveloperTest {

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
    }

    private static DeveloperExtraBean find(List<DeveloperExtraBean> list, String key) {
        for (DeveloperExtraBean bean : list) {
            if (bean.getDescription().equals(key)) {
                return bean;
            }
        }
        throw new AssertionError("no switch " + key);
    }

    private static TreeNode child(TreeNode node, String title) {
        for (TreeNode each : node.getChildren()) {
            if (((DeveloperDeviceInitInfoBean) each.getData()).getTitle().equals(title)) {
                return each;
            }
        }
        throw new AssertionError("no node " + title);
    }

    private static String value(TreeNode node, String title) {
        return ((DeveloperDeviceInitInfoBean) child(node, title).getData()).getDescription();
    }

    @Test
    public void configTreeShowsStringElementsOfArraysAsValues() {
        TreeNode root = TreeNode.createRoot();
        BBDeveloper.getInstance().buildChildTree("{\"otherConfig\":[{\"configID\":701,\"data\":"
                + "\"{\\\"tags\\\":[\\\"a\\\",\\\"b\\\"],\\\"mixed\\\":[{\\\"k\\\":1},\\\"x\\\"]}\"}]}", root, 0);

        TreeNode data = child(child(child(root, "otherConfig"), "0"), "data");
        assertEquals("a", value(child(data, "tags"), "0"));
        assertEquals("b", value(child(data, "tags"), "1"));
        assertEquals("1", value(child(child(data, "mixed"), "0"), "k"));
        assertEquals("x", value(child(data, "mixed"), "1"));
    }

    @Test
    public void configTreeShowsBooleanValues() {
        TreeNode root = TreeNode.createRoot();
        BBDeveloper.getInstance().buildChildTree("{\"isPad\":true,\"lang\":\"en\"}", root, 0);

        assertEquals("true", value(root, "isPad"));
        assertEquals("en", value(root, "lang"));
    }

    @Test
    public void openedSwitchShortensTimesOnlyInDeveloperMode() {
        BBDeveloper developer = BBDeveloper.getInstance();
        developer.init(true);
        developer.setExtraOption(true, new DeveloperExtraOptionImpl());
        DeveloperExtraBean restTime = find(developer.getDeveloperExtraBeanList(), "res_time");
        restTime.setOpened(true);
        developer.setDeveloperExtraBean(restTime);

        assertTrue(developer.isExtraSwitchOpened("res_time"));
        assertEquals(18000, developer.translate("res_time", 180000));
        assertEquals(95, developer.translate("unknown_switch", 95));

        developer.init(false);
        assertFalse(developer.isExtraSwitchOpened("res_time"));
        assertEquals(180000, developer.translate("res_time", 180000));
    }

    @Test
    public void newOptionsKeepStoredStateAndDropWithdrawnSwitches() {
        BBDeveloper developer = BBDeveloper.getInstance();
        developer.init(true);
        developer.setExtraOption(true, new DeveloperExtraOptionImpl());
        DeveloperExtraBean bgTime = find(developer.getDeveloperExtraBeanList(), "bg_time");
        bgTime.setOpened(true);
        developer.setDeveloperExtraBean(bgTime);

        developer.setExtraOption(true, canSetting -> new ArrayList<>(Arrays.asList(
                new DeveloperExtraBean("bg_time", "后台时间缩短10倍"),
                new DeveloperExtraBean("clock_in_debug", "打卡debug"))));

        List<DeveloperExtraBean> stored = developer.getDeveloperExtraBeanList();
        assertEquals(2, stored.size());
        assertTrue(find(stored, "bg_time").isOpened());
        assertFalse(find(stored, "clock_in_debug").isOpened());
        assertTrue(developer.isExtraSwitchOpened("bg_time"));
        assertFalse(developer.isExtraSwitchOpened("distance_log"));
    }

    @Test
    public void domainChoiceMapsToItsTypeAndUnknownTypesChangeNothing() {
        BBDeveloper developer = BBDeveloper.getInstance();
        developer.init(true);
        developer.setInternalDebugMediaDomain("HostInnerDev");
        developer.setExternalDebugMediaDomain("HostOuterTest");
        developer.setReleaseMediaDomain("HostRelease");

        developer.setMediaDomain(1);
        assertEquals("HostOuterTest", developer.getMediaDomainUrl());
        assertEquals(1, developer.getMediaDoMainType());

        developer.setMediaDomain(7);
        assertEquals(1, developer.getMediaDoMainType());
        assertFalse(developer.releaseMediaDomain());
        developer.setMediaDomain(2);
        assertTrue(developer.releaseMediaDomain());
    }

    @Test
    public void checkableBinderIsMadeAroundItsRow() {
        View row = new CheckBox(RuntimeEnvironment.getApplication());
        CheckableNodeViewBinder binder = new CheckableNodeViewBinder(row) {
            @Override public int getCheckViewId() { return 0; }
            @Override public void bind(TreeNode treeNode) { }
            @Override public int getLayoutId() { return 0; }
        };
        assertSame(row, binder.itemView);
    }
}
