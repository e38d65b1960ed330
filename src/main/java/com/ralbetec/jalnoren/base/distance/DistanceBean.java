/*
 * Carries three distance-check settings (check interval, minimum face size and preview point),
 * with setters that return the bean so calls chain. DistanceSettingActivity builds it and stores
 * it as JSON.
 */
package com.ralbetec.jalnoren.base.distance;

import android.graphics.Point;

import androidx.annotation.NonNull;

import com.ralbetec.android.mvp.BaseModel;

public class DistanceBean extends BaseModel {
    private int checkInterval;
    private int minFaceSize;
    private Point previewPoint;

    public int getCheckInterval() {
        return this.checkInterval;
    }

    public int getMinFaceSize() {
        return this.minFaceSize;
    }

    @NonNull
    public Point getPreviewPoint() {
        return this.previewPoint;
    }

    public DistanceBean setCheckInterval(int i) {
        this.checkInterval = i;
        return this;
    }

    public DistanceBean setMinFaceSize(int i) {
        this.minFaceSize = i;
        return this;
    }

    /**
     * Keeps a reference to the given Point itself, so later changes to that Point show through the
     * bean.
     */
    public DistanceBean setPreviewPoint(@NonNull Point point) {
        this.previewPoint = point;
        return this;
    }
}
