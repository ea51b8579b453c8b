package com.android.comeback.helper;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

// RequestBuilder whose overrides return this type
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable{
    /**
     * Package-private, so builders are created from this package, as GlideRequestManager does
     * below.
     */
    GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * The listener, model and transition overrides call the parent and then return this, keeping
     * the subclass type for chaining.
     */
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> j0(@Nullable RequestListener<TranscodeType> requestListener) {
        super.j0(requestListener);
        return this;
    }

    /**
     * The remaining overrides cast the parent's result; the cast relies on the parent returning
     * this builder or a clone of it, which keeps the runtime class.
     */
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> a(@NonNull BaseRequestOptions<?> baseRequestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.a(baseRequestOptions);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> e(@NonNull Class<?> aClass) {
        return (GlideRequestBuilder<TranscodeType>) super.e(aClass);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> f(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.f(diskCacheStrategy);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> g(@NonNull DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder<TranscodeType>) super.g(downsampleStrategy);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> h(int i) {
        return (GlideRequestBuilder<TranscodeType>) super.h(i);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> w0(@Nullable Object o) {
        super.w0(o);
        return this;
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> x0(@Nullable String s) {
        super.x0(s);
        return this;
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> P() {
        return (GlideRequestBuilder<TranscodeType>) super.P();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> Q() {
        return (GlideRequestBuilder<TranscodeType>) super.Q();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> R() {
        return (GlideRequestBuilder<TranscodeType>) super.R();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> U(int i, int i1) {
        return (GlideRequestBuilder<TranscodeType>) super.U(i, i1);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> V(int i) {
        return (GlideRequestBuilder<TranscodeType>) super.V(i);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> W(@NonNull Priority priority) {
        return (GlideRequestBuilder<TranscodeType>) super.W(priority);
    }

    @NonNull
    @Override
    public <Y> GlideRequestBuilder<TranscodeType> a0(@NonNull Option<Y> option, @NonNull Y y) {
        return (GlideRequestBuilder<TranscodeType>) super.a0(option, y);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> b0(@NonNull Key key) {
        return (GlideRequestBuilder<TranscodeType>) super.b0(key);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> c0(@FloatRange(from = 0.0, to = 1.0) float f) {
        return (GlideRequestBuilder<TranscodeType>) super.c0(f);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> d0(boolean b) {
        return (GlideRequestBuilder<TranscodeType>) super.d0(b);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> e0(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.e0(transformation);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> A0(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        super.A0(transitionOptions);
        return this;
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> i0(boolean b) {
        return (GlideRequestBuilder<TranscodeType>) super.i0(b);
    }
}
