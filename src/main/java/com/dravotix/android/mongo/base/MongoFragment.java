/*
 * Base fragment that its host activity drives. onCreate requires the host to implement
 * BackHandledInterface, and it registers the fragment with EventBus and with two shared callback
 * lists: one for connectivity broadcasts and one for floating-bar clicks. onDestroy undoes each of
 * these registrations. A connectivity change arrives through onNetChange, which schedules a show
 * or hide of the shared no-network bar 300 ms later and then calls the netRecovery or netDisableed
 * hook. onResume and onPause report the page key to NCMediator and either re-sync the bar or
 * dismiss it. Subclasses supply content through getViewProvider or their own onCreateView, fill
 * the title bar with an initTitleBar overload, and use a progress dialog that is built lazily.
 */
package com.dravotix.android.mongo.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.nonet.ViewProvider;
import com.dravotix.android.mongo.base.nonet.callback.ICallbackList;
import com.dravotix.android.mongo.base.nonet.receiver.NetBroadcastReceiver;
import com.dravotix.android.mongo.base.nonet.ui.CommonWrapperView;
import com.dravotix.android.mongo.base.nonet.ui.NoNetFloatingBar;
import com.dravotix.android.mongo.base.nonet.ui.NoNetTipsActivity;
import com.dravotix.android.mongo.module.event.RegisterSuccessEvent;
import com.dravotix.android.mongo.util.ViewUtil;
import com.dravotix.cxj.library.utils.CXJRouter;
import com.dravotix.android.util.CXToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public abstract class MongoFragment extends Fragment implements NoNetFloatingBar.CallBack, NetBroadcastReceiver.CallBack {
    /**
     * Built once by the first showProgress call and reused after that; it stays null until then,
     * which is why dismissProgress checks for null.
     */
    public Dialog progressDialog;
    /**
     * Set to the host activity in onCreate; onStart relies on it being non-null.
     */
    public BackHandledInterface mBackHandledInterface;

    /**
     * Only set when getViewProvider returns a provider. setOnReloadClickListener and
     * showNoNetLayout dereference it, so call them only in that case and only after onCreateView
     * has run.
     */
    public CommonWrapperView mWrapperView;
    public View mTitleBar;

    public ICallbackList mBroadcastCallbackList; //网络广播
    public ICallbackList mFloatingBarCallbackList; //没网悬浮条

    /**
     * Static, so every fragment instance posts its delayed bar updates to the same queue. Each
     * post is tagged with the fragment that made it, so each fragment's posts can be removed on
     * their own. The no-argument Handler constructor binds it to the looper of the thread that
     * initializes the class.
     */
    public static Handler sNoNetHandler = new Handler(); //网络悬浮条触发

    /**
     * Static and shared by all instances. It starts null and is only filled in onCreate, so
     * handleFloatingBar and onPause skip the bar until the first fragment has been created. A
     * pause of any instance dismisses it.
     */
    public static NoNetFloatingBar mNoNetFloatingBar;

    public MongoFragment() {
        // Assigned in the constructor so that the lists used by register in onCreate and by
        // unregister in onDestroy are the same objects for the whole life of the fragment.
        mBroadcastCallbackList = NetBroadcastReceiver.getInstance();
        mFloatingBarCallbackList = NoNetFloatingBar.getInstance();
    }

    /**
     * 返回页面key，默认fragment name，重写这个方法以使用自己的方式
     *
     * @return 返回页面key
     */
    public String getPageName() {
        // This returns the runtime class name, so each subclass reports its own key unless it
        // overrides this method.
        return getClass().getName();
    }

    /**
     * 显示进度条
     *
     * @param activity
     */
    public void showProgress(Activity activity) {
        // The activity argument is only used when the dialog is first built; later calls reuse
        // that dialog whatever activity is passed. A touch outside the dialog does not close it;
        // only dismissProgress or onDestroy does.
        if (progressDialog == null) {
            progressDialog = new MongoProgressDialog.Builder(activity).create();
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    /**
     * 关闭进度条
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fails fast with ClassCastException during onCreate if the host cannot take the fragment
        // in onStart, so a wrong host shows up at once.
        if (!(getActivity() instanceof BackHandledInterface)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            this.mBackHandledInterface = (BackHandledInterface) getActivity();
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            // 一个对象只能注册一次
            EventBus.getDefault().register(this);
        }

        mNoNetFloatingBar = NoNetFloatingBar.getInstance();
        // Registering with both lists is what makes this fragment receive onNetChange and
        // onFloatingBarClick. The matching unregister calls in onDestroy stop the singletons from
        // holding a destroyed fragment.
        mBroadcastCallbackList.register(this);
        mFloatingBarCallbackList.register(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A non-null provider is wrapped in a CommonWrapperView, which also supplies the title bar
        // stored in mTitleBar. With null the method returns null, so a subclass without a provider
        // must override onCreateView to show any UI.
        ViewProvider viewProvider = getViewProvider();
        if (viewProvider != null) {
            mWrapperView = new CommonWrapperView(getContext())
                    .setViewProvider(viewProvider);
            mTitleBar = mWrapperView.getTitleBar();
            return mWrapperView;
        }
        return null;
    }

    /**
     * The handler is static, so only the delayed bar updates posted by this fragment are dropped.
     */
    @Override
    public void onDestroy() {
        // 防止内存泄露，例如网络还在操作，activity就已经关闭了
        sNoNetHandler.removeCallbacksAndMessages(this);
        // Pending bar runnables are dropped first, so none can run against this fragment after it
        // is destroyed. The dialog is also closed so it does not outlive the fragment.
        dismissProgress();

        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            // 只注销已注册的对象
            EventBus.getDefault().unregister(this);
        }

        // Unregistering from both singleton lists stops further onNetChange and onFloatingBarClick
        // calls to this instance.
        mBroadcastCallbackList.unregister(this);
        mFloatingBarCallbackList.unregister(this);

    }

    /**
     * Gives EventBus a main-thread subscriber for RegisterSuccessEvent, matched by its
     * onEventMainThread name. It does nothing here; subclasses override it to react.
     */
    public void onEventMainThread(RegisterSuccessEvent event) {
    }


    @Override
    public void onStart() {
        super.onStart();
        // Each start hands this fragment to the host, so the host holds whichever fragment started
        // most recently.
        mBackHandledInterface.setSelectedFragment(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same getPageName key. Dismissing the
        // shared bar here means a paused fragment never leaves it on screen, because
        // handleFloatingBar ignores changes until the fragment is resumed again.
        NCMediator.onPageStop(getPageName());
        if (mNoNetFloatingBar != null) {
            mNoNetFloatingBar.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        NCMediator.onPageStart(getPageName());

        // Network changes that arrived while the fragment was paused were ignored, so each resume
        // re-syncs the bar from the receiver's current state.
        handleFloatingBar(NetBroadcastReceiver.getInstance().isNetConnected());


    }

    /**
     * Fragment执行onBackPressed()方法
     *
     * @return 如果Fragment完全处理了自己的回退事件返回true，否则返回false
     */
    public abstract boolean onBackPressed();

    /**
     * 如果需要多次调用该函数重置标题，需要手动释放相关组件
     *
     * @param activity
     * @param title    标题
     */
    public void initTitleBar(View activity, String title) {
        // Title only. Both sides are made INVISIBLE rather than GONE, so they keep their space and
        // the title stays where it is.
        initTitleBar(activity, title, false, false, null, null, -1, -1, null, null);
    }

    public void initTitleBar(View activity, int title, View.OnClickListener onLeftIconLayoutListener) {
        // Shows the back icon on the left with the given listener and hides the right side. The
        // string resource id is resolved here, so it must be a valid string id.
        initTitleBar(activity, getResources().getString(title), true, false, onLeftIconLayoutListener, null, R.drawable.g_icon_back, -1, null, null);
    }

    public void initTitleBar(View activity, String title, View.OnClickListener onLeftIconLayoutListener) {
        initTitleBar(activity, title, true, false, onLeftIconLayoutListener, null, R.drawable.g_icon_back, -1, null, null);
    }

    public void initTitleBar(View activity, int title, View.OnClickListener onLeftIconLayoutListener, final View.OnClickListener onRightIconLayoutListener, int rightText) {
        // Shows both sides. Because rightImage is -1, the right side shows the text from the
        // rightText resource next to the back icon on the left.
        initTitleBar(activity, getResources().getString(title), true, true, onLeftIconLayoutListener, onRightIconLayoutListener, R.drawable.g_icon_back, -1, null, getResources().getString(rightText));
    }

    public void initTitleBar(View activity, String title, View.OnClickListener onLeftIconLayoutListener, final View.OnClickListener onRightIconLayoutListener, String rightText) {
        initTitleBar(activity, title, true, true, onLeftIconLayoutListener, onRightIconLayoutListener, R.drawable.g_icon_back, -1, null, rightText);
    }

    public void initTitleBar(View activity, String title, View.OnClickListener onLeftIconLayoutListener, final View.OnClickListener onRightIconLayoutListener, int leftImage, int rightImage) {
        // Images on both sides. An image id of 0 or less falls back to text, and since both texts
        // are null here, that side keeps whatever image or text it showed before.
        initTitleBar(activity, title, true, true, onLeftIconLayoutListener, onRightIconLayoutListener, leftImage, rightImage, null, null);
    }

    public void initTitleBar(View activity, String title, final View.OnClickListener onRightIconLayoutListener, int rightImage, String rightText) {
        // The left side is hidden by the false flag. The right side shows rightImage if it is
        // positive, and rightText otherwise.
        initTitleBar(activity, title, false, true, null, onRightIconLayoutListener, 0, rightImage, null, rightText);
    }

    //初始化标题栏的左文字图片，中间文字，右文字图片（右边控件是否显示，显示后是否给控件添加监听）
    public LinearLayout common_title_leftLayout;
    public ImageView common_title_leftImage;
    public TextView common_title_leftText;
    public TextView common_title_titletext;
    public LinearLayout common_title_rightLayout;
    public ImageView common_title_rightImage;
    public TextView common_title_rightText;


    /**
     * Looks up the seven title bar views under the given view on every call, so that view must
     * contain all of these ids. A missing id leaves its field null, and the visibility calls below
     * then throw NullPointerException. The showRight flag decides the left side; addRightListener
     * decides whether the right side is shown at all. On each side a positive image id wins, then
     * a non-null text. With neither, the side is made visible but its image and text keep their
     * earlier visibility.
     */
    private void initTitleBar(View activity, String title, boolean showRight, boolean addRightListener, View.OnClickListener onLeftIconLayoutListener, final View.OnClickListener onRightIconLayoutListener, int leftImage, int rightImage, String leftText, String rightText) {
        common_title_leftLayout = (LinearLayout) activity.findViewById(R.id.common_activity_title_left_linLayout);
        common_title_leftImage = (ImageView) activity.findViewById(R.id.common_activity_title_left_image);
        common_title_leftText = (TextView) activity.findViewById(R.id.common_activity_title_left_tv);
        common_title_titletext = (TextView) activity.findViewById(R.id.common_activity_title_middle_tv);
        common_title_rightLayout = (LinearLayout) activity.findViewById(R.id.common_activity_title_Right_linLayout);
        common_title_rightImage = (ImageView) activity.findViewById(R.id.common_activity_title_right_iv);
        common_title_rightText = (TextView) activity.findViewById(R.id.common_activity_title_right_tv);

        if (showRight) {
            common_title_leftLayout.setVisibility(View.VISIBLE);

            if (leftImage > 0) {
                common_title_leftText.setVisibility(View.GONE);
                common_title_leftImage.setVisibility(View.VISIBLE);
                common_title_leftImage.setImageResource(leftImage);
            } else if (leftText != null) {
                common_title_leftText.setVisibility(View.VISIBLE);
                common_title_leftImage.setVisibility(View.GONE);
                common_title_leftText.setText(leftText);
            }

            // The listener is set on the layout and on both children, so a tap on the icon, the
            // text or the padding around them does the same thing. A null listener leaves any
            // earlier listener in place.
            if (onLeftIconLayoutListener != null) {
                common_title_leftLayout.setOnClickListener(onLeftIconLayoutListener);
                common_title_leftImage.setOnClickListener(onLeftIconLayoutListener);
                common_title_leftText.setOnClickListener(onLeftIconLayoutListener);
            }
        } else {
            common_title_leftLayout.setVisibility(View.INVISIBLE);
        }

        if (addRightListener) {
            common_title_rightLayout.setVisibility(View.VISIBLE);

            // Example: initTitleBar(view, "Edit", left, right, "Save") passes rightImage -1, so
            // this check fails, the text branch runs, and "Save" replaces the icon.
            if (rightImage > 0) {
                common_title_rightText.setVisibility(View.GONE);
                common_title_rightImage.setVisibility(View.VISIBLE);
                common_title_rightImage.setImageResource(rightImage);
            } else if (rightText != null) {
                common_title_rightText.setVisibility(View.VISIBLE);
                common_title_rightImage.setVisibility(View.GONE);
                common_title_rightText.setText(rightText);
            }
            if (onRightIconLayoutListener != null) {
                common_title_rightLayout.setOnClickListener(onRightIconLayoutListener);
                common_title_rightImage.setOnClickListener(onRightIconLayoutListener);
                common_title_rightText.setOnClickListener(onRightIconLayoutListener);
            }
        } else {
            common_title_rightLayout.setVisibility(View.INVISIBLE);
        }

        common_title_titletext.setText(title == null ? "" : title);
    }

    /*
     * 初始化标题栏的左右图片、中间文字
     * @param activity
     * @param title 中间标题文字
     * @param leftImage 左边加号图片（最常见）
     * @param isLeftIconShow 是否显示图片
     * @param onLeftIconLayoutListener 左图片的监听
     * @param rightView 右边控件
     * @param rightLinearParams 右边控件的显示大小参数
     */
    public void initTitleBar(View activity, String title, int leftImage, boolean isLeftIconShow, boolean addRightLayout, final View.OnClickListener onLeftIconLayoutListener, View rightView, LinearLayout.LayoutParams rightLinearParams) {
        // Forwards with leftText null, so the left side can only show leftImage. A leftImage of 0
        // or less leaves the left image and text as they were.
        initTitleBar(activity, title, isLeftIconShow, addRightLayout, onLeftIconLayoutListener, leftImage, null, rightView, rightLinearParams);
    }

    /**
     * Uses the same view lookups and left-side rules as the other private overload. The difference
     * is that the right side holds a view supplied by the caller instead of the built-in icon and
     * text.
     */
    private void initTitleBar(View activity, String title, boolean isLeftIconShow, boolean addRightLayout, final View.OnClickListener onLeftIconLayoutListener, int leftImage, String leftText, View rightView, LinearLayout.LayoutParams rightLinearParams) {
        common_title_leftLayout = (LinearLayout) activity.findViewById(R.id.common_activity_title_left_linLayout);
        common_title_leftImage = (ImageView) activity.findViewById(R.id.common_activity_title_left_image);
        common_title_leftText = (TextView) activity.findViewById(R.id.common_activity_title_left_tv);
        common_title_titletext = (TextView) activity.findViewById(R.id.common_activity_title_middle_tv);
        common_title_rightLayout = (LinearLayout) activity.findViewById(R.id.common_activity_title_Right_linLayout);
        common_title_rightImage = (ImageView) activity.findViewById(R.id.common_activity_title_right_iv);
        common_title_rightText = (TextView) activity.findViewById(R.id.common_activity_title_right_tv);

        if (isLeftIconShow) {
            common_title_leftLayout.setVisibility(View.VISIBLE);
            if (leftImage > 0) {
                common_title_leftText.setVisibility(View.GONE);
                common_title_leftImage.setVisibility(View.VISIBLE);
                common_title_leftImage.setImageResource(leftImage);
            } else if (leftText != null) {
                common_title_leftText.setVisibility(View.VISIBLE);
                common_title_leftImage.setVisibility(View.GONE);
                common_title_leftText.setText(leftText);
            }
            if (onLeftIconLayoutListener != null) {
                common_title_leftLayout.setOnClickListener(onLeftIconLayoutListener);
                common_title_leftImage.setOnClickListener(onLeftIconLayoutListener);
                common_title_leftText.setOnClickListener(onLeftIconLayoutListener);
            }
        } else {
            common_title_leftLayout.setVisibility(View.INVISIBLE);
        }
        if (addRightLayout) {
            common_title_rightLayout.setVisibility(View.VISIBLE);
            //放入另外控件
            common_title_rightText.setVisibility(View.GONE);
            // Both built-in right children are hidden, so only the added view is seen.
            common_title_rightImage.setVisibility(View.GONE);
            // Each call with a non-null rightView appends another child and nothing removes
            // earlier ones, so repeated calls stack views. Passing a view that already has a
            // parent makes addView throw IllegalStateException.
            if (rightView != null) {
                if (rightLinearParams != null)
                    common_title_rightLayout.addView(rightView, rightLinearParams);
                else
                    common_title_rightLayout.addView(rightView);
            }


        } else {
            common_title_rightLayout.setVisibility(View.INVISIBLE);
        }

        common_title_titletext.setText(title == null ? "" : title);
    }


    public void setOnReloadClickListener(CommonWrapperView.OnReloadClickListener listener) {
        // Requires mWrapperView, which exists only when getViewProvider returned a provider and
        // onCreateView has run.
        mWrapperView.setOnReloadClickListener(listener);
    }

    public void showNoNetLayout(boolean isNoNetVisible) {
        mWrapperView.showNoNetLayout(isNoNetVisible);
    }

    public void showToast(String msg) {
        CXToastUtil.showCenter(msg);
    }

    /**
     * Returns null by default, which means no wrapper view is built. Override it to return a
     * provider and get the wrapper, its title bar and its no-network layout.
     */
    public ViewProvider getViewProvider() {
        return null;
    }

    //-----------------------------------------------------------没网悬浮条功能

    @Override
    public void onFloatingBarClick(View v) {
        //没网弹窗跳转
        CXJRouter.xNext(getActivity(), NoNetTipsActivity.class, new HashMap<>(), Integer.MIN_VALUE);
    }

    /**
     * Final, so every subclass keeps the bar handling. Subclasses react through netRecovery and
     * netDisableed, which run right after the bar update is scheduled and therefore before the bar
     * actually changes.
     */
    @Override
    public final void onNetChange(boolean isConnect) {
        handleFloatingBar(isConnect);
        if (isConnect) {
            netRecovery();
        } else {
            netDisableed();
        }
    }


    /**
     * 显示或隐藏 悬浮条
     *
     * @param isConnect mNoNetFloatingBar 可能等于空
     */
    private void handleFloatingBar(final boolean isConnect) {
        // The same checks run twice: here, so nothing is posted for a paused fragment or before
        // any bar exists; and again inside the runnable, because the fragment may pause during the
        // 300 ms before it runs.
        if (isResumed() && mNoNetFloatingBar != null) {
            // Posted with this fragment as the token so onDestroy can remove exactly these
            // runnables. Example: a disconnect at uptime 10,000 ms runs at 10,300 ms. If a
            // reconnect follows at 10,100 ms, its runnable runs at 10,400 ms, after the show, so
            // the last change decides what stays on screen.
            sNoNetHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    if (isResumed() && mNoNetFloatingBar != null) { //可能等于空

                        if (!isConnect) {
                            // If there is no content view, nothing is shown, and the bar is not
                            // dismissed either.
                            View parentView = ViewUtil.getContentView(getActivity());
                            if (parentView != null) {

                                // 在顶部下方75dp处显示
                                mNoNetFloatingBar.showAtLocation(parentView, Gravity.TOP, 0, ViewUtil.dp2px(getActivity(), 75));
                            }
                        } else {
                            mNoNetFloatingBar.dismiss();
                        }
                    }
                }
            }, MongoFragment.this, SystemClock.uptimeMillis() + 300L);

        }
    }

    /**
     * 网络恢复,子类可以覆写网络相关操作
     */
    public void netRecovery() {
    }

    /**
     * 网络已断开
     */
    public void netDisableed() {
    }

}
