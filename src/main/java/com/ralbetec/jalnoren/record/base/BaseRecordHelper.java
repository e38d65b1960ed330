/*
 * Thin layer over RecordViewDBHelper: it reads all type-1 records synchronously and pushes saves
 * onto a background RxJava pipeline.
 */
package com.ralbetec.jalnoren.record.base;

import com.ralbetec.jalnoren.core.service.video.VideoRecordBean;
import com.ralbetec.jalnoren.record.base.model.extradata.PageExtraData;
import com.ralbetec.jalnoren.record.base.table.RecordViewDBHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class BaseRecordHelper {


    /**
     * Runs on the caller's thread and returns RecordViewBean rows newest first, or null if the
     * query throws.
     */
    public static List queryAllRecords() {
        return RecordViewDBHelper.findByType(1);
    }


    public static void saveRecordAsync(VideoRecordBean videoRecordBean, PageExtraData pageExtraData) {
        // Wraps the write in an Observable so it runs on Schedulers.io() rather than on the
        // caller's thread. Nothing consumes the result.
        Observable.just(true).map(new Function<Boolean, Object>() {
            @Override
            public Object apply(Boolean aBoolean) throws Exception {
                // saveFromVideo reads videoRecordBean without a null check, so a null bean shows
                // up as an error in this pipeline rather than at the call.
                RecordViewDBHelper.saveFromVideo(videoRecordBean, pageExtraData);
                return true;
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Failures end here as a printed stack trace; the caller gets no signal.
                throwable.printStackTrace();
            }
        });
    }

}
