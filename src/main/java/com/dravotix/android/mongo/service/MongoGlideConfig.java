/*
 * Configures Glide image loading. applyOptions sets bitmap decoding and a size-capped disk cache.
 * initGlide replaces Glide's URL fetcher with an OkHttp client that has its own timeouts, retry
 * setting and SSL socket factory.
 */
package com.dravotix.android.mongo.service;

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

/**
 * 内容摘要 : Glide框架使用OkHttp网络加载器
 */

public class MongoGlideConfig implements GlideModule {

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes. The field is not final, so a new value affects only
     * caches built after the change.
     */
    public static int DISK_CACHE_SIZE = 50*1024*1024;//50M

    public static void initGlide(Context context) {
        // Connecting times out after 15 s and reading after 60000 ms, i.e. 60 s. Failed
        // connections are retried.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .sslSocketFactory(HttpsUtil.getSslSocketFactory())
                .build();

        // Registering for GlideUrl to InputStream sends every URL image load through this client
        // instead of Glide's default fetcher.
        Glide.get(context)
                .register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }


    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // ARGB_8888 uses 4 bytes per pixel, so a 1000 x 1000 image takes 4,000,000 bytes in
        // memory. The disk cache lives in a "glide" subfolder of the image cache directory.
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888) //32 ,8 像素质量最优
                .setDiskCache(new DiskLruCacheFactory(CXCacheManager.getCacheImageDir().getAbsolutePath(), "glide", DISK_CACHE_SIZE)); //使用自定义的缓存目录
    }

    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
