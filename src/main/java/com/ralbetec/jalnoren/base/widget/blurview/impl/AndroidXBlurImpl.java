/*
 * Runs a RenderScript Gaussian blur through a reusable pipeline of context, blur intrinsic and two
 * allocations. init creates the context and script lazily, applies the radius and sizes fresh
 * allocations to the sample bitmap; blur then pushes each input through them into the output.
 * Calling release drops all native objects, after which init must run again before blur.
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

public class AndroidXBlurImpl implements BlurImpl {
    /**
     * Shared by all instances of this class and filled on first use with a non-null context.
     */
    static Boolean debuggable; // We use it to cache the the debug flag of the app.
    private RenderScript renderScript;
    private ScriptIntrinsicBlur blurScript;
    private Allocation outputAllocation;
    private Allocation inputAllocation;

    /**
     * Tests the debuggable bit of the application flags and caches the result.
     */
    static boolean isDebuggable(Context context) {
        if (debuggable == null && context != null) {
            debuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        }
        return debuggable.equals(Boolean.TRUE);
    }

    @Override
    public void blur(Bitmap inputBitmap, Bitmap outputBitmap) {
        // Copy in, run the intrinsic, copy out; init must have succeeded and the bitmaps must
        // match its sample bitmap in size and config.
        inputAllocation.copyFrom(inputBitmap);
        blurScript.setInput(inputAllocation);
        blurScript.forEach(outputAllocation);
        outputAllocation.copyTo(outputBitmap);
    }

    @Override
    public boolean init(Context context, Bitmap bitmap, float radius) {
        // The context and script survive between init calls and are only rebuilt after release.
        if (renderScript == null) {
            try {
                renderScript = RenderScript.create(context);
                blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            } catch (RSRuntimeException e) {
                // Rethrowing in debug builds surfaces the error; otherwise release cleans up and
                // false signals failure.
                if (isDebuggable(context)) {
                    throw e;
                }
                release();
                return false;
            }
        }

        // Valid radii lie above 0 up to 25; a value such as 40 makes the intrinsic throw.
        blurScript.setRadius(radius);
        if (inputAllocation != null) {
            inputAllocation.destroy();
            inputAllocation = null;
        }
        if (outputAllocation != null) {
            outputAllocation.destroy();
            outputAllocation = null;
        }
        inputAllocation = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_SCRIPT);
        // Created with the input's type, so its dimensions and element match exactly.
        outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());

        return true;
    }

    @Override
    public void release() {
        // Children are destroyed before the RenderScript context they belong to.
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
