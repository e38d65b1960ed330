package com.ralbetec.jalnoren.android.mytab.bean;

import com.ralbetec.android.adapter.entity.MultiItemEntity;

/**
 * One entry of the "my" tab grid: its layout type and its place in the tab's icon and title arrays.
 */
public class MyTabItem implements MultiItemEntity {
    private final int itemType;
    private final int position;

    public MyTabItem(int itemType, int position) {
        this.itemType = itemType;
        this.position = position;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getPosition() {
        return position;
    }
}
