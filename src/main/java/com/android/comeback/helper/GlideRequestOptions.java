package com.android.comeback.helper;

import android.graphics.Bitmap;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

// RequestOptions whose overrides return this type
public final class GlideRequestOptions extends RequestOptions implements Cloneable{
    /**
     * Each override narrows the return type so chained calls keep the GlideRequestOptions type
     * instead of falling back to RequestOptions.
     */
    @NonNull
    @Override
    public GlideRequestOptions W(@NonNull Priority priority) {
        return (GlideRequestOptions) super.W(priority);
    }

    @NonNull
    @Override
    public <Y> GlideRequestOptions a0(@NonNull Option<Y> option, @NonNull Y y) {
        return (GlideRequestOptions) super.a0(option, y);
    }

    @NonNull
    @Override
    public GlideRequestOptions b0(@NonNull Key key) {
        return (GlideRequestOptions) super.b0(key);
    }

    @NonNull
    @Override
    public GlideRequestOptions c0(@FloatRange(from = 0.0, to = 1.0) float f) {
        return (GlideRequestOptions) super.c0(f);
    }

    @NonNull
    @Override
    public GlideRequestOptions d0(boolean b) {
        return (GlideRequestOptions) super.d0(b);
    }

    @NonNull
    @Override
    public GlideRequestOptions e0(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.e0(transformation);
    }

    @NonNull
    @Override
    public GlideRequestOptions i0(boolean b) {
        return (GlideRequestOptions) super.i0(b);
    }

    @NonNull
    @Override
    public GlideRequestOptions a(@NonNull BaseRequestOptions<?> baseRequestOptions) {
        return (GlideRequestOptions) super.a(baseRequestOptions);
    }

    @NonNull
    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @NonNull
    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @NonNull
    @Override
    public GlideRequestOptions e(@NonNull Class<?> aClass) {
        return (GlideRequestOptions) super.e(aClass);
    }

    @NonNull
    @Override
    public GlideRequestOptions f(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.f(diskCacheStrategy);
    }

    @NonNull
    @Override
    public GlideRequestOptions g(@NonNull DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.g(downsampleStrategy);
    }

    @NonNull
    @Override
    public GlideRequestOptions h(int i) {
        return (GlideRequestOptions) super.h(i);
    }

    @NonNull
    @Override
    public GlideRequestOptions i(@NonNull DecodeFormat decodeFormat) {
        return (GlideRequestOptions) super.i(decodeFormat);
    }

    /**
     * Unlike the other overrides, this one ignores the parent's return value and returns this
     * instance.
     */
    @NonNull
    @Override
    public GlideRequestOptions N() {
        super.N();
        return this;
    }

    @NonNull
    @Override
    public GlideRequestOptions P() {
        return (GlideRequestOptions) super.P();
    }

    @NonNull
    @Override
    public GlideRequestOptions Q() {
        return (GlideRequestOptions) super.Q();
    }

    @NonNull
    @Override
    public GlideRequestOptions R() {
        return (GlideRequestOptions) super.R();
    }

    @NonNull
    @Override
    public GlideRequestOptions U(int i, int i1) {
        return (GlideRequestOptions) super.U(i, i1);
    }

    @NonNull
    @Override
    public GlideRequestOptions V(int i) {
        return (GlideRequestOptions) super.V(i);
    }
}
