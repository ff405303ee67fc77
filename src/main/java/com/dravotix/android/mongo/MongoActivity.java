/*
 * Base activity that the app's screens extend. It fills the shared title bar, shows a progress
 * dialog only while the activity is started, can wrap the content in a CommonWrapperView, and
 * shows or hides the shared no-network floating bar. In onCreate it registers itself with the
 * Receiver and NoNetFloatingBar callback lists and with EventBus, and onDestroy undoes all three.
 * Network changes arrive through onNetChange, which schedules a floating-bar update 300 ms later
 * and then calls the netRecovery or netDisableed hook. The mIsStarted flag, set in onStart and
 * cleared in onStop, gates both the deferred progress dialog and the floating bar.
 */
package com.dravotix.android.mongo;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.mongo.component.nonet.CommonWrapperView;
import com.dravotix.android.mongo.component.nonet.NoNetFloatingBar;
import com.dravotix.android.mongo.module.event.RegisterSuccessEvent;
import com.dravotix.android.mongo.module.tip.NoNetTipsActivity;
import com.dravotix.android.mongo.util.CommonUtil;
import com.dravotix.android.mongo.util.ICallbackList;
import com.dravotix.android.mongo.util.ViewUtil;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXToastUtil;
import com.dravotix.cxj.library.base.CXJBaseActivity;
import com.dravotix.cxj.library.utils.CXJRouter;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Base of the app's screens: common title bar, progress dialog, no-network layout and floating bar.
 * Page statistics come from CXJBaseActivity (pageName).
 */
public class MongoActivity extends CXJBaseActivity implements NoNetFloatingBar.CallBack, Receiver.CallBack {
    /**
     * The what value for messages on mHandler; onStop removes any that are still queued.
     */
    public static final int MESSAGE_MCORE = 1;
    /**
     * Static, so the delayed floating-bar updates of every instance are posted through this one
     * handler.
     */
    public static Handler sNoNetHandler = new Handler();
    /**
     * Built from the runtime class, so each subclass gets its own tag; for MongoCaptureActivity it
     * is cx_page_MongoCaptureActivity.
     */
    public String TAG = "cx_page_" + this.getClass().getSimpleName();
    //默认标题栏
    public LinearLayout common_title_leftLayout;
    /**
     * These title views stay null until an initTitleBar overload looks them up with findViewById,
     * so code reading them must run after that call.
     */
    public ImageView common_title_leftImage;
    public TextView common_title_leftText;
    public TextView common_title_titletext;
    public LinearLayout common_title_rightLayout;
    public ImageView common_title_rightImage;
    public TextView common_title_rightText;
    public RelativeLayout common_activity_title;
    //公用进度条
    public Dialog progressDialog;
    // 断网时的浮动操作条
    public NoNetFloatingBar mNoNetFloatingBar;
    // 默认的左图标监听器
    public OnClickListener defaultLeftClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Runs CommonUtil.KeyBoardCancel before onBackPressed, so a screen using this as its
            // left listener does both on one tap.
            CommonUtil.KeyBoardCancel(MongoActivity.this);
            MongoActivity.this.onBackPressed();
        }
    };
    /**
     * Plain handler for subclass work; onStop drops its pending MESSAGE_MCORE messages.
     */
    public Handler mHandler = new Handler();
    public View mTitleBar;
    public CommonWrapperView mWrapperView;
    /**
     * Taken from the singletons in the constructor; this activity registers on both lists in
     * onCreate and unregisters in onDestroy.
     */
    public ICallbackList<Receiver.CallBack> mBroadcastCallbackList;
    public ICallbackList<NoNetFloatingBar.CallBack> mFloatingBarCallbackList;
    /**
     * Marks a showProgress call made while stopped, to be carried out by onStart; dismissProgress
     * clears it.
     */
    public boolean mFireShowProgress = false;
    /**
     * True between onStart and onStop; gates the progress dialog and the floating bar.
     */
    public boolean mIsStarted = false;
    public boolean mDCFlag = true; // dc 打点开关,打开后 onPause 和 onResume中自动打点, 默认打开

    /**
     * Only fetches the singletons; registering this activity on them waits until onCreate.
     */
    public MongoActivity() {
        mBroadcastCallbackList = Receiver.getInstance();
        mFloatingBarCallbackList = NoNetFloatingBar.getInstance();
    }

    /**
     * 初始化标题
     * @param title 标题
     */
    public void initTitleBar(String title) {
        // Title only: both sides are hidden, and the -1 icon ids and null texts and listeners set
        // nothing else, while the title colors and background are still applied.
        initTitleBar(title, false, false, null, null, -1, -1, null, null);
    }

    /**
     *
     * @param title 标题
     * @param leftResId  左侧图标的drawableid
     * @param showLeftImage 是否显示左侧图标
     * @param showRight 是否显示右侧功能
     * @param clickListener 左侧图标点击监听器
     * @param rightView 右侧自定义view
     * @param laprams 右侧自定义view的布局参数
     */
    public void initTitleBar(String title, int leftResId, boolean showLeftImage, boolean showRight,
            OnClickListener clickListener, View rightView, LinearLayout.LayoutParams laprams) {
        // Goes to the eight-argument variant, which adds rightView to the right layout instead of
        // setting a right icon or text; the left text is null, so the left side shows content only
        // when leftResId is positive.
        initTitleBar(title, showLeftImage, showRight, clickListener, leftResId, null, rightView, laprams);
    }

    /**
     * 初始化标题栏, 左侧图标为默认返回图标
     * 请根据实际需求调用
     *
     * @param leftBtnId 标题字符串资源ID
     * @param clickListener 左侧图标点击监听器, 需要常见自定义点击事件可调用该方法
     */
    public void initTitleBar(int leftBtnId, OnClickListener clickListener) {
        // leftBtnId is resolved as the title string; the left side shows the default back icon and
        // the right side stays hidden.
        initTitleBar(getResources().getString(leftBtnId), true, false, clickListener, null, R.drawable.g_icon_back,
                -1, null, null);
    }

    /**
     * 初始化标题栏, 左侧图标为自定义图标
     * 请根据实际需求调用
     *
     *
     * @param clickListener 左侧图标点击监听器, 需要常见自定义点击事件可调用该方法
     */
    public void initTitleBar(String title, OnClickListener clickListener, int imgLeft) {
        // The left side shows imgLeft when it is a positive resource id; the right side is hidden.
        initTitleBar(title, true, false, clickListener, null, imgLeft, -1, null, null);
    }

    /**
     * 初始化标题栏, 左侧图标为默认返回图标
     * 请根据实际需求调用
     *
     * @param title 标题
     * @param onClickListener 左侧图标点击监听器, 需要常见自定义点击事件可调用该方法
     */
    public void initTitleBar(String title, OnClickListener onClickListener) {
        initTitleBar(title, true, false, onClickListener, null, R.drawable.g_icon_back, -1, null, null);
    }

    /**
     * 初始化标题栏左侧和右侧view 左侧图标为默认返回图标
     * 请根据实际需求调用
     * @param titleId 标题资源id
     * @param leftOnClickListener 左侧图标点击监听器
     * @param rightOnClickListener 右侧图标点击监听器
     * @param rightStr 右侧文字资源id
     */
    public void initTitleBar(int titleId, OnClickListener leftOnClickListener, OnClickListener rightOnClickListener,
            int rightStr) {
        // Both ids are resolved to strings here; the right icon id -1 makes the nine-argument
        // variant show rightStr as text rather than an image.
        initTitleBar(getResources().getString(titleId), true, true, leftOnClickListener, rightOnClickListener,
                R.drawable.g_icon_back, -1, null, getResources().getString(rightStr));
    }

    /**
     * 初始化标题栏左侧和右侧view 左侧图标为默认返回图标
     * 请根据实际需求调用
     *
     * @param title 标题
     * @param leftOnClickListener 左侧图标点击监听器
     * @param rightOnClickListener 右侧图标点击监听器
     * @param rightStr 右侧文字
     */
    public void initTitleBar(String title, OnClickListener leftOnClickListener, OnClickListener rightOnClickListener,
            String rightStr) {
        initTitleBar(title, true, true, leftOnClickListener, rightOnClickListener, R.drawable.g_icon_back, -1, null,
                rightStr);
    }

    /**
     * 初始化标题栏左侧和右侧view 右侧icon
     * 请根据实际需求调用
     *
     * @param leftOnClickListener 左侧图标点击监听器
     * @param rightOnClickListener 右侧图标点击监听器
     * @param imagLeft 左侧图标
     * @param rightImg 右侧图标
     */
    public void initTitleBar(String title, OnClickListener leftOnClickListener, OnClickListener rightOnClickListener,
            int imagLeft, int rightImg) {
        // Both sides can show images: a positive rightImg shows the right icon and hides the right
        // text, because the image branch is tested before the text.
        initTitleBar(title, true, true, leftOnClickListener, rightOnClickListener, imagLeft, rightImg, null, null);
    }

    /**
     * 初始化标题栏左侧和右侧view
     * 请根据实际需求调用
     * @param titleStr 标题头
     * @param showLeft 是否显示左侧按钮
     * @param showRight 是否显示右侧按钮
     * @param leftOnClickListener 左侧图标点击监听器
     * @param rightOnClickListener 右侧图标点击监听器
     * @param resIdLeft1  左侧图标资源
     * @param resIdLeft2  右侧图标资源
     * @param leftString 左侧文字
     * @param rightString 右侧文字
     */
    private void initTitleBar(String titleStr, boolean showLeft, boolean showRight,
            OnClickListener leftOnClickListener, OnClickListener rightOnClickListener, int resIdLeft1, int resIdLeft2,
            String leftString, String rightString) {
        // The views are looked up again on every call, so any overload works regardless of which
        // ran before; only common_activity_title is null-checked below, so the other ids must
        // exist in the current layout.
        common_activity_title = (RelativeLayout) this.findViewById(R.id.common_activity_title_rl);
        common_title_leftLayout = (LinearLayout) this.findViewById(R.id.common_activity_title_left_linLayout);
        common_title_leftImage = (ImageView) this.findViewById(R.id.common_activity_title_left_image);
        common_title_leftText = (TextView) this.findViewById(R.id.common_activity_title_left_tv);
        common_title_titletext = (TextView) this.findViewById(R.id.common_activity_title_middle_tv);
        common_title_rightLayout = (LinearLayout) this.findViewById(R.id.common_activity_title_Right_linLayout);
        common_title_rightImage = (ImageView) this.findViewById(R.id.common_activity_title_right_iv);
        common_title_rightText = (TextView) this.findViewById(R.id.common_activity_title_right_tv);

        // A positive icon id wins over text: with R.drawable.g_icon_back the image shows and the
        // text is hidden; with -1 and a non-null leftString the text shows; with neither, both
        // child views keep their current visibility.
        if (showLeft) {
            common_title_leftLayout.setVisibility(View.VISIBLE);
            if (resIdLeft1 > 0) {
                common_title_leftText.setVisibility(View.GONE);
                common_title_leftImage.setVisibility(View.VISIBLE);
                common_title_leftImage.setImageResource(resIdLeft1);
            } else if (leftString != null) {
                common_title_leftText.setVisibility(View.VISIBLE);
                common_title_leftImage.setVisibility(View.GONE);
                common_title_leftText.setText(leftString);
            }
            // The listener goes on the layout and both children so a tap on any of them fires it;
            // a null listener leaves whatever listener was set before.
            if (leftOnClickListener != null) {
                common_title_leftLayout.setOnClickListener(leftOnClickListener);
                common_title_leftImage.setOnClickListener(leftOnClickListener);
                common_title_leftText.setOnClickListener(leftOnClickListener);
            }
        } else {
            // INVISIBLE keeps the side's space in the layout, unlike GONE.
            common_title_leftLayout.setVisibility(View.INVISIBLE);
        }

        // Same rule as the left side: a positive resIdLeft2 shows the right icon, otherwise a
        // non-null rightString shows as text.
        if (showRight) {
            common_title_rightLayout.setVisibility(View.VISIBLE);
            if (resIdLeft2 > 0) {
                common_title_rightText.setVisibility(View.GONE);
                common_title_rightImage.setVisibility(View.VISIBLE);
                common_title_rightImage.setImageResource(resIdLeft2);
            } else if (rightString != null) {
                common_title_rightText.setVisibility(View.VISIBLE);
                common_title_rightImage.setVisibility(View.GONE);
                common_title_rightText.setText(rightString);
            }
            if (rightOnClickListener != null) {
                common_title_rightLayout.setOnClickListener(rightOnClickListener);
                common_title_rightImage.setOnClickListener(rightOnClickListener);
                common_title_rightText.setOnClickListener(rightOnClickListener);
            }
        } else {
            common_title_rightLayout.setVisibility(View.INVISIBLE);
        }

        //安全处理,null值时显示空字符串
        common_title_titletext.setText(titleStr == null ? "" : titleStr);
        // The colors are parsed from the application's strings on every call; Color.parseColor
        // throws IllegalArgumentException for a string it cannot parse.
        common_title_titletext
                .setTextColor(Color.parseColor(MongoApplication.getInstance().getTitleBarTxtColor()));
        common_title_rightText
                .setTextColor(Color.parseColor(MongoApplication.getInstance().getTitleBarTxtColor()));

        if (common_activity_title != null) {
            common_activity_title
                    .setBackgroundColor(Color.parseColor(MongoApplication.getInstance().getTitleBarBgColor()));
        }
    }

    /**
     * 初始化标题栏左侧和右侧view
     * 请根据实际需求调用
     *
     * @param title 标题
     * @param showLeft 是否显示左侧按钮
     * @param showRight 是否显示右侧按钮
     * @param leftOnClickListener 左侧图标点击监听器
     * @param resIdLeft1 左侧图标资源
     * @param leftString 左侧文字
     * @param rightView 右侧自定义view
     * @param rightParam 右侧自定义view的布局参数
     */
    private void initTitleBar(String title, boolean showLeft, boolean showRight,
            OnClickListener leftOnClickListener, int resIdLeft1, String leftString, View rightView,
            LinearLayout.LayoutParams rightParam) {
        // This variant does not look up common_activity_title and applies no title colors or
        // background.
        common_title_leftLayout = (LinearLayout) this.findViewById(R.id.common_activity_title_left_linLayout);
        common_title_leftImage = (ImageView) this.findViewById(R.id.common_activity_title_left_image);
        common_title_leftText = (TextView) this.findViewById(R.id.common_activity_title_left_tv);
        common_title_titletext = (TextView) this.findViewById(R.id.common_activity_title_middle_tv);
        common_title_rightLayout = (LinearLayout) this.findViewById(R.id.common_activity_title_Right_linLayout);
        common_title_rightImage = (ImageView) this.findViewById(R.id.common_activity_title_right_iv);
        common_title_rightText = (TextView) this.findViewById(R.id.common_activity_title_right_tv);

        if (showLeft) {
            common_title_leftLayout.setVisibility(View.VISIBLE);
            if (resIdLeft1 > 0) {
                common_title_leftText.setVisibility(View.GONE);
                common_title_leftImage.setVisibility(View.VISIBLE);
                common_title_leftImage.setImageResource(resIdLeft1);
            } else if (leftString != null) {
                common_title_leftText.setVisibility(View.VISIBLE);
                common_title_leftImage.setVisibility(View.GONE);
                common_title_leftText.setText(leftString);
            }
            if (leftOnClickListener != null) {
                common_title_leftLayout.setOnClickListener(leftOnClickListener);
                common_title_leftImage.setOnClickListener(leftOnClickListener);
                common_title_leftText.setOnClickListener(leftOnClickListener);

            }
        } else {
            common_title_leftLayout.setVisibility(View.INVISIBLE);
        }

        // The built-in right icon and text are hidden so only rightView shows; each call appends
        // rightView, so two calls leave two custom views, and adding a view that already has a
        // parent throws IllegalStateException.
        if (showRight) {
            common_title_rightLayout.setVisibility(View.VISIBLE);
            common_title_rightText.setVisibility(View.GONE);
            common_title_rightImage.setVisibility(View.GONE);
            if (rightView != null) {
                // Without rightParam the view gets the layout's default parameters.
                if (rightParam != null) {
                    common_title_rightLayout.addView(rightView, rightParam);
                } else {
                    common_title_rightLayout.addView(rightView);
                }
            }
        } else {
            common_title_rightLayout.setVisibility(View.INVISIBLE);
        }
        //安全处理,null值时显示空字符串
        common_title_titletext.setText(title == null ? "" : title);
    }

    /**
     * 显示进度条
     */
    public void showProgress() {
        // The dialog is built on the first call and reused afterwards.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog.Builder(this).create();
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Worked through: when started, the flag is true, fireShowProgress shows the dialog and
        // the next line leaves the flag false; when stopped, fireShowProgress returns at once and
        // the flag ends true, so onStart shows the dialog later.
        mFireShowProgress = mIsStarted;
        this.fireShowProgress();
        mFireShowProgress = !mIsStarted;
    }

    /**
     * 取消进度条
     */
    public void dismissProgress() {
        // Clearing the flag also cancels a show still waiting for onStart.
        mFireShowProgress = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void fireShowProgress() {
        // The flag is consumed, so one pending request shows the dialog at most once.
        if (!mFireShowProgress) {
            return;
        }
        mFireShowProgress = false;
        progressDialog.show();
    }

    /**
     * 显示ToastUtil
     *
     * @param msg 提示文字
     */
    public void showToast(String msg) {
        CXToastUtil.showCenter(msg);
    }

    /**
     * 当页面被新建时的回调
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mNoNetFloatingBar and mFloatingBarCallbackList both come from
        // NoNetFloatingBar.getInstance().
        mNoNetFloatingBar = NoNetFloatingBar.getInstance();
        mBroadcastCallbackList.register(this);
        mFloatingBarCallbackList.register(this);

        // The default getViewProvider returns null, so unless a subclass overrides it no wrapper
        // is made, mWrapperView and mTitleBar stay null, and the subclass sets its own content
        // view.
        ViewProvider viewProvider = this.getViewProvider();
        if (viewProvider != null) {
            // 包装 自己的 contentView, 加上 公用的 title
            mWrapperView = new CommonWrapperView(this).setViewProvider(viewProvider);
            mTitleBar = mWrapperView.getTitleBar();
            this.setContentView(mWrapperView);
        }

        // EventBus rejects registering the same subscriber twice, hence the check; onDestroy uses
        // the same guard to unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        requestNecessaryPerms();
    }

    /**
     * 申请必要运行权限
     */
    public void requestNecessaryPerms() {
        // Passes null as the second argument; subclasses can override this method to request other
        // permissions.
        PermissionHelper.requestNecessaryPerms(this, null);
    }

    /**
     * Hook for subclasses: returning non-null makes onCreate build mWrapperView and mTitleBar from
     * the provider.
     */
    public ViewProvider getViewProvider() {
        return null;
    }

    /**
     * 注册成功事件的回调, 子类可覆盖
     *
     * @param event
     */
    public void onEventMainThread(RegisterSuccessEvent event) {
    }

    public void setDCFlag(boolean flag){
        mDCFlag = flag;
    }

    /**
     * 开始监听点击
     */
    public void setOnReloadClickListener(CommonWrapperView.OnReloadClickListener onReloadClickListener) {
        // Requires mWrapperView, which onCreate builds only when getViewProvider returned
        // non-null.
        mWrapperView.setOnReloadClickListener(onReloadClickListener);
    }

    public void showNoNetLayout(boolean show) {
        // Same precondition as setOnReloadClickListener.
        mWrapperView.showNoNetLayout(show);
    }

    /**
     * Returns the wrapper's title bar, or null without a view provider, in which case
     * handleFloatingBar places the bar at the top of the content view instead.
     */
    public View getFloatingBarAnchor() {
        return mTitleBar;
    }

    /**
     * Subclasses return false to keep the floating bar off this screen; handleFloatingBar checks
     * it before posting and again when the update runs.
     */
    public boolean enableNoNetFloatingBar() {
        return true;
    }

    /**
     * 当页面启动时的回调
     */
    @Override
    public void onStart() {
        super.onStart();
        // The flag is set before fireShowProgress so that a showProgress call made while stopped
        // shows its dialog now.
        mIsStarted = true;
        this.fireShowProgress();
    }

    /**
     * 当页面被销毁时的回调
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Mirrors the two registrations made in onCreate.
        mBroadcastCallbackList.unregister(this);
        mFloatingBarCallbackList.unregister(this);
        // The bar is dismissed here only if it is currently showing.
        if (mNoNetFloatingBar != null && mNoNetFloatingBar.isShowing()) {
            mNoNetFloatingBar.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 当页面被暂停时的回调
     */
    @Override
    public void onPause() {
        super.onPause();
        // The bar is dismissed on every pause; onResume shows it again if the connection is still
        // down.
        if (mNoNetFloatingBar != null) {
            mNoNetFloatingBar.dismiss();
        }

    }

    /**
     * 当页面被恢复时的回调
     */
    @Override
    public void onResume() {
        super.onResume();
        CXLogUtil.d(TAG, "当前页名:" + getPageName());
        // Reapplies the bar for the current connection state, since onPause dismissed it.
        handleFloatingBar(Receiver.getInstance().isNetConnected());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses the dialog and clears any pending show before mIsStarted goes false.
        this.dismissProgress();
        mIsStarted = false;

        if (mHandler != null) {
            // Drops queued MESSAGE_MCORE messages so none are handled after stop.
            mHandler.removeMessages(MESSAGE_MCORE);
        }
    }

    // to be override
    public void netRecovery() {
    }

    // to be override
    public void netDisableed() {
    }

    /**
     * Final so subclasses react through netRecovery and netDisableed; the bar update is only
     * scheduled here, while the hook runs at once.
     */
    @Override
    public final void onNetChange(boolean connected) {
        handleFloatingBar(connected);
        if (connected) {
            netRecovery();
        } else {
            netDisableed();
        }
    }

    private void handleFloatingBar(final boolean connected) {
        // The anchor is read when the change arrives but used 300 ms later.
        final View anchor = getFloatingBarAnchor();
        // Checked here to skip posting at all, and again inside the runnable because the activity
        // may have stopped or disabled the bar during the delay.
        if (this.enableNoNetFloatingBar() && mIsStarted && mNoNetFloatingBar != null) {
            sNoNetHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (MongoActivity.this.enableNoNetFloatingBar()
                            && mIsStarted
                            && mNoNetFloatingBar != null) {
                        if (!connected) {
                            if (anchor != null) {
                                mNoNetFloatingBar.showAsDropDown(anchor);
                            } else {
                                // Without an anchor the bar goes at the top of the content view,
                                // 75 dp down; with no content view nothing is shown.
                                View contentView = ViewUtil.getContentView(MongoActivity.this);
                                if (contentView != null) {
                                    mNoNetFloatingBar
                                            .showAtLocation(contentView, Gravity.TOP, 0,
                                                    ViewUtil.dp2px(MongoActivity.this, 75));
                                }
                            }
                        } else {
                            mNoNetFloatingBar.dismiss();
                        }
                    }
                }
            }, 300);
        }
    }

    /**
     * Opens NoNetTipsActivity with an empty parameter map.
     */
    @Override
    public void onFloatingBarClick(View anchor) {
        CXJRouter.xNext(this, NoNetTipsActivity.class,
                new HashMap<>(), Integer.MIN_VALUE);
    }
}
