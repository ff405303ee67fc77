// Stand-in for the old Umeng social SDK (not served; sharing needs the WeChat client): the share service; no platform app is installed here, so a share ends with a failure code.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseMediaObject;

public class UMSocialService {
    /** Status code of a share whose platform app is not installed. */
    public static final int NOT_INSTALLED = 40002;
    private SocializeConfig config = SocializeConfig.getSocializeConfig();
    public String shareContent;
    public BaseMediaObject shareMedia;

    public void setGlobalConfig(SocializeConfig config) {
        this.config = config;
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void setShareMedia(BaseMediaObject media) {
        shareMedia = media;
    }

    public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        postShare(context, platform, listener);
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        if (listener == null) return;
        listener.onStart();
        listener.onComplete(platform, NOT_INSTALLED, new SocializeEntity());
    }
}
