/*
 * Screen that unbinds the user's OBD box once a texted code is entered. initViews reads the bound
 * device once into mDevice, shows the account's mobile number in a locked field and builds the
 * confirm dialog. The get-code tap asks TorqueDevice to text a code for the device's serial. The
 * unbind tap only opens the dialog; its positive button runs unBind, which sends the serial and
 * the typed code. On code 0, relieveSuccess drops the connection and the cached device, returns
 * RESULT_OK to the caller and closes. Both requests are checked against mDevice being null before
 * they are sent.
 */
package com.dravotix.android.mongo.controller.mycenter;

import com.dravotix.torque.database.OBDDevice;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.model.SettingsViewModel;
import com.dravotix.android.mongo.service.models.User;
import com.dravotix.android.mongo.util.UpgrateUtil;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.umeng.socialize.utils.Log;
import com.dravotix.torque.database.OBDUser;
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;
import com.dravotix.torque.torque.torquedevice.TorqueDevice;

/**
 * <p>
 * Description:解绑宝盒验证手机号
 * </p>
 */
public class UnbindObdVerifyActivity extends CommonBaseActivity implements
        View.OnClickListener {
    private ImageView wifiOn;
    private ImageView wifiOff;
    RelativeLayout wifiRl;
    RelativeLayout unbindRl;
    RelativeLayout infoRl;
    private SettingsViewModel presentModel;
    private User user;
    private UpgrateUtil upgrateUtil;
    private Button unbindBtn;
    private EditText phoneEt;
    private EditText smsCodeEt;
    private TextView getSmsCodeTv;

    /**
     * Read once in initViews from the user center and not refreshed afterwards; null means no box
     * is bound, and both getSmsCode and unBind stop early on it.
     */
    private OBDDevice mDevice;
    /**
     * 自定义对话框
     */
    private CustomizeDialog customDialog;

    private boolean isClickUpdate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbindobd_verify);
        NCMediator.onEvent(new NCMessage("10090708", NCType.Operation,
                "解绑宝盒"));
        initViews();
    }

    @Override
    public void requestFailedHandle(TaskToken token, int errorCode,
                                    String errorMsg) {
    }

    @Override
    public void alreadyBindBaseViewModel() {
        super.alreadyBindBaseViewModel();
    }

    @Override
    public void refreshData(TaskToken token) {
        super.refreshData(token);
    }


    /**
     * 初始化控件
     */
    private void initViews() {
        initTitleBar(R.string.title_unbindobd_verify, defaultLeftClickListener);
        unbindBtn = (Button) findViewById(R.id.btn_unbind);
        phoneEt = (EditText) findViewById(R.id.input_telephone);

        smsCodeEt = (EditText) findViewById(R.id.input_smscode);
        getSmsCodeTv = (TextView) findViewById(R.id.register_getcode);
        getSmsCodeTv.setOnClickListener(this);
        unbindBtn.setOnClickListener(this);
        mDevice = CXBUserCenter.getInstance().getOBDDevice();
        // The number is display only: neither request reads this field, because both identify the
        // user through OBDUser.getCurrentUser().
        phoneEt.setText(CXBUserCenter.getInstance().getUser().mobile);
        phoneEt.setEnabled(false);
        phoneEt.setFocusable(false);
        initDialog();
    }

    //初始化弹窗
    private void initDialog(){
        // Built once and reused for every unbind tap; the positive button dismisses before calling
        // unBind, so the dialog is gone before the progress indicator appears.
        customDialog = new CustomizeDialog(this, new CustomizeDialog.CustomizeDialogListener() {
            @Override
            public void onPositiveClick(int func) {
                customDialog.dismiss();
                unBind();
            }

            @Override
            public void onNeutralClick(int func) {
            }

            @Override
            public void onNegativeClick(int func) {
                customDialog.dismiss();
            }

            @Override
            public void onInitDown(int func) {
                // onInitDown is where the dialog gets its warning text and its two button labels.
                customDialog.setInvisivable();
                customDialog.setNoticeContentTv("解绑车享宝盒后将会丢失未同步的数据哦。");
                customDialog.setYesOrNo("继续解绑", "取消");
            }
        }, 18);
    }

    /** The torque server sends an unbind code to the user's phone. */
    private void getSmsCode() {
        if (mDevice == null) {
            showToast("没有绑定的宝盒");
            return;
        }
        // The code is tied to the device serial, which unRegisterDevice sends again along with the
        // code the user types.
        TorqueDevice.getInstance().getSmsCode(this, OBDUser.getCurrentUser(), mDevice.getSn(), new Completion() {
            @Override
            public void onResult(TorqueResponse response) {
                // Only code 0 means the text was sent; any other code shows the server's result
                // text instead.
                showToast(response.getCode() == 0 ? "验证码已发送" : response.getResult());
            }

            @Override
            public void onError(TorqueError error) {
                showToast(error.getmInfo());
            }
        });
    }

    private void unBind() {
        Log.i("unbindTest", "走这里1");
        // A missing device also ends here and shows the same empty-code message.
        if (mDevice == null
                || TextUtils.isEmpty(smsCodeEt.getText().toString())) {
            showToast("验证码不能为空");
            return;
        }
        Log.i("unbindTest", "走这里2");
        // Both callbacks dismiss the progress indicator, so it closes whether the request
        // succeeds, is refused or fails.
        showProgress();
        TorqueDevice.getInstance().unRegisterDevice(this, OBDUser.getCurrentUser(), mDevice.getSn(),
                smsCodeEt.getText().toString(), new Completion() {
                    @Override
                    public void onResult(TorqueResponse response) {
                        dismissProgress();
                        // Only code 0 counts as unbound; any other code leaves the device cached
                        // and the screen open.
                        if (response.getCode() == 0) {
                            relieveSuccess();
                        } else {
                            showToast(response.getResult());
                        }
                    }

                    @Override
                    public void onError(TorqueError error) {
                        dismissProgress();
                        showToast(error.getmInfo());
                    }
                });
    }

    /** The box is no longer the user's: the link ends and the phone forgets it. */
    private void relieveSuccess() {
        // The link to the box is dropped before the cached device is cleared, so other screens
        // then see no bound box; RESULT_OK tells the opener that the unbind went through.
        TorqueDevice.getInstance().disconnect();
        CXBUserCenter.getInstance().setOBDDevice(null);
        showToast("解绑成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Getting a code starts a request straight away, while unbinding always goes through the
        // confirm dialog first.
        switch (view.getId()) {
            case R.id.register_getcode:
                //获取验证码
                getSmsCode();
                break;
            case R.id.btn_unbind:
                customDialog.show();
                break;
            default:
                break;
        }
    }
}
