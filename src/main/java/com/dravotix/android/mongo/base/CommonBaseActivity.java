/*
 * Base activity that gives its subclasses a shared title bar, a spinning loading dialog, failure
 * toasts and page-view analytics. Subclasses call one of the public initTitleBar overloads once
 * the layout holding the title-bar views is set. Every overload funnels into one private method
 * that looks the views up, shows or hides the left and right areas and attaches listeners. The
 * loading dialog lives in the inherited progressDialog field; it is built on first use and reused
 * after that, and requestFailedHandle dismisses it after showing a toast.
 */
package com.dravotix.android.mongo.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.mongo.util.AnimationUtil;
import com.dravotix.android.mcore.mvvm.appbase.BaseActivity;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.util.CommonUtil;
import com.dravotix.android.spruce.util.ToastUtils;
import com.dravotix.basecomponent.R;


public abstract class CommonBaseActivity extends BaseActivity {
	/**
	 * 标题栏右边LinearLayout
	 */
	public LinearLayout common_title_rightLayout;
	/**
	 * 标题栏左侧ImageView返回
	 */
	private ImageView common_title_leftImage;
	/**
	 * 标题栏左侧ImageView返回上级菜单父类的LinearLayout
	 */
	private LinearLayout common_title_leftLayout;
	/**
	 * 标题栏左侧TextView返回
	 */
	private TextView common_title_leftText;

	/**
	 * 标题栏右侧TextView文字显示
	 */
	private TextView common_title_rightText;

	/**
	 * 标题栏中间TextView文字显示
	 */
	private TextView common_title_titletext;

	/**
	 * 标题栏右侧ImageView
	 */
	public ImageView common_title_rightImage;

	/**
	 * 默认的左侧按钮点击：收起键盘并返回
	 */
	protected View.OnClickListener defaultLeftClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The soft keyboard is closed first and then normal back handling runs, so a tap acts
			// like the back key plus a keyboard dismissal.
			CommonUtil.KeyBoardCancel(CommonBaseActivity.this);
			onBackPressed();
		}
	};

	protected void initTitleBar(int titleResId,
			View.OnClickListener leftButtonClickListener) {
		String title = getResources().getString(titleResId);
		initTitleBar(title, true, false, leftButtonClickListener, null,
				R.drawable.g_icon_back, -1, null, null);
	}

	protected void initTitleBar(String titleStr,
			View.OnClickListener leftButtonClickListener) {
		initTitleBar(titleStr, true, false, leftButtonClickListener, null,
				R.drawable.g_icon_back, -1, null, null);
	}

	/**
	 * Both ids are resolved to strings here, so each must name a valid string resource. The right
	 * side shows text because rightImageRes is passed as -1.
	 */
	protected void initTitleBar(int titleResId,
			View.OnClickListener leftButtonClickListener,
			View.OnClickListener rightButtonClickListener, int rightStrRes) {
		String title = getResources().getString(titleResId);
		String rightStr = getResources().getString(rightStrRes);
		initTitleBar(title, true, true, leftButtonClickListener,
				rightButtonClickListener, R.drawable.g_icon_back, -1, null,
				rightStr);
	}

	protected void initTitleBar(String title,
			View.OnClickListener leftButtonClickListener,
			View.OnClickListener rightButtonClickListener, String rightStr) {
		initTitleBar(title, true, true, leftButtonClickListener,
				rightButtonClickListener, R.drawable.g_icon_back, -1, null,
				rightStr);
	}

	/**
	 * A non-positive image id falls through to the text branch. With both strings null here, that
	 * side's image and text keep the visibility the layout gave them, while its container is still
	 * made visible.
	 */
	protected void initTitleBar(String title,
			View.OnClickListener leftButtonClickListener,
			View.OnClickListener rightButtonClickListener, int leftImageRes,
			int rightImageRes) {
		initTitleBar(title, true, true, leftButtonClickListener,
				rightButtonClickListener, leftImageRes, rightImageRes, null,
				null);
	}

	/**
	 * The views are looked up again on every call. Calling this before the title-bar views are in
	 * the content view leaves the fields null, and the first setVisibility throws a
	 * NullPointerException.
	 */
	private void initTitleBar(String title, boolean hasLeftButton,
			boolean hasRightButton,
			View.OnClickListener leftButtonClickListener,
			View.OnClickListener rightButtonClickListener, int leftImageRes,
			int rightImageRes, String leftString, String rightString) {
		// 绑定标题栏控件
		common_title_leftLayout = (LinearLayout) findViewById(R.id.common_activity_title_left_linLayout);
		common_title_leftImage = (ImageView) findViewById(R.id.common_activity_title_left_image);
		common_title_leftText = (TextView) findViewById(R.id.common_activity_title_left_tv);
		common_title_titletext = (TextView) findViewById(R.id.common_activity_title_middle_tv);
		common_title_rightLayout = (LinearLayout) findViewById(R.id.common_activity_title_Right_linLayout);
		common_title_rightImage = (ImageView) findViewById(R.id.common_activity_title_right_iv);
		common_title_rightText = (TextView) findViewById(R.id.common_activity_title_right_tv);

		if (hasLeftButton) {
			common_title_leftLayout.setVisibility(View.VISIBLE);
			// An image wins over text: a positive resource id shows the image and hides the text.
			// For example, the two-argument overloads pass the back icon and -1, so the left side
			// shows the icon and the right side is hidden.
			if (leftImageRes > 0) {
				common_title_leftText.setVisibility(View.GONE);
				common_title_leftImage.setVisibility(View.VISIBLE);
				common_title_leftImage.setImageResource(leftImageRes);
			} else {
				if (leftString != null) {
					common_title_leftText.setVisibility(View.VISIBLE);
					common_title_leftImage.setVisibility(View.GONE);
					common_title_leftText.setText(leftString);
				}
			}
			// The same listener goes on the container and on both of its children, so a tap
			// anywhere in the area fires it. A null listener leaves any earlier listeners in
			// place.
			if (leftButtonClickListener != null) {
				common_title_leftLayout
						.setOnClickListener(leftButtonClickListener);
				common_title_leftImage
						.setOnClickListener(leftButtonClickListener);
				common_title_leftText
						.setOnClickListener(leftButtonClickListener);
			}
		} else {
			common_title_rightLayout.setVisibility(View.INVISIBLE);
		}
		if (hasRightButton) {
			common_title_rightLayout.setVisibility(View.VISIBLE);
			if (rightImageRes > 0) {
				common_title_rightText.setVisibility(View.GONE);
				common_title_rightImage.setVisibility(View.VISIBLE);
				common_title_rightImage.setImageResource(rightImageRes);
			} else {
				if (rightString != null) {
					common_title_rightText.setVisibility(View.VISIBLE);
					common_title_rightImage.setVisibility(View.GONE);
					common_title_rightText.setText(rightString);
				}
			}
			if (rightButtonClickListener != null) {
				common_title_rightLayout
						.setOnClickListener(rightButtonClickListener);
				common_title_rightImage
						.setOnClickListener(rightButtonClickListener);
				common_title_rightText
						.setOnClickListener(rightButtonClickListener);
			}
		} else {
			common_title_rightLayout.setVisibility(View.INVISIBLE);
		}
		common_title_titletext.setText(title == null ? "" : title);
	}

	/**
	 * The dialog is built once and then reused. cancle only sets outside-touch cancelling on that
	 * first build, so later calls with a different value change nothing. Each call restarts the
	 * rotation on the loading image before showing the dialog.
	 */
	@Override
	public void startProgressDialog(boolean cancle) {
		if (progressDialog == null) {
			MongoProgressDialog.Builder customBuilder = new MongoProgressDialog.Builder(
					this);
			progressDialog = customBuilder.create();
			progressDialog.setCanceledOnTouchOutside(cancle);
		}
		ImageView loding_bg = (ImageView)progressDialog.findViewById(R.id.loding_bg);
		AnimationUtil.startRotateAnimation(loding_bg);
		progressDialog.show();
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
		// Code 90004 is replaced by the localized network message; any other code shows errorMsg
		// as given. Both paths dismiss the loading dialog.
		if (errorCode == 90004) {
			ToastUtils.show(CommonBaseActivity.this,
					getResources().getString(R.string.network_notwork));
		} else {
			ToastUtils.show(CommonBaseActivity.this, errorMsg);
		}
		dismissProgress();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The runtime class name is reported, so each subclass counts as its own page; onStop
		// reports the same name.
		NCMediator.onPageStart(this.getClass().getName());
	}

	@Override
	protected void onStop() {
		super.onStop();
		NCMediator.onPageStop(this.getClass().getName());
	}
}
