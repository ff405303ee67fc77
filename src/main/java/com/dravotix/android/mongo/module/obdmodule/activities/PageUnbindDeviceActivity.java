/*
 * Unbinds the device whose serial is in ObdInfoHolder after the user confirms with an SMS code.
 * Setting up the viewport sends getBindUser; its reply stores the bound phone number and shows it
 * masked in a tip, and the code button needs that number before it sends getSmsCode with the user
 * id, serial and phone. The unbind button, enabled only while the code field has text, sends
 * unregisterDevice with the typed code. Success clears the shared device model, returns RESULT_OK
 * and closes the page, while an unbind failure shows a banner.
 */
package com.dravotix.android.mongo.module.obdmodule.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.mongo.R;

import java.util.HashMap;

/**
 * 解绑设备
 *
 */
public class PageUnbindDeviceActivity extends com.dravotix.android.mongo.base.PanelActivity<com.dravotix.android.mongo.module.obdmodule.f.PageUnbindDeviceModel>
        implements View.OnClickListener {

    public static final String TAG = PageUnbindDeviceActivity.class.getSimpleName();

    EditText mEdit;

    Button unbind;

    TextView mVerifiCode;

    /**
     * The serial is taken from ObdInfoHolder in initViewport, and an empty value blocks both the
     * SMS code request and the unbind.
     */
    private String mSn;

    /**
     * The phone number bound to the device, set only by a successful getBindUser reply; while it
     * is null, getVerifiCode refuses to run.
     */
    private String phoneNum;

    RelativeLayout banner_rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_unbind_device);
        initTitleBar(R.string.str_unbind_device_title, defaultLeftClickListener);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        unbind = (Button) findViewById(R.id.page_unbind_device_unbind_btn);
        unbind.setOnClickListener(this);
        mVerifiCode = (TextView) findViewById(R.id.page_unbind_device_get_verificode_btn);
        mVerifiCode.setOnClickListener(this);

        mEdit = (EditText) findViewById(R.id.page_unbind_device_et);
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The unbind button follows the input: it is enabled when the code field has any
                // text and disabled when the field is cleared.
                if(TextUtils.isEmpty(s.toString()))
                    unbind.setEnabled(false);
                else
                    unbind.setEnabled(true);
            }
        });
    }

    @Override
    public void jetDataOnUiThread(com.dravotix.android.mongo.module.obdmodule.f.PageUnbindDeviceModel data, String name) {
        super.jetDataOnUiThread(data, name);
        // On success RESULT_OK goes back to the device page, which answers request 103 by
        // returning the unbound box to its own caller and closing.
        if ("unregisterDevice".equals(name) && data.isSuccesss) {
            dismissProgress();
            showToast("解绑设备成功！");
            // Later reads of the static holder, such as the device page's click handlers, then
            // find no device.
            com.dravotix.android.mongo.module.obdmodule.a.ObdInfoHolder.obdInfoModel = null;
            setResult(RESULT_OK);
            finish();
        } else if("getBindUser".equals(name) && data.getUserSuccess){
            dismissProgress();
            // A successful getBindUser reply is expected to carry bindUserModel.
            phoneNum = data.bindUserModel.getPhone();
            showTip(phoneNum);
        }
    }

    @Override
    public void handleAbnormalOnUiThread(String name, int code, String message) {
        super.handleAbnormalOnUiThread(name, code, message);
        // getSmsCode failures match neither branch, so they produce no banner or tip here.
        if("unregisterDevice".equals(name)){
            unBindDeviceError(code,message);
        } else if("getBindUser".equals(name)){
            dismissProgress();
            // The tip shows a dash and phoneNum stays null, so a later tap on the code button is
            // refused with a toast.
            showTip("-");
        }
    }

    private  void unBindDeviceError(int code,String message){
        dismissProgress();
        switch (code){
            // Code 200101 shows the fixed localized unbind banner, and any other code shows the
            // server's message with the same icon.
            case 200101:
                showBanner(R.drawable.exclamation_mark, R.string.str_unbind_device_banner);
                break;
            default:
                showBanner(getResources().getDrawable(R.drawable.exclamation_mark), message);
        }
    }

    private void showTip(String phone){
        // The masked number is computed once for the tip text and again to find the same substring
        // to color blue, so both calls must return equal text.
        String tip = getResources().getString(R.string.str_unbind_device_tip,com.dravotix.android.mongo.module.obdmodule.a.ObdUtil.getEncryptPhoneNum(phone));
        TextView hint = (TextView)findViewById(R.id.page_unbind_device_tip_tv);
        com.dravotix.android.mongo.module.obdmodule.a.ColoredTextBuilder builder = new com.dravotix.android.mongo.module.obdmodule.a.ColoredTextBuilder(tip);
        builder.setColor(com.dravotix.android.mongo.module.obdmodule.a.ObdUtil.getEncryptPhoneNum(phone), getResources().getColor(R.color.color_16_blue));
        hint.setText(builder.create());
    }

    /**
     * 获取验证码
     */
    private void getVerifiCode() {
        // This guards against a missing getBindUser result or a missing serial before any
        // countdown or request starts.
        if (phoneNum == null || TextUtils.isEmpty(mSn)) {
            showToast("手机号获取失败！");
            return;
        }
        new com.dravotix.android.mongo.util.VcodeUitl().setViewToVcode(mVerifiCode);
        if (com.dravotix.android.mongo.base.cache.CXBUserCenter.isNetworkConnected(this)) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("userId", com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUser().userId);
            map.put("sn", mSn);
            map.put("mobile", phoneNum);
            map.put("type", 1);
            com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), map, "getSmsCode");
        } else {
            showToast(getResources().getString(R.string.network_notwork));
        }
    }

    /**
     * 解绑设备
     */
    private void unBindDevice() {
        String verifiCode = mEdit.getText().toString();
        // A missing user, an empty code and an empty serial all lead to the same code hint banner,
        // and no request is sent.
        if (com.dravotix.android.a.a.UserCache.getInstance().getUser() == null || TextUtils.isEmpty(verifiCode) || TextUtils.isEmpty(mSn)) {
            showBanner(R.drawable.exclamation_mark, R.string.str_unbind_device_verifi_code_hint);
            return;
        }
        showProgress();
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The user id comes from UserCache here, while getVerifiCode reads it from CXBUserCenter.
        map.put("userId", com.dravotix.android.a.a.UserCache.getInstance().getUser().userId);
        map.put("sn", mSn);
        map.put("smscode", verifiCode);
        com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), map, "unregisterDevice");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.page_unbind_device_get_verificode_btn:
                getVerifiCode();
                break;
            case R.id.page_unbind_device_unbind_btn:
                unBindDevice();
                break;
        }
    }

    /**
     * Both short forms delegate with showClose set to false, so only a direct call passing true
     * shows the close icon.
     */
    protected void showBanner(int icon,int str){
        showBanner(getResources().getDrawable(icon),getResources().getString(str),false);
    }

    protected void showBanner(Drawable icon,String str){
        showBanner(icon,str,false);
    }

    protected void showBanner(Drawable icon ,String str,boolean showClose){
        // A null icon falls back to the exclamation mark, so setBounds below always has a
        // drawable.
        if (icon == null) {
            icon = getResources().getDrawable(R.drawable.exclamation_mark);
        }
        // Bounds are needed because setCompoundDrawables draws with the drawable's current bounds.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        TextView tv = (TextView)findViewById(R.id.common_banner_tv);
        tv.setCompoundDrawables(icon, null, null, null);
        tv.setText(str);

        // banner_rl is assigned only here, so dismissBanner does nothing until a banner has been
        // shown once.
        banner_rl = (RelativeLayout)findViewById(R.id.common_banner_rl);
        banner_rl.setVisibility(View.VISIBLE);
        ImageView close_iv = (ImageView)findViewById(R.id.common_banner_iv);
        if(showClose){
            close_iv.setVisibility(View.VISIBLE);
            close_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissBanner();
                }
            });
        } else {
            close_iv.setVisibility(View.GONE);
        }
    }

    protected void dismissBanner(){
        if(banner_rl != null){
            banner_rl.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViewport(HashMap<String, ?> param1, com.dravotix.android.mongo.module.obdmodule.f.PageUnbindDeviceModel model) {
        super.initViewport(param1, model);
        // The serial is read from the shared holder, not from param1.
        if(com.dravotix.android.mongo.module.obdmodule.a.ObdInfoHolder.obdInfoModel != null)
            mSn = com.dravotix.android.mongo.module.obdmodule.a.ObdInfoHolder.obdInfoModel.getSn();
        // An empty serial only shows a toast; the getBindUser request below is still sent with it.
        if(TextUtils.isEmpty(mSn)){
            showToast("设备sn号为空");
        }
        if(com.dravotix.android.mongo.base.cache.CXBUserCenter.isNetworkConnected(this)){
            showProgress();
            HashMap<String, Object> parameters = new HashMap<String, Object>();
            parameters.put("sn",mSn);
            // The reply fills the phone tip through jetDataOnUiThread, or shows a dash through
            // handleAbnormalOnUiThread if the request fails.
            com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(),parameters,"getBindUser");
        } else {
            showToast(getResources().getString(R.string.network_notwork));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
