package com.ralbetec.jalnoren.android.mytab.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.ralbetec.android.analysis.sharjah.bean.UserReportDataEntry;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.android.mytab.R;
import com.ralbetec.jalnoren.base.DistanceSwitchManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Growth report: day bars stop at 80 minutes, under a minute counts for nothing, the distance grade follows the share of passed checks, and its "?" explains the grades. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GrowthReportRulesTest {

    @Before
    public void setUp() {
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aReportCapsTheBarsDropsShortTimesAndGradesTheDistanceChecks() {
        DistanceSwitchManager.getInstance().setDistanceOpen(true);
        GrowthReportActivity activity = Robolectric.buildActivity(GrowthReportActivity.class).setup().get();
        StringBuilder days = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            days.append(i == 0 ? "" : ",").append("{\"createDay\":2026120").append(i + 1)
                    .append(",\"usageTime\":").append(i == 0 ? 95 * 60 : 20 * 60).append("}");
        }
        UserReportDataEntry report = new Gson().fromJson("{\"usageList\":[" + days + "],"
                + "\"videoAlbumUsageList\":[{\"albumID\":7,\"createDay\":20261201,\"playTime\":30}],"
                + "\"audioAlbumUsageList\":[],\"todayVideoPlayTime\":30,\"todayAudioPlayTime\":600,"
                + "\"disReCheckCount\":10,\"disReMaskCount\":3}", UserReportDataEntry.class);

        activity.showUserReport(report);

        RadiusBarChart chart = activity.findViewById(R.id.bc_chart);
        assertEquals(80f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
        assertEquals(20f, chart.getData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0f);
        assertEquals("良好", ((TextView) activity.findViewById(R.id.tv_chart_distance)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_chart_watch).getVisibility());
        assertEquals("10分钟", ((TextView) activity.findViewById(R.id.tv_chart_listen)).getText().toString());
        assertEquals("a 30-second album is no favourite", View.VISIBLE,
                activity.findViewById(R.id.cl_favorite_watch_empty).getVisibility());
    }

    @Test
    public void theQuestionMarkExplainsTheGradesInTheirColoursAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        GrowthReportActivity activity = Robolectric.buildActivity(GrowthReportActivity.class,
                new Intent(app, GrowthReportActivity.class)).setup().get();

        activity.findViewById(R.id.iv_chart_explanation).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ExplanationDialog dialog = (ExplanationDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(GrowthReportActivity.DIALOG_EXPLANATION);
        Spanned text = (Spanned) ((TextView) dialog.requireView().findViewById(R.id.tv_explanation_content)).getText();
        assertEquals(app.getString(R.string.my_tab_growth_report_explanation), text.toString());
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        String[] words = {"Pass", "Good", "Excellent"};
        int[] colours = {R.color.my_tab_growth_report_explanation_yellow,
                R.color.my_tab_growth_report_explanation_green, R.color.my_tab_growth_report_explanation_red};
        assertEquals(3, spans.length);
        for (int i = 0; i < 3; i++) {
            assertEquals(words[i], text.subSequence(text.getSpanStart(spans[i]), text.getSpanEnd(spans[i])).toString());
            assertEquals(ContextCompat.getColor(app, colours[i]), spans[i].getForegroundColor());
        }

        dialog.requireView().findViewById(R.id.iv_explanation_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(GrowthReportActivity.DIALOG_EXPLANATION));
    }
}
