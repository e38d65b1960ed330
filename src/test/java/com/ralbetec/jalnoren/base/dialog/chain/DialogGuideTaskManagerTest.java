package com.ralbetec.jalnoren.base.dialog.chain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home pop-up chain shows only the first task, in added order, that may show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogGuideTaskManagerTest {

    private final List<String> shown = new ArrayList<>();
    private final List<String> finished = new ArrayList<>();

    private IDialogGuideTask task(String type, boolean canShow) {
        return new IDialogGuideTask() {
            @Override
            public String getGuideType() {
                return type;
            }

            @Override
            public boolean canShow() {
                return canShow;
            }

            @Override
            public void show() {
                shown.add(type);
            }
        };
    }

    @Test
    public void firstTaskThatMayShowWinsAndTheChainEnds() {
        DialogGuideTaskManager manager = new DialogGuideTaskManager()
                .addTask(task(GUIDE_TYPE.DOWNLOAD_GUIDE, false))
                .addTask(task(GUIDE_TYPE.GUIDE_TAB, true))
                .addTask(task(GUIDE_TYPE.FEEDBACK_COMMENT_DIALOG, true))
                .setCallback(finished::add);

        manager.dispatch();

        assertEquals(List.of(GUIDE_TYPE.GUIDE_TAB), shown);
        assertEquals(List.of(GUIDE_TYPE.GUIDE_TAB), finished);
        assertTrue(manager.getTaskChain().isEmpty());

        manager.dispatch();
        assertEquals(1, shown.size());
    }

    @Test
    public void whenNoTaskMayShowNothingShowsAndTheChainStays() {
        DialogGuideTaskManager manager = new DialogGuideTaskManager()
                .addTask(task(GUIDE_TYPE.GUIDE_TAB, false))
                .addTask(task(GUIDE_TYPE.AD_INTERSTITAL, false))
                .setCallback(finished::add);

        manager.dispatch();

        assertTrue(shown.isEmpty());
        assertTrue(finished.isEmpty());
        assertEquals(2, manager.getTaskChain().size());
    }
}
