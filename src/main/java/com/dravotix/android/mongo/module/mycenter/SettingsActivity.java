/*
 * Settings screen that shows the app version, links to feedback, FAQ and about pages, and offers
 * an in-app upgrade. At start it requests update info under "isudt" when the network is up; the
 * reply opens the update dialog only after the user has tapped the check row, and an error code
 * marks the app as current. Confirming the dialog marks a download as running in the a_2 singleton
 * and runs the download on a new thread. A hidden picture, one of nine, appears after five quick
 * taps on the version row or a recognised gesture, and tapping it or pressing back hides it.
 */
package com.dravotix.android.mongo.module.mycenter;

import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.a.a.df;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

public class SettingsActivity extends com.dravotix.android.mongo.base.PanelActivity<ay> implements
		GestureOverlayView.OnGesturePerformedListener, View.OnClickListener, com.dravotix.android.mongo.widget.e.a_2
{

	RelativeLayout feedBackRl;
	RelativeLayout checkNewVersionRl;
	RelativeLayout aboutUsRl;
	RelativeLayout faqRl;
	private boolean isClickUpdate;
	ay presentModel;
	private ImageView settings_update_iv;
	private TextView settings_update_tv;
	private TextView toUpdateTv;
	private TextView versionNameTv;
	private TextView versionLabelTv;
	private ImageView isCheckNewVersionIv;
	com.dravotix.android.mongo.widget.e cDialog;
	com.dravotix.android.mongo.b.ac upgrateUtil;
	ImageView caiDanImage;
	LinearLayout versionLayout;
	/**
	 * Times of the last five version-row taps, oldest first; slots stay 0 until five taps have
	 * been made.
	 */
	long[] mHits = new long[5];
	/**
	 * A fixed seed makes each new instance of the screen show the same sequence of pictures.
	 */
	Random random = new Random(9);
	/**
	 * Both the tap path and the gesture path reach the views through this handler; message 3 shows
	 * picture msg.arg1 and makes the version row unclickable until the picture is dismissed.
	 */
	private Handler myHandler = new Handler()
	{
		
		public void handleMessage(Message msg) 
		{
			switch (msg.what) 
			{
				case 3:
					caiDanImage.setImageResource(getImageId(msg.arg1));
					caiDanImage.setVisibility(View.VISIBLE);
					versionLayout.setClickable(false);
					caiDanImage.startAnimation(AnimationUtils
					.loadAnimation(SettingsActivity.this, R.anim.caidan_in));
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		initViews();
	}

	@Override
	public void initViewport(HashMap<String, ?> initParams, ay model)
	{
		// Offline, no check is made and the labels keep the values set in initViews.
		if (com.dravotix.android.mongo.a.a_2.getInstance()
				.isNetworkConnected(this))
		{
			com.dravotix.android.mcore.PanelServiceMediator.Panel.request(model, new HashMap<String, Object>(), "isudt");
		}
	}

	@Override
	public void jetDataOnUiThread(ay background, String receiver)
	{
		super.jetDataOnUiThread(background, receiver);
		// A reply that arrives before the user taps the check row is ignored, so the check made at
		// start never opens the dialog; presentModel is kept for onInitDown and onPositiveClick.
		if (receiver.equals("isudt") && isClickUpdate)
		{
			presentModel = background;
			setUpdateDialog(presentModel.version);
		}
	}

	@Override
	public void handleAbnormalOnUiThread(String receiver, int code,
			String desc)
	{
		super.handleAbnormalOnUiThread(receiver, code, desc);
		// Any non-zero error code for the update check is shown as already current, and the check
		// row stops taking taps.
		if (receiver.equals("isudt") && code != 0)
		{
			toUpdateTv.setText("这已经是最新版本");
			isCheckNewVersionIv.setVisibility(View.INVISIBLE);
			checkNewVersionRl.setClickable(false);
		}
	}

	/**
	 * Dialog type 3 reads its text from presentModel in onInitDown, so presentModel must be set
	 * before this runs.
	 */
	private void setUpdateDialog(df version)
	{
		cDialog = new com.dravotix.android.mongo.widget.e(this,this,3);
		cDialog.showDialog(0, 0);
	}

	private void initViews()
	{

		initTitleBar(R.string.title_settings, defaultLeftClickListener);

		feedBackRl = (RelativeLayout) findViewById(R.id.settings_feed_back_rl);
		checkNewVersionRl = (RelativeLayout) findViewById(R.id.settings_check_new_version_rl);
		faqRl = (RelativeLayout) findViewById(R.id.settings_faq_rl);
		aboutUsRl = (RelativeLayout) findViewById(R.id.settings_about_us_rl);

		feedBackRl.setOnClickListener(this);
		checkNewVersionRl.setOnClickListener(this);
		faqRl.setOnClickListener(this);
		aboutUsRl.setOnClickListener(this);

		versionNameTv = (TextView) findViewById(R.id.settings_version_name_tv);
		versionLabelTv = (TextView) findViewById(R.id.settings_version_label_tv);
		toUpdateTv = (TextView) findViewById(R.id.settings_click_to_update_tv);
		isCheckNewVersionIv = (ImageView) findViewById(R.id.settings_is_check_new_version_iv);
        
		versionLayout = (LinearLayout) findViewById(R.id.version_layout);
		versionLayout.setOnClickListener(this);
		// A non-empty patch version replaces the app version name; with version "2.1.0" and build
		// 57 the label reads "2.1.0 (b57)".
		String patchVersionCode = com.dravotix.android.mongo.module.b.d.getPatchVersion(); //补丁版本号
		String versionCode = (!com.dravotix.android.f.TextUtil.isEmpty(patchVersionCode))?
				String.format("%s", patchVersionCode):
					com.dravotix.android.spruce.c.DeviceHelper.getAppVersionName(this);  //版本号

		int buildNum = com.dravotix.android.spruce.c.DeviceHelper.getAppVersionCode(this);  //build号
		String versionName = versionCode + " (b" + buildNum + ")"; 
		
		if (versionName != null && !versionName.equals(""))
		{
			versionNameTv.setText(versionName);
		} else
		{
			versionLabelTv.setVisibility(View.INVISIBLE);
		}


		settings_update_tv = (TextView) findViewById(R.id.settings_click_to_update_tv);
		settings_update_iv = (ImageView) findViewById(R.id.settings_to_update_iv);

		// The upgrade flag stored in a_2 sets the arrows and text at start; later replies change
		// them only on error.
		if (com.dravotix.android.mongo.a.a_2.getInstance()
				.getIsNeedUpgrate())
		{
			settings_update_iv.setVisibility(View.VISIBLE);
			isCheckNewVersionIv.setVisibility(View.VISIBLE);
			settings_update_tv.setText("点击升级");
		} else
		{
			settings_update_tv.setText("当前已是" + "最新版本");
			settings_update_iv.setVisibility(View.INVISIBLE);
			isCheckNewVersionIv.setVisibility(View.INVISIBLE);
		}
		caiDanImage = (ImageView) findViewById(R.id.caidan_img);
		caiDanImage.setOnClickListener(this);
		gestureLibrary = GestureLibraries.fromRawResource(this,
				R.raw.cdgestures);
		gestureOverlayView = (GestureOverlayView) findViewById(R.id.gesture);
		gestureOverlayView.setGestureColor(Color.RED);
		gestureOverlayView.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE);
		gestureOverlayView.setUncertainGestureColor(Color.WHITE);
		// The listener is attached only when the gesture file loads, so a failed load turns off
		// the gesture trigger but not the tap trigger.
		if (gestureLibrary.load())
		{
			gestureOverlayView.addOnGesturePerformedListener(this);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.settings_feed_back_rl:
			goToFeedBack();
			break;
		case R.id.settings_faq_rl:
			goToFaq();
			break;
		case R.id.settings_about_us_rl:
			goToAboutUs();
			break;
		case R.id.settings_check_new_version_rl:
			goToCheckVersion();
			break;
		case R.id.version_layout: //彩蛋
			// Shifting drops the oldest time and the new time goes last; if the time now in slot 0
			// is within the last 1000 ms, five taps fell within one second. For taps at 0, 200,
			// 400, 600 and 800 ms, slot 0 holds 0 on the fifth, which is at least 800 - 1000, so
			// the picture shows.
			System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
			com.dravotix.android.f.SwitchLogger.toggle().eat(com.dravotix.android.f.SwitchLogger.Levels.debug,
					new com.dravotix.android.f.SwitchLogger.TextEntry(Arrays.toString(mHits)));
			mHits[mHits.length - 1] = SystemClock.uptimeMillis();
			if (mHits[0] >= (SystemClock.uptimeMillis() - 1000)) 
			{
				showImage();
			}
			break;
		case R.id.caidan_img: //点击消失彩蛋
			// Hiding the picture makes the version row clickable again, undoing message 3.
			if(caiDanImage.getVisibility() == View.VISIBLE)
			{
				caiDanImage.setVisibility(View.GONE);
				versionLayout.setClickable(true);
				caiDanImage.startAnimation(AnimationUtils
				.loadAnimation(SettingsActivity.this, R.anim.caidan_out));
			}
			break;
		}
	}

	private void goToCheckVersion()
	{
		/** 点击后如果已经在下载，则弹出提示*/
		if(!com.dravotix.android.mongo.a.a_2.getInstance().isCurrentDownload)
		{
			// While a download runs, a tap only shows a toast; otherwise the request is sent only
			// if the stored upgrade flag is set, and isClickUpdate lets the reply open the dialog.
			isClickUpdate = true;
			if (com.dravotix.android.mongo.a.a_2
					.getInstance().getIsNeedUpgrate())
			{
				com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), null, "isudt");
			}
		}
		else
		{
			com.dravotix.android.spruce.c.ToastHelper.show(this, "正在下载中...");
		}
	}

	private void goToFaq()
	{
		com.dravotix.android.spruce.a.ActivityRouter.xNext(this,
				FeedBackActivity.FaqWebActivity.class, null, Integer.MIN_VALUE);
	}

	private void goToAboutUs()
	{
		com.dravotix.android.spruce.a.ActivityRouter.xNext(this,
				FeedBackActivity.AboutUsWebActivity.class, null, Integer.MIN_VALUE);
	}

	
	public void goToFeedBack()
	{
		com.dravotix.android.spruce.a.ActivityRouter.xNext(this,
				FeedBackActivity.class, null, Integer.MIN_VALUE);
	}

	@Override
	public void onInitDown(int dialogType)
	{
		switch (dialogType)
		{
		case 3: // 版本更新对话框
			// Fills the update dialog from the version data kept by jetDataOnUiThread.
			cDialog.setUpdateContent(presentModel.version.content);
			cDialog.setVersionCode(presentModel.version.verNo);
			cDialog.setVersionPkgSize(presentModel.version.packageSize);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onPositiveClick(int dialogType)
	{
		switch (dialogType)
		{
		case 3: // 版本更新对话框
			// The flag is set before the thread starts, so a second tap on the check row shows the
			// toast instead of opening another dialog.
			com.dravotix.android.mongo.a.a_2
					.getInstance().isCurrentDownload = true; //开始下载过程中
			upgrateUtil = new com.dravotix.android.mongo.b.ac(SettingsActivity.this,
					presentModel.version);
			upgrateUtil.showNotification();
			Thread thread = new Thread(){
				
				@Override
				public void run()
				{
					try
					{
						// The two flags are reset only when downSilent throws; a normal return
						// leaves them as they are here.
						upgrateUtil.downSilent();
					}
					catch (Exception e)
					{
						com.dravotix.android.mongo.a.a_2
							.getInstance().isCurrentDownload = false; //下载完成或者失败
						com.dravotix.android.mongo.a.a_2
							.getInstance().isCurrentDown = false; //下载完成或者失败
					}
				}
			};
			thread.start();
			break;
		default:
			break;
		}
	}

	@Override
	public void onNegativeClick(int dialogType)
	{

	}

	@Override
	public void onNeutralClick(int dialogType)
	{

	}
	
	/**
	 * 手势事件识别
	 */
	private GestureLibrary gestureLibrary;
	private GestureOverlayView gestureOverlayView;
	private GestureLibraries gestureLibraries;

	@Override
	public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture)
	{
		// Every prediction scoring above 4.0 calls showImage, so one stroke that matches several
		// stored gestures queues several messages.
		ArrayList<Prediction> predictions = gestureLibrary
										.recognize(gesture);
		for (Prediction prediction : predictions)
		{
			if (prediction.score > 4.0)
			{
				showImage();
			}
		}
	}
	
	/**
	 * 显示彩蛋
	 */
	private void showImage()
	{	
		Message msg = Message.obtain();
		msg.what = 3;
		// nextInt(9) yields 0 to 8, matching the nine cases in getImageId; its default case covers
		// only other values.
		msg.arg1 = random.nextInt(9);
		myHandler.sendMessage(msg);
	}
	
	private int getImageId(int id)
	{
		switch (id) 
		{
			case 0:
				return R.drawable.caidan_001;
			case 1:
				return R.drawable.caidan_002;
			case 2:
				return R.drawable.caidan_003;
			case 3:
				return R.drawable.caidan_004;
			case 4:
				return R.drawable.caidan_005;
			case 5:
				return R.drawable.caidan_006;
			case 6:
				return R.drawable.caidan_007;
			case 7:
				return R.drawable.caidan_008;
			case 8:
				return R.drawable.caidan_009;
			default:
				return R.drawable.caidan_001;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back first hides a visible picture and consumes the key; only when none is showing
			// does it leave the screen.
			if(caiDanImage.getVisibility() == View.VISIBLE)
			{
				caiDanImage.setVisibility(View.GONE);
				versionLayout.setClickable(true);
				caiDanImage.startAnimation(AnimationUtils
				.loadAnimation(SettingsActivity.this, R.anim.caidan_out));
			}
			else
			{
				onBackPressed();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
