package growthreport;

import android.app.Activity;

import com.ralbetec.android.modulebase.library.BaseApplication;
import com.ralbetec.jalnoren.android.mytab.growth.GrowthReportActivity;

/**
 * Before the growth report opens again, an open copy of the report page is closed, so one report page stands.
 */
public final class GrowthReportHelper {

    private GrowthReportHelper() {
    }

    public static void prepare(Activity from) {
        if (!(from instanceof GrowthReportActivity)) {
            BaseApplication.finishActivity(GrowthReportActivity.class);
        }
    }
}
