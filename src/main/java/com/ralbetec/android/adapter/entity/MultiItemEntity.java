package com.ralbetec.android.adapter.entity;

/**
 * 多布局列表项：getItemType 决定用哪个布局（见 BaseMultiItemQuickAdapter.addItemType）。
 */
public interface MultiItemEntity {

    int getItemType();
}
