/*
 * Decodes an image file at reduced resolution. A first bounds-only decode reads the size,
 * calculateInSampleSize picks a subsampling factor for the requested size, and a second decode
 * loads the pixels with that factor.
 */
package com.dravotix.android.mongo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {
    /**
     * 适当的压缩的图片
     */
    public static Bitmap decodeSampledBitmapFromResource(String pathName, int reqWidth, int reqHeight) {
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * 计算压缩图片时候的压缩大小
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // The larger ratio wins, so both sides end up at or near the request. For a 1000x500 image
        // and a 300x300 request, heightRatio is round(1.67)=2 and widthRatio is round(3.33)=3,
        // giving 3. Images already within bounds keep 1.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中最大的比率作为inSampleSize的值
            inSampleSize = heightRatio >= widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }
}
