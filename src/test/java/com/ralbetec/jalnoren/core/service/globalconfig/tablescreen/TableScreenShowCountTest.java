package com.ralbetec.jalnoren.core.service.globalconfig.tablescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.CountDownTimer;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.abtestdialog.ABTestScreenDiaController;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.base.BaseTableScreenHelper;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.normal.NormalTableScreenController;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.TableScreenConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** A home popup shows as many times as its config allows, and a new config version starts the count again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TableScreenShowCountTest {

    private static TableScreenConfigBean config(String id, int version, int times) {
        TableScreenConfigBean bean = new TableScreenConfigBean();
        bean.setTableID(id);
        bean.setVerID(version);
        bean.setShowTimes(times);
        return bean;
    }

    @Test
    public void showsAreCountedPerPopupAndResetByANewVersion() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        TableScreenConfigBean popup = config("popup-7", 1, 2);
        assertNull(BaseTableScreenHelper.queryByTableId("popup-7"));

        BaseTableScreenHelper.recordShow(popup);
        assertTrue(BaseTableScreenHelper.isShowable(popup, BaseTableScreenHelper.queryByTableId("popup-7")));
        BaseTableScreenHelper.recordShow(popup);
        assertEquals(2, BaseTableScreenHelper.queryByTableId("popup-7").getShowTimes());
        assertFalse(BaseTableScreenHelper.isShowable(popup, BaseTableScreenHelper.queryByTableId("popup-7")));

        // Another popup keeps its own count.
        assertNull(BaseTableScreenHelper.queryByTableId("popup-8"));

        // Version 2 may show again, and its first show restarts the count at 1.
        TableScreenConfigBean newer = config("popup-7", 2, 1);
        assertTrue(BaseTableScreenHelper.isShowable(newer, BaseTableScreenHelper.queryByTableId("popup-7")));
        BaseTableScreenHelper.recordShow(newer);
        assertEquals(1, BaseTableScreenHelper.queryByTableId("popup-7").getShowTimes());
        assertEquals(2, BaseTableScreenHelper.queryByTableId("popup-7").getVerID());
        assertFalse(BaseTableScreenHelper.isShowable(newer, BaseTableScreenHelper.queryByTableId("popup-7")));
    }

    @Test
    public void aShownButtonWithoutActionCodeKeepsThePopupHidden() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        TableScreenConfigBean popup = config("popup-9", 1, 2);
        TableScreenConfigBean.ButtonListBean button = new TableScreenConfigBean.ButtonListBean();
        button.setIsShow(1);
        ArrayList<TableScreenConfigBean.ButtonListBean> buttons = new ArrayList<>();
        buttons.add(button);
        popup.setButtonList(buttons);
        assertFalse(new NormalTableScreenController(popup).canShow());
    }

    @Test
    public void resetCancelsTheNewUserPopupsCloseTimer() throws Exception {
        ABTestScreenDiaController controller = new ABTestScreenDiaController(config("ab-1", 1, 1));
        CountDownTimer timer = new CountDownTimer(30000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
            }
        }.start();
        Field timerField = ABTestScreenDiaController.class.getDeclaredField("countDownTimer");
        timerField.setAccessible(true);
        timerField.set(controller, timer);
        Field controllerField = TableScreenManager.class.getDeclaredField("controller");
        controllerField.setAccessible(true);
        controllerField.set(TableScreenManager.getInstance(), controller);

        TableScreenManager.getInstance().reset();

        assertNull(controllerField.get(TableScreenManager.getInstance()));
        assertNull(timerField.get(controller));
    }
}
