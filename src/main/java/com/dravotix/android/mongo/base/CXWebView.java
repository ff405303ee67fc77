/*
 * Sets up a WebView for hybrid pages and wires a client, a chrome client and a download listener
 * into the hybrid bridge. loadUrl does not load at once: it hops to the main thread, reapplies the
 * user agent, waits for CXHybird.checkUpdate, tells the hybrid layer, and only then calls the
 * platform load. The host Activity has to forward onPause/onResume/onActivityResult/onDestroy:
 * onPause sets a back-pressed flag on the client, and the next onResume turns it into a call to
 * the page's onBackPressed(). Each constructor casts its Context to Activity, so the view can only
 * be inflated or built with an Activity.
 */
package com.dravotix.android.mongo.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dravotix.android.hybrid.OkHybrid;
import com.dravotix.android.hybrid.protocol.LBProtocol;
import com.dravotix.android.mongo.base.hybrid.LbActions;
import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.base.nonet.util.NetUtil;
import com.dravotix.android.mongo.module.web.UserAgent;
import com.dravotix.android.mongo.util.ViewUtil;
import com.dravotix.android.mongo.widget.imagedownload.FileHandler;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.api.CXFileApi;
import com.dravotix.android.app.CXBaseApplication;
import com.dravotix.android.bundle.CXHybird;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.library.widget.webview.client.CXWebChromeClient;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class CXWebView extends WebView {
    public static final String TAG = CXWebView.class.getSimpleName();
    /**
     * Set from the constructor's Activity and nulled in onDestroy once the view has been detached.
     */
    public Activity mActivity;
    public Context mContext;
    /**
     * Optional; onScrollChanged checks for null, so leaving it unset is allowed.
     */
    public OnScrollChangeListener mOnScrollChangeListener;
    public CXWebViewClient mCXWebViewClient;
    /**
     * Starts from UserAgent.getLatest(); initWebView stores the platform default in origin, and
     * the string form is applied again on every loadUrl, onResume and onActivityResult.
     */
    public UserAgent ua = UserAgent.getLatest();

    public interface OnScrollChangeListener{
       void onScrollChange(View v, int l, int t, int oldl, int oldt);
    }

    public static final String TEST_HYBRID_RAW_URL = "http://hybrid.example/jssdk/hybrid/package/index.html";

    /**
     * A Context that is not an Activity makes the cast in each constructor throw
     * ClassCastException.
     */
    public CXWebView(Context context) {
        super(context);
        initWebView((Activity) context);
    }

    public CXWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView((Activity) context);
    }

    public CXWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView((Activity) context);
    }

    private void initWebView(Activity activity) {
        this.mActivity = activity;
        this.mContext = getContext();
        WebSettings settings = getSettings();

        //设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        ua.origin = settings.getUserAgentString();

        //设置数据库
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // getDir creates the private "database" directory if it is missing; WebView database
        // storage is pointed there.
        String dbPath = mContext.getDir("database",Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dbPath);

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(mContext.getFilesDir().getPath());
        settings.setAllowFileAccess(true);
        //设置可以支持缩放
        settings.setSupportZoom(true);

        settings.setDefaultFixedFontSize(16);
        settings.setUserAgentString(ua.toString());


        // Mixed-content mode and third-party cookie control exist only from API 21, so both calls
        // are gated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 以兼容模式加载混合内容
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 5.0 以上允许第三方 Cookie
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }

        // 设置web webViewClient WebChromeClient DownloadListener
        setCXWebViewClient(new CXWebViewClient());
        // getActivity() throws IllegalStateException unless mContext is an Activity, so the chrome
        // client needs the same Activity context.
        setWebChromeClient(new SimpleChromeClient(getActivity()));
        setDownloadListener(new CXDownloadListener());

        // 注册解决冲突处理
        setOnTouchListener(new FixConflictOnTouchListener());

        // 调试模式下开启 WebView 远程调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging is turned on only for debug builds and only where the API exists
            // (19+).
            if (CXBaseApplication.Companion.getDEBUG()) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
    }

    /**
     * Picks the owner of each gesture once: on the first move past the slop it keeps the parent
     * from intercepting horizontal drags and lets it intercept vertical ones. Never consumes
     * events.
     */
    public static class FixConflictOnTouchListener implements OnTouchListener {
        public int downX;
        public int downY;
        /**
         * Measured in raw screen pixels, because it is compared against getRawX/getRawY
         * differences.
         */
        public int mTouchSlop = 24;
        /**
         * True once the current gesture's direction has been decided; cleared on down, up and
         * cancel.
         */
        public boolean mIsInited;
        public boolean mIsDisallowIntercept = false;

        private void requestParentDisallowInterceptTouchEvent(View v, boolean disallowIntercept) {
            ViewParent father = v.getParent();
            if (father != null) {
                father.requestDisallowInterceptTouchEvent(disallowIntercept);
            }
            // The flag is recorded even when there is no parent, so isDisallowIntercept reflects
            // the request rather than its delivery.
            mIsDisallowIntercept = disallowIntercept;
        }

        public boolean isDisallowIntercept() {
            return mIsDisallowIntercept;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (!mIsInited) {
                        int moveX = (int) event.getRawX();
                        int moveY = (int) event.getRawY();
                        int absDiffX = Math.abs(moveX - downX);
                        int absDiffY = Math.abs(moveY - downY);
                        // Example: down at (100,200), move to (130,210) gives dx=30 > 24 and dx >
                        // dy, so the parent may not intercept; a move to (105,240) gives dy=40, so
                        // the parent may. Equal diffs go to the parent.
                        if (absDiffY > mTouchSlop || absDiffX > mTouchSlop) {
                            if (absDiffX > absDiffY) {
                                requestParentDisallowInterceptTouchEvent(v, true);
                            } else {
                                requestParentDisallowInterceptTouchEvent(v, false);
                            }
                            mIsInited = true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    mIsInited = false;
                    // Clears any disallow left from the previous gesture before a new one starts.
                    requestParentDisallowInterceptTouchEvent(v, false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mIsInited = false;
                    requestParentDisallowInterceptTouchEvent(v, false);
                    break;
            }
            // Returning false lets the WebView handle every touch itself as well.
            return false;
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(null != mOnScrollChangeListener){
            mOnScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    @Override
    public void loadUrl(final String url) {
        // 切到主线程，检查离线包更新后再加载页面
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The view's visibility follows whether NetUtil reports an active connection for
                // this context.
                ViewUtil.setVisibility(CXWebView.this, NetUtil.isConnected(NetUtil.getNetWorkState(getContext())));
                getSettings().setUserAgentString(ua.toString());
                // The page is loaded only inside this callback, so the offline-package check has
                // to call it back or the URL never loads.
                CXHybird.checkUpdate(url, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        CXHybird.onWebViewOpenPage(mCXWebViewClient, url);
                        // View.post puts the real load back on the UI thread whatever thread the
                        // update callback runs on.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // Calls WebView.loadUrl directly; calling this.loadUrl would
                                // re-enter this override and repeat the update check without end.
                                CXWebView.super.loadUrl(url);
                            }
                        });
                        return null;
                    }
                });
            }
        });
    }

    /**
     * Must be forwarded by the host Activity; the UA and JavaScript settings are restored before
     * OkHybrid gets the result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CXLogUtil.d(TAG, "onActivityResult() - requestCode:" + requestCode + " resultCode:" + resultCode);
        getSettings().setUserAgentString(ua.toString());
        getSettings().setJavaScriptEnabled(true);
        OkHybrid.INSTANCE.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * The client and OkHybrid are cleaned up every time, but the view is removed, its cache
     * cleared and destroyed only if it still has a parent.
     */
    public void onDestroy() {
        mCXWebViewClient.onDestroy();
        OkHybrid.INSTANCE.onDestroy(this);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
            clearCache(true);
            removeAllViews();
            destroy();
            mActivity = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The next onResume will call the page's onBackPressed() through the client.
        getCXWebViewClient().setBackPressed(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        getSettings().setJavaScriptEnabled(true);
        getSettings().setUserAgentString(ua.toString());
        // Runs the pending back-press notification, if any, now that the page is visible again.
        getCXWebViewClient().processBackPressed(this);
    }

    /**
     * Checks mContext, not mActivity, so this still works after onDestroy has cleared mActivity.
     */
    public Activity getActivity() {
        if (mContext instanceof Activity) {
            return (Activity) mContext;
        } else {
            throw new IllegalStateException("mContext must instanceof Activity");
        }
    }

    public CXWebViewClient getCXWebViewClient() {
        return mCXWebViewClient;
    }

    public OnScrollChangeListener getOnScrollChangeListener() {
        return mOnScrollChangeListener;
    }

    public UserAgent getUserAgent() {
        return ua;
    }

    /**
     * Each call sets the global LB action list again and reinitialises OkHybrid for this view with
     * the new client and the LB protocol.
     */
    public void setCXWebViewClient(CXWebViewClient cXWebViewClient) {
        this.mCXWebViewClient = cXWebViewClient;
        LBProtocol.INSTANCE.setActionList(LbActions.INSTANCE.getALL());
        OkHybrid.INSTANCE.init(this, this.mCXWebViewClient);
        OkHybrid.INSTANCE.setProtocols(this, Arrays.asList(LBProtocol.INSTANCE));
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.mOnScrollChangeListener = onScrollChangeListener;
    }

    /**
     * Acts only on PDF URLs; any other download this listener receives is ignored.
     */
    class CXDownloadListener implements DownloadListener {

        public CXDownloadListener() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

            if (url.contains(".pdf?") || url.endsWith(".pdf")) {
                showProgress();

                String name = url.contains(".pdf?") ? url.substring(0, url.indexOf(".pdf?") + 4) : url;
                final File file =
                        FileHandler.createFile(Environment.getExternalStorageDirectory().getAbsolutePath()
                                + "/examplecorp/files/pdf/" + name.substring(name.lastIndexOf("/")));

                // The subscription is kept so that dismissing the progress dialog can cancel the
                // download.
                disposable = CXRepository.INSTANCE.download(url, file).subscribe(new Consumer<CXFileApi.ProgressInfo>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull CXFileApi.ProgressInfo progressInfo)
                            throws Exception {
                        // 处理进度
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable)
                            throws Exception {
                        // 处理错误, 关闭 progressbar
                        dismissProgress();
                        // Removes the partly written file so that a failed download leaves nothing
                        // behind.
                        file.delete();
                        Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissProgress();

                        // On completion the file is offered to any app that handles PDFs; if none
                        // exists the user sees a toast and no exception escapes.
                        Intent intent = getFileIntent(file);
                        try {
                            getActivity().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(getContext(), "没有找到应用打开该类型的文件", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }

        private Intent getFileIntent(File file) {
            Uri uri = FileProvider.getUriForFile(getContext(),
                    getContext().getPackageName() + ".provider", file);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String type = "application/pdf";
            intent.setDataAndType(uri, type);
            return intent;
        }

        /**
         * One field per listener, so a second download replaces the reference and only the newest
         * one can be cancelled.
         */
        public Disposable disposable;

        /**
         * Progress and cancel-on-dismiss happen only when the host is a MongoActivity; other hosts
         * download with no UI and cannot cancel.
         */
        private void showProgress() {
            if (getActivity() instanceof MongoActivity) {
                ((MongoActivity) getActivity()).showProgress();
                ((MongoActivity) getActivity()).progressDialog.setOnDismissListener(
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Cancels an in-flight download when the user dismisses the
                                // dialog; a finished or already cancelled subscription is left
                                // alone.
                                if (disposable != null && !disposable.isDisposed()) {
                                    disposable.dispose();
                                }
                            }
                        });
            }
        }

        private void dismissProgress() {
            if (getActivity() instanceof MongoActivity) {
                ((MongoActivity) getActivity()).dismissProgress();
            }
        }
    }

    public static class SimpleChromeClient extends CXWebChromeClient {

        public Activity mActivity;

        public SimpleChromeClient(Activity activity) {
            this.mActivity = activity;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Non-empty JavaScript console messages are logged under the tag js_info before the
            // default handling runs.
            if (consoleMessage != null) {
                String msg = consoleMessage.message();
                if (!TextUtils.isEmpty(msg)) {
                    CXLogUtil.i("js_info", msg);
                }
            }
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            // 手动处理这个请求
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE: Allow
                    // grants and retains the permission for this origin, Deny refuses without
                    // retaining.
                    if (-1 == which) {
                        callback.invoke(origin, true, true);
                    } else if (-2 == which) {
                        callback.invoke(origin, false, false);
                    }
                }
            };

            new AlertDialog.Builder(mActivity)
                    .setMessage("是否允许获取您的位置信息?")
                    .setPositiveButton("允许", listener)
                    .setNegativeButton("拒绝", listener)
                    .show();

            // show() does not block, so the superclass handler runs straight away while the dialog
            // is still open.
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }
}
