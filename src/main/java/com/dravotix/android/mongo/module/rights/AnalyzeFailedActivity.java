/*
 * Lets the user retry driving-licence recognition after a failed attempt, by taking a photo or
 * picking one from the gallery, then sends the chosen file as a "recognizerLicense" request
 * through Panel.request on myModel(). The dialog choice sets from and, for the camera, photoUri;
 * onActivityResult turns the returned photo into a File, records imagePath and sends the request.
 * A success reply copies the recognised fields into the cached BecomeMemberInfo and finishes with
 * imagePath as the result. Each failure reply raises count, and once retrying is switched off,
 * going back reports RecognizeFailedResultCode. photoUri and from are kept in the instance state.
 */
package com.dravotix.android.mongo.module.rights;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.util.ImagePickerHelper;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.module.rights.a.RecognizeLicenseModel;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

/**
 * 
 * 行驶证识别结果
 *
 */
public class AnalyzeFailedActivity extends PanelActivity<RecognizeLicenseModel> implements View.OnClickListener{
	private Button uploadAgainBtn;
	
	private RelativeLayout assisDial;
	private LinearLayout callLayout;
	private LinearLayout uploadLayout;

	private LinearLayout failedLayout;
	private LinearLayout failedAgainLayout;
	/**
	 * 识别失败次数
	 */
	private int count = 1;
	/**
	 * 相片的来源 ，1拍照，2本地照片
	 */
	private int from = 1;
	/**
	 * 图片路径
	 */
	private String imagePath ="";
	
	/**
	 * 非应用内拍照
	 */
	Uri photoUri;
	
	/**
	 * Set once the failed-again layout is shown; onBackPressed then returns
	 * RecognizeFailedResultCode to the caller instead of the default result.
	 */
	private boolean failAgain=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uploadimage_failed);
		initTitleBar(R.string.title_become_member,defaultLeftClickListener);
		initViews();
		// Restores what onSaveInstanceState stored, so a result that arrives after the activity
		// was recreated still finds the camera's output file in photoUri and the photo source in
		// from.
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

	private void initViews(){
		uploadAgainBtn = (Button) findViewById(R.id.btn_again);
		assisDial = (RelativeLayout) findViewById(R.id.assis_dial);
		callLayout = (LinearLayout) findViewById(R.id.call_layout);
		
		uploadLayout = (LinearLayout) findViewById(R.id.rightFailureLayout);
		failedLayout = (LinearLayout) findViewById(R.id.failed_layout);
		failedAgainLayout = (LinearLayout) findViewById(R.id.failed_again_layout);
		
		uploadAgainBtn.setOnClickListener(this);
		assisDial.setOnClickListener(this);
	}
	
	@Override
	public void onBackPressed(){
		// failAgain turns true only in handleAbnormalOnUiThread after the second failure; before
		// that the default back result is left untouched.
		if(failAgain){
			setResult(MembershipApplyActivity.RecognizeFailedResultCode);
		}
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.assis_dial:
			//拨打救援电话
			Intent intent = new Intent("android.intent.action.DIAL",Uri.parse("tel:"+"4001234567"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.btn_again:
			openPhotoSelectDialog();
			break;
		}
	}
	
		
	/**
	 * 选择拍照或选择本地照片对话框
	 * @return
	 */
	private AlertDialog openPhotoSelectDialog(){
		// Item 0 takes a photo and item 1 picks a gallery image, and both write through the same
		// file named in Constant. The negative button needs no code because AlertDialog buttons
		// dismiss the dialog themselves.
		return new AlertDialog.Builder(this).setTitle("上传行驶证").setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		}).setItems(new String[] { "拍照", "选择本地照片" }, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				switch (which) {
				case 0:
					from = 1;
					int sdkVersion = Build.VERSION.SDK_INT; 
					
					// 判断是否应用内选择
					try{
						dialog.dismiss();
						// Below API level 8 the camera item falls back to an in-app gallery pick
						// that returns the image in the result under request 21010, and returns
						// before the camera code below.
						if (sdkVersion < 8) {
							/**
							 * 低版本使用应用内选择图片
							 */
							Intent intent = getIntentActionPick();
							intent.setType("image/*")
							      .putExtra("crop", true)
							      .putExtra("return-data", true);
							startActivityForResult(intent,21010);
							return;
						}
						
					}catch(Exception e){
						e.printStackTrace();	
					}
					
					try {
						//指定拍照调用照相机拍照
						File file = new File(Constant.RecognitionImagePath+Constant.RecognitionImageName);
						//文件不存在则创建
						if(!file.exists()){
							file.createNewFile();
						}
						// photoUri keeps the file: form so onActivityResult can rebuild a File
						// with new URI(...), while the camera itself receives the Uri made by
						// CXUriUtil.fromFileProvider.
						photoUri = Uri.fromFile(file);
						
						Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
						intent.putExtra(MediaStore.EXTRA_OUTPUT, com.dravotix.android.util.CXUriUtil.fromFileProvider(file));
						dialog.dismiss();
						startActivityForResult(intent, 11010);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					break;
				case 1:
					from = 2;
					
					//判断是否应用内选择
					int versionCode = Build.VERSION.SDK_INT; 
					// Same fallback as the camera item, but under request 31010, which
					// onActivityResult treats as a gallery result because from is already 2.
					if (versionCode < 8) {
						/**
						* 低版本使用应用内选择图片
						*/
						Intent intent = getIntentActionPick();
						intent.setType("image/*")
						      .putExtra("crop", true)
						      .putExtra("return-data", true);
						startActivityForResult(intent,31010);
						return;
					}
					
					try {
						//指定剪切后的图片保存位置
						File file = new File(Constant.RecognitionImagePath+Constant.RecognitionImageName);
						//文件不存在则创建
						if(!file.exists()){
							file.createNewFile();
						}
						Uri photoCutUri = Uri.fromFile(file);
						
						Intent intent = getIntentActionPick();
				        intent.setType("image/*");		        
				        intent.putExtra("crop", "true");
				        intent.putExtra("scale", true);
				        intent.putExtra("output", photoCutUri);
				        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				        intent.putExtra("noFaceDetection", true); // no face detection
				        startActivityForResult(intent, 31010);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					break;
				}
			}
		}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);		
		File file = null;
		switch (requestCode) {
		case 11010:
			// resultCode < 0 matches only RESULT_OK, which is -1; RESULT_CANCELED is 0, so a
			// cancelled capture sends nothing.
			if(resultCode<0){ //result拍照结果Bitmap 数据
				from = 1;
				showProgress();
				//非应用内照片
				
				try {
					// File(URI) needs an absolute file: URI, which photoUri has because it was
					// built with Uri.fromFile.
					File currentImageFile = new File(new URI(photoUri.toString()));
					//压缩图片
					int angle = ImagePickerHelper.getBitmapDegree(currentImageFile.getPath());
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inSampleSize 2 decodes at half width and half height, so a 4000x3000 photo
					// becomes 2000x1500. It is then passed through compressImage and rotated by
					// the angle read from the original file, and the copy written by
					// saveBitmapFile is the file that gets sent.
					options.inSampleSize = 2;
					Bitmap photo = BitmapFactory.decodeFile(currentImageFile.getPath(),options);
					photo = ImagePickerHelper.compressImage(this, photo, 300);
					photo = ImagePickerHelper.rotateBitmapByDegree(photo, angle);
					file = ImagePickerHelper.saveBitmapFile(photo,this);
					
					imagePath = file.getPath();
					HashMap<String,Object> params = new HashMap<String, Object>();
					params.put("file", file);
					Panel.request(myModel(), params,"recognizerLicense");

					// Reached only after the request is sent; a URISyntaxException skips it and
					// ends at the outer break with nothing sent.
					break;
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}		
			}
			break;
		case 21010:
			if(resultCode<0){ //result拍照结果Bitmap 数据
				//非应用内照片
				try{	
					showProgress();
					
					photoUri = intent.getData();
					
					//获取图片的绝对路径								
					String[] proj = { MediaStore.Images.Media.DATA };
					// Turns the content Uri into a file path by reading the MediaStore DATA column
					// of the first row; managedQuery ties the cursor to this activity's lifecycle.
					android.database.Cursor cursor = managedQuery(photoUri, proj, null,null, null);
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String path = cursor.getString(column_index);
					file = new File(path);

					imagePath = path;
					HashMap<String,Object> params = new HashMap<String, Object>();
					params.put("file", file);
					Panel.request(myModel(), params,"recognizerLicense");
					
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case 31010:
			
			// Only gallery picks take the Uri from the result; with from 1, photoUri is the camera
			// file kept from the dialog or the saved state. A null intent skips the request
			// entirely.
			if(from==2 && intent!=null){
				photoUri = intent.getData();
			}
			if(photoUri!=null && intent!=null){
				
				if(from==1){			
					
					try{
						File currentImageFile = new File(new URI(photoUri.toString()));
						file = currentImageFile;
						imagePath = currentImageFile.getPath();
					}catch(URISyntaxException e){
						e.printStackTrace();
					}
				}else if(from==2){
					
					//获取图片的绝对路径								
					String[] proj = { MediaStore.Images.Media.DATA };
					android.database.Cursor cursor = managedQuery(photoUri, proj, null,null, null);
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String path = cursor.getString(column_index);
					file = new File(path);
					imagePath = path;
				}
				showProgress();
				com.dravotix.android.f.SwitchLogger.toggle().eat(com.dravotix.android.f.SwitchLogger.Levels.info, new com.dravotix.android.f.SwitchLogger.TextEntry(file.getName()+"剪切过后的"));
				HashMap<String,Object> params = new HashMap<String, Object>();
				params.put("file", file);
				Panel.request(myModel(), params,"recognizerLicense");
			}
			break;
		}		
	}
	
	@Override
	public void initViewport(HashMap<String, ?> params, RecognizeLicenseModel model) {
		super.initViewport(params, model);
	}
	
	@Override
	public void jetDataOnUiThread(RecognizeLicenseModel model, String tag) {
		super.jetDataOnUiThread(model, tag);			
		// Copies the six recognised fields into the cached BecomeMemberInfo, creating one when the
		// cache holds none; the caller receives only imagePath in the result intent.
		if(tag.equals("recognizerLicense")){
			dismissProgress();
			com.dravotix.android.mongo.service.models.BecomeMemberInfo becomeMemberInfo = com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getBecomeMemberInfo();
			if(becomeMemberInfo==null)
				becomeMemberInfo = new com.dravotix.android.mongo.service.models.BecomeMemberInfo();
			becomeMemberInfo.signDate =  model.recognizeInfo.signDate;
			becomeMemberInfo.regisDate =  model.recognizeInfo.registDate;
			becomeMemberInfo.carNo =  model.recognizeInfo.carNo;
			becomeMemberInfo.carVin = model.recognizeInfo.vin;
			becomeMemberInfo.userName = model.recognizeInfo.owner;
			becomeMemberInfo.engineNo = model.recognizeInfo.engineNo;
			
			com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().setBecomeMemberInfo(becomeMemberInfo);
			
			com.dravotix.android.f.SwitchLogger.toggle().eat(com.dravotix.android.f.SwitchLogger.Levels.info, new com.dravotix.android.f.SwitchLogger.TextEntry("imagePath:"+imagePath));
			
			Intent intent = new Intent();
			intent.putExtra("imagePath", imagePath);
			setResult(RESULT_OK,intent);
			finish();
		}
	}
	
	/**
	 * 捕获异常
	 */
	@Override
	public void handleAbnormalOnUiThread(String tag,
			int statusCode, String infoID) {
		super.handleAbnormalOnUiThread(tag, statusCode, infoID);
		dismissProgress();
		showToast("识别失败");
		count++;
		
		// count starts at 1, so the first failure makes it 2 and the second makes it 3. After two
		// failed recognitions on this screen, the first failure message and the retry button are
		// hidden and the failed-again layout is shown.
		if(count>=3){
			//识别失败
			failAgain = true;
			failedLayout.setVisibility(View.GONE);
			uploadAgainBtn.setVisibility(View.GONE);
			failedAgainLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/** Where the camera and the crop write the licence photo. */
	static class Constant {
		/**
		 * Ends with "/" so that appending RecognitionImageName names a file directly in the
		 * external storage root; the camera and gallery paths share this one file.
		 */
		static final String RecognitionImagePath = android.os.Environment.getExternalStorageDirectory().getPath() + "/";
		static final String RecognitionImageName = "recognition.jpg";
	}

	private Intent getIntentActionPick() {
		return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	}
}
