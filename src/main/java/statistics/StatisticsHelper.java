package statistics;

import com.ralbetec.jalnoren.base.utils.sharjahevent.HomePageLoadUseTimeEventHelper;

/**
 * Load state and load time of the legacy column list (ColumnPresenter): the time goes into the home
 * page load-time report.
 */
public class StatisticsHelper {

    public static final StatisticsHelper instance = new StatisticsHelper();

    /**
     * 0 loading, 1 loaded, 2 failed.
     */
    private int status;

    public void setStatus(int status) {
        this.status = status;
    }

    public void report(String loadResult) {
        HomePageLoadUseTimeEventHelper.INSTANCE.recordPageDataTime(loadResult);
    }
}
