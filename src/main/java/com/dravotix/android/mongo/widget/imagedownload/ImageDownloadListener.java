package com.dravotix.android.mongo.widget.imagedownload;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * 图片下载结果的监听器，用来监听网络下载图片是否成功。
 */
public interface ImageDownloadListener {
    /**
     * 告知监听器图片已经下载并设定图片为ImageView。
     */
    void imageDownloadFinished(Bitmap bitmap, final String imagePath);
    /**
     * 告知监听器图片已经下载并设定图片为ImageView。
     */
    void imageDownloadFinished(Drawable bitmapDrawable,final String imagePath);
    /**
     * 告知监听器图片下载失败。
     */
    void imageDownloadFailed(String exceptionMessage);
    
    /**
     * 告知监听器图片正在下载。
     */
    void imageDownloading();
    
}
