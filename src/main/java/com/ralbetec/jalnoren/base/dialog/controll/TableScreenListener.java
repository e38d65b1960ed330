/*
 * Receives table screen events from TableScreenManager and keeps popup state and a persisted show
 * counter in step. onShowTableScreen and onDismiss flip MultiDialogManager's googleShown flag.
 * onButtonsLoaded increments the counter and reports exposure, and onButtonClick turns the clicked
 * button into a DataBean and dispatches a jump with analytics fields. recordNoRemindCount and
 * shouldRemind share two SpUtil entries, a first-record time and a count, so shouldRemind returns
 * false once three loads are recorded within 24 hours of the first.
 */
package com.ralbetec.jalnoren.base.dialog.controll;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleObserver;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.engine.utils.PageDataHelper;
import com.ralbetec.jalnoren.base.aiolos.ActivityAiolos;
import com.ralbetec.jalnoren.base.pageengine.utils.GeneralPathJumpUtil;
import com.ralbetec.jalnoren.base.utils.AnalyseDataBuilder;
import com.ralbetec.jalnoren.base.utils.PathHelper;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.TableScreenManager;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.TableScreenConfigBean;
import com.ralbetec.jalnoren.core.service.globalconfig.tablescreen.utils.TableScreenUtils;
import com.ralbetec.jalnoren.core.service.util.RouteUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class TableScreenListener implements TableScreenManager.TableScreenListener, LifecycleObserver {

    /**
     * activity上下文
     */
    private WeakReference activityRef;

    /**
     * 构造函数
     */
    public TableScreenListener(FragmentActivity activity) {
        this.activityRef = new WeakReference(activity);
    }


    /**
     * 插屏弹窗消失
     */
    @Override
    public void onDismiss() {
        // Clearing the flag lets MultiDialogManager.hasPopup report false again, unless its own
        // showing flag is still set.
        MultiDialogManager.getInstance().setGoogleShown(false);
        TableScreenUtils.getInstance().setCallBack(null);
    }

    /**
     * 插屏按钮加载完毕
     */
    @Override
    public void onButtonsLoaded(int popBehavior, List buttonList, TableScreenConfigBean response) {
        //记录不再提醒的次数，用以24小时内最多展示3次
        recordNoRemindCount();
        // buttonList arrives untyped and is cast element by element. Only buttons with action code
        // UrlInfo are reported, with arg1 as the page value.
        for (TableScreenConfigBean.ButtonListBean buttonListBean : (List<TableScreenConfigBean.ButtonListBean>) buttonList) {
            if ("UrlInfo".equals(buttonListBean.getActionCode())) {
                ActivityAiolos.reportActivityPage("首页弹窗", buttonListBean.getArg1());
            }
        }
        // Exposure is reported once per load, after the per-button reports.
        SharjahUtils.reportPopupClick("插屏活动位", "插屏活动位-出现", response.getTableTitle(), "");
    }

    /**
     * 记录不再提醒的次数
     */
    public static void recordNoRemindCount() {
        // The count key contains a Unicode escape and must match exactly the key read in
        // shouldRemind; the time is stored under a separate key.
        int oldCount = SpUtil.getInstance().getInt("table_screen\u02db_no_remind_count", 0);
        L.log("TableScreenListener", "oldCount " + oldCount);
        // The window start is stamped only at count 0, which is the very first record or the first
        // one after shouldRemind cleared the count. Example: loads at hour 0, 2 and 5 leave count
        // 3 with the time of hour 0.
        if (oldCount == 0) {
            L.log("TableScreenListener", "System.currentTimeMillis() " + System.currentTimeMillis());
            //首次记录时保存当前时间
            SpUtil.getInstance().putLong("table_screen_no_remind_time", System.currentTimeMillis());
        }
        //次数加一
        SpUtil.getInstance().putInt("table_screen\u02db_no_remind_count", oldCount + 1);
    }

    /**
     * 插屏弹框展示
     */
    @Override
    public void onShowTableScreen(TableScreenConfigBean response) {
        MultiDialogManager.getInstance().setGoogleShown(true);
    }

    /**
     * 点击按钮回调
     *
     * @return 已处理跳转时返回true，否则返回false
     */
    @Override
    public boolean onButtonClick(int popBehavior, TableScreenConfigBean.ButtonListBean buttonList, TableScreenConfigBean response) {
        // Behavior 6 returns false before any data is built or any click is reported.
        if (popBehavior == 6) {
            return false;
        }
        DataBean data = new DataBean();

        // Only UrlInfo and RouteURL build jump data. CloseDialog reports a close click and returns
        // false, and any other action code returns false with nothing reported.
        if ("UrlInfo".equals(buttonList.getActionCode())) {
            data.setDataCode("UrlInfo");
            data.setUrlInfo(buttonList.getArg1());
            ActivityAiolos.reportActivityClick("首页弹窗", buttonList.getArg1());
        } else if ("RouteURL".equals(buttonList.getActionCode())) {
            fillRouteData(data, buttonList);
        } else if ("CloseDialog".equals(buttonList.getActionCode())) {
            SharjahUtils.reportPopupClick("插屏活动位", "插屏活动位-点击关闭", response.getTableTitle(), "");
            jumpToButtonRoute(buttonList);
            return false;
        } else {
            return false;
        }
        String type;
        // Behavior 4 is tagged as a targeted screen in the subtitle, and every other behavior that
        // reaches here gets the common tag.
        if (popBehavior == 4) {
            type = "TABLE_SCREEN_TYPE_TARGET";
        } else {
            type = "TABLE_SCREEN_COMMON";
        }

        //进行跳转和记录跳转
        AnalyseDataBuilder dataBuilder = new AnalyseDataBuilder(PathHelper.INSTANCE.getPath())
            .withTitle(response.getTableTitle())
            .withPageName("首页插屏入口")
            .withKey("插屏")
            .withSource("首页插屏入口")
            .withSubtitle(type)
            .withHeader("")
            .withTag("启屏")
            .withCallback(new TableScreenClickCallback(this));

        // The jump runs before the image-click report, and returning true tells the caller the
        // click was handled.
        GeneralPathJumpUtil.dispatchJump(data, dataBuilder, null);


        SharjahUtils.reportPopupClick("插屏活动位", "插屏活动位-点击图片", response.getTableTitle(), "");
        return true;
    }

    /**
     * 填充路由信息
     */
    private void fillRouteData(DataBean dataBean, TableScreenConfigBean.ButtonListBean buttonListBean) {
        String action = buttonListBean.getArg1();
        dataBean.setDataCode("RouteInfo");
        dataBean.setRouterInfo(action);
        //专辑视频路由需要额外解析专辑id和视频id
        String value = RouteUtils.getParam(action, "action");
        // Only routes whose action parameter is native_videoalbum get album and item ids, taken
        // from the topicId and videoId parameters. value is null-checked because the route may
        // have no action parameter.
        if (value != null && value.equals("native_videoalbum")) {
            dataBean.setAlbumId(PageDataHelper.parseSafeInt(RouteUtils.getParam(action, "topicId")));
            dataBean.setItemId(PageDataHelper.parseSafeInt(RouteUtils.getParam(action, "videoId")));
        }
    }


    /**
     * 按钮链接以action开头时读取其action参数
     */
    private void jumpToButtonRoute(TableScreenConfigBean.ButtonListBean buttonListBean) {
        if (buttonListBean == null || TextUtils.isEmpty(buttonListBean.getArg1()) || !buttonListBean.getArg1().startsWith("action")) {
            return;
        }
        RouteUtils.getParam(buttonListBean.getArg1(), "action");
    }

    /**
     * 判断是否可以继续提醒：距离首次记录不足24小时且已记录3次及以上时不再提醒
     *
     * @return true 可以弹出弹窗，false 不再弹出弹窗
     */
    public static boolean shouldRemind() {
        //如果没有值，上一次记录的时间默认为0
        long oldTime = SpUtil.getInstance().getLong("table_screen_no_remind_time", 0L);
        // Elapsed time is cut to whole hours by integer division, so 23 hours 59 minutes gives 23
        // and still counts as inside the window. With no stored time, oldTime is 0 and the elapsed
        // hours are far above 24.
        long currentTime = System.currentTimeMillis();
        //距离上次记录经过的小时数
        long s = (currentTime - oldTime) / (60 * 60 * 1000);
        L.log("TableScreenListener", "s " + s + " currentTime " + currentTime + " oldTime " + oldTime);
        //在24小时以内按次数判断；否则次数清零
        if (s > -24 && s < 24) {
            // The range also accepts up to 23 hours into the future, so a clock set slightly back
            // keeps the count. Example: count 3 recorded 5 hours ago gives false, and count 2
            // gives true.
            int remindCount = SpUtil.getInstance().getInt("table_screen\u02db_no_remind_count", 0);
            L.d("TableScreenListener", "remindCount " + remindCount);
            if (remindCount < 3) {
                //小于3次，可以继续弹窗
                return true;
            } else {
                //大于等于3次，不再弹窗
                return false;
            }
        } else {
            //不处于24小时内，可以继续弹窗，并且次数清零
            SpUtil.getInstance().putInt("table_screen\u02db_no_remind_count", 0);
            // Outside the window the count is cleared but the stored time is kept; the next
            // recordNoRemindCount sees 0 and stamps a new time.
            return true;
        }
    }
}
