/*
 * Blurs bitmaps with the platform RenderScript blur intrinsic on API 17 and up. init must return
 * true before blur is called: it builds the RenderScript context and script once, then on each
 * call sets the radius and rebuilds the allocations for the given bitmap. release frees it all, so
 * a later init starts over.
 */
package com.ralbetec.jalnoren.base.widget.blurview.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

@TargetApi(17)
public class AndroidStockBlurImpl implements BlurImpl
{
    /**
     * Static, so one cached flag serves every instance; it stays null until a non-null context is
     * seen.
     */
    static Boolean debuggable; // We use it to cache the the debug flag of the app.
    private RenderScript renderScript;
    private ScriptIntrinsicBlur blurScript;
    private Allocation outputAllocation;
    private Allocation inputAllocation;

    /**
     * Reads FLAG_DEBUGGABLE once and returns the cached answer afterwards.
     */
    static boolean isDebuggable(Context context)
    {
        if (debuggable == null && context != null)
        {
            debuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        }
        return debuggable.equals(Boolean.TRUE);
    }

    public AndroidStockBlurImpl()
    {
    }

    @Override
    public void blur(Bitmap inputBitmap, Bitmap outputBitmap)
    {
        // Both bitmaps must match the size and config of the bitmap passed to init, because the
        // allocations were built from it.
        inputAllocation.copyFrom(inputBitmap);
        blurScript.setInput(inputAllocation);
        blurScript.forEach(outputAllocation);
        outputAllocation.copyTo(outputBitmap);
    }

    @Override
    public boolean init(Context context, Bitmap bitmap, float radius)
    {
        // Only the first init, or the first after release, creates the context and script.
        if (renderScript == null)
        {
            try
            {
                renderScript = RenderScript.create(context);
                blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            } catch (RSRuntimeException e)
            {
                // Debug builds rethrow so the failure is visible; other builds free partial state
                // and return false.
                if (isDebuggable(context))
                {
                    throw e;
                }
                release();
                return false;
            }
        }

        // The intrinsic takes radii above 0 up to 25, so 25 is accepted and 30 is rejected.
        blurScript.setRadius(radius);
        if (inputAllocation != null)
        {
            inputAllocation.destroy();
            inputAllocation = null;
        }
        if (outputAllocation != null)
        {
            outputAllocation.destroy();
            outputAllocation = null;
        }
        // Earlier allocations were destroyed above, so repeated init calls do not pile up native
        // memory.
        inputAllocation = Allocation.createFromBitmap(renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_SCRIPT);
        outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());

        return true;
    }

    @Override
    public void release()
    {
        // Allocations and script go before the context that created them.
        if (inputAllocation != null)
        {
            inputAllocation.destroy();
            inputAllocation = null;
        }
        if (outputAllocation != null)
        {
            outputAllocation.destroy();
            outputAllocation = null;
        }
        if (blurScript != null)
        {
            blurScript.destroy();
            blurScript = null;
        }
        if (renderScript != null)
        {
            renderScript.destroy();
            renderScript = null;
        }
    }

}
