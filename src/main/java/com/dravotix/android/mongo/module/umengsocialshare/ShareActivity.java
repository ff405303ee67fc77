/*
 * Shares a title, text, image and target URL to WEIXIN or WEIXIN_CIRCLE through UMShareAPI, and
 * returns the outcome to the caller as share_result_code and share_type extras. initViewport
 * stores the params map. onCreate then builds the view and calls initData, which reads that map to
 * choose either the default text and URL or, when from is "h5", the values of a ShareInfoParam
 * plus an image that loads asynchronously. A tap calls share, which records shareType and starts a
 * ShareAction. On success its callback reports 0 and finishes; pressing back instead reports 1
 * unless 0 or -1 was already set.
 */
package com.dravotix.android.mongo.module.umengsocialshare;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 邀请好友界面
 */
public class ShareActivity extends com.dravotix.android.mongo.base.PanelActivity implements View.OnClickListener {
    /**
     * Copied from params in initData; only the value "h5" changes what is shared and which image
     * setShareImage picks.
     */
    String from = "";
    /**
     * Result sent to the caller: it starts at -2, a successful share sets it to 0, and
     * onBackPressed turns it into 1 when it is neither 0 nor -1.
     */
    int shareResultCode = -2;
    /**
     * Set only when from is "h5"; its title, content, url and imgUrl replace the defaults.
     */
    com.dravotix.android.hybrid.a.ShareInfoParam shareInfo;
    /**
     * Assigned by the image load callback started in initData and null until that load finishes,
     * so a share made earlier falls back to share_icon.
     */
    Bitmap shareBitmap;
    /**
     * Set by share just before the ShareAction starts and sent back with every result; it stays 0
     * if no share was started.
     */
    int shareType = 0;// 分享入口标示 1微信 2微信朋友圈
    /**
     * Obtained in initData; onActivityResult forwards results to it.
     */
    private UMShareAPI mShareAPI = null;
    private ImageView share_wx;
    private ImageView share_py;
    private String title;
    private String content;
    private String targetUrl;
    /**
     * Supplied through initViewport; initData reads its "from" entry as a String and its
     * "shareInfo" entry as a ShareInfoParam.
     */
    private HashMap params;

    private com.umeng.socialize.c.c platform = null;
    /**
     * 第三方登录授权
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(com.umeng.socialize.c.c platform) {
            //授权开始的回调
        }

        @Override
        public void onComplete(com.umeng.socialize.c.c platform, int action, Map<String, String> data) {
            com.dravotix.android.f.LogHelper.d("auth", "complete");
        }

        @Override
        public void onError(com.umeng.socialize.c.c platform, int action, Throwable t) {
            com.dravotix.android.f.LogHelper.d("auth", "error");

        }

        @Override
        public void onCancel(com.umeng.socialize.c.c platform, int action) {

            com.dravotix.android.f.LogHelper.d("auth", "cancel");

        }
    };
    /**
     * 删除授权
     */
    private UMAuthListener umdelAuthListener = new UMAuthListener() {
        @Override
        public void onStart(com.umeng.socialize.c.c platform) {
            //授权开始的回调
        }

        @Override
        public void onComplete(com.umeng.socialize.c.c platform, int action, Map<String, String> data) {
            Toast.makeText(ShareActivity.this, "delete Authorize succeed", Toast.LENGTH_SHORT).show();
            com.dravotix.android.f.LogHelper.d("auth", "delete succeed");
        }

        @Override
        public void onError(com.umeng.socialize.c.c platform, int action, Throwable t) {
            Toast.makeText(ShareActivity.this, "delete Authorize fail", Toast.LENGTH_SHORT).show();
            com.dravotix.android.f.LogHelper.d("auth", "delete fail");
        }

        @Override
        public void onCancel(com.umeng.socialize.c.c platform, int action) {
            Toast.makeText(ShareActivity.this, "delete Authorize cancel", Toast.LENGTH_SHORT).show();
            com.dravotix.android.f.LogHelper.d("auth", "delete cancel");
        }
    };
    /**
     * Only onResult acts: it reports 0 and finishes the activity, so after an error or cancel the
     * user stays on this screen and shareResultCode is unchanged.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(com.umeng.socialize.c.c platform) {
        }

        @Override
        public void onResult(com.umeng.socialize.c.c platform) {
            Toast.makeText(ShareActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            shareResultCode = 0;
            // These extras match the ones built in onBackPressed, so the caller reads the same two
            // keys on either path.
            Intent i = new Intent();
            i.putExtra("share_result_code", shareResultCode);
            i.putExtra("share_type", shareType);
            ShareActivity.this.setResult(RESULT_OK, i);
            ShareActivity.this.finish();
        }

        @Override
        public void onError(com.umeng.socialize.c.c platform, Throwable t) {
        }

        @Override
        public void onCancel(com.umeng.socialize.c.c platform) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friend);
        initTitleBar(R.string.title_invite_friend, defaultLeftClickListener);
        initView();
        // initData reads params, so initViewport must already have stored the map by this point;
        // with a null map the lookup of "from" fails.
        initData();
    }

    private void initData() {
        mShareAPI = UMShareAPI.get(this);
        // These defaults apply unless from is "h5" and a shareInfo is present.
        title = "我在使用畅途";
        content = "畅途";
        targetUrl = "http://app.share.example/service/version/getLatestAppVersion/0";
        from = (String) params.get("from");
        if (from != null && "h5".equals(from)) {
            shareInfo = (com.dravotix.android.hybrid.a.ShareInfoParam) params.get("shareInfo");
            // When from is "h5" but shareInfo is missing, the method returns early and the
            // defaults set above stay in use.
            if (shareInfo == null) {
                return;
            }
            title = shareInfo.title;
            content = shareInfo.content;
            targetUrl = shareInfo.url;
            AutoloadImageView share_img = (AutoloadImageView) findViewById(R.id.share_img);
            // The load is asynchronous; shareBitmap is assigned only when onFinished runs.
            share_img.loadAdImage(shareInfo.imgUrl, R.drawable.ic_launcher, new AutoloadImageView.AutoloadBitmapCallback() {
                @Override
                public void onFinished(Bitmap bitmap) {
                    shareBitmap = bitmap;
                }
            });
        }
    }

    @Override
    public void initViewport(HashMap params, PanelViewModel viewportAd) {
        super.initViewport(params, viewportAd);
        // Stored for initData, so this must happen before onCreate runs.
        this.params = params;
    }

    private void initView() {
        share_wx = (ImageView) findViewById(R.id.share_wx);
        share_py = (ImageView) findViewById(R.id.share_py);
        share_py.setOnClickListener(this);
        share_wx.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share with silent set to true, so the share editor is never opened from
        // here.
        switch (v.getId()) {
            case R.id.share_wx:
                share(com.umeng.socialize.c.c.WEIXIN, true);
                break;
            case R.id.share_py:
                share(com.umeng.socialize.c.c.WEIXIN_CIRCLE, true);
                break;
            default:
                break;
        }
    }

    /**
     * @param platform      分享平台
     * @param silent        为true时不显示编辑框
     */
    private void share(com.umeng.socialize.c.c platform, boolean silent) {
        // Config.OpenEditor is a static field of the share SDK, so it is set on every call, and
        // the value also applies to later shares made anywhere in the process.
        if (silent) {
            com.umeng.socialize.Config.OpenEditor = false;
        } else {
            com.umeng.socialize.Config.OpenEditor = true;
        }

        // shareType is recorded before the share starts so the success callback and onBackPressed
        // report which button was used; any other platform leaves shareType unchanged and shares
        // nothing.
        if (platform == com.umeng.socialize.c.c.WEIXIN) {
            shareType = 1;
            new ShareAction(ShareActivity.this).setPlatform(platform).setCallback(umShareListener)
                    .withText(content).withTitle(title).withMedia(setShareImage()).withTargetUrl(targetUrl).share();
        } else if (platform == com.umeng.socialize.c.c.WEIXIN_CIRCLE) {
            shareType = 2;
            // For WEIXIN_CIRCLE the content string is sent as the title and the text is a single
            // space, unlike the WEIXIN branch, which sends title and content separately.
            new ShareAction(ShareActivity.this).setPlatform(platform).setCallback(umShareListener).withText(" ")
                    .withTitle(content).withMedia(setShareImage()).withTargetUrl(targetUrl).share();
        }
    }

    private com.umeng.socialize.media.f setShareImage() {
        // The downloaded bitmap is used only for "h5" shares whose image load has finished; for
        // example, a tap before onFinished runs shares share_icon instead.
        if ("h5".equals(from)) {
            if (shareBitmap == null) {
                return new com.umeng.socialize.media.f(this, R.drawable.share_icon);
            } else {
                return new com.umeng.socialize.media.f(this, shareBitmap);
            }
        } else {
            return new com.umeng.socialize.media.f(this, R.drawable.share_icon);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        com.dravotix.android.f.LogHelper.d("auth", "on activity re 2");
        // Forwards the result to the share SDK so its callbacks, such as umShareListener, can run.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        com.dravotix.android.f.LogHelper.d("auth", "on activity re 3");
        switch (requestCode) {
            // For request code 7, the Intent passed on below is a new one carrying the current
            // result code and share type.
            case 7:
                data = new Intent();
                if (data != null) {
                    data.putExtra("share_result_code", shareResultCode);
                    data.putExtra("share_type", shareType);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Example: leaving without sharing turns the initial -2 into 1, while a value of 0 or -1
        // is kept as is.
        if (shareResultCode != 0 && shareResultCode != -1) {
            shareResultCode = 1;
        }
        Intent i = new Intent();
        if (i != null) {
            i.putExtra("share_result_code", shareResultCode);
            i.putExtra("share_type", shareType);
        }
        // RESULT_OK is sent on every path; the outcome is carried only by share_result_code.
        setResult(RESULT_OK, i);
        super.onBackPressed();
    }
}
