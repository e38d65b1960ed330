/*
 * Builds a growth report by combining server data with usage records kept in the local analytics
 * database, and uploads those local records. getUserReportEntry reads the local tables and totals
 * video, audio and distance figures per day. Inside the RxJava map step of getUserReport,
 * mergeUserReportDataEntry folds those totals, plus per-album rows for the server's seven-day
 * window, into the server response before the view sees it. postUserReport sends the same local
 * totals to the server and deletes the local records once the server reports success.
 */
package com.ralbetec.jalnoren.android.mytab.growth.mvp;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.sharjah.bean.UserAudioEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserDistanceEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserReportDataEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserReportEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserUsageEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserVideoEntry;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.analysis.sharjah.util.SharjahUtil;
import com.ralbetec.android.mvp.BasePresenter;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.functions.Function;

import com.ralbetec.jalnoren.network.cache.model.CacheMode;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

@Keep
public class UserReportPresenter extends BasePresenter<UserReportContract.View> implements UserReportContract.Presenter {
    private WeakReference<Context> weakReferenceContext;
    private UserReportModel userReportModel;

    public UserReportPresenter(Context context) {
        this.weakReferenceContext = new WeakReference<>(context);
        this.userReportModel = new UserReportModel();
    }

    /**
     * 从本地数据库中获取用户数据，并按天汇总使用情况
     */
    private UserReportEntry getUserReportEntry() {
        // Every call reads all five lists fresh from the database. The usage list doubles as the
        // set of days to report, so each later loop scans the other lists once per usage day,
        // joining them on createDay.
        UserReportEntry userReportEntry = new UserReportEntry();
        List<UserUsageEntry> userUsageEntryList = SharjahDBManager.getInstance().getUserUsageEntryList();
        List<UserVideoEntry> userVideoEntryList = SharjahDBManager.getInstance().getUserVideoEntryList(0);
        List<UserVideoEntry> userFavoriteVideoEntryList = SharjahDBManager.getInstance().getUserVideoEntryList(1);
        List<UserAudioEntry> userAudioEntryList = SharjahDBManager.getInstance().getUserAudioEntryList();
        List<UserDistanceEntry> userDistanceEntryList = SharjahDBManager.getInstance().getUserDistanceEntryList();
        //没有使用记录但有其他记录时，按最近的日期补充使用记录
        if (userUsageEntryList.isEmpty() && (!userVideoEntryList.isEmpty() || !userAudioEntryList.isEmpty() || !userDistanceEntryList.isEmpty())) {
            // Each returned day becomes an empty usage row, so the day loop below has a row to
            // hold the video, audio and distance totals. Without these rows, the per-day totals
            // from those records would be lost.
            int[] days = SharjahUtil.getInstance().getRecentDays();
            for (Integer day : days) {
                userUsageEntryList.add(new UserUsageEntry(day));
            }
        }
        // Totals are recomputed for every usage row. A row whose day has no matching record ends
        // with zero in every field set below.
        for (UserUsageEntry usageEntry : userUsageEntryList) {
            long videoPlayTimeSum = 0;
            int videoPlayCountSum = 0;
            for (UserVideoEntry videoEntry : userVideoEntryList) {
                if (usageEntry.getCreateDay() == videoEntry.getCreateDay()) {
                    videoPlayTimeSum += videoEntry.getPlayTime();
                    videoPlayCountSum += videoEntry.getPlayCount();
                }
            }

            long audioPlayTimeSum = 0;
            int audioPlayCountSum = 0;
            for (UserAudioEntry audioEntry : userAudioEntryList) {
                if (usageEntry.getCreateDay() == audioEntry.getCreateDay()) {
                    audioPlayTimeSum += audioEntry.getPlayTime();
                    audioPlayCountSum += audioEntry.getPlayCount();
                }
            }
            for (UserVideoEntry videoEntry : userFavoriteVideoEntryList) {
                if (usageEntry.getCreateDay() == videoEntry.getCreateDay()) {
                    audioPlayTimeSum += videoEntry.getPlayTime();
                }
            }
            int disReCheckCount = 0;
            int disReMaskCount = 0;
            for (UserDistanceEntry distanceEntry : userDistanceEntryList) {
                if (usageEntry.getCreateDay() == distanceEntry.getCreateDay()) {
                    disReCheckCount += distanceEntry.getDisReCheckCount();
                    disReMaskCount += distanceEntry.getDisReMaskCount();
                }
            }
            // Usage time is the sum of both play times, e.g. 120 of video and 30 of audio give
            // 150. The audio figure here already includes the favorite-video time added above.
            usageEntry.setUsageTime(videoPlayTimeSum + audioPlayTimeSum);
            usageEntry.setVideoPlayTime(videoPlayTimeSum);
            usageEntry.setVideoPlayCount(videoPlayCountSum);
            usageEntry.setAudioPlayTime(audioPlayTimeSum);
            usageEntry.setAudioPlayCount(audioPlayCountSum);
            usageEntry.setDisReCheckCount(disReCheckCount);
            usageEntry.setDisReMaskCount(disReMaskCount);
        }
        // Favorite-video rows feed only the per-day totals; they are not put into the report's
        // album lists.
        userReportEntry.setUsageList(userUsageEntryList);
        userReportEntry.setVideoAlbumPlayList(userVideoEntryList);
        userReportEntry.setAudioAlbumPlayList(userAudioEntryList);
        return userReportEntry;
    }

    /**
     * 合并本地数据
     */
    private UserReportDataEntry mergeUserReportDataEntry(UserReportDataEntry userReportDataEntry) {
        //今日
        int currentDay = SharjahUtil.getInstance().getDayOfTimestamp(System.currentTimeMillis());
        // The server usage list is read as a seven-day window, with index 0 as the earliest day
        // and index 6 as the latest. It therefore needs at least seven rows in ascending day
        // order; fewer rows throw IndexOutOfBoundsException.
        List<UserUsageEntry> usageList = userReportDataEntry.getUsageList();
        int minDay = usageList.get(0).getCreateDay();
        int maxDay = usageList.get(6).getCreateDay();
        List<UserVideoEntry> videoAlbumPlayList = userReportDataEntry.getVideoAlbumUsageList();
        List<UserAudioEntry> audioAlbumPlayList = userReportDataEntry.getAudioAlbumUsageList();
        int sumDisReCheckCount = 0;
        int sumDisReMaskCount = 0;
        // Local rows outside the inclusive minDay..maxDay window are ignored entirely.
        UserReportEntry localUserReportEntry = getUserReportEntry();
        for (UserUsageEntry usageEntry : localUserReportEntry.getUsageList()) {
            int createDay = usageEntry.getCreateDay();
            if (createDay >= minDay && createDay <= maxDay) {
                // Only today's local row changes the server's play times and today's usage row.
                // Earlier days in the window contribute just their distance counts below.
                if (currentDay == createDay) {
                    userReportDataEntry.setTodayVideoPlayTime(userReportDataEntry.getTodayVideoPlayTime() + usageEntry.getVideoPlayTime());
                    userReportDataEntry.setTodayAudioPlayTime(userReportDataEntry.getTodayAudioPlayTime() + usageEntry.getAudioPlayTime());
                    // Today's row is matched by day rather than by position, so it is found
                    // wherever it sits in the server list. If today is not in the list, no usage
                    // time is added.
                    for (UserUsageEntry userUsageEntry : usageList) {
                        if (currentDay == userUsageEntry.getCreateDay()) {
                            userUsageEntry.setUsageTime(userUsageEntry.getUsageTime() + usageEntry.getUsageTime());
                        }
                    }
                }
                sumDisReCheckCount += usageEntry.getDisReCheckCount();
                sumDisReMaskCount += usageEntry.getDisReMaskCount();
            }
        }
        // Distance counts are summed over every local day in the window and then added onto the
        // server totals, e.g. a server total of 4 plus local days of 2 and 1 gives 7.
        userReportDataEntry.setDisReCheckCount(userReportDataEntry.getDisReCheckCount() + sumDisReCheckCount);
        userReportDataEntry.setDisReMaskCount(userReportDataEntry.getDisReMaskCount() + sumDisReMaskCount);

        // Per-album rows are merged by album ID. A matching local row adds its value into the
        // server row and is removed from the local list, so afterwards the local list holds only
        // albums the server did not send, and these are appended. Example: server album 7 at 300
        // and local album 7 at 60 become 360, while local album 9 is appended as its own row. The
        // server list is changed in place.
        List<UserVideoEntry> playVideoAlbum = SharjahDBManager.getInstance().getUserVideoEntryListOrderByPlayTime(minDay, maxDay);
        if (!playVideoAlbum.isEmpty()) {
            for (UserVideoEntry videoAlbumPlay : videoAlbumPlayList) {
                Iterator<UserVideoEntry> iterator = playVideoAlbum.iterator();
                while (iterator.hasNext()) {
                    UserVideoEntry userVideoEntryDb = iterator.next();
                    if (videoAlbumPlay.getAlbumID() == userVideoEntryDb.getAlbumID()) {
                        videoAlbumPlay.setPlayTime(videoAlbumPlay.getPlayTime() + userVideoEntryDb.getPlayTime());
                        iterator.remove();
                    }
                }
            }
            videoAlbumPlayList.addAll(playVideoAlbum);
            // Re-sorting is needed because increased and appended rows break the server's order;
            // it runs only when local rows existed.
            Collections.sort(videoAlbumPlayList, new VideoPlayTimeComparator());
        }

        // Audio albums follow the same merge, but add play count instead of play time and are
        // sorted by count.
        List<UserAudioEntry> playAudioAlbum = SharjahDBManager.getInstance().getUserAudioEntryOrderByPlayCount(minDay, maxDay);
        if (!playAudioAlbum.isEmpty()) {
            for (UserAudioEntry audioAlbumPlay : audioAlbumPlayList) {
                Iterator<UserAudioEntry> iterator = playAudioAlbum.iterator();
                while (iterator.hasNext()) {
                    UserAudioEntry audioAlbumEntryDb = iterator.next();
                    if (audioAlbumPlay.getAlbumID() == audioAlbumEntryDb.getAlbumID()) {
                        audioAlbumPlay.setPlayCount(audioAlbumPlay.getPlayCount() + audioAlbumEntryDb.getPlayCount());
                        iterator.remove();
                    }
                }
            }
            audioAlbumPlayList.addAll(playAudioAlbum);
            Collections.sort(audioAlbumPlayList, new AudioPlayComparator());
        }
        return userReportDataEntry;
    }

    /**
     * 用户使用报告比较器,VideoPlay按照时长排序
     */
    private class VideoPlayTimeComparator implements Comparator<UserVideoEntry> {
        @Override
        public int compare(UserVideoEntry o1, UserVideoEntry o2) {
            // Returns 1 when o1 has less play time, so larger play time sorts first. On equal
            // time, the later createDay comes first, e.g. two albums at 50 with days 10 and 12
            // sort as day 12 then day 10. Returns 0 only when both values match.
            if (o1.getPlayTime() < o2.getPlayTime()) {
                return 1;
            } else if (o1.getPlayTime() == o2.getPlayTime()) {
                if (o1.getCreateDay() > o2.getCreateDay()) {
                    return -1;
                } else if (o1.getCreateDay() < o2.getCreateDay()) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                return -1;
            }
        }
    }

    /**
     * 用户使用报告比较器,AudioPlay按照次数排序
     */
    private class AudioPlayComparator implements Comparator<UserAudioEntry> {
        @Override
        public int compare(UserAudioEntry o1, UserAudioEntry o2) {
            // Uses the same ordering as the video comparator but keyed on play count: higher
            // counts first, later createDay first on ties.
            if (o1.getPlayCount() < o2.getPlayCount()) {
                return 1;
            } else if (o1.getPlayCount() == o2.getPlayCount()) {
                if (o1.getCreateDay() > o2.getCreateDay()) {
                    return -1;
                } else if (o1.getCreateDay() < o2.getCreateDay()) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                return -1;
            }
        }
    }

    @Override
    public void getUserReport() {
        // The loading view is shown before subscribing; onError and onData below each replace it
        // with the error or content view.
        getView().showLoadingView();
        subscribe(userReportModel.fetchUserReport()
                .map(new Function<BaseResponse<UserReportDataEntry>, BaseResponse<UserReportDataEntry>>() {
                    @Override
                    public BaseResponse<UserReportDataEntry> apply(BaseResponse<UserReportDataEntry> userReportDataEntryNetworkResponse) throws Exception {
                        // A failed or missing response yields null. RxJava 2 does not accept null
                        // from map and signals an error instead, so the stream ends in an error
                        // rather than delivering data. The merge, with its database reads, runs
                        // only for successful responses.
                        if (userReportDataEntryNetworkResponse != null && userReportDataEntryNetworkResponse.isSuccess()) {
                            userReportDataEntryNetworkResponse.setData(mergeUserReportDataEntry(userReportDataEntryNetworkResponse.getData()));
                            return userReportDataEntryNetworkResponse;
                        } else {
                            return null;
                        }
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()),
                new BaseObserver<UserReportDataEntry>() {
            @Override
            public void onError(ErrorEntity errorInfo) {
                getView().showErrorView();
                getView().showUserReportError();
            }

            @Override
            public void onData(BaseResponse<UserReportDataEntry> userReportDataEntryNetworkResponse) {
                // Because of observeOn, results arrive on the Android main thread, so the view is
                // updated directly here.
                getView().showContentView();
                getView().showUserReport(userReportDataEntryNetworkResponse.getData());
            }

            @Override
            public void onAfter() {

            }
        }, CacheMode.FIRSTREMOTE, "https://api.example/IndexV4/GetGrowthInfo", new TypeToken<BaseResponse<UserReportDataEntry>>() {
        }.getType());
    }

    /**
     * 上传用户报告数据
     *
     * @param saveUsageInfo 是否插入最新的UserUsage使用记录
     */
    public void postUserReport(boolean saveUsageInfo) {
        // Reads the same per-day totals that the merge uses; when all three lists are empty,
        // nothing is uploaded.
        UserReportEntry userReportEntry = getUserReportEntry();
        // getUserReportEntry adds usage rows whenever other records exist and getRecentDays
        // returns days, so an empty usage list here usually means there are no local records at
        // all.
        if (userReportEntry.getUsageList().isEmpty() && userReportEntry.getVideoAlbumPlayList().isEmpty() && userReportEntry.getAudioAlbumPlayList().isEmpty()) {
            if (saveUsageInfo) {
                // The usage record is still saved on this early-return path, as in onAfter below,
                // so callers get the same side effect whether or not an upload happens.
                SharjahAssistHelper.saveUserUsageEntry(0L, 1);
            }
            return;
        }
        // Unlike getUserReport, this stream is subscribed directly and every callback runs on an
        // io thread, so none of them touch the view. A failed upload leaves the local records in
        // place.
        userReportModel.uploadUserReport(userReportEntry)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onError(ErrorEntity errorInfo) {
                    }

                    @Override
                    public void onData(BaseResponse<Object> objectNetworkResponse) {
                        if (objectNetworkResponse != null && objectNetworkResponse.isSuccess()) {
                            // Local records are cleared only after the server reports success, so
                            // the same records are not uploaded again.
                            SharjahDBManager.getInstance().deleteUserReportEntry();
                        }
                    }

                    @Override
                    public void onAfter() {
                        if (saveUsageInfo) {
                            SharjahAssistHelper.saveUserUsageEntry(0L, 1);
                        }
                    }
                });
    }
}
