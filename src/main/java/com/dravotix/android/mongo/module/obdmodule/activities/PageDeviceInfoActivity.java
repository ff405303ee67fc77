/*
 * Shows the bound OBD device's serial and firmware version, read from the static
 * ObdInfoHolder.obdInfoModel on each start, and routes row clicks to unbinding, the QR code or an
 * upgrade. The upgrade row sends checkUpgrade with the serial. Its reply either opens
 * ObdOtaActivity at once or, when the user center holds a nonzero upgrade command id, first sends
 * checkUpgradeResult and opens the OTA page from that reply. Replies return through
 * jetDataOnUiThread and failures through handleAbnormalOnUiThread, and both close the progress
 * dialog. After the unbind page reports RESULT_OK for request 103, this page returns the box it
 * was opened with to its caller and closes.
 */
package com.dravotix.android.mongo.module.obdmodule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.mongo.R;

import java.util.HashMap;

/**
 * 设备界面
 */
public class PageDeviceInfoActivity extends com.dravotix.android.mongo.base.PanelActivity<com.dravotix.android.mongo.module.obdmodule.f.ObdUpgradeModel>
        implements View.OnClickListener {

    /**
     * Keys under which the OBD info, upgrade check and upgrade result models go into the parameter
     * maps passed through ActivityRouter to the OTA, unbind and QR code pages, and into the result
     * Intent sent back after an unbind.
     */
    public static final String INTENT_EXTRA_KEY_CHECK_UPGRADE_MODEL = "intent_extra_key_check_upgrade_model";
    public static final String INTENT_EXTRA_KEY_CHECK_UPGRADE_RESULT_MODEL = "intent_extra_key_check_upgrade_result_model";
    public static final String INTENT_EXTRA_KEY_OBD_INFO = "intent_extra_key_obd_info";

    private TextView version;
    /**
     * Set only in initViewport and read only in onActivityResult, when the unbound box is handed
     * back to the caller.
     */
    private com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel box;
    private RelativeLayout mUpdateVersion_rl;
    private com.dravotix.android.mongo.module.obdmodule.d.CheckUpgradeModel checkUpgradeModel;                                  //OBD升级模型类
    /**
     * Kept between replies, so the checkUpgrade branch forwards whatever this holds, which stays
     * null until a checkUpgradeResult reply has arrived.
     */
    private com.dravotix.android.mongo.module.obdmodule.d.CheckUpgradeResultModel checkUpgradeResultModel;                            //升级结果模型类
    public final static int REQUEST_CODE_UNBIND_DEVICE = 0x0065;
    /**
     * Result code given to the caller once the unbind page reports RESULT_OK for request 103.
     */
    public final static int RESULT_OK_UNBIND = 0x00c9;
    public final static int RESULT_OK_UPDATE = 0x00ca;

    public final static int UPGRADE_OTA = 0x10002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_setting);
        String title = getResources().getString(R.string.str_page_device_info_title);
        initTitleBar(title, defaultLeftClickListener);
        initView();
    }

    private void initView() {
        findViewById(R.id.rl_device_sc).setOnClickListener(this);
        findViewById(R.id.rl_device_qrcode).setOnClickListener(this);
        mUpdateVersion_rl = (RelativeLayout)findViewById(R.id.rl_device_version);
        mUpdateVersion_rl.setOnClickListener(this);
    }

    @Override
    public void initViewport(HashMap map, com.dravotix.android.mongo.module.obdmodule.f.ObdUpgradeModel model) {
        super.initViewport(map, model);
        // the box the list opened this page for; the list hears it back once it is unbound
        box = map == null ? null : (com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel) map.get(INTENT_EXTRA_KEY_OBD_INFO);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, so coming back from another page shows and enables the version
        // row again and reloads the serial and version text from the shared holder.
        mUpdateVersion_rl.setVisibility(View.VISIBLE);
        mUpdateVersion_rl.setEnabled(true);
        updateViewData();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void updateViewData(){
        ((TextView)findViewById(R.id.device_sn_tv)).setText(com.dravotix.android.mongo.module.obdmodule.a.ObdInfoHolder.obdInfoModel == null ? "" : com.dravotix.android.mongo.module.obdmodule.a.ObdInfoHolder.obdInfoModel.getSn());
        version = (TextView)findViewById(R.id.device_version_code);
        // The firmware version gets a V prefix, so a firmware version of 1.2.0 is displayed as
        // V1.2.0.
        version.setText(com.dravotix.android.mongo.module.obdmodule.a.ObdInfoHolder.obdInfoModel == null ? "" : "V" + com.dravotix.android.mongo.module.obdmodule.a.ObdInfoHolder.obdInfoModel.getFirmwareVersion());
    }

    @Override
    public void handleAbnormalOnUiThread(String requestName, int code, String message) {
        super.handleAbnormalOnUiThread(requestName, code, message);
        // Any failed request closes the progress dialog opened by the version click or by the
        // checkUpgradeResult call, and shows the server's message.
        dismissProgress();
        showToast(message);
    }

    @Override
    public void jetDataOnUiThread(com.dravotix.android.mongo.module.obdmodule.f.ObdUpgradeModel data, String name) {
        super.jetDataOnUiThread(data, name);
        dismissProgress();
        // Replies whose isSuccess flag is false fall through both branches and only close the
        // progress dialog here.
        if("checkUpgrade".equals(name) && data.isSuccess){
            checkUpgradeModel = data.checkUpgradeModel;
            // A successful reply whose checkUpgradeModel is null ends here, and no page is opened.
            if(checkUpgradeModel != null){
                dismissProgress();
                // The network is checked again because a second request may follow.
                if(com.dravotix.android.mongo.base.cache.CXBUserCenter.isNetworkConnected(this)){
                    HashMap<String, Object> parameters = new HashMap<String, Object>();
                    // With a stored id of, say, 7, checkUpgradeResult is sent with commandId 7 and
                    // the OTA page opens only from that reply. With 0 the OTA page opens at once.
                    long commandId = com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUpgradeCommandId();
                    if(commandId != 0){//不为0 查结果后跳升级
                        showProgress();
                        parameters.put("commandId",commandId);
                        // The reply model just received serves as the request's model, and the
                        // answer comes back into this method under the name checkUpgradeResult.
                        com.dravotix.android.mcore.PanelServiceMediator.Panel.request(data,parameters,"checkUpgradeResult");
                    } else {
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put(INTENT_EXTRA_KEY_OBD_INFO, com.dravotix.android.mongo.module.obdmodule.a.ObdInfoHolder.obdInfoModel);
                        params.put(INTENT_EXTRA_KEY_CHECK_UPGRADE_MODEL, checkUpgradeModel);
                        // This is whatever an earlier checkUpgradeResult reply left in the field,
                        // or null.
                        params.put(INTENT_EXTRA_KEY_CHECK_UPGRADE_RESULT_MODEL, checkUpgradeResultModel);
                        // Request code 105 has no case in onActivityResult, so the OTA page's
                        // result does not change this page; the version text is refreshed by
                        // onStart instead.
                        com.dravotix.android.spruce.a.ActivityRouter.xNext(this, ObdOtaActivity.class, params, 105);
                    }
                } else {
                    showToast(getResources().getString(R.string.network_notwork));
                }
            }
        } else if("checkUpgradeResult".equals(name) && data.isSuccess){
            checkUpgradeResultModel = data.checkUpgradeResultModel;
            if(checkUpgradeResultModel != null){
                dismissProgress();
                // The OTA page receives both models here; the check model comes from the
                // checkUpgrade reply that came before.
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put(INTENT_EXTRA_KEY_OBD_INFO, com.dravotix.android.mongo.module.obdmodule.a.ObdInfoHolder.obdInfoModel);
                params.put(INTENT_EXTRA_KEY_CHECK_UPGRADE_MODEL, checkUpgradeModel);
                params.put(INTENT_EXTRA_KEY_CHECK_UPGRADE_RESULT_MODEL, checkUpgradeResultModel);
                com.dravotix.android.spruce.a.ActivityRouter.xNext(this, ObdOtaActivity.class, params, 105);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_device_sc://解绑
                HashMap<String, Object> unbind = new HashMap<String, Object>();
                // Request code 103 is the one onActivityResult answers, and the unbind page itself
                // reads the serial from ObdInfoHolder.
                unbind.put(INTENT_EXTRA_KEY_OBD_INFO,com.dravotix.android.mongo.module.obdmodule.a.ObdInfoHolder.obdInfoModel);
                com.dravotix.android.spruce.a.ActivityRouter.xNext(this, PageUnbindDeviceActivity.class, unbind, 103);
                break;
            case R.id.rl_device_qrcode://二维码
                HashMap<String, Object> qrmap = new HashMap<String, Object>();
                // PageQRCode reads the serial of this model from its map under the same key.
                qrmap.put(INTENT_EXTRA_KEY_OBD_INFO,com.dravotix.android.mongo.module.obdmodule.a.ObdInfoHolder.obdInfoModel);
                com.dravotix.android.spruce.a.ActivityRouter.xNext(this, PageQRCode.class, qrmap, Integer.MIN_VALUE);
                break;
            case R.id.rl_device_version://获取OBD升级信息
                // Without a device model the click does nothing: no progress dialog and no toast.
                if(com.dravotix.android.mongo.module.obdmodule.a.ObdInfoHolder.obdInfoModel == null) break;
                if(com.dravotix.android.mongo.base.cache.CXBUserCenter.isNetworkConnected(this)){//检测是否有升级包
                    showProgress();
                    HashMap<String, Object> parameters = new HashMap<String, Object>();
                    // obdInfoModel is non-null here, as a null model returns before this point.
                    String sn = com.dravotix.android.mongo.module.obdmodule.a.ObdInfoHolder.obdInfoModel.getSn();
                    parameters.put("sn",sn);
                    // The reply comes back through jetDataOnUiThread as checkUpgrade, or through
                    // handleAbnormalOnUiThread if the request fails.
                    com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(),parameters,"checkUpgrade");
                } else {
                    showToast(getResources().getString(R.string.network_notwork));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the unbind page (request 103) is handled. This page tells its caller
        // (the list of boxes) which box was unbound and closes, because the device is no longer bound.
        if(resultCode ==  RESULT_OK){
            switch (requestCode) {
            case 103:
                // box is null when initViewport got no map or no entry under this key, and the
                // extra then carries null.
                setResult(RESULT_OK_UNBIND, new Intent().putExtra(INTENT_EXTRA_KEY_OBD_INFO, box));
                finish();
                break;
            }
        }
    }
}
