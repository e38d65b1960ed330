/*
 * A tag-keyed event bus built on RxJava subjects. register adds a fresh PublishSubject under a tag
 * and returns it as the subscriber's Observable. send pushes content to every subject under that
 * tag, and unregister removes one subject and drops the tag once its list is empty.
 */
package com.ralbetec.android.gameprotocol;

import com.ralbetec.android.base.util.L;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 功能描述：RxBus 事件总线
 */
public class RxBus {
    private static RxBus instance;

    public  static  boolean debug = false;
    private static final String TAG = "RxBus";

    /**
     * A lazy singleton, created under the class lock on first use.
     */
    public static synchronized RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    /**
     * Keys are compared with equals and hashCode. The copy-on-write lists let the unsynchronized
     * send iterate while register or unregister change them.
     */
    private ConcurrentHashMap<Object, CopyOnWriteArrayList<Subject>> subjectMapper = new ConcurrentHashMap<>();

    private RxBus() {

    }

    @SuppressWarnings({"unchecked"})
    public void send(Object tag, Object content) {
        CopyOnWriteArrayList<Subject> subjectList = subjectMapper.get(tag);
        if (subjectList != null && !subjectList.isEmpty()) {
            for (Subject subject : subjectList) {
                if (subject != null) {
                    // Each subject is a PublishSubject, so a subscriber receives only content sent
                    // after it subscribed.
                    subject.onNext(content);
                }
            }
        }
        if(debug){
            L.d(TAG, "[send]subjectMapper: " + subjectMapper);
        }
    }

    public synchronized Observable register(Object tag, Class clz) {
        CopyOnWriteArrayList<Subject> subjectList = subjectMapper.get(tag);
        if (null == subjectList) {
            subjectList = new CopyOnWriteArrayList<>();
            subjectMapper.put(tag, subjectList);
        }
        // Each call makes a new subject, so registering the same tag twice gives two independent
        // streams that both receive every send.
        Subject subject = PublishSubject.create();
        subjectList.add(subject);
        if(debug){
            L.d(TAG, "[register]subjectMapper: " + subjectMapper);
        }
        return subject;
    }

    public synchronized void unregister(Object tag, Observable observable) {
        CopyOnWriteArrayList<Subject> subjects = subjectMapper.get(tag);
        if (null != subjects) {
            // The Observable must be one returned by register; any other type fails the cast with
            // ClassCastException.
            subjects.remove((Subject) observable);
            if (subjects.isEmpty()) {
                // Removing an empty list means a later register for this tag starts a new one.
                subjectMapper.remove(tag);
            }
        }
        if(debug){
            L.d(TAG, "[unregister]subjectMapper: " + subjectMapper);
        }
    }
}
