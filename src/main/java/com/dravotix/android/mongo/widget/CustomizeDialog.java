/*
 * Builds one of many dialog screens, chosen by an integer function code passed to the constructor.
 * onCreate switches on that code to set the matching layout, find its views and wire its buttons.
 * Button taps report to the listener as onPositiveClick or onNegativeClick with the same code, and
 * many of them then dismiss the dialog. After the views exist, onCreate calls onInitDown so the
 * listener can fill them through the public setters. Those setters read view fields that the init
 * methods assign, so they must be called from onInitDown or after the first show(). The upgrade
 * screen adds force-update and progress controls, and the back key and outside touches follow the
 * backpressEnable flag.
 */
package com.dravotix.android.mongo.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.shop.detail.adapter.ShopDetailMoreEngineersAdapter;
import com.dravotix.android.mongo.module.shop.detail.adapter.ShopDetailMoreServicesAdapter;
import com.dravotix.android.mongo.widget.abbrdialog.CarPlaceSimpleChooseAdapter;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXSystemUtil;
import com.dravotix.cxj.repository.remote.model.response.shop.ArtificerInfo;
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo;
import com.dravotix.cxj.repository.remote.model.response.shop.ShopServiceGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance serves one func code for its whole life: the code picks the layout in onCreate and
 * comes back on every listener call, so one listener can tell several dialogs apart.
 */
public class CustomizeDialog extends Dialog {

    /**
     * 运营活动通告
     */
    public static final int FUNC_DIALOG_ADVER = 20;

    /**
     * 就购邀请码
     */
    public static final int FUNC_DIALOG_MYCENTER_INVITECODE = 21;

    /** 门店详情：全部技师、全部服务（数据由监听者在 onInitDown 中填入） */
    public static final int FUNC_DIALOG_SHOP_DETAIL_ENGINEERS = 32;
    public static final int FUNC_DIALOG_SHOP_DETAIL_SERVICES = 33;

    /**
     * 结算提示
     */
    public static final int FUNC_DIALOG_CHECKOUT_COUNTER = 22;

    /**
     * Two-button confirm built from the logout layout; each button reports to the listener and
     * then dismisses.
     */
    public static final int FUNC_DILAOG_LOGOUT = 10;

    /**
     * Generic notice whose title, content and button labels are filled afterward through
     * setNoticeContent and setNoticeOptions; setNoticeOptions acts for this code alone.
     */
    public static final int FUNC_DIALOG_NOTICE = 11;


    /**
     * 升级apk
     */
    public static final int FUNC_DIALOG_UPGRADE = 3;


    /**
     * 结算界面->银行卡支付余额不足
     */
    public static final int FUNC_DIALOG_CHECKOUT_COUNTER_CARD_PAY_FAILED = 26;

    /**
     * 结算界面->银行卡支付清除记录
     */
    public static final int FUNC_DIALOG_CHECKOUT_COUNTER_CARD_PAY_CLEAR_HISTORY = 27;


    /**
     * 无标题的通用确认
     */
    public static final int FUNC_DIALOG_COMMON_CONFIRM_WITHOUT_TITLE = 36;

    //无法添加车辆，有重复车库
    public static final int FUNC_DIALOG_CANNT_ADD_VEHICLE_1 = 38;

    //无法添加车辆，有重复车库,是否替换
    public static final int FUNC_DIALOG_CANNT_ADD_VEHICLE_2 = 39;

    /**
     * dialog隐私协议
     */
    public static final int FUNC_DIALOG_PRIVACY_AGREEMENT = 371;

    /**
     * dialog隐私协议第二套
     */
    public static final int FUNC_DIALOG_PRIVACY_AGREEMENT_SECOND = 372;

    /**
     * dialog隐私协议第三套
     */
    public static final int FUNC_DIALOG_PRIVACY_AGREEMENT_THIRD = 373;


    /**
     * 当前界面功能标识
     */
    public int func;
    /**
     * Receives every callback. The constructors without a listener leave it null, and onCreate
     * calls onInitDown on it unconditionally, so setListener must come before show() in that case.
     */
    public CustomizeDialogListener listener;
    /**
     * Read in onBackPressed and at the end of onCreate; enableBackPressed changes it and the
     * outside-touch setting together.
     */
    public boolean backpressEnable = true; //响应back键,默认为响应

    /**
     * 升级提示相关控件
     */
    private TextView version_pkg_size, version_code, update_content, upgrade_now, upgrade_cancel, upgrade_force_ok;


    /**
     * 下载进度相关
     */
    private LinearLayout mUpdateContainer1, mUpdateContainer2;
    /**
     * Upgrade-layout progress widgets driven by updateProgress; they stay null for every other
     * func code.
     */
    private ProgressBar mProgressBar;
    private TextView mProgressValue;
    /**
     * Slid horizontally in step with the progress percentage.
     */
    private View mRocket;

    /**
     * 强制升级与否
     */
    private int isForceUpdate = 0;

    /**
     * 非强制升级时显示的按钮布局(强制升级时隐藏)
     */
    private LinearLayout notForceLayer;

    /**
     * Used for the RecyclerView layout manager and for the shop-detail list adapters.
     */
    private Context mContext;

    /**
     * Uses the default Dialog style. Storing the listener after the delegated constructor returns
     * is enough, because onCreate only runs on the first show().
     */
    public CustomizeDialog(final Context context, final CustomizeDialogListener listener, final int func) {
        this(context, func, R.style.Dialog);
        this.listener = listener;
        this.mContext = context;
    }

    /**
     * Passing R.style.PopupDialog also gives the bottom popup window animation set in the base
     * constructor.
     */
    public CustomizeDialog(final Context context, final CustomizeDialogListener listener, final int func, final int style) {
        this(context, func, style);
        this.listener = listener;
        this.mContext = context;
    }


    /**
     * Leaves the listener null, so setListener is needed before show().
     */
    public CustomizeDialog(final Context context, final int func) {
        this(context, func, R.style.Dialog);
        this.mContext = context;
    }

    /** The old notice dialogs (types 12, 13): confirming runs the handler (the checkout's dialog, positive button only). */
    public CustomizeDialog(final Context context, final NoticeHandler handler, final int func) {
        // Any other button value, such as the negative one, is ignored, so only confirming does
        // anything.
        this(context, (DialogInterface.OnClickListener) (dialog, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                handler.handleConfirm();
            }
        }, func);
    }

    /** The checkout's dialog: its buttons report as a DialogInterface's positive, negative and neutral. */
    public CustomizeDialog(final Context context, final DialogInterface.OnClickListener clicks, final int func) {
        this(context, func, R.style.Dialog);
        // Replaces the listener with an adapter that forwards each callback to the DialogInterface
        // listener with this dialog and the matching BUTTON_ constant. Its onInitDown is empty, so
        // nothing fills the views automatically after onCreate.
        this.listener = new CustomizeDialogListener() {
            public void onInitDown(int f) {
            }

            public void onPositiveClick(int f) {
                clicks.onClick(CustomizeDialog.this, DialogInterface.BUTTON_POSITIVE);
            }

            public void onNegativeClick(int f) {
                clicks.onClick(CustomizeDialog.this, DialogInterface.BUTTON_NEGATIVE);
            }

            public void onNeutralClick(int f) {
                clicks.onClick(CustomizeDialog.this, DialogInterface.BUTTON_NEUTRAL);
            }
        };
    }

    /**
     * Single-method callback for the constructor above; only positive clicks reach it.
     */
    public interface NoticeHandler {
        void handleConfirm();
    }

    public int getFunc() {
        return func;
    }

    /**
     * Every constructor ends here. getWindow works this early because Dialog has its window once
     * its own constructor returns; the animation is changed only for the PopupDialog style.
     */
    public CustomizeDialog(final Context context, final int func, final int style) {
        super(context, style);
        if (R.style.PopupDialog == style) {
            window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.windowAnimations = R.style.DialogWindowBottomPopupAnim;
            window.setAttributes(lp);
        }

        this.func = func;
        this.mContext = context;
    }

    /**
     * 查询字符串中'《'所在位置
     */
    private ArrayList getIndex(int lableId) {
        ArrayList indexArray = new ArrayList();
        String str = getContext().getString(lableId);
        char[] strChar = str.toCharArray();
        for (int i = 0; i < strChar.length; i++) {
            if (strChar[i] == '《') {
                indexArray.add(i);
            }
        }
        return indexArray;
    }

    @Override
    public void onBackPressed() {
        // When this is false, the back key and touches outside do nothing. The dialog can still be
        // closed by the buttons.
        if (backpressEnable) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The title feature is requested before any init method calls setContentView, because a
        // window feature can't be requested once content is set.
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A code without a case gets no content view, and the onInitDown call below still runs.
        switch (func) {
            case FUNC_DIALOG_MYCENTER_INVITECODE:
                initInvitecodeViews();
                break;
            // Both codes share one list layout; whether engineers or service groups fill it
            // depends on which setter the listener calls.
            case FUNC_DIALOG_SHOP_DETAIL_ENGINEERS:
            case FUNC_DIALOG_SHOP_DETAIL_SERVICES:
                initShopDetailMoreViews();
                break;
            case FUNC_DIALOG_ADVER:
                initAdverDialog();
                break;
            case FUNC_DILAOG_LOGOUT:
                initLogoutDialogViews();
                break;
            case FUNC_DIALOG_CANNT_ADD_VEHICLE_1:
                initCanntAddVehicleDialog1();
                break;
            case FUNC_DIALOG_CANNT_ADD_VEHICLE_2:
                initCanntAddVehicleDialog2();
                break;
            case FUNC_DIALOG_PRIVACY_AGREEMENT:
                initPrivacyAgreementDialog();
                break;
            case FUNC_DIALOG_PRIVACY_AGREEMENT_SECOND:
                initPrivacyAgreementSecondDialog();
                break;
            case FUNC_DIALOG_PRIVACY_AGREEMENT_THIRD:
                initPrivacyAgreementThirdDialog();
                break;
            case FUNC_DIALOG_NOTICE:
                initNoticeDialogViews();
                break;
            case FUNC_DIALOG_CHECKOUT_COUNTER:
                initCheckoutCounterDialogViews();
                break;
            case FUNC_DIALOG_CHECKOUT_COUNTER_CARD_PAY_FAILED:
                initCheckoutCounterCardPayFailedDialog();
                break;

            case FUNC_DIALOG_CHECKOUT_COUNTER_CARD_PAY_CLEAR_HISTORY:
                initCheckoutCounterCardPayClrHistoryDialog();
                break;

            case FUNC_DIALOG_COMMON_CONFIRM_WITHOUT_TITLE:
                initMessageConfirmDialog();
                break;

            case FUNC_DIALOG_UPGRADE:
                initUpgradeDialogViews();
                break;
            // The old screens' types: 1 log in, 2 done, 4 description, 5 date, 6 gender, 7 plate province,
            // 8, 9, 12-15, 17, 18 notices.
            case 1: case 2: case 4: case 5: case 6: case 7: case 8: case 9:
            case 12: case 13: case 14: case 15: case 17: case 18:
                initOldDialogViews();
                break;
            default:
                break;
        }
        // The views for the chosen code exist by now, so the listener may call the setters here;
        // the code it gets back tells it which screen was built.
        listener.onInitDown(func);
        // onCreate runs on the first show(), so this overrides any
        // setCanceledOnTouchOutside call a caller made before showing. Touching outside
        // dismisses the dialog only when back-press handling is enabled.
        this.setCanceledOnTouchOutside(backpressEnable);
    }

    /**
     * 无法添加车辆,覆盖的Dialog设置
     */
    private void initCanntAddVehicleDialog1() {
        // Single confirm button; setCanntAddVehicleDialog1Content writes the message.
        setContentView(R.layout.dialog_vehicle_cannt_add_1);
        commonConfirmTv = (TextView) findViewById(R.id.dialog_confirm_tv);
        commonConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The listener is told before dismiss(), while the dialog is still showing.
                listener.onPositiveClick(func);
                dismiss();
            }
        });
    }

    /**
     * 无法添加车辆,覆盖的Dialog设置
     */
    private void initCanntAddVehicleDialog2() {
        // Cancel reports negative and confirm reports positive, each then dismissing.
        setContentView(R.layout.dialog_vehicle_cannt_add_2);


        commonCancelTv = (TextView) findViewById(R.id.dialog_cancel_tv);
        commonConfirmTv = (TextView) findViewById(R.id.dialog_confirm_tv);

        commonCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNegativeClick(func);
                dismiss();
            }
        });
        commonConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPositiveClick(func);
                dismiss();
            }
        });
    }


    /**
     * dialog隐私协议
     */
    private void initPrivacyAgreementDialog() {
        setContentView(R.layout.dialog_privacy_agreement);
        commonConfirmTv = (TextView) findViewById(R.id.dialog_confirm_tv);
        commonCancelTv = (TextView)findViewById(R.id.dialog_unconfirm_tv);


        // Neither privacy button dismisses, so the dialog stays up until the listener closes it.
        // The message comes from setPrivacyAgreementDialogContent.
        commonConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPositiveClick(func);
            }
        });
        commonCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNegativeClick(func);
            }
        });

    }

    /**
     * dialog隐私协议第二套
     */
    private void initPrivacyAgreementSecondDialog() {
        // Same wiring as the first privacy layout; only the layout resource differs.
        setContentView(R.layout.dialog_privacy_agreement_second);
        commonConfirmTv = (TextView) findViewById(R.id.dialog_confirm_tv);
        commonCancelTv = (TextView) findViewById(R.id.dialog_unconfirm_tv);


        commonConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPositiveClick(func);
            }
        });
        commonCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNegativeClick(func);
            }
        });
    }

    /**
     * 隐私协议三
     */
    private void initPrivacyAgreementThirdDialog() {
        // Same wiring again with the third layout resource.
        setContentView(R.layout.dialog_privacy_agreement_third);
        commonConfirmTv = (TextView) findViewById(R.id.dialog_confirm_tv);
        commonCancelTv = (TextView) findViewById(R.id.dialog_unconfirm_tv);


        commonConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPositiveClick(func);
            }
        });
        commonCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNegativeClick(func);
            }
        });
    }


    /**
     * Assigned only for the two shop-detail codes; the setters below swap its adapter.
     */
    private RecyclerView shopDetailMoreRv;

    private void initShopDetailMoreViews() {
        setContentView(R.layout.dialog_shop_detail_more);
        shopDetailMoreRv = (RecyclerView) findViewById(R.id.dialog_shop_detail_more_rv);
        // A LinearLayoutManager lays rows out vertically; without any layout manager the
        // RecyclerView shows no rows.
        shopDetailMoreRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The close text only dismisses; the listener gets no callback.
        findViewById(R.id.dialog_shop_detail_more_close_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Builds a fresh adapter on each call and replaces the previous one, so a second call shows
     * only the second list. It needs the shop-detail layout, as built before onInitDown.
     */
    public void setShopDetailEngineers(List<ArtificerInfo> engineers) {
        ShopDetailMoreEngineersAdapter adapter = new ShopDetailMoreEngineersAdapter(mContext);
        adapter.setDataList(engineers);
        shopDetailMoreRv.setAdapter(adapter);
    }

    /**
     * Gives the adapter the shop along with the groups; like the engineers setter it replaces the
     * whole adapter.
     */
    public void setShopDetailServicesGroup(List<ShopServiceGroup> groups, ShopInfo shop) {
        ShopDetailMoreServicesAdapter adapter = new ShopDetailMoreServicesAdapter(mContext);
        adapter.setmShopInfo(shop);
        adapter.setDataList(groups);
        shopDetailMoreRv.setAdapter(adapter);
    }

    /**
     * 邀请码相关Dialog设置
     */
    private void initInvitecodeViews() {
        setContentView(R.layout.dialog_mycenter_invitecode_confirm);
        // The invite code goes into the title view; setInviteCode writes it there.
        invitecodeTV = (TextView) findViewById(R.id.dialog_notice_title);
        commonCancelTv = (TextView) findViewById(R.id.dialog_cancel_tv);
        commonConfirmTv = (TextView) findViewById(R.id.dialog_confirm_tv);

        commonCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNegativeClick(func);
                dismiss();
            }
        });
        commonConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPositiveClick(func);
                dismiss();
            }
        });
    }


    /**
     * 消息确认Dialog设置
     */
    public void initMessageConfirmDialog() {
        setContentView(R.layout.dialog_msg_confirm);
        noticeTitleTv = (TextView) findViewById(R.id.dialog_notice_title);
        commonCancelTv = (TextView) findViewById(R.id.dialog_cancel_tv);
        commonConfirmTv = (TextView) findViewById(R.id.dialog_confirm_tv);

        // Fixed confirm label; setMessageCommonConfirm can replace it later, and setMessageConfirm
        // puts the message into the title view.
        commonConfirmTv.setText("确认");


        commonCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNegativeClick(func);
                dismiss();
            }
        });
        commonConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPositiveClick(func);
                dismiss();
            }
        });
    }

    private void initNoticeDialogViews() {
        setContentView(R.layout.dialog_notice);
        // Title, content and both buttons come from initNoticeButtons; setNoticeContent and
        // setNoticeOptions fill them.
        initNoticeButtons();
    }

    /**
     * 待结算提示，外观样式调整
     */
    public void initCheckoutCounterDialogViews() {
        // Reuses the notice layout but sets string resources for the content and both buttons, so
        // no setter is needed for them.
        setContentView(R.layout.dialog_notice);
        commonCancelTv = (TextView) findViewById(R.id.dialog_cancel_tv);
        commonConfirmTv = (TextView) findViewById(R.id.dialog_confirm_tv);
        commonCancelTv.setText(R.string.checkout_counter_dialog_cancel);
        commonConfirmTv.setText(R.string.checkout_counter_dialog_confirm);
        ((TextView) findViewById(R.id.dialog_notice_content)).setText(R.string.checkout_counter_dialog_content);

        commonCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNegativeClick(func);
                dismiss();
            }
        });
        commonConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPositiveClick(func);
                dismiss();
            }
        });
    }


    /**
     * 初始化升级Dialog
     * 1、带按钮,有强制升级的样式处理
     * 2、进度条初始化
     */
    private void initUpgradeDialogViews() {
        setContentView(R.layout.dialog_app_update);
        this.update_content = (TextView) findViewById(R.id.dialog_update_content_tv);
        upgrade_now = (TextView) findViewById(R.id.dialog_upgrade);
        upgrade_cancel = (TextView) findViewById(R.id.dialog_cancel);
        upgrade_force_ok = (TextView) findViewById(R.id.dialog_upgrade_force_btn);
        notForceLayer = (LinearLayout) findViewById(R.id.dialog_no_force_btn_ll);
        this.version_pkg_size = (TextView) findViewById(R.id.dialog_new_version_pkg_size);
        this.version_code = (TextView) findViewById(R.id.dialog_new_version_code_tv);

        upgrade_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNegativeClick(func);
                dismiss();
            }
        });
        // Upgrading does not dismiss: the dialog stays open so disableUpgradeBtn and
        // updateProgress can show the download.
        upgrade_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPositiveClick(func);
            }
        });
        // Shown in place of the two-button row when initUpgradeBtn receives 1.
        upgrade_force_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPositiveClick(func);
            }
        });

        // The first container shows now and the second stays hidden until disableUpgradeBtn swaps
        // them.
        this.mUpdateContainer1 = (LinearLayout) findViewById(R.id.dialog_update_container_1);
        this.mUpdateContainer1.setVisibility(View.VISIBLE);
        this.mUpdateContainer2 = (LinearLayout) findViewById(R.id.dialog_update_container_2);
        this.mUpdateContainer2.setVisibility(View.GONE);

        this.mProgressBar = (ProgressBar) findViewById(R.id.dialog_update_progressbar_pb);
        this.mProgressValue = (TextView) findViewById(R.id.dialog_update_progress_value_tv);
        this.mRocket = findViewById(R.id.dialog_update_force_rocket_v);
    }


    private TextView invitecodeTV, desc_bt;
    /**
     * Aliases of the notice title and content views, assigned only in initOldDialogViews; initTip
     * and setDescContent write through them.
     */
    public TextView desc_content, desc_title;
    private TextView commonCancelTv;
    private TextView commonConfirmTv;
    private TextView noticeTitleTv;
    /**
     * Balance hint on the card-pay-failed layout, written by
     * setCheckoutCounterCardPayFailedContent.
     */
    private TextView payBydCardNotice;
    private TextView noticeContentTv;


    /**
     * The null initializer runs right after super(), before the constructor body, so the
     * assignment made for PopupDialog in the constructor is kept.
     */
    private Window window = null;


    public void setListener(final CustomizeDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Works only for the old codes, since desc_title and desc_content are assigned in
     * initOldDialogViews.
     */
    public void initTip(String title, String content) {
        desc_title.setText(title);
        desc_content.setText(content);
    }

    /**
     * The position is applied before show(), so the dialog first appears at the given offset.
     * onCreate still sets cancel-on-touch-outside to match back-key handling on the first show.
     */
    public void showDialog(int x, int y) {
        this.windowDeploy(x, y);
        this.setCanceledOnTouchOutside(true);
        this.show();
    }

    /**
     * x and y go into the window's LayoutParams as offsets; how they place the dialog depends on
     * the window's gravity.
     */
    public void windowDeploy(int x, int y) {
        this.window = getWindow();
        WindowManager.LayoutParams wl = this.window.getAttributes();
        wl.x = x;
        wl.y = y;
        this.window.setAttributes(wl);
    }

    /**
     * Requires the invite-code layout; invitecodeTV is null for other codes.
     */
    public void setInviteCode(String inviteCode) {
        this.invitecodeTV.setText(inviteCode);
    }


    /**
     * Ignored for any code but the upgrade one, as are setVersionCode and setVersionPkgSize.
     */
    public void setUpdateContent(String updateContent) {
        if (this.func == FUNC_DIALOG_UPGRADE)
            this.update_content.setText(updateContent);
    }

    /**
     * A value of 1 hides the two-button row and shows only the forced button, so there is no
     * cancel path. Any other value, such as 0, shows the row and hides the forced button. The
     * value is also kept in isForceUpdate.
     */
    public void initUpgradeBtn(int isForceUpdate) {
        if(this.func == FUNC_DIALOG_UPGRADE) {
			this.isForceUpdate = isForceUpdate;
			if (isForceUpdate == 1){
                notForceLayer.setVisibility(View.GONE);
                upgrade_force_ok.setVisibility(View.VISIBLE);
            }else {
                notForceLayer.setVisibility(View.VISIBLE);
                upgrade_force_ok.setVisibility(View.GONE);
            }
		}
    }

    public void setVersionCode(String versionCode) {
        if (this.func == FUNC_DIALOG_UPGRADE)
            this.version_code.setText(versionCode);
    }

    public void setVersionPkgSize(String pkgSize) {
        if(this.func == FUNC_DIALOG_UPGRADE)
            this.version_pkg_size.setText(pkgSize);
    }

    public void initLogoutDialogViews() {
        setContentView(R.layout.dialog_logout);
        commonCancelTv = (TextView) findViewById(R.id.dialog_cancel_tv);
        commonConfirmTv = (TextView) findViewById(R.id.dialog_confirm_tv);

        commonCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNegativeClick(func);
                dismiss();
            }
        });
        commonConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPositiveClick(func);
                dismiss();
            }
        });
    }

    /**
     * Works for codes whose init ran initNoticeButtons, the notice and old codes. gravity takes an
     * android.view.Gravity value such as Gravity.CENTER.
     */
    public void setNoticeContent(String title, CharSequence content, int gravity) { noticeTitleTv.setText(title); noticeContentTv.setText(content); noticeContentTv.setGravity(gravity); }

    /**
     * optOne labels the cancel button and optTwo the confirm button.
     */
    public void setNoticeOptions(String optOne, String optTwo) {
        if (this.func == FUNC_DIALOG_NOTICE) {
            commonCancelTv.setText(optOne);
            commonConfirmTv.setText(optTwo);
        }
    }

    /**
     * 广告Dialog相关控件
     */
    public AutoloadImageView adverImg;
    private ImageView closeImg;

    /**
     * 初始化广告Dialog
     */
    private void initAdverDialog() {
        setContentView(R.layout.dialog_adver);
        window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The ad dialog gets its own window animation, set after its content.
        lp.windowAnimations = R.style.HomeADDialogWindowAnim;
        window.setAttributes(lp);

        closeImg = (ImageView) findViewById(R.id.close_dialog);
        adverImg = (AutoloadImageView) findViewById(R.id.adver_img);

        LinearLayout.LayoutParams bgLayoutParms = (LinearLayout.LayoutParams) adverImg.getLayoutParams();
        if (adverImg.getContext() instanceof Activity) {
            // Width is 90% of the display width and height is 4/3 of that width: a 1080 px wide
            // display gives 972 by 1296 px.
            bgLayoutParms.width = (int) (0.9f *   ((Activity) adverImg.getContext()).getWindowManager().getDefaultDisplay().getWidth());
            bgLayoutParms.height = (int) (bgLayoutParms.width * 4.0f / 3.0f);
        } else if (adverImg.getContext() instanceof ContextThemeWrapper) {
            // A themed wrapper is unwrapped one level, and its base context is cast to Activity to
            // read the display.
            bgLayoutParms.width = (int) (0.9f * ((Activity)((ContextThemeWrapper)adverImg.getContext()).getBaseContext()).getWindowManager().getDefaultDisplay().getWidth());
            bgLayoutParms.height = (int) (bgLayoutParms.width * 4.0f / 3.0f);
        } else {
            // Any other context logs and returns before the click listeners are set, so neither
            // the close icon nor the image responds.
            CXLogUtil.e("CustomizeDialog", "initAdverDialog: error context");
            return;
        }
        adverImg.setLayoutParams(bgLayoutParms);

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                listener.onNegativeClick(func);
                dismiss();

            }
        });
        // Tapping the image reports positive without dismissing; the close icon reports negative
        // and dismisses.
        adverImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPositiveClick(func);
            }
        });
    }

    public void initCheckoutCounterCardPayFailedDialog() {
        setContentView(R.layout.dialog_card_pay_failed);
        commonConfirmTv = (TextView) findViewById(R.id.dialog_confirm_tv);
        // Found here so setCheckoutCounterCardPayFailedContent can write the balance.
        payBydCardNotice = (TextView) findViewById(R.id.dialog_hint_not_sufficient);
        commonConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPositiveClick(func);
                dismiss();
            }
        });
    }

    public void initCheckoutCounterCardPayClrHistoryDialog() {
        setContentView(R.layout.dialog_card_pay_clear_history);
        commonCancelTv = (TextView) findViewById(R.id.dialog_cancel_tv);
        commonConfirmTv = (TextView) findViewById(R.id.dialog_confirm_tv);

        commonCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNegativeClick(func);
                dismiss();
            }
        });
        commonConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPositiveClick(func);
                dismiss();
            }
        });
    }

    public void setCheckoutCounterCardPayFailedContent(String message) {
        // A null or empty message leaves the layout's own text. Otherwise "12.50" is shown as
        // 当前卡内余额：12.50元.
        if (!TextUtils.isEmpty(message)) {
            payBydCardNotice.setText("当前卡内余额：" + message + "元");
        }
    }

    public void setMessageConfirm(String message) {
        // Writes into the title view of the message-confirm layout.
        noticeTitleTv.setText(message);
    }


    public void setMessageCommonConfirm(String message) {
        commonConfirmTv.setText(message);
    }

    public void updateProgress(int progress) {
        this.mProgressBar.setProgress(progress);
        String valueStr = progress + "%";
        this.mProgressValue.setText(valueStr);
        // progress is a percentage that moves the rocket the same share of a 246 dp track. If
        // getPxFromDp returns 738 for it, progress 50 gives 50 × 738 × 0.01 = 369 px.
        double distance = progress * CXSystemUtil.getPxFromDp(246.0F) * 0.01;
        mRocket.setTranslationX(Math.round(distance));
    }

    /**
     * Switches the upgrade screen to its progress state: the forced button stops taking clicks and
     * the second container replaces the first.
     */
    public void disableUpgradeBtn() {
        this.upgrade_force_ok.setClickable(false);
        this.mUpdateContainer1.setVisibility(View.GONE);
        this.mUpdateContainer2.setVisibility(View.VISIBLE);

    }

    public void enableBackPressed(boolean enable) {
        // Keeps back key and outside touch in step. onCreate reapplies the flag on the first show,
        // so a call before show() still holds.
        backpressEnable = enable;
        this.setCanceledOnTouchOutside(enable);
    }

    public void setCancelTvColor(int color) {
        // Needs a layout that has the cancel text view; commonCancelTv is null otherwise.
        commonCancelTv.setTextColor(color);
    }

    /**
     * 回调接口
     */
    public interface CustomizeDialogListener {
        /**
         * Dialog初始化完成回调
         *
         * @param func Dialog功能标识
         */
        public void onInitDown(int func);

        /**
         * Sent by confirm-style buttons with the dialog's func code.
         */
        public void onPositiveClick(int func);

        /**
         * Sent by cancel and close buttons with the dialog's func code.
         */
        public void onNegativeClick(int func);

        public void onNeutralClick(int func);
    }

    public int year, month, day, tag;
    /**
     * Assigned only for code 5, where the date picker is made visible.
     */
    public DatePicker birthdayDp;
    /**
     * Assigned for code 7 and given the adapter field.
     */
    public GridView gv_car_place_simple_choose;
    public List<String> lists;
    public static int position;

    public void setPrivacyAgreementDialogContent(final String content) {
        // content is parsed as HTML, and LinkMovementMethod makes its links tappable; the
        // transparent highlight hides the tap highlight on them.
        TextView desc = (TextView) findViewById(R.id.dialog_desp_tv1);
        desc.setText(Html.fromHtml(content));
        desc.setHighlightColor(Color.TRANSPARENT);
        desc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setCanntAddVehicleDialog1Content(String content) {
        // Looks the message view up through the window, so it works once either vehicle layout is
        // set; the method below does the same for the second one.
        TextView textView = (TextView) getWindow().findViewById(R.id.dialog_desp_tv);
        textView.setText(content);
    }

    public void setCanntAddVehicleDialog2Content(String content) {
        TextView textView = (TextView) getWindow().findViewById(R.id.dialog_desp_tv);
        textView.setText(content);
    }


    /**
     * Must be assigned before the first show() for code 7, because initOldDialogViews hands it to
     * the grid only then.
     */
    public CarPlaceSimpleChooseAdapter adapter;

    private void initOldDialogViews() {
        setContentView(R.layout.dialog_old);
        initNoticeButtons();
        // The old setters initTip and setDescContent reach the notice views through these aliases.
        desc_title = noticeTitleTv;
        desc_content = noticeContentTv;
        // Extras by code: 1 shows the phone and password fields that getPhoneNumber and
        // getPassword read, 5 the date picker, 6 the gender group, 7 the grid.
        if (func == 1) {
            findViewById(R.id.dialog_phone_et).setVisibility(View.VISIBLE);
            findViewById(R.id.dialog_password_et).setVisibility(View.VISIBLE);
        } else if (func == 5) {
            birthdayDp = (DatePicker) findViewById(R.id.dialog_date_dp);
            birthdayDp.setVisibility(View.VISIBLE);
        } else if (func == 6) {
            findViewById(R.id.dialog_gender_rg).setVisibility(View.VISIBLE);
            // Applies a gender set before the layout existed; 0 means none, so nothing is checked.
            if (gender != 0) {
                setGender(gender);
            }
        } else if (func == 7) {
            gv_car_place_simple_choose = (GridView) findViewById(R.id.gv_car_place_simple_choose);
            gv_car_place_simple_choose.setVisibility(View.VISIBLE);
            gv_car_place_simple_choose.setAdapter(adapter);
        }
    }

    /**
     * Shared by the notice and old codes; both buttons report to the listener and then dismiss.
     */
    private void initNoticeButtons() {
        noticeTitleTv = (TextView) findViewById(R.id.dialog_notice_title);
        noticeContentTv = (TextView) findViewById(R.id.dialog_notice_content);
        commonCancelTv = (TextView) findViewById(R.id.dialog_cancel_tv);
        commonConfirmTv = (TextView) findViewById(R.id.dialog_confirm_tv);
        commonCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNegativeClick(func);
                dismiss();
            }
        });
        commonConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPositiveClick(func);
                dismiss();
            }
        });
    }

    /**
     * yes labels the confirm button and no labels the cancel button.
     */
    public void setYesOrNo(String yes, String no) {
        commonConfirmTv.setText(yes);
        commonCancelTv.setText(no);
    }

    public void setNoticeContentTv(String content) {
        noticeContentTv.setText(content);
    }

    public void setNoticeTitleVisible() {
        noticeTitleTv.setVisibility(View.VISIBLE);
    }

    /** Hides the title: the notice shows its content alone. */
    public void setInvisivable() {
        noticeTitleTv.setVisibility(View.GONE);
    }

    /** 1 male, 2 female, 0 none chosen. */
    public int getGender() {
        int checked = ((RadioGroup) findViewById(R.id.dialog_gender_rg)).getCheckedRadioButtonId();
        return checked == R.id.dialog_gender_male ? 1 : checked == R.id.dialog_gender_female ? 2 : 0;
    }

    /** Kept until the dialog is built: a caller may set it before showDialog. */
    private int gender;

    /**
     * Storing the value first lets initOldDialogViews reapply it, and the null check covers calls
     * made before the layout exists. Any nonzero value other than 1 checks female.
     */
    public void setGender(int gender) {
        this.gender = gender;
        RadioGroup group = (RadioGroup) findViewById(R.id.dialog_gender_rg);
        if (group != null) {
            if (gender == 0) {
                group.clearCheck();
            } else {
                group.check(gender == 1 ? R.id.dialog_gender_male : R.id.dialog_gender_female);
            }
        }
    }

    /**
     * A null title keeps the current one. size is in scaled pixels, as TextView.setTextSize(float)
     * takes it.
     */
    public void setDescContent(String title, String content, float size) {
        if (title != null) {
            desc_title.setText(title);
        }
        desc_content.setText(content);
        desc_content.setTextSize(size);
    }

    /**
     * Reads the phone field of the old layout, which is visible only for code 1.
     */
    public String getPhoneNumber() {
        return ((EditText) findViewById(R.id.dialog_phone_et)).getText().toString();
    }

    public String getPassword() {
        return ((EditText) findViewById(R.id.dialog_password_et)).getText().toString();
    }
}
