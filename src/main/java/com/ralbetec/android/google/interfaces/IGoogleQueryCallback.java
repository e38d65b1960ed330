package com.ralbetec.android.google.interfaces;

/**
 * Google pay query callback
 */
public interface IGoogleQueryCallback<T> {

    /**
     * onQuerySuccess
     */
    void onQuerySuccess(T object);

    /**
     * onQueryFail
     */
    void onQueryFail(Exception e);

    /**
     * onQueryError
     * @param e   exception
     * @param errorCode error code
     */
    default void onQueryError(Exception e, int errorCode) {
        onQueryFail(e);
    }
}
