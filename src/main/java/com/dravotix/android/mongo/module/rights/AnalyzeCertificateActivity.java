/*
 * Lets the user take or pick a licence photo, sends it for recognition, and moves on to the
 * membership form with the recognized data. The choice dialog records the source in "from" and
 * starts the camera or the gallery. onActivityResult turns the returned image into a file and
 * imagePath, then issues the "recognizerLicense" request. Success copies the recognized fields
 * into the cached membership info and opens FinishApplyActivity; any failure opens
 * AnalyzeFailedActivity, and results from those two screens are relayed to this activity's caller
 * or forwarded again.
 */
package com.dravotix.android.mongo.module.rights;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;

import com.dravotix.android.mcore.PanelServiceMediator;
import com.dravotix.android.messagecollector.annotation.DataCollector;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.util.ImagePickerHelper;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.module.rights.a.RecognizeLicenseModel;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

public class AnalyzeCertificateActivity extends PanelActivity<RecognizeLicenseModel> implements View.OnClickListener {
	private RelativeLayout uploadPhoto;
	/**
	 * Image location from the camera helper or the gallery; kept in saved state because the 11010
	 * and 31010 branches read it.
	 */
	private Uri photoUri;
	private RelativeLayout carLayout;
	/**
	 * Image source: 1 for camera, 2 for gallery; it decides how the 31010 branch resolves
	 * imagePath.
	 */
	private int from = 1;
	public static final String PARAM_IMAGE_PATH = "imagePath";
	/**
	 * Local path of the image last sent for recognition; passed to FinishApplyActivity on success.
	 */
	private String imagePath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_become_member_new);
		initTitleBar(R.string.title_become_member, defaultLeftClickListener);
		initViews();
		// Restores the camera target and the source, so a result that arrives after the activity
		// was recreated can still be resolved.
		if (savedInstanceState != null) {
			photoUri = savedInstanceState.getParcelable("photoUri");
			from = savedInstanceState.getInt("from", from);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("photoUri", photoUri);
		outState.putInt("from", from);
	}

	@DataCollector(page = "AnalyzeCertificateActivity", method = "onResume")
	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViews() {
		uploadPhoto = (RelativeLayout) findViewById(R.id.upload_driver);
		carLayout = (RelativeLayout) findViewById(R.id.car_layout);
		carLayout.setOnClickListener(this);
		uploadPhoto.setOnClickListener(this);
		findViewById(R.id.link_agreement).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.link_agreement:
			com.dravotix.android.spruce.a.ActivityRouter.xNext(AnalyzeCertificateActivity.this,
					StatementActivity.class, null, Integer.MIN_VALUE);
			break;
		case R.id.upload_driver:
			openPhotoSelectDialog();
			break;
		}
	}

	private AlertDialog openPhotoSelectDialog() {
		return new AlertDialog.Builder(this)
				.setTitle("上传行驶证")
				.setNegativeButton("取消", cancelClicked)
				.setItems(new String[] { "拍照", "选择本地照片" }, onClicked).show();
	}

	DialogInterface.OnClickListener cancelClicked = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};
	DialogInterface.OnClickListener onClicked = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			// The index follows the item order in openPhotoSelectDialog: 0 is the camera, 1 the
			// gallery.
			switch (which) {
			case 0:
				from = 1;
				openCamera();
				break;
			case 1:
				from = 2;
				openPicked();
				break;
			}
		}
	};

	final void openPicked() {
		ImagePickerHelper.openPicked(this);
	}

	final void openCamera() {
		// The target Uri is kept because the 11010 branch reads the photo from this location
		// rather than from the result intent.
		photoUri = ImagePickerHelper.openCamera(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		File file=null;
		switch (requestCode) {
		case 11010:
			// RESULT_OK is -1, so this accepts a successful result and rejects a cancel (0).
			if (resultCode < 0) {
				from = 1;
				showProgress(); // 调用识别接口时，开启加载动画
				BitmapFactory.Options opt = new BitmapFactory.Options();
				// Decodes at half width and half height, a quarter of the pixels.
				opt.inSampleSize = 2;
				try {
					//处理拍照图片方向问题
					file = new File(new URI(photoUri.toString()));
					// The angle is read from the original file before decoding so the saved copy
					// can be rotated by it.
					int digree = ImagePickerHelper.getBitmapDegree(file.getPath());
					Bitmap bm  = BitmapFactory.decodeFile(file.getPath(), opt);
					Bitmap compressed = ImagePickerHelper.compressImage(this,bm,300);
					// Each bitmap is recycled only after the next step has made its output;
					// rotated is written to a file before it is recycled.
					if (bm != null && !bm.isRecycled()) {
						bm.recycle();
					}
					//调整旋转方向
					Bitmap rotated = ImagePickerHelper.rotateBitmapByDegree(compressed, digree); //旋转之后的图片
					
					file = ImagePickerHelper.saveBitmapFile(rotated,this);  //保存文件
					
					if (compressed != null && !compressed.isRecycled()) {
						compressed.recycle();
					}
					if (rotated != null && !rotated.isRecycled()) {
						rotated.recycle();
					}
					
					// imagePath now points at the saved rotated copy, not at the camera original.
					imagePath = file.getPath(); // 获取真实图片路径
					
					HashMap<String,Object> map=new HashMap<String, Object>();
					map.put("file", file);
					PanelServiceMediator.Panel.request(myModel(), map, "recognizerLicense");
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}
			break;
		case 21010:
			if (resultCode < 0) {
				try {
					// 获取真实图片地址
					showProgress(); // 调用识别接口时，开启加载动画
					
					// The gallery result carries a content Uri; querying its DATA column gives a
					// file path for the upload.
					photoUri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(photoUri, proj, null, null,
							null);
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String s_pisearchPath = cursor.getString(column_index);
					
					File file_imageView=new File(s_pisearchPath);
					
					imagePath = s_pisearchPath; // 获取真实图片路径
					
					HashMap<String,Object> map=new HashMap<String, Object>();
					map.put("file", file_imageView);
					PanelServiceMediator.Panel.request(myModel(), map, "recognizerLicense");
				} catch (Exception e) {
					e.printStackTrace();
					dismissProgress();
					return;
				}
			}
			break;
		case 31010:
			// Without a Uri or result data nothing is resolved, and the result-code handling below
			// is skipped.
			if (photoUri == null || data == null) {
				return;
			}
			// 如果是拍照图片，获取真实路径
			if (from == 1) {
				try {
					File f = new File(new URI(photoUri.toString()));
					imagePath = f.getPath(); // 获取真实路径
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			} else if (from == 2) {
				// 如果是选择本地照片，获取真实路径
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = managedQuery(photoUri, proj, null, null, null);
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String s_pisearchPath = cursor.getString(column_index);
				File file_imageView = new File(s_pisearchPath);
				imagePath = s_pisearchPath;
			}
			break;
		}

		// Runs after the switch for every request code and relays results from FinishApplyActivity
		// and AnalyzeFailedActivity.
		if (resultCode == RESULT_OK) {
			// A completed application ends this screen with RESULT_OK for its caller.
			if (requestCode == MembershipApplyActivity.RightsReQuestCode) {
				this.setResult(RESULT_OK);
				this.finish();
			} else if(requestCode == MembershipApplyActivity.RecognizeFailedCode){
				if(data!=null){
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put(PARAM_IMAGE_PATH,data.getStringExtra(PARAM_IMAGE_PATH));
					com.dravotix.android.spruce.a.ActivityRouter.xNext(AnalyzeCertificateActivity.this,FinishApplyActivity.class,
							params,MembershipApplyActivity.RightsReQuestCode);
				}
			}
		}else if(resultCode==MembershipApplyActivity.RecognizeFailedResultCode){
			this.setResult(MembershipApplyActivity.RecognizeFailedResultCode);
			this.finish();
		}
	}

	@Override
	public void initViewport(HashMap<String, ?> data, RecognizeLicenseModel t) {
		super.initViewport(data, t);
	}

	@Override
	public void jetDataOnUiThread(RecognizeLicenseModel t, String tag) {
		super.jetDataOnUiThread(t, tag);
		if (tag.equals("recognizerLicense")) {
			dismissProgress(); // 接口调用返回加载后，关闭加载动画
			// Reuses the cached membership info when present, so only the six recognized fields
			// are overwritten before it is stored back.
			com.dravotix.android.mongo.service.models.BecomeMemberInfo bean = com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance(). getBecomeMemberInfo();
			if (null == bean) {
				bean = new com.dravotix.android.mongo.service.models.BecomeMemberInfo();
			}
			bean.signDate = t.recognizeInfo.signDate;
			bean.regisDate = t.recognizeInfo.registDate;
			bean.carNo = t.recognizeInfo.carNo;
			bean.carVin = t.recognizeInfo.vin;
			bean.userName = t.recognizeInfo.owner;
			bean.engineNo = t.recognizeInfo.engineNo;
			com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance(). setBecomeMemberInfo(bean);
			com.dravotix.android.f.SwitchLogger.toggle().eat(com.dravotix.android.f.SwitchLogger.Levels.info,
					new com.dravotix.android.f.SwitchLogger.TextEntry("imagePath:"+imagePath));
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put(PARAM_IMAGE_PATH,imagePath);
			com.dravotix.android.spruce.a.ActivityRouter.xNext(AnalyzeCertificateActivity.this,FinishApplyActivity.class,
					params,MembershipApplyActivity.RightsReQuestCode);
		}
	}

	@Override
	public void handleAbnormalOnUiThread(String tag, int errorCode,
			String errorInfo) {
		super.handleAbnormalOnUiThread(tag, errorCode, errorInfo);
		
		// Runs for any tag, so every failed request opens the failure screen with
		// RecognizeFailedCode, whose result onActivityResult then handles.
		dismissProgress(); // 接口调用返回加载后，关闭加载动画
		
		showToast("识别失败");
		
		com.dravotix.android.spruce.a.ActivityRouter.xNext(AnalyzeCertificateActivity.this,  // 假如识别失败，跳转到失败界面
				AnalyzeFailedActivity.class, null,MembershipApplyActivity.RecognizeFailedCode);
	}
}
