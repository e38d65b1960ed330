package com.ralbetec.android.analysis.sharjah.db;

import com.ralbetec.android.analysis.sharjah.bean.UserAudioEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserDistanceEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserUsageEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserVideoEntry;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.crud.DBSupport;
import com.ralbetec.android.db.interfaces.QueryResultListener;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the Sharjah module: behaviour events waiting to be sent, and the daily usage
 * records that the growth report adds up. Days are yyyyMMdd numbers.
 */
public class SharjahDBManager {

    private static final SharjahDBManager INSTANCE = new SharjahDBManager();

    public static SharjahDBManager getInstance() {
        return INSTANCE;
    }

    /**
     * Hands the stored events, oldest first, to the listener on a background thread.
     */
    public void getUserBehaviorEntryListForSubsection(QueryResultListener<UserBehaviorEntry> listener) {
        Schedulers.io().scheduleDirect(() -> listener.onQueryResult(
                DatabaseManager.order("createDate asc").find(UserBehaviorEntry.class)));
    }

    public void insertTransactionForUserBehaviorInfo(List<UserBehaviorEntry> list) {
        if (list != null && !list.isEmpty()) {
            DatabaseManager.getInstance().getIDatabaseForClass(UserBehaviorEntry.class).saveAll(new ArrayList<>(list));
        }
    }

    /**
     * Removes the stored rows of these events; events that were never stored are skipped.
     */
    public void deleteTransactionForUserBehaviorInfo(List<UserBehaviorEntry> list) {
        if (list == null) {
            return;
        }
        for (DBSupport entry : new ArrayList<>(list)) {
            if (entry.isSaved()) {
                entry.delete();
            }
        }
    }

    public void asynDeleteTransactionForUserBehaviorInfo(List<UserBehaviorEntry> list) {
        List<UserBehaviorEntry> copy = list == null ? null : new ArrayList<>(list);
        Schedulers.io().scheduleDirect(() -> deleteTransactionForUserBehaviorInfo(copy));
    }

    public List<UserUsageEntry> getUserUsageEntryList() {
        return DatabaseManager.order("createDay asc").find(UserUsageEntry.class);
    }

    public List<UserVideoEntry> getUserVideoEntryList(int type) {
        return DatabaseManager.where("type = ?", String.valueOf(type)).order("createDay asc").find(UserVideoEntry.class);
    }

    public List<UserAudioEntry> getUserAudioEntryList() {
        return DatabaseManager.order("createDay asc").find(UserAudioEntry.class);
    }

    public List<UserDistanceEntry> getUserDistanceEntryList() {
        return DatabaseManager.order("createDay asc").find(UserDistanceEntry.class);
    }

    public List<UserVideoEntry> getUserVideoEntryListOrderByPlayTime(int minDay, int maxDay) {
        return DatabaseManager.where("createDay >= ? and createDay <= ?", String.valueOf(minDay), String.valueOf(maxDay))
                .order("playTime desc").find(UserVideoEntry.class);
    }

    public List<UserAudioEntry> getUserAudioEntryOrderByPlayCount(int minDay, int maxDay) {
        return DatabaseManager.where("createDay >= ? and createDay <= ?", String.valueOf(minDay), String.valueOf(maxDay))
                .order("playCount desc").find(UserAudioEntry.class);
    }

    /**
     * Clears the usage records once the server holds them.
     */
    public void deleteUserReportEntry() {
        DatabaseManager.getInstance().deleteAll(UserUsageEntry.class);
        DatabaseManager.getInstance().deleteAll(UserVideoEntry.class);
        DatabaseManager.getInstance().deleteAll(UserAudioEntry.class);
        DatabaseManager.getInstance().deleteAll(UserDistanceEntry.class);
    }

    /**
     * Adds usage seconds and start-ups to the day's record.
     */
    public synchronized void addUserUsage(int day, long usageTime, int startupCount) {
        UserUsageEntry entry = DatabaseManager.where("createDay = ?", String.valueOf(day)).findFirst(UserUsageEntry.class);
        if (entry == null) {
            entry = new UserUsageEntry(day);
        }
        entry.setUsageTime(entry.getUsageTime() + usageTime);
        entry.setStartupCount(entry.getStartupCount() + startupCount);
        entry.save();
    }

    /**
     * Counts one more play of the album on that day.
     */
    public synchronized void addUserAudioPlay(int day, int albumId, String albumName, String subTitle, String img) {
        UserAudioEntry entry = DatabaseManager.where("createDay = ? and albumID = ?", String.valueOf(day), String.valueOf(albumId))
                .findFirst(UserAudioEntry.class);
        if (entry == null) {
            entry = new UserAudioEntry(albumId, albumName, subTitle, img, day);
        }
        entry.setPlayCount(entry.getPlayCount() + 1);
        entry.save();
    }

    public synchronized void addUserDistance(int day, int disReCheckCount, int disReMaskCount) {
        UserDistanceEntry entry = DatabaseManager.where("createDay = ?", String.valueOf(day)).findFirst(UserDistanceEntry.class);
        if (entry == null) {
            entry = new UserDistanceEntry(day);
        }
        entry.setDisReCheckCount(entry.getDisReCheckCount() + disReCheckCount);
        entry.setDisReMaskCount(entry.getDisReMaskCount() + disReMaskCount);
        entry.save();
    }
}
