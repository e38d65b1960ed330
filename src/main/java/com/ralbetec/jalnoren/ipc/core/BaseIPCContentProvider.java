package com.ralbetec.jalnoren.ipc.core;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.ralbetec.jalnoren.ipc.IPCHelper;

/**
 * 每个需要接收 IPC 的进程在 manifest 中声明一个(android:process 为该进程), 负责在本进程执行转来的方法.
 */
public class BaseIPCContentProvider extends ContentProvider {

    private static volatile String authorities;

    /**
     * The authority of this process's provider; the main process's when none is attached here.
     */
    public static String getIPCAuthorities() {
        String attached = authorities;
        return attached != null ? attached : IPCHelper.getAuthority("Main");
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        super.attachInfo(context, info);
        if (info != null) {
            authorities = info.authority;
        }
        IPCHelper.setContext(context);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!BBIPCHelper.METHOD_INVOKE.equals(method) || arg == null) {
            return super.call(method, arg, extras);
        }
        Bundle reply = new Bundle();
        try {
            MethodItem item = IPCHelper.fromJson(arg, MethodItem.class);
            reply.putString(BBIPCHelper.KEY_RESULT, IPCHelper.toJson(item.invoke()));
        } catch (Exception e) {
            IPCHelper.logE(IPCHelper.TAG, "IPC 执行失败: " + e);
        }
        return reply;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
