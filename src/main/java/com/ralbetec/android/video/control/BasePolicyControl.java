/*
 * Maps integer mode keys to core controls and keeps one key as the current mode, which defaults to
 * 1. A mode can only be selected after a control has been registered under it, so selectMode
 * returns false and leaves the current mode unchanged for unknown keys. getCurrentControl returns
 * null whenever no control is stored under the current mode.
 */
package com.ralbetec.android.video.control;

import android.os.Build;

import com.ralbetec.android.video.interfaces.IPolicyControl;
import com.ralbetec.android.video.interfaces.IVideoCoreControl;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

public class BasePolicyControl implements IPolicyControl {

    private ConcurrentHashMap<Integer, IVideoCoreControl> controls = new ConcurrentHashMap<>();
    private int currentMode = 1;


    @Override
    public int getCurrentMode() {
        return currentMode;
    }

    @Override
    public IVideoCoreControl getControl(int mode) {
        return controls.get(mode);
    }

    @Override
    public boolean selectMode(int mode) {
        if (controls.get(mode) != null) {
            currentMode = mode;
            return true;
        }
        return false;
    }

    @Override
    public IVideoCoreControl getCurrentControl() {
        return controls.get(currentMode);
    }

    @Override
    public void setControl(int mode, IVideoCoreControl control) {
        // Null controls are ignored, because ConcurrentHashMap rejects null values and would
        // throw.
        if (control != null) {
            controls.put(mode, control);
        }
    }

    @Override
    public void releasePlayer() {
        // Map.forEach needs API level 24 (N); older devices walk the entry set instead, with the
        // same effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            controls.forEach(new BiConsumer<Integer, IVideoCoreControl>() {
                @Override
                public void accept(Integer integer, IVideoCoreControl videoCoreControl) {
                    if (controls.get(integer) != null) {
                        controls.get(integer).releasePlayer();
                    }
                }
            });
        } else {
            Set<Map.Entry<Integer, IVideoCoreControl>> set = controls.entrySet();
            for (Map.Entry entry : set) {
                if (entry!=null&&entry.getValue()!=null){
                    IVideoCoreControl control = (IVideoCoreControl) entry.getValue();
                    control.releasePlayer();
                }
            }
        }
        // The map is emptied after every control is released, but currentMode is kept, so
        // getCurrentControl returns null until a control is set again.
        controls.clear();
    }
}
