/*
 * Adds WebP animation support to Glide's component registry: the inherited registrations run
 * first, then one encoder for WebpDrawable and two decoders are added, one reading from an
 * InputStream and one from a ByteBuffer.
 */
package com.ralbetec.jalnoren.core.image.webp;

import android.content.Context;

import androidx.annotation.NonNull;

import c0.c_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Webp V1 图片加载
 */
public class WebpV1GlideService extends c_2 {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);

        // Both decoders get the same context and Glide instance that Glide passed in here.
        registry.d(WebpDrawable.class, new WebpDrawableEncoder())
                .o(InputStream.class, WebpDrawable.class, new WebpResourceDecoder(context, glide))
                .o(ByteBuffer.class, WebpDrawable.class, new WebpBytebufferDecoder(context, glide));
    }
}
