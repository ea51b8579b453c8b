/*
 * Makes Glide hand out GlideRequestBuilder and GlideRequestOptions in place of the base types. The
 * as method is the factory for the typed builders, and asBitmap, asDrawable and load(String) cast
 * what the superclass returns on the grounds that the superclass builds those requests through as.
 * setRequestOptions wraps any default options in a GlideRequestOptions before storing them.
 */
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
    public GlideRequestManager(
            @NonNull Glide glide, @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public synchronized GlideRequestManager applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        super.applyDefaultRequestOptions(requestOptions);
        // Returns this so the typed manager stays in the chain; the superclass applies the options
        // to its stored defaults.
        return this;
    }

    @NonNull
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // glide and context are fields inherited from RequestManager; passing this ties the new
        // builder to this manager.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        // The cast holds because the base asBitmap creates its builder through as, which is
        // overridden above.
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> load(@Nullable String string) {
        // The base load(String) starts from asDrawable, so the builder it returns was created by
        // the as override and can be cast.
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @NonNull
    @Override
    public synchronized GlideRequestManager setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        super.setDefaultRequestOptions(requestOptions);
        return this;
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions defaultOptions) {
        // Options that are already GlideRequestOptions pass through unchanged; any other options
        // are copied onto a new GlideRequestOptions through apply, so the stored defaults are
        // always of the subclass.
        super.setRequestOptions((defaultOptions instanceof GlideRequestOptions)
                ?
                defaultOptions
                :
                new GlideRequestOptions().apply(defaultOptions));
    }
}
