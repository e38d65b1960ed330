package com.ralbetec.android.game.interfaces;

public interface IDownloadPermissionListener {

    void permit(boolean permitted);
}
