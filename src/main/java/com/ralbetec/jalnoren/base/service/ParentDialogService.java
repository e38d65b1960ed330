/*
 * Routed service at "/parent/helper" that does no setup in init. showDialog forwards the category,
 * action and type as a parent-check dialog event. hideDialog destroys the tip MP3 player.
 * dismissAll plays an asset MP3 through the tip player, using the context held by ContextHolder.
 */
package com.ralbetec.jalnoren.base.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralbetec.jalnoren.base.utils.sharjahevent.SharjahUtils;
import com.ralbetec.jalnoren.core.service.util.mp3.TipMp3Player;
import com.ralbetec.jalnoren.core.service.widget.parent.service.IParentDialogHelperService;

import context.ContextHolder;

@Route(path = "/parent/helper")
public  class ParentDialogService implements IParentDialogHelperService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void showDialog(String category, String action, int type) {
        SharjahUtils.submitParentCheckDialogEvent(category, action, type);
    }

    @Override
    public void hideDialog() {
        TipMp3Player.destroy();
    }

    @Override
    public void dismissAll() {
        TipMp3Player.playAssetMp3(ContextHolder.INSTANCE.getContext());
    }
}
