/*
 * Fetches page 0 of a collection with 30 items through PageEngineModel, then reshapes the result
 * for the adapter. Items are sorted newest first and given an album mark from their mark tag. They
 * are then split into this week from Monday 00:00, last week, and older. Each group is preceded by
 * a header of type 1, 2 or 3, and its last item is flagged so the adapter can choose dividers.
 * Results, the empty state and errors are reported to the view.
 */
package com.ralbetec.jalnoren.android.recommend.newarrivals;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.engine.bean.CollectServerBean;
import com.ralbetec.android.engine.bean.DataBean;
import com.ralbetec.android.mvp.BasePresenter;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.base.pageengine.bean.MainFieldDataBean;
import com.ralbetec.jalnoren.base.pageengine.model.PageEngineModel;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.cache.model.CacheMode;
import com.ralbetec.jalnoren.network.util.CacheKeyGenerator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeMap;

public class NewArrivalsPresenter extends BasePresenter<NewArrivalsViewContract>
        implements NewArrivalsPresenterContract {

    public static String TAG = "NewArrivalsPresenter";

    public PageEngineModel collectModel;

    public NewArrivalsPresenter() {

        collectModel = new PageEngineModel();
    }

    private void requestCollectData(String code, boolean showLoading) {
        if (showLoading) {
            getView().showLoadingView();
        }
        //创建网络请求
        TreeMap<String,Object> params = new TreeMap<>();
        params.put("collectID", code);
        params.put("pageIndex", 0);
        params.put("pageSize", 30);
        String url = CacheKeyGenerator.getDefaultCacheKeyForGet("https://api.example", "Oversea/CommonV2/GetCollectData", params);
        subscribe(collectModel.getCollectData(code, 0, 30), new BaseObserver<CollectServerBean<MainFieldDataBean>>() {
            @Override
            public void onData(BaseResponse<CollectServerBean<MainFieldDataBean>> data) {
                L.d(TAG, "-------------> onData: \n" + GsonUtils.toJson(data));

                // Assumes the response carries a data object and that its list is an ArrayList,
                // because of the cast.
                ArrayList<DataBean<MainFieldDataBean>> list = (ArrayList<DataBean<MainFieldDataBean>>) data.getData().getData();

                // When the loading view is shown, it is replaced by the content, and an empty list
                // switches to the empty view. During load-more, an empty result changes nothing on
                // screen and the view is not notified.
                if (showLoading) {
                    getView().showContentView();
                    if(list == null || list.size() == 0){
                        getView().showEmptyView(0);
                        return;
                    }
                }
                if (list != null && list.size() > 0) {
                    sortByPublicDate(list);
                    groupByPublishDate(list, showLoading);
                }
            }

            @Override
            public void onError(ErrorEntity error) {
                L.d(TAG, "-------------> onError: \n" + error.getErrMsg());
                getView().showErrorView();
            }

            @Override
            public void onAfter() {

            }

        }, CacheMode.FIRSTREMOTE, url,
                new TypeToken<BaseResponse<CollectServerBean<MainFieldDataBean>>>() {

                }.getType());
    }

    private void groupByPublishDate(ArrayList<DataBean<MainFieldDataBean>> list, boolean showLoading) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        //判断要计算的日期是星期几
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        switch (dayWeek) {
            case 1:
                calendar.add(Calendar.DATE, -6);
                break;
            case 2:
                calendar.add(Calendar.DATE, 0);
                break;
            case 3:
                calendar.add(Calendar.DATE, -1);
                break;
            case 4:
                calendar.add(Calendar.DATE, -2);
                break;
            case 5:
                calendar.add(Calendar.DATE, -3);
                break;
            case 6:
                calendar.add(Calendar.DATE, -4);
                break;
            case 7:
                calendar.add(Calendar.DATE, -5);
                break;
            default:
                break;
        }
        long currentMonMillionSead = calendar.getTime().getTime();
        // Seven days before this week's Monday marks the start of last week.
        calendar.add(Calendar.DATE, -7);
        long lastMonMillionSead = calendar.getTime().getTime();


        // Despite their names, these lists hold this week, last week and everything older.
        ArrayList<DataBean<MainFieldDataBean>> today = new ArrayList<>();
        ArrayList<DataBean<MainFieldDataBean>> yesterday = new ArrayList<>();
        ArrayList<DataBean<MainFieldDataBean>> beforeYesterday = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            //设置专辑角标
            if (!TextUtils.isEmpty(list.get(i).getMarkTag())) {
                // The checks run in the order 新, 热, 荐 using contains, so a tag holding several of
                // them gets the first match. This assumes field data is present whenever the tag
                // is non-empty.
                if (list.get(i).getMarkTag().contains("新")) {
                    //专辑角标类型（1新2热3荐）
                    list.get(i).getFieldData().setAlbumMark("1");
                } else if (list.get(i).getMarkTag().contains("热")) {
                    list.get(i).getFieldData().setAlbumMark("2");
                } else if (list.get(i).getMarkTag().contains("荐")) {
                    list.get(i).getFieldData().setAlbumMark("3");
                }
            }
            // Every server item becomes a media row, and only the three headers created below get
            // other types.
            list.get(i).setItemType(0);

            // Each week includes its start. An item published exactly at this Monday's or last
            // Monday's boundary falls into the week that starts there.
            if (list.get(i).getPublicDate() >= currentMonMillionSead) {
                today.add(list.get(i));
            } else if (list.get(i).getPublicDate() < currentMonMillionSead && list.get(i).getPublicDate() >= lastMonMillionSead) {
                yesterday.add(list.get(i));
            } else {
                beforeYesterday.add(list.get(i));
            }
        }

        DataBean<MainFieldDataBean> titleNow = new DataBean<>();
        titleNow.setItemType(1);
        DataBean<MainFieldDataBean> titleLast = new DataBean<>();
        titleLast.setItemType(2);
        DataBean<MainFieldDataBean> titleOld = new DataBean<>();
        titleOld.setItemType(3);

        // The server list is cleared and refilled in display order, so the same instance is passed
        // to the view.
        list.clear();
        if (today.size() > 0) {
            list.add(titleNow);
            list.addAll(today);
            // Marks each group's last item and stores its index for the adapter's divider choice.
            // Example: two items this week and one last week give [header, a, b, header, c], with
            // b at 2 and c at 4.
            list.get(list.size() - 1).setMore(true);
            list.get(list.size() - 1).setPosition(list.size() - 1);
        }
        if (yesterday.size() > 0) {
            list.add(titleLast);
            list.addAll(yesterday);
            list.get(list.size() - 1).setMore(true);
            list.get(list.size() - 1).setPosition(list.size() - 1);

        }
        if (beforeYesterday.size() > 0) {
            list.add(titleOld);
            list.addAll(beforeYesterday);
            list.get(list.size() - 1).setMore(true);
            list.get(list.size() - 1).setPosition(list.size() - 1);

        }

        getView().showNewArrivals(list, showLoading);
    }

    /**
     * Recursive quicksort in descending publish time, using the first element as the pivot, with
     * items equal to the pivot placed after it. It requires a non-empty list because it reads
     * index 0. Example: [5, 9, 3, 5] splits into bigger [9] and smaller [3, 5]. The smaller group
     * sorts to [5, 3], giving [9, 5, 5, 3].
     */
    public static ArrayList<DataBean<MainFieldDataBean>> sortByPublicDate(ArrayList<DataBean<MainFieldDataBean>> list) {
        DataBean<MainFieldDataBean> oneArithmetic;
        ArrayList<DataBean<MainFieldDataBean>> smallerGroup = new ArrayList<>();
        ArrayList<DataBean<MainFieldDataBean>> biggerGroup = new ArrayList<>();
        oneArithmetic = list.get(0);

        for (int i = 1; i < list.size(); i++) {
            if (oneArithmetic.getPublicDate() >= list.get(i).getPublicDate()) {
                smallerGroup.add(list.get(i));
            } else {
                biggerGroup.add(list.get(i));
            }
        }

        if (smallerGroup.size() > 1) {
            sortByPublicDate(smallerGroup);
        }
        if (biggerGroup.size() > 1) {
            sortByPublicDate(biggerGroup);
        }
        // Removing every element of the list from itself empties it, so the sorted result is
        // written into the caller's own instance.
        list.removeAll(list);
        list.addAll(biggerGroup);
        list.add(oneArithmetic);
        list.addAll(smallerGroup);
        return list;
    }

    /**
     * 发起最新上架请求
     */
    @Override
    public void requestData(String code, boolean showLoading) {
        requestCollectData(code, showLoading);
    }
}
