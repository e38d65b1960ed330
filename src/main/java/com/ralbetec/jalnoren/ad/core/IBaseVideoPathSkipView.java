package com.ralbetec.jalnoren.ad.core;

import android.view.View;

import java.util.List;

/**
 * 视频流广告的跳过按钮：不可跳过或延迟可跳过时需要隐藏的文案视图
 */
public interface IBaseVideoPathSkipView extends IBaseSkipView {
    List<View> getSkipView();
}
