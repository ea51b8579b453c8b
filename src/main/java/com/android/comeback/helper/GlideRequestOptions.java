/*
 * Narrows the return type of Glide's fluent RequestOptions methods to this final subclass, so
 * option chains stay typed. Each override calls the superclass method and then casts what it
 * returns, except lock, which returns this. GlideRequestManager.setRequestOptions uses this class
 * to wrap default options, so options passed through it become instances of this type. Because the
 * class is final, every instance is of exactly this class and each cast can only see this type or
 * a clone of it.
 */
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
    @NonNull
    @Override
    public GlideRequestOptions priority(@NonNull Priority priority) {
        // Sets the load priority and returns the same object, cast back to this type.
        return (GlideRequestOptions) super.priority(priority);
    }

    @NonNull
    @Override
    public <Y> GlideRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        // The option value type Y must match the Option's declared type, which the generic
        // signature enforces at compile time.
        return (GlideRequestOptions) super.set(option, value);
    }

    @NonNull
    @Override
    public GlideRequestOptions signature(@NonNull Key key) {
        return (GlideRequestOptions) super.signature(key);
    }

    @NonNull
    @Override
    public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @Override
    public GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    @NonNull
    @Override
    public GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    @NonNull
    @Override
    public GlideRequestOptions useAnimationPool(boolean flag) {
        return (GlideRequestOptions) super.useAnimationPool(flag);
    }

    @NonNull
    @Override
    public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> baseRequestOptions) {
        // Copies the given options onto this one; the cast holds because the superclass returns
        // this object or a clone of it.
        return (GlideRequestOptions) super.apply(baseRequestOptions);
    }

    @NonNull
    @Override
    public GlideRequestOptions autoClone() {
        // After auto-cloning is enabled, later option calls return a clone instead of changing
        // this object, and the clone keeps this runtime class.
        return (GlideRequestOptions) super.autoClone();
    }

    @NonNull
    @Override
    public GlideRequestOptions clone() {
        // Object.clone underneath preserves the runtime class, so the copy casts back to this
        // type.
        return (GlideRequestOptions) super.clone();
    }

    @NonNull
    @Override
    public GlideRequestOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @NonNull
    @Override
    public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @Override
    public GlideRequestOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.downsample(downsampleStrategy);
    }

    @NonNull
    @Override
    public GlideRequestOptions error(int resourceId) {
        // Takes an Android resource id for the drawable shown when loading fails.
        return (GlideRequestOptions) super.error(resourceId);
    }

    @NonNull
    @Override
    public GlideRequestOptions format(@NonNull DecodeFormat decodeFormat) {
        // The decode format applies to bitmap decoding, for example choosing between higher
        // quality and lower memory use per pixel.
        return (GlideRequestOptions) super.format(decodeFormat);
    }

    @NonNull
    @Override
    public GlideRequestOptions lock() {
        // Returns this instead of the superclass result, so the chain stays on this instance;
        // changes to a locked instance are rejected unless auto-cloning is on.
        super.lock();
        return this;
    }

    @NonNull
    @Override
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @NonNull
    @Override
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @NonNull
    @Override
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @NonNull
    @Override
    public GlideRequestOptions override(int width, int height) {
        // Width and height are target sizes in pixels for the decoded resource.
        return (GlideRequestOptions) super.override(width, height);
    }

    @NonNull
    @Override
    public GlideRequestOptions placeholder(int resourceId) {
        // Takes an Android resource id for the drawable shown while a load is in progress.
        return (GlideRequestOptions) super.placeholder(resourceId);
    }
}
