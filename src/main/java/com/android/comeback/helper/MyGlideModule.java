/*
 * Configures the app-wide Glide instance so that GlideUrl models are fetched as InputStreams
 * through the OkHttp client that OkHttpClientProvider supplies. The GlideModule annotation lets
 * Glide's annotation processor find this module when the app is built.
 */
package com.android.comeback.helper;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

@GlideModule
public class MyGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // replace removes the loaders already registered for GlideUrl to InputStream, so those
        // network loads go through this one client.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(OkHttpClientProvider.getClient()));
    }
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Leaves every builder setting at the AppGlideModule defaults.
        super.applyOptions(context, builder);
    }
}
