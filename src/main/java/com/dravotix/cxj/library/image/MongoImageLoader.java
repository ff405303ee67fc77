/*
 * Static helpers that load remote images through Glide into an ImageView, a background selector,
 * or a bare bitmap callback. Most loaders first drop the request when the context is a destroyed
 * Activity. They then build a Glide request whose target forwards Glide's lifecycle events
 * (started, failed, ready, cleared) to an optional Callback. In loadGenericImage, URLs ending in
 * gif take two requests: a bitmap load that drives the placeholder and the callbacks, and, once
 * that bitmap is ready, an animated load into the same view that leaves the finished request in
 * place. Each request's lifetime follows the Context passed to Glide.with.
 */
package com.dravotix.cxj.library.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MongoImageLoader {

    //
    // 这个文件只有加载图片的几个静态方法
    //

    private static final String TAG = "MongoImageLoader";

    /**
     * Base listener with empty bodies, so callers override only the events they need; on success
     * the loaders call onLoadingComplete and then the deprecated callAfterImgDownloaded with the
     * same bitmap.
     */
    public static class Callback {
        public void onLoadingStarted(String url, View view) {

        }

        public void onLoadingFailed(String url, View view) {

        }

        public void onLoadingComplete(String url, View view, Bitmap bitmap) {

        }

        public void onLoadingCancelled(String url, View view) {

        }

        @Deprecated
        public void callAfterImgDownloaded(Bitmap bitmap) {

        }
    }

    /**
     * Activity 已销毁时不再加载
     */
    private static boolean isValid(Context context) {
        // True for any non-Activity context, on API levels below 17 where Activity.isDestroyed
        // does not exist, or for an Activity that is not destroyed; only a destroyed Activity on
        // API 17 or later gives false. The SDK check comes before the cast, so isDestroyed is
        // never called where it is missing.
        return (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !((Activity) context)
                .isDestroyed());
    }

    /**
     * 加载图片(带缓存、加载gif)
     *
     * @param imageView       将图片加载到该View中
     * @param url             图片url
     * @param defaultDrawRes  默认和失败时的图片res
     * @param finallayCallBack 图片加载后的回调
     */
    public static void loadGenericImage(final ImageView imageView, final String url, int defaultDrawRes, final Callback finallayCallBack) {
        // Returns silently when the view is null or its Activity is gone, so the caller gets no
        // callback at all, not even onLoadingStarted.
        if (imageView == null || !isValid(imageView.getContext())) {
            return;
        }

        // One target per call; its callbacks report the target's own view field, which holds this
        // same imageView.
        BitmapImageViewTarget imageViewTarget = new BitmapImageViewTarget(imageView) {

            //失败只回调一次
            public boolean hasFailed;


            //加载被取消时回调
            @Override
            public void onLoadCleared(Drawable placeholder) {
                super.onLoadCleared(placeholder);
                if (finallayCallBack != null) {
                    finallayCallBack.onLoadingCancelled(url, view);
                }
            }

            //当加载时候产生了异常回调
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // Only the first failure on this target reaches the callback; super still runs
                // each time, so the error drawable is still applied.
                if (hasFailed) {
                    return;
                }
                hasFailed = true;
                if (finallayCallBack != null) {
                    finallayCallBack.onLoadingFailed(url, view);
                }
            }

            //开始加载时回调
            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                if (finallayCallBack != null) {
                    finallayCallBack.onLoadingStarted(url, view);
                }
            }

            //当图片资源准备好，回调此方法
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // super puts the bitmap into the view first, so a listener sees the image already
                // shown.
                super.onResourceReady(resource, glideAnimation);
                if (finallayCallBack != null) {
                    finallayCallBack.onLoadingComplete(url, view, resource);
                    finallayCallBack.callAfterImgDownloaded(resource);
                }
                // Issued once the bitmap request for the same view has completed; the GIF target
                // leaves that request in place. Integer.MAX_VALUE is the loop count passed to the
                // target, so the GIF keeps repeating.
                if (("" + url).toLowerCase().endsWith("gif")) {
                    Glide.with(view.getContext()).load(url)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(new GlideDrawableImageViewTarget(view, Integer.MAX_VALUE) {
                                @Override
                                public Request getRequest() {
                                    return null;
                                }
                            });
                }
            }
        };
        //isGif加载gif图
        if (("" + url).toLowerCase().endsWith("gif")) {
            // "" + url turns a null url into the text null, so the check never throws; the match
            // is on the last three letters, e.g. "a/B.GIF" becomes "a/b.gif" and passes. This
            // animated request is bound to the view, and the bitmap request below targets the same
            // view and replaces it, so the animation is started again from onResourceReady.
            Glide.with(imageView.getContext())
                    .load(url) // 加载图片
                    .asGif() // 声明格式是GIF
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE) // 自定义缓存策略（Bitmap/Resource）
                    .into(imageView);
        }
        // Runs for every url, gif or not, and drives the placeholder, the error image and the
        // Callback; RESULT caching stores the decoded bitmap, written as PNG by the encoder,
        // instead of the downloaded bytes.
        Glide.with(imageView.getContext())
                .load(url) // 加载图片
                .asBitmap()
                .encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 100))
                .placeholder(defaultDrawRes)
                .error(defaultDrawRes)
                .diskCacheStrategy(DiskCacheStrategy.RESULT) // 自定义缓存策略（Bitmap/Resource）
                .into(imageViewTarget); // 设置View
    }

    /**
     * 加载图片(带缓存)
     *
     * @param imageView      将图片加载到该View中
     * @param url            图片url
     * @param defaultDrawRes 默认和失败时的图片
     */
    public static void loadImage(ImageView imageView, String url, int defaultDrawRes) {
        // Same path with no listener: loading, gif handling and caching behave as in
        // loadGenericImage, but nothing is reported.
        loadGenericImage(imageView, url, defaultDrawRes, null);
    }

    /**
     * 加载图片(不使用内存缓存)
     **/
    public static void loadImageWithoutMemoryCache(final ImageView imageView, final String url, int defaultDrawRes, final Callback finallayCallBack) {
        if (imageView == null) {
            return;
        }
        Context context = imageView.getContext();
        if (!isValid(context)) {
            return;
        }
        // Unlike loadGenericImage, this has no gif branch and sets no disk cache strategy;
        // skipMemoryCache(true) makes Glide neither read nor store this bitmap in memory, so each
        // call is served from disk or network.
        Glide.with(context)
                .load(url) // 加载图片
                .asBitmap()
                .placeholder(defaultDrawRes)
                .error(defaultDrawRes)
                .skipMemoryCache(true)
                .into(new BitmapImageViewTarget(imageView) {

                    //失败只回调一次
                    public boolean hasFailed;


                    //加载被取消时回调
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        super.onLoadCleared(placeholder);
                        if (finallayCallBack != null) {
                            finallayCallBack.onLoadingCancelled(url, imageView);
                        }
                    }

                    //当加载时候产生了异常回调
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        if (hasFailed) {
                            return;
                        }
                        hasFailed = true;
                        if (finallayCallBack != null) {
                            finallayCallBack.onLoadingFailed(url, imageView);
                        }
                    }

                    //开始加载时回调
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        if (finallayCallBack != null) {
                            finallayCallBack.onLoadingStarted(url, imageView);
                        }
                    }

                    //当图片资源准备好，回调此方法
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);
                        if (finallayCallBack != null) {
                            finallayCallBack.onLoadingComplete(url, imageView, resource);
                            finallayCallBack.callAfterImgDownloaded(resource);
                        }
                    }
                });
    }

    /**
     * 加载圆角矩形图片
     */
    public static void loadRoundImage(ImageView imageView, String url, int default_draw_res, int corner) {
        if (imageView == null || !isValid(imageView.getContext())) {
            return;
        }
        // CenterCrop runs before the rounding, so the corners are cut on the cropped, view-shaped
        // bitmap. Math.max turns a negative corner such as -8 into radius 0, giving square
        // corners, and the last argument is a margin of 0. crossFade fades from the placeholder to
        // the result.
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(default_draw_res)
                .error(default_draw_res)
                .bitmapTransform(
                        new CenterCrop(imageView.getContext()),
                        new RoundedCornersTransformation(imageView.getContext(), Math.max(0, corner), 0)
                )
                .crossFade() // 默认淡入淡出动画
                .diskCacheStrategy(DiskCacheStrategy.RESULT) // 自定义缓存策略（Bitmap/Resource）
                .into(imageView);
    }

    /**
     * 自定义下载图片
     */
    public static void loadSelector(final ImageView imageView, final String normalUrl, final String selectedUrl) {
        // One StateListDrawable is shared by both nested loads and is set as the view background
        // only after the second bitmap arrives, so nothing changes on screen until both have
        // loaded.
        final StateListDrawable drawable = new StateListDrawable();
        // 下载图片drawable1
        Glide.with(imageView.getContext())
                .load(selectedUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        BitmapDrawable drawable1 = new BitmapDrawable(resource);
                        // The selected entry must be added before the empty-state entry:
                        // StateListDrawable picks the first entry whose states match, and an empty
                        // set matches every state. Starting the normal load inside this callback
                        // keeps that order.
                        drawable.addState(new int[]{android.R.attr.state_selected}, drawable1);
                        // 下载图片drawable2
                        Glide.with(imageView.getContext())
                                .load(normalUrl)
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        BitmapDrawable drawable2 = new BitmapDrawable(resource);
                                        // The empty state set is the fallback used whenever the
                                        // view is not selected.
                                        drawable.addState(new int[]{}, drawable2);
                                        imageView.setBackgroundDrawable(drawable);
                                    }
                                });
                    }
                });
    }

    /**
     * loadImage
     *
     * @param context      该context所在组建的生命周期决定此次图片下载的生命力。
     * @param url          图片url
     * @param finallayCallBack loadingStarted/loadingFailed/loadingComplete/loadingCancelled的顺序回调
     */
    public static void loadImage(Context context, final String url, final Callback finallayCallBack) {
        // No view is involved: the bitmap goes only to the Callback, and every event reports a
        // null view.
        if (!isValid(context)) {
            return;
        }
        // ALL caching keeps both the downloaded bytes and the decoded bitmap on disk, with the
        // bitmap stored as PNG.
        Glide.with(context)
                .load(url) // 加载图片
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL) // 自定义缓存策略（Bitmap/Resource）
                .encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 100))
                .into(new SimpleTarget<Bitmap>() {
                    public boolean hasFailed;

                    //加载被取消时回调
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        super.onLoadCleared(placeholder);
                        if (finallayCallBack != null) {
                            // (ImageView) null only gives the null argument a type; listeners must
                            // accept a null view here.
                            finallayCallBack.onLoadingCancelled(url, (ImageView) null);

                        }
                    }

                    //当加载时候产生了异常回调
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        if (hasFailed) {
                            return;
                        }
                        hasFailed = true;
                        if (finallayCallBack != null) {
                            finallayCallBack.onLoadingFailed(url, (ImageView) null);

                        }
                    }

                    //开始加载时回调
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        if (finallayCallBack != null) {
                            finallayCallBack.onLoadingStarted(url, (ImageView) null);
                        }
                    }

                    //当图片资源准备好，回调此方法
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Without a Callback the loaded bitmap is simply dropped, since nothing
                        // else holds it.
                        if (finallayCallBack != null) {
                            finallayCallBack.onLoadingComplete(url, (ImageView) null, resource);
                            finallayCallBack.callAfterImgDownloaded(resource);
                        }
                    }
                });
    }
}
