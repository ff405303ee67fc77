// Stand-in for the Umeng share SDK (not served; sharing and WeChat sign-in need the WeChat client): a web page share.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    public UMWeb(String url) {
        super(url);
    }
}
