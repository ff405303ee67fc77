/*
 * Configures Glide image loading. The module's options prefer ARGB_8888 decoding and set a 50 MB
 * disk cache in a "glide" folder under the image cache directory from CXCacheManager. initGlide
 * separately routes Glide's GlideUrl loads through an OkHttp client that retries failed
 * connections, applies its own timeouts and uses the SSL socket factory from HttpsUtil.
 */
package com.dravotix.android.mongo.base.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.dravotix.android.util.cache.CXCacheManager;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MongoGlideConfig implements GlideModule {

    /**
     * 1024 * 1024 * 50 = 52,428,800 bytes, passed to DiskLruCacheFactory as its size limit.
     */
    public static int DISK_CACHE_SIZE = 1024 * 1024 * 50;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888)
                .setDiskCache(new DiskLruCacheFactory(CXCacheManager.getCacheImageDir().getAbsolutePath(), "glide", DISK_CACHE_SIZE));
    }


    /**
     * This is left empty, so the OkHttp loader takes effect only after initGlide is called.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {
    }

    public static void initGlide(Context context) {
        OkHttpClient okHttpClient = new OkHttpClient
                .Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(1 * 60 * 1000, TimeUnit.MILLISECONDS)
                .sslSocketFactory(HttpsUtil.getSslSocketFactory())
                .build();

        // Glide.get returns the shared Glide instance, building it on first use, and the register
        // call below applies to that instance.
        Glide glide = Glide.get(context);
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }
}
