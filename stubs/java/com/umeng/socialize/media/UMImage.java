// Stand-in for the Umeng share SDK (not served; sharing and WeChat sign-in need the WeChat client): an image from a resource, a bitmap or a URL.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {
    public final int resId;
    public final Bitmap bitmap;

    public UMImage(Context context, int resId) {
        super(null);
        this.resId = resId;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        super(null);
        this.resId = 0;
        this.bitmap = bitmap;
    }

    public UMImage(Context context, String url) {
        super(url);
        this.resId = 0;
        this.bitmap = null;
    }
}
