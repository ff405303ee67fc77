/*
 * Runs the help and customer-service screen. onCreate binds the views, creates and starts the
 * presenter, and wires the click handlers. The presenter calls back showFunctionsList with the FAQ
 * categories, which fill a list sized to show every row. It also calls refreshKefuOnline, which
 * shows or hides the online-service entry. Taps open a call confirmation popup, the feedback
 * screen or a category's web page. The no-network panel's retry restarts the presenter.
 */
package com.dravotix.android.mongo.module.help;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.external.easypermissions.CXJPermissionUtil;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.module.help.adapter.CategoryProblemsAdapter;
import com.dravotix.android.mongo.module.help.feedback.FeedbackActivity;
import com.dravotix.android.mongo.module.web.WebUtil;
import com.dravotix.android.mongo.widget.nonet.CxjNoNetViewPart;
import com.dravotix.cxj.library.image.MongoImageLoader;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.library.utils.CXJRouter;
import com.dravotix.cxj.repository.remote.model.response.kefu.KefuOnlineEntryRespModel;
import com.dravotix.cxj.repository.remote.model.response.mine.FaqCategroyInfo;
import com.dravotix.android.util.network.CXNetworkUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class HelpActivity extends MongoActivity implements HelpContract.View, View.OnClickListener {
    public static final String ACTION = "v4083";
    public static final String PHONE_NUMBER = "4000000000";
    public static final String IS_LOGIN = "1";
    public static final String NO_LOGIN = "0";
    public static final String H5 = "0";
    /**
     * Created and started in onCreate, used by the retry and online-service clicks, and destroyed
     * in onDestroy.
     */
    public HelpContract.Presenter mHelpPresenter;
    @BindView(R.id.help_ll_telephone)
    public LinearLayout helpTelephone; //电话咨询
    @BindView(R.id.help_ll_customer)
    public LinearLayout helpCustomer; //在线客服
    @BindView(R.id.iv_kefu)
    public ImageView ivKefu; //客服图标
    @BindView(R.id.tv_kefu)
    public TextView tvKefu; //客服名称
    @BindView(R.id.help_ll_feedback)
    public LinearLayout helpFeedback; //意见反馈
    @BindView(R.id.help_lv_problems)
    public ListView helpCategoryProblems; //问题分类
    @BindView(R.id.noNetViewPart)
    public CxjNoNetViewPart noNetViewPart;

    /**
     * Rows of the call popup; both are reassigned each time the popup is built and send clicks to
     * onClick.
     */
    public RelativeLayout rlCancel;
    public RelativeLayout rlCall;

    /**
     * Backs the category list; the item click indexes into it, so it has to be the same list the
     * adapter shows, which showFunctionsList ensures.
     */
    public List<FaqCategroyInfo> problemsInfo = new ArrayList<>();

    /**
     * Stays null until the telephone row is first tapped, so onDestroy checks it before
     * dismissing.
     */
    public PopupWindow popupPhone;
    /**
     * Holds the window attributes that are dimmed while the popup shows and restored when it is
     * dismissed.
     */
    public WindowManager.LayoutParams lp;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        mHelpPresenter = new HelpPresenter(this);
        mHelpPresenter.start();
        initViews();
    }

    private void initViews() {
        initTitleBar(R.string.help_customer, defaultLeftClickListener);
        // The offline panel is shown at once when there is no network; showFunctionsList hides it
        // again once categories arrive.
        if (!CXNetworkUtil.INSTANCE.isNetworkAvailable()) {
            noNetViewPart.setVisibility(View.VISIBLE);
        }
        // Retrying simply runs the presenter's start again.
        noNetViewPart.addListener(new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                mHelpPresenter.start();
                return null;
            }
        });
        helpTelephone.setOnClickListener(this);
        helpFeedback.setOnClickListener(this);
        helpCategoryProblems.setOnItemClickListener(problemsItemClick);
        helpCategoryProblems.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void onDestroy() {
        // Dismissing here also runs the dismiss listener, which restores the window alpha before
        // the activity is torn down.
        if (popupPhone != null && popupPhone.isShowing()) {
            popupPhone.dismiss();
        }
        super.onDestroy();
        mHelpPresenter.destroy();
        noNetViewPart.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void refreshKefuOnline(List<KefuOnlineEntryRespModel> entryInfo) {
        // Only the first entry is used; an empty list hides the online-service row.
        if (entryInfo.size() >= 1) {
            KefuOnlineEntryRespModel kefuOnlineEntry = entryInfo.get(0);
            helpCustomer.setVisibility(View.VISIBLE);
            MongoImageLoader.loadImage(ivKefu, kefuOnlineEntry.getIcon(), R.drawable.online_customer);
            tvKefu.setText(kefuOnlineEntry.getIconName());
            // The listener is replaced on every refresh, and a tap logs a trace event and then
            // asks the presenter for online service with the flag set to true.
            helpCustomer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CXTraceUtil.trace("我的", "客服与帮助", "my_help_IM_click");
                    mHelpPresenter.getKefuOnline(HelpActivity.this, true);
                }
            });
        } else {
            helpCustomer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(HelpContract.Presenter presenter) {

    }

    public AdapterView.OnItemClickListener problemsItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Categories without a URL ignore taps.
            if (TextUtils.isEmpty(problemsInfo.get(position).getFaqCategoryUrl())) {
                return;
            }
            WebUtil.INSTANCE.openWebPageByUrl(HelpActivity.this, problemsInfo.get(position).getFaqCategoryUrl());
        }
    };

    @Override
    public void showFunctionsList(List<FaqCategroyInfo> faqCategoryInfo) {
        this.noNetViewPart.setVisibility(View.GONE);
        this.problemsInfo = faqCategoryInfo;
        CategoryProblemsAdapter categoryProblemsAdapter = new CategoryProblemsAdapter(problemsInfo, this);
        // The list height is fixed before the adapter is attached.
        setAdapterParams(categoryProblemsAdapter, helpCategoryProblems);
        helpCategoryProblems.setAdapter(categoryProblemsAdapter);
    }

    /**
     * Sums the measured height of every row plus the dividers between them; 3 rows of 100 px with
     * 2 px dividers give 300 + 2 × 2 = 304 px.
     */
    private void setAdapterParams(CategoryProblemsAdapter adapter, ListView listView) {
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            //adapter.getCount()返回数据项的数目
            View view = adapter.getView(i, null, listView);
            //计算子项View 的宽高
            view.measure(0, 0);
            //统计所有子项的总高度
            totalHeight += view.getMeasuredHeight();
            //view .getMeasuredHeight();获取item的高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        // The same listener serves the screen's rows and the popup's rows, so the popup ids are
        // handled here too.
        switch (v.getId()) {
            case R.id.help_ll_telephone:
                showTelephonePopupWindow();
                break;
            case R.id.rl_popup_call:
                // The popup closes first, and the call intent starts only after CALL_PHONE has
                // been granted.
                popupPhone.dismiss();
                final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                CXJPermissionUtil.doTaskWithPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, new CXJPermissionUtil.Callback() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onAllGranted(List<String> permissions) {
                        startActivity(intent);
                    }
                });
                break;
            case R.id.rl_popup_cancel:
                popupPhone.dismiss();
                break;

            case R.id.help_ll_feedback:
                CXJRouter.xNext(this, FeedbackActivity.class, null, Integer.MIN_VALUE);
                break;
        }
    }

    /**
     * 拨打电话弹窗
     */
    private void showTelephonePopupWindow() {
        // The popup view is inflated fresh on every tap, so the row fields always point at the
        // popup now showing.
        View popupView = LayoutInflater.from(HelpActivity.this).inflate(R.layout.popup_help_telephone, null);
        rlCancel = popupView.findViewById(R.id.rl_popup_cancel);
        rlCall = popupView.findViewById(R.id.rl_popup_call);
        rlCancel.setOnClickListener(this);
        rlCall.setOnClickListener(this);
        popupPhone = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupPhone.setTouchable(true);
        popupPhone.setOutsideTouchable(false);
        popupPhone.setFocusable(false);
        popupPhone.setBackgroundDrawable(new BitmapDrawable());
        lp = getWindow().getAttributes();
        // Dims the activity window to 60% while the popup is open.
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);
        //设置位置
        popupPhone.showAtLocation(helpTelephone, Gravity.CENTER, 0, 0);
        // Dismissing for any reason puts the window alpha back to 1.
        popupPhone.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

    }

}
