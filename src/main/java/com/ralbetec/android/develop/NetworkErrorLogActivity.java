/*
 * Reads a JSON list of network error entries from a file each time the screen resumes, sorts them
 * newest first, drops entries without a URL and sorts the rest by numeric error type into three
 * filtered lists plus a full list. loadLogs fills these shared lists and renders the full list.
 * The radio group's listener then picks which already-built list showLogs writes into the
 * scrolling text view. onPause disposes the subscription made by the load.
 */
package com.ralbetec.android.develop;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.develop.bean.NetworkErrorLogEntity;
import com.ralbetec.android.develop.util.DateUtil;
import com.ralbetec.android.util.FileIOUtils;
import com.ralbetec.android.util.GsonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Developer screen listing the network error entries stored at Constant.NETWORK_ERROR_LOG_PATH,
 * newest first, with radio buttons filtering by error type.
 */
public class NetworkErrorLogActivity extends AppCompatActivity {

    /**
     * Set up in init and rewritten by showLogs for every filter change; ScrollingMovementMethod
     * lets long output scroll inside the view.
     */
    private TextView logTextView;
    /**
     * Holds the subscription created by loadLogs so onPause can dispose it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Checked at the start of every load, so each resume resets the filter to the full list.
     */
    private RadioButton allRadioButton;

    /**
     * Every entry with a non-empty URL, newest first; the three lists below are subsets of it for
     * error types 1, 2 and 3, and entries of any other type appear only here.
     */
    private List<NetworkErrorLogEntity> allErrorLogs = new ArrayList<>();
    private List<NetworkErrorLogEntity> exceptionErrorLogs = new ArrayList<>();
    private List<NetworkErrorLogEntity> httpErrorLogs = new ArrayList<>();
    private List<NetworkErrorLogEntity> businessErrorLogs = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_error_log);

        init();
    }

    private void init() {
        // Returns before any view is looked up or the filter listener is attached.
        if (getIntent() == null) {
            L.logMessage("NetworkErrorLogActivity", "intent == null");
            return;
        }
        logTextView = findViewById(R.id.tv_network_error_log);
        logTextView.setMovementMethod(new ScrollingMovementMethod());

        allRadioButton = findViewById(R.id.rb_all);

        RadioGroup radioGroup = findViewById(R.id.rg_classify);
        // Switching filters only re-renders a list built by the last load; it does not reread the
        // file.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.rb_all) {
                    showLogs(allErrorLogs);
                } else if (checkedId == R.id.rb_http_err) {
                    showLogs(httpErrorLogs);
                } else if (checkedId == R.id.rb_bussiness_err) {
                    showLogs(businessErrorLogs);
                } else if (checkedId == R.id.rb_exception) {
                    showLogs(exceptionErrorLogs);
                }
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disposes the subscription, then empties the container.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        disposables.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on each resume picks up entries written to the file while this screen was in
        // the background.
        loadLogs();
    }

    private void loadLogs() {
        // If another filter was checked, this fires the radio listener, which renders
        // allErrorLogs; that list is about to be cleared and refilled, and the real content is
        // shown by the consumer below.
        allRadioButton.setChecked(true);
        // All four lists are cleared so repeated resumes do not duplicate entries.
        allErrorLogs.clear();
        httpErrorLogs.clear();
        exceptionErrorLogs.clear();
        businessErrorLogs.clear();
        // No scheduler is set, so the read, the parse and both consumers run synchronously on the
        // calling thread before subscribe returns.
        Disposable disposable = Observable
                .create(new ObservableOnSubscribe<List<NetworkErrorLogEntity>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<NetworkErrorLogEntity>> e) throws Exception {
                        // A null or empty parse result skips the sorting and bucketing, and an
                        // empty list is emitted.
                        List<NetworkErrorLogEntity> entities = GsonUtils.fromJson(FileIOUtils.readFile2String(Constant.NETWORK_ERROR_LOG_PATH), new TypeToken<List<NetworkErrorLogEntity>>() {
                        }.getType());

                        if (entities != null && !entities.isEmpty()) {
                            // newest first
                            Collections.sort(entities, new Comparator<NetworkErrorLogEntity>() {
                                @Override
                                public int compare(NetworkErrorLogEntity o1, NetworkErrorLogEntity o2) {
                                    // Sorts descending by lastTime, and uses comparisons rather
                                    // than subtraction so large long values cannot overflow an int
                                    // result. For o1 = 100 and o2 = 200 it returns 1, so the entry
                                    // at 100 is placed after the one at 200.
                                    if (o2.getLastTime() > o1.getLastTime()) {
                                        return 1;
                                    }
                                    return o2.getLastTime() < o1.getLastTime() ? -1 : 0;
                                }
                            });
                            for (NetworkErrorLogEntity entity : entities) {
                                // Null entries and entries without a URL are left out of every
                                // list.
                                if (entity == null || TextUtils.isEmpty(entity.getUrl())) {
                                    continue;
                                }
                                allErrorLogs.add(entity);

                                // 1 goes to the exception list, 2 to HTTP and 3 to business; other
                                // values fall through unlisted.
                                switch (entity.getErrorType()) {
                                    case 1:
                                        exceptionErrorLogs.add(entity);
                                        break;
                                    case 2:
                                        httpErrorLogs.add(entity);
                                        break;
                                    case 3:
                                        businessErrorLogs.add(entity);
                                        break;
                                }
                            }
                        }
                        // Emits the shared field, and the consumer below renders that same field
                        // rather than its parameter.
                        e.onNext(allErrorLogs);
                    }
                })
                .subscribe(new Consumer<List<NetworkErrorLogEntity>>() {
                    @Override
                    public void accept(List<NetworkErrorLogEntity> entities) throws Exception {
                        showLogs(allErrorLogs);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An exception thrown inside the create block, for example while reading
                        // or parsing, arrives here and is only logged. The lists keep whatever was
                        // added before the failure.
                        L.logThrowable("NetworkErrorLogActivity", throwable);
                    }
                });


        disposables.add(disposable);
    }

    private void showLogs(List<NetworkErrorLogEntity> errorLogs) {
        // Text and scroll position are reset so a shorter list is not shown scrolled past its end.
        logTextView.setText("");
        logTextView.setScrollY(0);

        for (NetworkErrorLogEntity entity : errorLogs) {
            // Each entry becomes five labelled lines ending in CRLF, followed by a separator line.
            logTextView.append("last time: " + DateUtil.formatTime(entity.getLastTime()) + "\r\n");
            logTextView.append("url      : " + entity.getUrl() + "\r\n");
            logTextView.append("code     : " + entity.getCode() + "\r\n");
            logTextView.append("errType  : " + describeErrorType(entity.getErrorType()) + "\r\n");
            logTextView.append("message  : " + entity.getMessage() + "\r\n");

            logTextView.append("\r\n-------------------------------------------------------------\r\n");
        }

    }

    /**
     * Maps types 1, 2 and 3 to their display labels; any other value yields an empty string.
     */
    private String describeErrorType(int errorType) {
        String message = "";
        switch (errorType) {
            case 1:
                message = "拦截时抛出的异常";
                break;
            case 2:
                message = "http返回的错误";
                break;
            case 3:
                message = "业务逻辑返回的错误";
                break;
        }
        return message;
    }
}
