/*
 * Builds a share sheet anchored to the bottom of the screen, with WeChat and WeChat Moments as
 * targets, and passes the chosen ShareInfo to the Umeng ShareAction API. Each constructor inflates
 * the layout and shows only the rows whose ShareInfo is non-null. show() then attaches that view
 * to the dialog window. Tapping a target first loads the ShareInfo image into the moments icon
 * view and keeps the bitmap in shareBitmap. It then calls share(), which sends the share and
 * dismisses the dialog. The result returns through umShareListener, which tells the optional
 * SharedListener, answers the web page through OkHybrid when a callbackId is set, and shows a
 * toast.
 */
package com.dravotix.android.mongo.module.sns;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dravotix.android.hybrid.OkHybrid;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.analytics.CXJAnalyticsCenter;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;
import com.dravotix.module.share.ShareInfo;
import com.dravotix.android.util.CXJsonUtil;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXSystemUtil;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

@SuppressLint("SetJavaScriptEnabled")
public class ShareDialog implements View.OnClickListener {

    private static final String TAG = "cx_share";

    AlertDialog dialog;
    Context mContext;

    private ImageView closeImg;
    private View convertView;
    private RelativeLayout mWeiXinRl;
    private ImageView weixinIv;
    /**
     * Records which target the last share used: 0 before any share, 1 once share() starts a WeChat
     * share, 2 for Moments. It is sent with every JavaScript callback.
     */
    int shareType = 0;
    private ImageView shareCancel;
    private Window window = null;
    private UMShareAPI mShareAPI = null;
    private WebView mWebView = null;

    /**
     * Only the constructors that take a callbackId set it. When it is null or empty, the listener
     * skips the JavaScript callback.
     */
    private String callbackId;

    /**
     * Holds the bitmap from the latest image load, which setShareImage() reads. Null means the
     * bundled share icon is used.
     */
    Bitmap shareBitmap;

    private SharedListener sharedListener = null;

    private ShareInfo shareWxInfo;
    private ShareInfo shareCircleInfo;
    private RelativeLayout mCircleRl;
    private AutoloadImageView wxCircleIv;

    /**
     * Each callback runs in the same order: the native listener first, then the web callback with
     * status "0" for success, "-1" for failure or "1" for cancel, then a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

            CXLogUtil.d("plat", "platform" + platform);

            if (sharedListener != null) {
                sharedListener.onSuccess();
            }

            if (!TextUtils.isEmpty(callbackId)){
                OkHybrid.INSTANCE.callback2JS(mWebView, callbackId, "0","分享调用成功",shareType);
            }

            Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
            // The success analytics event depends on the platform; other platforms report no event
            // here.
            if (platform == SHARE_MEDIA.WEIXIN) {
                CXJAnalyticsCenter.instance().handleEvent(mContext, 73731);
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                CXJAnalyticsCenter.instance().handleEvent(mContext, 73733);
            }

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            if (sharedListener != null) {
                sharedListener.onFailed();
            }

            if (!TextUtils.isEmpty(callbackId)){
                OkHybrid.INSTANCE.callback2JS(mWebView, callbackId, "-1","分享调用失败",shareType);
            }

            Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

            if (sharedListener != null) {
                sharedListener.onCancel();
            }

            if (!TextUtils.isEmpty(callbackId)){
                OkHybrid.INSTANCE.callback2JS(mWebView, callbackId, "1","取消分享",shareType);
            }

            Toast.makeText(mContext, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    public interface SharedListener {
        void onSuccess();

        void onFailed();

        void onCancel();
    }

    public enum ShowStyle {
        normal, popup_from_bottom
    }

    /**
     * Logs both inputs as JSON, then shows each row whose info is non-null. For example, a WeChat
     * info with a null circle info shows only the WeChat row; two nulls leave only the close
     * button active. No callbackId is set here, so results reach only sharedListener.
     */
    public ShareDialog(Context mContext, ShareInfo shareWxInfo, ShareInfo shareCircleInfo, SharedListener
            sharedListener) {

        CXLogUtil.d(TAG, "input param, wx:" + CXJsonUtil.toJson(shareWxInfo) + " wxtl:" + CXJsonUtil.toJson
                (shareCircleInfo));

        initView(mContext);
        this.sharedListener = sharedListener;

        if (shareWxInfo != null && shareCircleInfo == null) {
            this.shareWxInfo = shareWxInfo;
            mWeiXinRl.setVisibility(View.VISIBLE);
            weixinIv.setOnClickListener(this);
        }

        if (shareWxInfo == null && shareCircleInfo != null) {
            this.shareCircleInfo = shareCircleInfo;
            mCircleRl.setVisibility(View.VISIBLE);
            wxCircleIv.setOnClickListener(this);
        }

        if (shareWxInfo != null && shareCircleInfo != null) {
            this.shareWxInfo = shareWxInfo;
            this.shareCircleInfo = shareCircleInfo;
            mWeiXinRl.setVisibility(View.VISIBLE);
            mCircleRl.setVisibility(View.VISIBLE);

            weixinIv.setOnClickListener(this);
            wxCircleIv.setOnClickListener(this);
        }

    }

    /**
     * Chooses rows the same way as the listener constructor, but reports results to the web page
     * through callbackId, and sharedListener stays null.
     */
    public ShareDialog(Context mContext, ShareInfo shareWxInfo, ShareInfo shareCircleInfo, String callbackId) {

        initView(mContext);

        this.callbackId = callbackId;

        if (shareWxInfo != null && shareCircleInfo == null) {
            this.shareWxInfo = shareWxInfo;
            mWeiXinRl.setVisibility(View.VISIBLE);
            weixinIv.setOnClickListener(this);
        }

        if (shareWxInfo == null && shareCircleInfo != null) {
            this.shareCircleInfo = shareCircleInfo;
            mCircleRl.setVisibility(View.VISIBLE);
            wxCircleIv.setOnClickListener(this);
        }

        if (shareWxInfo != null && shareCircleInfo != null) {
            this.shareWxInfo = shareWxInfo;
            this.shareCircleInfo = shareCircleInfo;
            mWeiXinRl.setVisibility(View.VISIBLE);
            mCircleRl.setVisibility(View.VISIBLE);

            weixinIv.setOnClickListener(this);
            wxCircleIv.setOnClickListener(this);
        }

    }

    /**
     * One ShareInfo feeds both targets. If it is null, neither row is shown or clickable.
     */
    public ShareDialog(Context mContext, ShareInfo shareInfo, String callbackId) {

        initView(mContext);

        this.callbackId = callbackId;

        if (shareInfo != null) {
            this.shareWxInfo = shareInfo;
            this.shareCircleInfo = shareInfo;
            mWeiXinRl.setVisibility(View.VISIBLE);
            mCircleRl.setVisibility(View.VISIBLE);

            weixinIv.setOnClickListener(this);
            wxCircleIv.setOnClickListener(this);
        }

    }

    /**
     * Returns this so the call can be chained after construction. callback2JS sends share results
     * to this WebView.
     */
    public ShareDialog setWebView(WebView mWeb) {
        this.mWebView = mWeb;
        return this;
    }

    /**
     * All constructors call this first, before they touch the row views. So each instance reports
     * an open event, inflates a fresh layout and builds its own cancelable dialog with the
     * PopupDialog style.
     */
    private void initView(Context mContext) {

        this.mContext = mContext;

        CXJAnalyticsCenter.instance().handleEvent(this.mContext, 73729);

        convertView = LayoutInflater.from(mContext).inflate(R.layout.dialog_share, null);

        weixinIv = (ImageView) convertView.findViewById(R.id.dialog_share_weixin_iv);
        wxCircleIv = (AutoloadImageView) convertView.findViewById(R.id.dialog_share_wx_circle_iv);

        shareCancel = (ImageView) convertView.findViewById(R.id.dialog_share_close);

        mWeiXinRl = (RelativeLayout) convertView.findViewById(R.id.dialog_share_wx_rl);
        mCircleRl = (RelativeLayout) convertView.findViewById(R.id.dialog_share_wx_circle_rl);

        dialog = new AlertDialog.Builder(mContext, R.style.PopupDialog).create();
        dialog.setCancelable(true);

        mShareAPI = UMShareAPI.get(mContext);

        shareCancel.setOnClickListener(this);

    }


    /**
     * Sets the window to full screen width and content height, pins it to the bottom with a
     * transparent background and the bottom popup animation, then installs convertView as the
     * window content.
     */
    public void show() {

        dialog.show();

        window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.DialogWindowBottomPopupAnim;
        window.setAttributes(lp);
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        params.width = CXSystemUtil.getScreenWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(params.width, params.height);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(convertView);
    }

    public void dismiss() {

        dialog.dismiss();

    }

    /**
     * @param mediaType  分享平台
     * @param isFullText 是否全文分享
     * @param shareInfo  分享信息
     */
    private void share(SHARE_MEDIA mediaType, boolean isFullText, ShareInfo shareInfo) {

        // When isFullText is true the Umeng editor is turned off. The onClick path always passes
        // true.
        if (isFullText) {
            Config.OpenEditor = false;
        } else {
            Config.OpenEditor = true;
        }

        // Builds the image once, before the platform check, so both branches send the same image.
        UMImage image = setShareImage();

        if (mediaType == SHARE_MEDIA.WEIXIN) {

            CXJAnalyticsCenter.instance().handleEventWithDesc(mContext, 73730, shareInfo.getUrl());
            shareType = 1;
            // mContext is cast to Activity, so sharing needs the dialog to be built with an
            // Activity context.
            new ShareAction((Activity) mContext)
                    .setPlatform(mediaType)
                    .setCallback(umShareListener)
                    .withText(shareInfo.getContent())
                    .withTitle(shareInfo.getTitle())
                    .withMedia(image)
                    .withTargetUrl(shareInfo.getUrl())
                    .share();
        } else if (mediaType == SHARE_MEDIA.WEIXIN_CIRCLE) {

            CXJAnalyticsCenter.instance().handleEventWithDesc(mContext, 73732, shareInfo.getUrl());
            shareType = 2;
            // For Moments the content becomes the title and the text is a single space.
            new ShareAction((Activity) mContext)
                    .setPlatform(mediaType)
                    .setCallback(umShareListener)
                    .withText(" ")
                    .withTitle(shareInfo.getContent())
                    .withMedia(image)
                    .withTargetUrl(shareInfo.getUrl())
                    .share();
        }

        // Dismisses right after the share starts. A platform other than the two handled also
        // dismisses, without sharing.
        dialog.dismiss();


    }

    /**
     * Uses the loaded bitmap if there is one, otherwise the bundled share icon resource.
     */
    private UMImage setShareImage() {

        UMImage image;

        if (shareBitmap == null) {
            image = new UMImage(mContext, R.drawable.share_icon);
        } else {
            image = new UMImage(mContext, shareBitmap);
        }
        return image;
    }

    @Override
    public void onClick(View v) {
        // Rows whose ShareInfo was null never got this listener, so a null info does not reach
        // loadImgAndShare from here.
        switch (v.getId()) {
            case R.id.dialog_share_weixin_iv:
                loadImgAndShare(shareWxInfo, SHARE_MEDIA.WEIXIN);
                break;
            case R.id.dialog_share_wx_circle_iv:
                loadImgAndShare(shareCircleInfo, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.dialog_share_close:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Loads the shareInfo image through the moments icon view for either platform, with the
     * moments icon as the placeholder. Both outcomes restore that icon and then share, so a failed
     * load still shares with the default image. shareInfo must be non-null.
     */
    public void loadImgAndShare(final ShareInfo shareInfo, final SHARE_MEDIA platform) {
        wxCircleIv.loadAdImage(shareInfo.getImgUrl(),
                R.drawable.dialog_share_wx_circle, new AutoloadImageView.Callback() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        shareBitmap = loadedImage;
                        wxCircleIv.setImageResource(R.drawable.dialog_share_wx_circle);
                        share(platform, true, shareInfo);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {
                        // Cleared so a bitmap left over from an earlier share is not reused.
                        shareBitmap = null;
                        wxCircleIv.setImageResource(R.drawable.dialog_share_wx_circle);
                        share(platform, true, shareInfo);
                    }
                });
    }

}
