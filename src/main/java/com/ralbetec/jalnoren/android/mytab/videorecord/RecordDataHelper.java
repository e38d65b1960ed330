package com.ralbetec.jalnoren.android.mytab.videorecord;

import com.ralbetec.jalnoren.record.base.table.RecordViewBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Play-record deletion for the record pages.
 */
public class RecordDataHelper {

    /**
     * Deletes the selected records of the list from the record table, off the main thread. Emits
     * true on the main thread when every selected record's row is gone.
     */
    public static Observable<Boolean> deleteRecords(List<RecordViewBean> records) {
        final List<RecordViewBean> selected = new ArrayList<>();
        for (RecordViewBean record : records) {
            if (record.isSelected()) {
                selected.add(record);
            }
        }
        return Observable.fromCallable(() -> {
            boolean allDeleted = true;
            for (RecordViewBean record : selected) {
                allDeleted &= record.delete() > 0;
            }
            return allDeleted;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
