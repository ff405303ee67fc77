// Stand-in for the old Umeng social SDK (not served; sharing needs the WeChat client): a WeChat friend share.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;

public class WeiXinShareContent extends BaseMediaObject {
    public String shareContent;
    public String targetUrl;

    public WeiXinShareContent() {
        super(null);
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void setShareImage(UMImage image) {
        setThumb(image);
    }

    public void setTargetUrl(String url) {
        targetUrl = url;
    }
}
