package com.ralbetec.android.account.ordercenter.mvp.interfaces;

/**
 * 专辑（媒资）购买
 */
public interface IAlbumModel {
}
