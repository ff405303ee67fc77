/*
 * Base activity that stays registered with EventBus for its lifetime. When the config flag is set
 * it styles the status bar through ImmersionBar, it requests permissions at creation, and it
 * reports page start and stop to NCMediator using getPageName. Its progress dialog is requested
 * through showProgress but only shown while the activity is started. A request made before start
 * is held in mFireShowProgress and fired by onStart, and onStop dismisses the dialog. The
 * initTitleBar overloads fill a shared title bar layout, found by id in the activity's content,
 * either with built-in icons and text or with a caller's view on the right.
 */
package com.dravotix.android.mongo.base;

import com.dravotix.android.mongo.MongoApplication;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.event.RegisterSuccessEvent;
import com.dravotix.android.mongo.util.CommonUtil;
import com.dravotix.android.app.CXConfig;
import com.dravotix.android.util.CXToastUtil;

import de.greenrobot.event.EventBus;

public class MongoFragmentActivity extends FragmentActivity {

    /**
     * Message code that onPause clears from mHandler, so messages posted with it do not run while
     * the activity is paused.
     */
    public static final int MESSAGE_MCORE = 1;

    /**
     * Built lazily by the first showProgress call and reused after that. dismissProgress checks
     * for null because the dialog may not exist yet.
     */
    public Dialog progressDialog;
    public Toast mToast;

    /**
     * Created with the activity, so the no-argument constructor binds it to the looper of the
     * thread that builds the activity.
     */
    public Handler mHandler = new Handler();
    /**
     * True means a progress dialog was requested and is still waiting to be shown; onStart
     * consumes it.
     */
    public boolean mFireShowProgress;
    /**
     * True between onStart and onStop. showProgress reads it to choose between showing the dialog
     * now and deferring it.
     */
    public boolean mIsStarted;

    public MongoFragmentActivity() {
        mFireShowProgress = false;
        mIsStarted = false;
    }

    /**
     * 返回页面key，默认混淆后的类名，重写这个方法以使用自己的方式
     *
     * @return 返回页面key
     */
    public String getPageName() {
        return this.getClass().getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!EventBus.getDefault().isRegistered(this)) {
            // 一个对象只能注册一次
            EventBus.getDefault().register(this);
        }

        if (CXConfig.getENABLE_IMMERSIONBAR()) {
            // Applied only when CXConfig enables it: a white status bar with dark font, and
            // fitsSystemWindows so that content is laid out below the status bar.
            ImmersionBar.with(this).statusBarColor("#FFFFFF").statusBarDarkFont(true).fitsSystemWindows(true).init();
        }
        // Runs on every creation, including recreation. Subclasses can override
        // requestNecessaryPerms to change or skip the request.
        requestNecessaryPerms();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so no event is delivered to the activity during the
        // rest of its teardown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Gives EventBus a main-thread subscriber for RegisterSuccessEvent, matched by its
     * onEventMainThread name. The body is empty; subclasses override it.
     */
    public void onEventMainThread(RegisterSuccessEvent event) {
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mHandler != null) {
            // Only messages with MESSAGE_MCORE are removed; runnables and other codes posted to
            // mHandler stay queued.
            mHandler.removeMessages(MESSAGE_MCORE);
        }

        // Paired with onPageStart and onResume in onResume under the same page key.
        NCMediator.onPageStop(getPageName());

        NCMediator.onPasue(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        NCMediator.onPageStart(getPageName());
        NCMediator.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // mIsStarted must be true before any later showProgress call so that such a call shows the
        // dialog at once. fireShowProgress then shows a dialog that was requested before start.
        this.mIsStarted = true;
        fireShowProgress();
    }

    /**
     * @param title          头标题文字
     * @param leftImage      左边加号图片（最常见）
     * @param isLeftIconShow 是否显示图片
     * @param addRightLayout 是否显示右边控件
     * @param leftListener   左图片的监听
     * @param rightView      右边控件
     * @param rightParams    右边控件的显示大小参数
     */
    public void initTitleBar(String title, int leftImage, boolean isLeftIconShow, boolean addRightLayout, View.OnClickListener leftListener, View rightView, LinearLayout.LayoutParams rightParams) {
        // Public form of the custom right-view layout. leftText is passed as null, so the left
        // side can only show leftImage.
        initTitleBar(title, isLeftIconShow, addRightLayout, leftListener, leftImage, null, rightView, rightParams);
    }

    /**
     * Only the nine-argument private initTitleBar fills this field; the custom-view overload
     * leaves it as it was.
     */
    public RelativeLayout common_activity_title;
    public LinearLayout common_title_leftLayout;
    public ImageView common_title_leftImage;
    public TextView common_title_leftText;
    public TextView common_title_titletext;
    public LinearLayout common_title_rightLayout;
    public ImageView common_title_rightImage;
    public TextView common_title_rightText;

    /**
     * Every call looks up the title bar views in the activity's content, so setContentView must
     * have run and the layout must contain these ids. Only common_activity_title may be missing,
     * which just skips the background. On each side a positive icon id wins over text. With
     * neither, the side is shown but its icon and text keep their earlier visibility.
     */
    private void initTitleBar(String title, boolean isLeftIconShow, boolean isRightShow, View.OnClickListener leftClickListener, final View.OnClickListener rightClickListener, int leftIcon, int rightIcon, String leftText, String rightText) {

        common_activity_title = (RelativeLayout) findViewById(R.id.common_activity_title_rl);
        common_title_leftLayout = (LinearLayout) findViewById(R.id.common_activity_title_left_linLayout);
        common_title_leftImage = (ImageView) findViewById(R.id.common_activity_title_left_image);
        common_title_leftText = (TextView) findViewById(R.id.common_activity_title_left_tv);
        common_title_titletext = (TextView) findViewById(R.id.common_activity_title_middle_tv);
        common_title_rightLayout = (LinearLayout) findViewById(R.id.common_activity_title_Right_linLayout);
        common_title_rightImage = (ImageView) findViewById(R.id.common_activity_title_right_iv);
        common_title_rightText = (TextView) findViewById(R.id.common_activity_title_right_tv);

        if (isLeftIconShow) {
            common_title_leftLayout.setVisibility(View.VISIBLE);
            if (leftIcon > 0) {
                common_title_leftText.setVisibility(View.GONE);
                common_title_leftImage.setVisibility(View.VISIBLE);
                common_title_leftImage.setImageResource(leftIcon);
            } else if (leftText != null) {
                common_title_leftText.setVisibility(View.VISIBLE);
                common_title_leftImage.setVisibility(View.GONE);
                common_title_leftText.setText(leftText);
            }

            // The same listener goes on the layout and both children, so a tap on any part of that
            // side reacts. A null listener keeps the previous one.
            if (leftClickListener != null) {
                common_title_leftLayout.setOnClickListener(leftClickListener);
                common_title_leftImage.setOnClickListener(leftClickListener);
                common_title_leftText.setOnClickListener(leftClickListener);
            }
        } else {
            common_title_leftLayout.setVisibility(View.INVISIBLE);
        }
        if (isRightShow) {
            common_title_rightLayout.setVisibility(View.VISIBLE);
            if (rightIcon > 0) {
                common_title_rightText.setVisibility(View.GONE);
                common_title_rightImage.setVisibility(View.VISIBLE);
                common_title_rightImage.setImageResource(rightIcon);
            } else if (rightText != null) {
                common_title_rightText.setVisibility(View.VISIBLE);
                common_title_rightImage.setVisibility(View.GONE);
                common_title_rightText.setText(rightText);
            }
            if (rightClickListener != null) {
                common_title_rightLayout.setOnClickListener(rightClickListener);
                common_title_rightImage.setOnClickListener(rightClickListener);
                common_title_rightText.setOnClickListener(rightClickListener);
            }
        } else {
            common_title_rightLayout.setVisibility(View.INVISIBLE);
        }

        common_title_titletext.setText(title == null ? "" : title);
        // Both colors come from MongoApplication as strings parsed by Color.parseColor, which
        // accepts forms such as "#FFFFFF" or "#AARRGGBB" and throws IllegalArgumentException for
        // anything else. Only this overload applies these colors; the custom-view overload leaves
        // the bar's colors unchanged.
        common_title_titletext.setTextColor(Color.parseColor(MongoApplication.getInstance().getTitleBarTxtColor()));
        common_title_rightText.setTextColor(Color.parseColor(MongoApplication.getInstance().getTitleBarTxtColor()));
        if (common_activity_title != null)
            common_activity_title.setBackgroundColor(Color.parseColor(MongoApplication.getInstance().getTitleBarBgColor()));

    }

    /**
     * Uses the same view lookups and left-side rules as the overload above, but has no color or
     * background step. The right side holds the caller's view instead of the built-in icon and
     * text.
     */
    private void initTitleBar(String title, boolean isLeftIconShow, boolean addRightLayout, View.OnClickListener leftClickListener, int leftIcon, String leftText, View rightView, LinearLayout.LayoutParams rightParams) {
        common_title_leftLayout = (LinearLayout) findViewById(R.id.common_activity_title_left_linLayout);
        common_title_leftImage = (ImageView) findViewById(R.id.common_activity_title_left_image);
        common_title_leftText = (TextView) findViewById(R.id.common_activity_title_left_tv);
        common_title_titletext = (TextView) findViewById(R.id.common_activity_title_middle_tv);
        common_title_rightLayout = (LinearLayout) findViewById(R.id.common_activity_title_Right_linLayout);
        common_title_rightImage = (ImageView) findViewById(R.id.common_activity_title_right_iv);
        common_title_rightText = (TextView) findViewById(R.id.common_activity_title_right_tv);

        if (isLeftIconShow) {
            common_title_leftLayout.setVisibility(View.VISIBLE);
            if (leftIcon > 0) {
                common_title_leftText.setVisibility(View.GONE);
                common_title_leftImage.setVisibility(View.VISIBLE);
                common_title_leftImage.setImageResource(leftIcon);
            } else if (leftText != null) {
                common_title_leftText.setVisibility(View.VISIBLE);
                common_title_leftImage.setVisibility(View.GONE);
                common_title_leftText.setText(leftText);
            }
            if (leftClickListener != null) {
                common_title_leftLayout.setOnClickListener(leftClickListener);
                common_title_leftImage.setOnClickListener(leftClickListener);
                common_title_leftText.setOnClickListener(leftClickListener);
            }
        } else {
            common_title_leftLayout.setVisibility(View.INVISIBLE);
        }
        if (addRightLayout) {
            common_title_rightLayout.setVisibility(View.VISIBLE);
            //放入另外控件
            common_title_rightText.setVisibility(View.GONE);
            common_title_rightImage.setVisibility(View.GONE);
            // Each call with a non-null rightView adds another child to the right layout and none
            // are removed, so calling again stacks views. A view that already has a parent makes
            // addView throw IllegalStateException.
            if (rightView != null) {
                if (rightParams != null)
                    common_title_rightLayout.addView(rightView, rightParams);
                else
                    common_title_rightLayout.addView(rightView);
            }
        } else {
            common_title_rightLayout.setVisibility(View.INVISIBLE);
        }

        common_title_titletext.setText(title == null ? "" : title);
    }

    /**
     * 左右均显示，右边放入自定义控件
     *
     * @param title
     * @param leftIcon
     * @param leftClickListener
     * @param rightView
     * @param rightParams
     */
    public void initTitleBar(String title, int leftIcon, View.OnClickListener leftClickListener, View rightView, LinearLayout.LayoutParams rightParams) {
        // Both sides are forced visible. With a leftIcon of 0 or less and no left text, the left
        // side keeps its earlier icon and text state.
        initTitleBar(title, true, true, leftClickListener, leftIcon, null, rightView, rightParams);
    }

    /**
     * Can be passed as the left listener to any initTitleBar overload to give the back icon this
     * behavior.
     */
    public View.OnClickListener defaultLeftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // CommonUtil.KeyBoardCancel runs for this activity before onBackPressed, so that step
            // happens before the default back handling, which finishes the activity.
            CommonUtil.KeyBoardCancel(MongoFragmentActivity.this);
            onBackPressed();
        }
    };

    /**
     * 标题栏左右操作全部隐藏
     *
     * @param titleName
     */
    public void initTitleBar(String titleName) {
        // Title only. Both sides are INVISIBLE, so they keep their width and the title stays in
        // place.
        initTitleBar(titleName, false, false, null, null, -1, -1, null, null);
    }

    /**
     * 只显示左图片，没其他功能
     *
     * @param titleName
     * @param listener
     */
    public void initTitleBar(String titleName, View.OnClickListener listener) {
        // Shows the back icon on the left with the listener and hides the right side.
        initTitleBar(titleName, true, false, listener, null, R.drawable.g_icon_back, -1, null, null);
    }

    public void initTitleBar(int titleName, View.OnClickListener listener) {
        initTitleBar(getResources().getString(titleName), true, false, listener, null, R.drawable.g_icon_back, -1, null, null);
    }

    public void initTitleBar(int titleName, View.OnClickListener leftClickListener, final View.OnClickListener rightClickListener, int rightText) {
        // Both resource ids are resolved here. rightIcon is -1, so the right side shows the
        // rightText string.
        initTitleBar(getResources().getString(titleName), true, true, leftClickListener, rightClickListener, R.drawable.g_icon_back, -1, null, getResources().getString(rightText));
    }

    /**
     * @param titleName
     * @param leftClickListener
     * @param rightClickListener
     * @param rightText          这里写文字显示（其他类似图片根据其他方法）
     */

    public void initTitleBar(String titleName, View.OnClickListener leftClickListener, final View.OnClickListener rightClickListener, String rightText) {
        initTitleBar(titleName, true, true, leftClickListener, rightClickListener, R.drawable.g_icon_back, -1, null, rightText);
    }

    /**
     * 左右均显示，分别指定图标
     *
     * @param title
     * @param leftClickListener
     * @param rightClickListener
     */
    public void initTitleBar(String title, final View.OnClickListener leftClickListener, final View.OnClickListener rightClickListener, int leftIcon, int rightIcon) {
        // Icons on both sides. An icon id of 0 or less falls through to text, and since no text is
        // passed, that side keeps its earlier state.
        initTitleBar(title, true, true, leftClickListener, rightClickListener, leftIcon, rightIcon, null, null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closing the dialog here and clearing mIsStarted below means a showProgress call made
        // while stopped is deferred to the next onStart instead of shown.
        dismissProgress();

        this.mIsStarted = false;
    }

    public void requestNecessaryPerms() {
        // Delegates to CXPermissionHelper with this activity. Override this method to change which
        // request runs from onCreate.
        CXPermissionHelper.requestNecessaryPerms(this, null);
    }

    /**
     * 显示进度条
     */
    public void showProgress() {
        // The dialog is created on first use even when the activity is not started, so
        // fireShowProgress can always show it later.
        if (progressDialog == null) {
            progressDialog = new MongoProgressDialog.Builder(this).create();
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // These three steps choose between showing now and deferring. If started, the flag becomes
        // true, fireShowProgress shows the dialog and clears the flag, and the last line sets it
        // to !true, which is false. If not started, for example when called from onCreate, the
        // flag is false, fireShowProgress returns, and the last line sets it to true so onStart
        // shows the dialog.
        this.mFireShowProgress = this.mIsStarted;
        fireShowProgress();
        this.mFireShowProgress = !this.mIsStarted;
    }

    /**
     * 关闭进度条
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void fireShowProgress() {
        if (!this.mFireShowProgress) {
            return;
        }
        // The flag is cleared before showing, so each pending request produces at most one show
        // even if onStart runs again.
        this.mFireShowProgress = false;
        progressDialog.show();
    }

    public void showToast(String text) {
        CXToastUtil.showCenter(text);
    }
}
