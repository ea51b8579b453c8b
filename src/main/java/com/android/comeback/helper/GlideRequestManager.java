package com.android.comeback.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

// RequestManager that hands out GlideRequestBuilder instances
public class GlideRequestManager extends RequestManager {
    /**
     * RequestManager whose builders are all GlideRequestBuilder instances, so callers get the
     * narrowed chaining types.
     */
    public GlideRequestManager(
            @NonNull Glide glide, @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public synchronized GlideRequestManager d(@NonNull RequestOptions requestOptions) {
        super.d(requestOptions);
        return this;
    }

    @NonNull
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> f(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(a, this, resourceClass, b);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<Bitmap> k() {
        return (GlideRequestBuilder<Bitmap>) super.k();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> l() {
        return (GlideRequestBuilder<Drawable>) super.l();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> q(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.q(string);
    }

    @NonNull
    @Override
    public synchronized GlideRequestManager v(@NonNull RequestOptions requestOptions) {
        super.v(requestOptions);
        return this;
    }

    @Override
    protected void w(@NonNull RequestOptions defaultOptions) {
        super.w((defaultOptions instanceof GlideRequestOptions)
                ?
                defaultOptions
                :
                new GlideRequestOptions().a(defaultOptions));
    }
}
