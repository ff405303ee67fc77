/*
 * Lists the user's existing OBD devices from the serializable ArrayList extra "obd_info_list" and
 * keeps that list in step with the screens it opens. The title bar's add action opens
 * PageAddDeviceActivity for a result. onActivityResult edits obdInfoModelList in place and then
 * calls notifyDataSetChanged so the adapter redraws. Added devices are appended, edited or chosen
 * devices move to index 0, and deleting the last device sends the user to add a new one.
 */
package com.dravotix.android.mongo.module.obdmodule.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel;
import com.dravotix.android.mongo.module.obdmodule.f.GetObdListModel;
import com.dravotix.android.spruce.a.ActivityRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 已有OBD选择列表
 */
public class GetObdListActivity extends PanelActivity<GetObdListModel> implements View.OnClickListener {

	/**
	 * Request code for the add-device screen; onActivityResult tells results apart by this and the
	 * two public codes below.
	 */
	private static final int REQUEST_CODE_JUMP_TO_ADD_DEVICE = 0x65;
	public static final int REQUEST_CODE_JUMP_TO_SETTING = 0x66;
	public static final int REQUEST_CODE_JUMP_TO_BIND_CAR = 0x67;

	private ListView obdListView; // 所有列表
	private com.dravotix.android.mongo.module.obdmodule.a.ObdInfoAdapter obdInfoAdapter;
	// 所有的OBD数据---model数据对象集合
	private List<ObdInfoModel> obdInfoModelList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_obd_list);
		initTitleBar(getResources().getString(R.string.get_obd_list_title), defaultLeftClickListener, this, getResources()
				.getString(R.string.add));
		initView();
		init();
	}

	private void initView() {
		obdListView = (ListView) findViewById(R.id.obd_list_view);
	}

	private void init() {
		obdInfoAdapter = new com.dravotix.android.mongo.module.obdmodule.a.ObdInfoAdapter(this);
		// onActivityResult edits this list and calls methods on it, so the launching intent must
		// carry the "obd_info_list" extra.
		obdInfoModelList = (ArrayList<ObdInfoModel>) getIntent().getSerializableExtra("obd_info_list");

		obdInfoAdapter.setList(obdInfoModelList);
		obdInfoAdapter.setContext(this);
		obdListView.setAdapter(obdInfoAdapter);
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 1.右上角添加按钮
		case R.id.common_activity_title_right_tv:
		// Both the right title text and its enclosing layout lead here, so a tap on either opens
		// the add screen.
		case R.id.common_activity_title_Right_linLayout:
			ActivityRouter.xNext(this, PageAddDeviceActivity.class, null, REQUEST_CODE_JUMP_TO_ADD_DEVICE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 1.添加Obd
		case REQUEST_CODE_JUMP_TO_ADD_DEVICE:
			if (Activity.RESULT_OK == resultCode && data != null) {
				ObdInfoModel obdInfoModel = (ObdInfoModel) data.getSerializableExtra("intent_extra_key_obd_model_info");

				// contains depends on ObdInfoModel equality, so a device already listed is not
				// added twice; the adapter is refreshed either way.
				if (!obdInfoModelList.contains(obdInfoModel)) {
					obdInfoModelList.add(obdInfoModel);
				}

				// 刷新数据
				obdInfoAdapter.notifyDataSetChanged();
			}
			break;
		// 2.设置OBD
		case REQUEST_CODE_JUMP_TO_SETTING:
			switch (resultCode) {
			// 删除
			case 201:
				if (data != null) {
					ObdInfoModel objModel = (ObdInfoModel) data.getSerializableExtra("intent_extra_key_obd_info");

					// Deleting the only device (size 1, or an already empty list) leaves nothing
					// to show, so the add screen is opened and this screen is closed with
					// onBackPressed.
					if (obdInfoModelList.size() <= 1) {
						obdInfoModelList.remove(objModel);
						ActivityRouter.xNext(this, PageAddDeviceActivity.class, null, Integer.MIN_VALUE);
						onBackPressed();
					} else {
						obdInfoModelList.remove(objModel);
						// 刷新数据
						obdInfoAdapter.notifyDataSetChanged();
					}
				}
				break;

			//编辑成功
			case 202:
				if (data != null) {
					ObdInfoModel objModel = (ObdInfoModel) data.getSerializableExtra("intent_extra_key_obd_info");

					// 此时需要将修改后的项移动至List的首位
					if (obdInfoModelList.contains(objModel)) {
						obdInfoModelList.remove(objModel);
						obdInfoModelList.add(0, objModel);
					}
					// 刷新数据
					obdInfoAdapter.notifyDataSetChanged();
				}
				break;

			default:
				break;
			}
			break;

		// No resultCode check here: any result with data moves the device to the top and then
		// opens ObdHomeWebActivity with it under "intent_extra_obd_info".
		case REQUEST_CODE_JUMP_TO_BIND_CAR:
			if (data != null) {
				ObdInfoModel obdInfoModel = (ObdInfoModel) data.getSerializableExtra("intent_extra_key_obd_info_model");
				// 将点击的设备放到首位
				if (obdInfoModelList.contains(obdInfoModel)) {
					obdInfoModelList.remove(obdInfoModel);
					obdInfoModelList.add(0, obdInfoModel);
				}
				obdInfoAdapter.notifyDataSetChanged();

				// 跳转至试用界面
				HashMap<String, ObdInfoModel> extras = new HashMap<String, ObdInfoModel>();
				extras.put("intent_extra_obd_info", obdInfoModel);
				ActivityRouter.xNext(this, ObdHomeWebActivity.class, extras, Integer.MIN_VALUE);
			}
			break;

		default:
			break;
		}
	}

}
