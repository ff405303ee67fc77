/*
 * Collects an invitation code and binds it to the current user after a second confirmation. The
 * confirm button is enabled only while the field has text; pressing it validates the input, opens
 * a CustomizeDialog showing the code, and closes this dialog. A positive answer there calls
 * submitCode, which shows a progress dialog, sends the code through CXRepository, and on success
 * updates the stored user and notifies the Callback. While started, the dialog listens for screen
 * broadcasts and closes when the screen turns off. onStop unregisters that receiver and disposes
 * any pending request.
 */
package com.dravotix.android.mongo.module.minev50.widget;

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

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.MongoProgressDialog;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.model.response.User;
import com.dravotix.android.util.CXToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class InvitationCodeDialog extends Dialog implements View.OnClickListener {
    public DisplayMetrics dm;
    /**
     * Screen size in pixels, taken in onCreate from the owning activity's default display.
     */
    public int screenWidth;
    public int screenHight;
    private ImageView iv_close;
    private EditText invitationCodeEt;
    private Button modifyConfirmBtn;
    private Context context;

    private String invitationCode;
    private Dialog progressDialog;
    /**
     * Set true when the screen turns off and false when the user unlocks; only the receiver writes
     * it.
     */
    private boolean islockScreen = false;
    private boolean mFireShowProgress = false;
    /**
     * Read by showProgress to decide whether the progress dialog is shown at once.
     */
    private boolean mIsStarted = false;

    private Disposable disposable = null;
    Callback mCallback;

    public InvitationCodeDialog setCallback(Callback callback) {
        this.mCallback = callback;
        return this;
    }

    private CustomizeDialog customDialog;


    /**
     * Runs after a successful submit. It hides progress, writes the code into the user from
     * CXBUserCenter, stores that user back, and clears its code-not-bound flag.
     */
    private void setInvitationSuccess() {
        dismissProgress();
        CXToastUtil.show("推荐码绑定成功");
        User user = CXBUserCenter.getInstance().getUser();
        user.setInvitationCode(invitationCode);
        CXBUserCenter.getInstance().setUser(user);
        CXBUserCenter.getInstance().setCodeNotBinded(false);
    }

    public InvitationCodeDialog(Context context) {
        super(context, R.style.Dialog_bocop);
        // context must be an Activity; it is cast here and again when reading display metrics.
        setOwnerActivity((Activity) context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHight = dm.heightPixels;
        // On each show, the window is stretched to the full display width.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Display d = (((Activity) context).getWindowManager().getDefaultDisplay());
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.width = d.getWidth();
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
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting the last character disables the button again; typing one character
                // enables it.
                if (s.length() > 0) {
                    modifyConfirmBtn.setEnabled(true);
                } else {
                    modifyConfirmBtn.setEnabled(false);
                }
            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
        // The same receiver is registered for three actions, and the single unregisterReceiver in
        // onStop removes it for all of them.
        context.registerReceiver(myReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
        context.registerReceiver(myReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        context.registerReceiver(myReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }

    @Override
    protected void onStop() {
        super.onStop();
        context.unregisterReceiver(myReceiver);
        // Disposes the pending request, so it does not fire after the dialog stops.
        if (null != disposable) {
            disposable.dispose();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_name_btn:
                // The text is kept in invitationCode before validation, because both the
                // confirmation dialog and submitCode read it later.
                invitationCode = invitationCodeEt.getText().toString();
                int result = checkInvitationCodeEdit(getOwnerActivity(), invitationCodeEt);
                if (result == 1) {
                    initDialog();
                    customDialog.show();
                }
                // This dialog closes whether or not the input passed; with an empty field the user
                // sees only the toast.
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    private void initDialog() {

        customDialog = new CustomizeDialog(getOwnerActivity(), new CustomizeDialog.CustomizeDialogListener() {

            @Override
            public void onPositiveClick(int dialogId) {
                submitCode();
                customDialog.dismiss();

            }

            @Override
            public void onNegativeClick(int dialogId) {
                customDialog.dismiss();
            }

            @Override
            public void onNeutralClick(int dialogId) {

            }

            @Override
            public void onInitDown(int dialogId) {
                // Fills the confirmation dialog with the code captured when confirm was pressed.
                customDialog.setInviteCode(invitationCode);
            }
        }, 21);
        customDialog.setCanceledOnTouchOutside(false);

    }

    /**
     * 校验推荐码
     */
    public static int checkInvitationCodeEdit(Activity activity, EditText invitationCodeEdit) {

        // Returns 0 after a toast when the field is empty, and 1 otherwise. Whitespace counts as
        // text, so a single space returns 1.
        String newNumberStr = invitationCodeEdit.getText().toString();
        String errInfo = (newNumberStr == null || "".equals(newNumberStr)) ? "Parameter is null" : "";
        if (errInfo.equals("Parameter is null")) {
            CXToastUtil.show("推荐码不能为空");
            return 0;
        }

        return 1;

    }

    private void submitCode() {
        showProgress();
        // The subscription is kept so onStop can dispose it. Success updates the user, calls
        // mCallback if set and closes this dialog, while failure only hides progress and shows a
        // toast.
        disposable = CXRepository.INSTANCE.setInvitationCode(invitationCode).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                setInvitationSuccess();
                if (null != mCallback) {
                    mCallback.onSuccess(invitationCode);
                }
                dismiss();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissProgress();
                CXToastUtil.show("推荐码绑定失败");
            }
        });
    }

    public void showProgress() {
        // The progress dialog is built once and reused on later submits.
        if (progressDialog == null) {
            progressDialog = new MongoProgressDialog.Builder(getContext()).create();
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // The dialog is shown here only when mIsStarted is true. Otherwise fireShowProgress
        // returns early, and the flag is then left true so a later fireShowProgress call would
        // show it.
        mFireShowProgress = mIsStarted;
        fireShowProgress();

        mFireShowProgress = !mIsStarted;
    }

    private void fireShowProgress() {
        if (!mFireShowProgress) {
            return;
        }
        mFireShowProgress = false;
        progressDialog.show();
    }

    public void dismissProgress() {
        // Does nothing when no progress dialog has been created yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {

            }
            // Screen off closes the dialog; screen on is matched but changes nothing.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                islockScreen = true;
                dismiss();
            }
            if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                islockScreen = false;
            }
        }

    };

    /**
     * Receives the submitted code after the request succeeds.
     */
    public interface Callback {
        void onSuccess(String invitationCode);
    }
}
