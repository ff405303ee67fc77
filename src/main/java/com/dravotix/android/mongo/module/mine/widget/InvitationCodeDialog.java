/*
 * Collects an invitation code, asks for confirmation in a second dialog, and submits the code
 * through CXRepository while a progress dialog shows. The flow runs from onClick to
 * checkInvitationCodeEdit, then to initDialog and the confirmation's positive button, then to
 * submitCode. On success, submitCode updates the cached user in CXBUserCenter, calls the
 * registered Callback and dismisses this dialog. The lifecycle methods share state with that flow:
 * onStart registers a screen-state receiver and shows any progress requested before start, while
 * onStop unregisters it, hides progress, drops the callback and disposes the pending request.
 */
package com.dravotix.android.mongo.module.mine.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dravotix.android.mongo.ProgressDialog;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.android.util.CXToastUtil;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.model.response.User;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class InvitationCodeDialog extends Dialog implements View.OnClickListener {
    private ImageView iv_close;
    private EditText invitationCodeEt;
    private Button modifyConfirmBtn;
    public int screenWidth;
    public int screenHight;
    public DisplayMetrics dm;

    public interface Callback {
        void onSuccess(String invitationCode);
    }

    public Callback mCallback;

    private String invitationCode;

    private CustomizeDialog customDialog;
    private Dialog progressDialog;

    private Context context;

    /**
     * 标记是否锁屏状态
     */
    private boolean islockScreen = false;


    /**
     * 标记是否需要显示进度框
     */
    private boolean mFireShowProgress = false;

    /**
     * 用于标记是否执行onStart函数
     */
    private boolean mIsStarted = false;

    /**
     * Holds the pending submit subscription so onStop can dispose it; once it is disposed, neither
     * result consumer in submitCode runs, so closing mid-request skips the toast and callback.
     */
    private Disposable disposable = null;

    /**
     * The context must be an Activity, because it is cast here and again in onCreate and onShow to
     * reach the window manager; any other Context throws ClassCastException.
     */
    public InvitationCodeDialog(Context context) {
        super(context, R.style.Dialog_bocop);
        setOwnerActivity((Activity) context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHight = dm.heightPixels;

        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // Applied each time the dialog is shown, once its window exists, so the dialog
                // spans the full display width.
                lp.width = display.getWidth(); // 设置宽度
                getWindow().setAttributes(lp);
            }
        });

        setContentView(R.layout.dialog_ionvitationcode);

        iv_close = (ImageView) findViewById(R.id.iv_close);
        invitationCodeEt = (EditText) findViewById(R.id.modify_name_et);
        modifyConfirmBtn = (Button) findViewById(R.id.modify_name_btn);
        modifyConfirmBtn.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        invitationCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the confirm button only while the field has at least one character; a
                // single space still enables it.
                if (s.length() > 0) {
                    modifyConfirmBtn.setEnabled(true);
                } else {
                    modifyConfirmBtn.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The same receiver instance is registered once per action: screen on, screen off and user
        // present.
        context.registerReceiver(myReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        context.registerReceiver(myReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        context.registerReceiver(myReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
        mIsStarted = true;
        fireShowProgress();
    }

    @Override
    public void onStop() {
        super.onStop();
        mIsStarted = false;
        context.unregisterReceiver(myReceiver);
        dismissProgress();
        // The callback is dropped on every stop, so setCallback must be called again before this
        // instance is reused.
        mCallback = null;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_close:
                this.dismiss();
                break;
            // This dialog is dismissed when the check fails. When it passes, the confirmation
            // dialog is shown separately on the owner activity while this one stays open.
            case R.id.modify_name_btn: {
                invitationCode = invitationCodeEt.getText().toString();
                if (1 == checkInvitationCodeEdit(getOwnerActivity(), invitationCodeEt)) {
                    initDialog();
                    customDialog.show();
                } else {
                    dismiss();
                }
            }
            break;
        }
    }

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {

            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // Turning the screen off closes the dialog, which runs onStop and so cancels any
                // pending submission; the flag clears again when the user unlocks.
                islockScreen = true;
                dismiss();
            }
            if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                islockScreen = false;
            }
        }

    };


    public InvitationCodeDialog setCallback(Callback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * 启动Dialog显示
     */
    public void showProgress() {
        // Created lazily and reused across submissions; touches outside it do not cancel it.
        if (null == progressDialog) {
            progressDialog = new ProgressDialog.Builder(getContext()).create();
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // When the dialog is started, the flag is raised, fireShowProgress shows the progress at
        // once, and the flag ends false. When it is not started, nothing shows and the next
        // assignment leaves the flag true, so the following onStart shows it.
        mFireShowProgress = mIsStarted ? true : false;
        fireShowProgress();
        mFireShowProgress = mIsStarted ? false : true;
    }

    /**
     * 显示Dialog
     */
    private void fireShowProgress() {
        if (!mFireShowProgress) {
            return;
        }
        // Cleared before showing, so a later onStart does not show the progress a second time.
        mFireShowProgress = false;
        progressDialog.show();
    }

    /**
     * 取消显示Dialog
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 判断输入框是否输入正确
     */
    public static int checkInvitationCodeEdit(Activity context, EditText edit) {
        String content = edit.getText().toString();
        String sanityCheckResult = "";
        // Only an empty field fails: "" gives a toast and 0, while "  " or "ABC" gives 1.
        if (null == content || "".equals(content)) {
            sanityCheckResult = "Parameter is null";
        }
        if (sanityCheckResult.equals("Parameter is null")) {
            CXToastUtil.show("推荐码不能为空");
            return 0;
        }
        return 1;
    }

    private void initDialog() {
        customDialog = new CustomizeDialog(this.getOwnerActivity(), new CustomizeDialog.CustomizeDialogListener() {
            @Override
            public void onInitDown(int flag) {
                // Once the confirmation dialog finishes its setup, it receives the code captured
                // in onClick, so the user sees exactly what will be submitted.
                customDialog.setInviteCode(invitationCode);
            }

            @Override
            public void onPositiveClick(int flag) {
                // Starts the request before closing the confirmation; this dialog stays open to
                // host the progress until the result arrives.
                submitCode();
                customDialog.dismiss();
            }

            @Override
            public void onNegativeClick(int flag) {
                // Declining closes both dialogs, which also runs this dialog's onStop cleanup.
                customDialog.dismiss();
                InvitationCodeDialog.this.dismiss();
            }

            @Override
            public void onNeutralClick(int flag) {
            }
        }, 21);
        customDialog.setCanceledOnTouchOutside(false);

    }

    private void setInvitationSuccess() {
        dismissProgress();
        CXToastUtil.show("推荐码绑定成功");
        // Copies the code into the cached user and marks it bound, so other readers of
        // CXBUserCenter see the change.
        User user = CXBUserCenter.getInstance().getUser();
        user.setInvitationCode(invitationCode);
        CXBUserCenter.getInstance().setUser(user);
        CXBUserCenter.getInstance().setCodeNotBinded(false);
    }

    private void submitCode() {
        showProgress();
        disposable = CXRepository.INSTANCE.setInvitationCode(invitationCode)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer o) throws Exception {
                        // The user cache is updated and progress hidden before the callback, and
                        // dismiss comes last because onStop nulls mCallback.
                        setInvitationSuccess();
                        if (mCallback != null) {
                            mCallback.onSuccess(invitationCode);
                        }
                        dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the dialog stays open with the entered code, so the user can
                        // retry with the confirm button.
                        dismissProgress();
                        CXToastUtil.show("推荐码绑定失败");
                    }
                });


    }

}
