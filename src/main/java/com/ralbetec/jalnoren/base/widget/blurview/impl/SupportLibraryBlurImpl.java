/*
 * Applies a Gaussian blur with a RenderScript blur intrinsic working on 8-bit RGBA allocations.
 * init sets up the context and script on first use, sets the radius and recreates input and output
 * allocations shaped like the given bitmap. blur relies on that state and copies pixels in and
 * out; release destroys every native object so init can start again.
 */
package com.ralbetec.jalnoren.base.widget.blurview.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class SupportLibraryBlurImpl implements BlurImpl {
    /**
     * One flag per class, shared across instances and set the first time a non-null context
     * arrives.
     */
    static Boolean debuggable; // We use it to cache the the debug flag of the app.
    private RenderScript renderScript;
    private ScriptIntrinsicBlur blurScript;
    private Allocation outputAllocation;
    private Allocation inputAllocation;

    /**
     * Checks FLAG_DEBUGGABLE once and afterwards answers from the cache.
     */
    static boolean isDebuggable(Context context) {
        if (debuggable == null && context != null) {
            debuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        }
        return debuggable.equals(Boolean.TRUE);
    }

    @Override
    public void blur(Bitmap inputBitmap, Bitmap outputBitmap) {
        // Requires a successful init; the bitmaps must share size and config with the one used
        // there.
        inputAllocation.copyFrom(inputBitmap);
        blurScript.setInput(inputAllocation);
        blurScript.forEach(outputAllocation);
        outputAllocation.copyTo(outputBitmap);
    }

    @Override
    public boolean init(Context context, Bitmap bitmap, float radius) {
        // Creating the context and script is skipped while they still exist from an earlier init.
        if (renderScript == null) {
            try {
                renderScript = RenderScript.create(context);
                blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            } catch (RSRuntimeException e) {
                // Debug builds propagate the exception; other builds release everything and return
                // false instead.
                if (isDebuggable(context)) {
                    throw e;
                }
                release();
                return false;
            }
        }

        // The intrinsic only accepts radii above 0 up to 25, for example 10 but not 26.
        blurScript.setRadius(radius);
        if (inputAllocation != null) {
            inputAllocation.destroy();
            inputAllocation = null;
        }
        if (outputAllocation != null) {
            outputAllocation.destroy();
            outputAllocation = null;
        }
        // Allocations are rebuilt on each init because a new bitmap may differ in size.
        inputAllocation = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_SCRIPT);
        outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());

        return true;
    }

    @Override
    public void release() {
        // Allocations and script are freed ahead of their owning context.
        if (inputAllocation != null) {
            inputAllocation.destroy();
            inputAllocation = null;
        }
        if (outputAllocation != null) {
            outputAllocation.destroy();
            outputAllocation = null;
        }
        if (blurScript != null) {
            blurScript.destroy();
            blurScript = null;
        }
        if (renderScript != null) {
            renderScript.destroy();
            renderScript = null;
        }
    }
}
