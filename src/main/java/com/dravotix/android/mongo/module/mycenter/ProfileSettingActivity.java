/*
 * Shows the signed-in user's profile fields and sends each row tap to an edit screen or a dialog.
 * refreshUserInfo reads the user held by the a_2 singleton and fills every label; it runs on
 * create, after an edit screen returns RESULT_OK, and after a successful "musri" reply. Gender and
 * birthday are edited in place: onPositiveClick sends the request and records pendingFunc and
 * pendingValue, and jetDataOnUiThread copies the value into the cached user only when the reply
 * reports success. The logout, birthday and gender dialogs share cDialog, and each opener builds a
 * new dialog only when none is showing.
 */
package com.dravotix.android.mongo.module.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.f.a.b.c_2;
import com.f.a.b.d_2;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.a.a.cp;
import com.dravotix.android.mongo.module.uauth.ChangePwdActivity;
import com.dravotix.android.mongo.widget.imagedownload.CircleImageView;

import java.util.HashMap;

public class ProfileSettingActivity extends com.dravotix.android.mongo.base.PanelActivity<au> implements
		View.OnClickListener,com.dravotix.android.mongo.widget.e.a_2
{
	/**
	 * Request codes passed to ActivityRouter.xNext; onActivityResult handles all five the same
	 * way, so they only need to differ from each other.
	 */
	private static final int REQUEST_CODE_PHONE_NUM = 102;
	private static final int REQUEST_CODE_NICK_NAME = 101;
	private static final int REQUEST_CODE_REAL_NAME = 103;
	private static final int REQUEST_CODE_EMAIL = 106;
	private static final int REQUEST_CODE_PHOTO = 105;
	private RelativeLayout userPhotoRv;
	private RelativeLayout nickNameRv;
	private TextView nickNameTv;
	private RelativeLayout phoneNumRv;
	private TextView phoneNumTv;
	private RelativeLayout genderRv;
	private TextView genderTv;
	private RelativeLayout birthDayRv;
	private TextView birthdayTv;
	private RelativeLayout emailRl;
	private TextView emailTv;
	private Button exitCurrentAccoutBtn;
	private RelativeLayout passwordRv;
	/**
	 * The one dialog open at a time; for the birthday dialog its runtime type is widget.d, so code
	 * that reads the date casts it back.
	 */
	private com.dravotix.android.mongo.widget.e cDialog;
	private c_2 options;
	private CircleImageView photoIv;
	private RelativeLayout realNameRl;
	private TextView realNmaeTv;
	/**
	 * pendingFunc is the dialog type of the last request sent from onPositiveClick (5 birthday, 6
	 * gender) and pendingValue the value sent; a null pendingValue means there is nothing to copy
	 * into the cached user.
	 */
	private int pendingFunc;
	private String pendingValue;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_info_settings);

		// Views must be bound before refreshUserInfo writes into them.
		initViews();

		refreshUserInfo();
	}

	private void initViews()
	{
		initTitleBar(R.string.title_personal_info_settings,
				defaultLeftClickListener);

		photoIv = (CircleImageView) findViewById(R.id.personal_info_settings_userphoto_iv);
		nickNameTv = (TextView) findViewById(R.id.personal_info_settings_to_nickname_tv);
		phoneNumTv = (TextView) findViewById(R.id.personal_info_settings_to_phonenum_tv);
		genderTv = (TextView) findViewById(R.id.personal_info_settings_to_gender_tv);
		birthdayTv = (TextView) findViewById(R.id.personal_info_settings_to_birthday_tv);
		realNmaeTv = (TextView) findViewById(R.id.personal_info_settings_to_name_tv);
		emailTv = (TextView) findViewById(R.id.personal_info_settings_to_email_tv);
		exitCurrentAccoutBtn = (Button) findViewById(R.id.personal_info_settings_exit_current_accout_btn);
		exitCurrentAccoutBtn.setOnClickListener(this);

		userPhotoRv = (RelativeLayout) findViewById(R.id.personal_info_settings_userphoto_rl);
		nickNameRv = (RelativeLayout) findViewById(R.id.personal_info_settings_nickname_rl);
		realNameRl = (RelativeLayout) findViewById(R.id.personal_info_settings_name_rl);
		phoneNumRv = (RelativeLayout) findViewById(R.id.personal_info_settings_phonenum_rl);
		genderRv = (RelativeLayout) findViewById(R.id.personal_info_settings_gender_rl);
		birthDayRv = (RelativeLayout) findViewById(R.id.personal_info_settings_birthday_rl);
		emailRl = (RelativeLayout) findViewById(R.id.personal_info_settings_email_rl);
		passwordRv = (RelativeLayout) findViewById(R.id.personal_info_settings_password_rl);

		nickNameRv.setOnClickListener(this);
		genderRv.setOnClickListener(this);
		birthDayRv.setOnClickListener(this);
		passwordRv.setOnClickListener(this);
		userPhotoRv.setOnClickListener(this);
		realNameRl.setOnClickListener(this);

		emailRl.setOnClickListener(this);
	}

	/**
	 * Reads the user afresh on each call, so it shows changes made to the cached user by this
	 * screen or by an edit screen; a null user leaves every label as laid out.
	 */
	public void refreshUserInfo()
	{
		cp user = com.dravotix.android.mongo.a.a_2
				.getInstance().getUser();

		if (user != null)
		{
			// Options are rebuilt on each refresh: the default portrait is shown while loading,
			// for an empty URL and on failure, and the image is cached in memory and on disk.
			options = new c_2.a_2().showImageOnLoading(R.drawable.default_protrait_01)
					.showImageForEmptyUri(R.drawable.default_protrait_01)
					.showImageOnFail(R.drawable.default_protrait_01)
					.cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true)
					.build();
			d_2.getInstance().displayImage(user.pttUrl, photoIv, options);

			String nickName = user.nickName;
			// A null or empty nickname shows the add prompt instead of a blank; real name,
			// birthday and email follow the same rule.
			if(nickName == null || nickName.equals("")){
				nickNameTv.setText("请添加");
			}else{
				nickNameTv.setText(user.nickName);
			}
			
			String name = user.realName;
			if(name == null || name.equals("")){
				realNmaeTv.setText("请添加");
			}else{
				realNmaeTv.setText(user.realName);
			}
			String phoneNum = user.bindMobile; 
			// Unlike the other fields, a missing phone number shows empty text rather than the add
			// prompt.
			if(phoneNum== null || phoneNum.equals("")){
				phoneNumTv.setText("");
			}else{
				phoneNumTv.setText(user.bindMobile);
			}
			String gender = user.gender;
			// Only "1" and "2" are shown as genders ("1" as 男, "2" as 女); any other non-null value
			// shows the add prompt, and null leaves the label untouched.
			if(gender != null){
				if(gender.equals("2") || gender.equals("1")){
					genderTv.setText(gender.equals("1")?"男":"女");
				}else{
					genderTv.setText("请添加");
				}
			}
			String birthday = user.birthday;
			if(birthday == null || birthday.equals("")){
				birthdayTv.setText("请添加");
			}else{
				// The birthday is read by position as yyyyMMdd, so "19900215" is shown as
				// "1990-02-15"; a non-empty value shorter than eight characters makes substring
				// throw StringIndexOutOfBoundsException.
				String year = birthday.substring(0, 4);
				String month = birthday.substring(4,6);
				String day = birthday.substring(6,8);
				birthdayTv.setText(year+"-"+month+"-"+day);
			}
			String email = user.email;
			if(email == null || email.equals("")){
				emailTv.setText("请添加");
			}else{
				emailTv.setText(user.email);
			}
		}
	}

	@Override
	public void jetDataOnUiThread(au background, String receiver)
	{
		super.jetDataOnUiThread(background, receiver);
		// Only the "musri" reply to onPositiveClick is handled, and only when the model's result
		// flag is true; a failed update leaves the cache and the pending fields unchanged.
		if (receiver.equals("musri") && background.result)
		{
			if (pendingValue != null)
			{
				// pendingFunc and pendingValue hold what onPositiveClick sent, so they decide which
				// cached field this reply is written into; the cached user changes only after the
				// server reports success.
				switch (pendingFunc)
				{
				case 5: // 修改生日
					com.dravotix.android.mongo.a.a_2.getInstance().getUser().birthday = pendingValue;
					break;
				case 6: // 修改性别
					com.dravotix.android.mongo.a.a_2.getInstance().getUser().gender = pendingValue;
					break;
					
				}
				// Clearing pendingValue stops a later "musri" reply from writing the same value
				// into the cache again.
				pendingValue = null;
			}
			// The labels are refreshed even when pendingValue was already null.
			refreshUserInfo();

		}

	}

	@Override
	public void handleAbnormalOnUiThread(String receiver, int code,
			String desc)
	{
		super.handleAbnormalOnUiThread(receiver, code, desc);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.personal_info_settings_nickname_rl:
			editNickName();
			break;
		case R.id.personal_info_settings_phonenum_rl:
			editPhone();
			break;
		case R.id.personal_info_settings_userphoto_rl:
			editProtrait();
			break;
		case R.id.personal_info_settings_name_rl:
			editName();
			break;
		case R.id.personal_info_settings_gender_rl:
			editGender();
			break;
		case R.id.personal_info_settings_birthday_rl:
			editBirthday();
			break;
		case R.id.personal_info_settings_email_rl:
			editEmail();
			break;
		case R.id.personal_info_settings_password_rl:
			editPassword();
			break;
		case R.id.personal_info_settings_exit_current_accout_btn:
			logout();
			break;
		}
	}

	private void logout()
	{
		// Dialog type 10 is the logout confirmation; nothing happens until onPositiveClick
		// receives 10.
		if(cDialog==null||!cDialog.isShowing()){
			cDialog = new com.dravotix.android.mongo.widget.e(this,this,10);
			cDialog.showDialog(0, 0);
		}
		
	}

	private void editEmail()
	{
		// Each edit row opens ProfileEditActivity with an "editmodel" entry naming the field, and
		// the result comes back to onActivityResult under the matching request code.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("editmodel", "email");
		com.dravotix.android.spruce.a.ActivityRouter.xNext(this,
				ProfileEditActivity.class, params, REQUEST_CODE_EMAIL);
	}

	private void editName()
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("editmodel", "name");
		com.dravotix.android.spruce.a.ActivityRouter.xNext(this,
				ProfileEditActivity.class, params, REQUEST_CODE_REAL_NAME);
	}

	private void editBirthday()
	{
		if(cDialog==null||!cDialog.isShowing()){
			// Year, month and day stay 0 when no birthday is stored; "19900215" gives 1990, 2 and
			// 15.
			int year = 0;
			int month = 0;
			int day = 0;
			String birthday = com.dravotix.android.mongo.a.a_2.getInstance()
					.getUser().birthday;
			if(birthday!=null && !birthday.equals("")){
				year = Integer.parseInt(birthday.substring(0, 4));
				month = Integer.parseInt(birthday.substring(4,6));
				day = Integer.parseInt(birthday.substring(6,8));
			}
			
			// The birthday dialog is stored in cDialog so the isShowing check and onPositiveClick
			// see it; setTodayMaxDate is called on it after showDialog.
			cDialog = new com.dravotix.android.mongo.widget.d(this,this,5,year,month,day);
			com.dravotix.android.mongo.widget.d dDialog = (com.dravotix.android.mongo.widget.d) cDialog;
			cDialog.showDialog(0, 0);
			dDialog.setTodayMaxDate();
		}
	}

	private void editGender()
	{
		if(cDialog==null||!cDialog.isShowing()){
			cDialog = new com.dravotix.android.mongo.widget.e(this,this,6,R.style.Dialog);
			
	        String gender = com.dravotix.android.mongo.a.a_2.getInstance()
					.getUser().gender;
	        // Integer.parseInt throws NumberFormatException for a non-numeric gender string; a
	        // null or empty one skips setGender.
	        if(gender!=null && !gender.equals("")){
	        	cDialog.setGender(Integer.parseInt(gender));
	        }
			cDialog.showDialog(0, 0);
		}
	}

	private void editPassword()
	{
		com.dravotix.android.spruce.a.ActivityRouter.xNext(this,
				ChangePwdActivity.class, null, Integer.MIN_VALUE);
	}

	private void editPhone()
	{
	}

	private void editNickName()
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("editmodel", "nickname");
		com.dravotix.android.spruce.a.ActivityRouter.xNext(this,
				ProfileEditActivity.class, params, REQUEST_CODE_NICK_NAME);

	}

	private void editProtrait()
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("editmodel", "protrait");
		com.dravotix.android.spruce.a.ActivityRouter.xNext(this,
				ProfileEditActivity.class, params, REQUEST_CODE_PHOTO);
	}

	/**
	 * Only RESULT_OK refreshes the labels, so a cancelled edit leaves them as they are; request
	 * codes not listed, such as the one used for the password screen, are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			case REQUEST_CODE_NICK_NAME:
			case REQUEST_CODE_PHONE_NUM:
			case REQUEST_CODE_REAL_NAME:
			case REQUEST_CODE_PHOTO:
			case REQUEST_CODE_EMAIL:
				refreshUserInfo(); // 更新用户信息页面
				break;
			}
		}
	}

	@Override
	public void onInitDown(int dialogType)
	{
		
	}

	@Override
	public void onNegativeClick(int dialogType)
	{
		
	}

	@Override
	public void onNeutralClick(int dialogType)
	{
		
	}

	@Override
	public void onPositiveClick(int dialogType)
	{
		// Both the gender and birthday cases set pendingFunc and pendingValue before sending, so
		// jetDataOnUiThread can apply the value once the server accepts it.
		switch(dialogType){
		case 6: // 修改性别
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userId", com.dravotix.android.mongo.a.a_2.getInstance()
					.getUser().userId);
			// The gender int goes out as its decimal string, so 1 becomes "1", the same code
			// refreshUserInfo reads back.
			params.put("gender", cDialog.getGender() + "");
			pendingFunc = 6;
			pendingValue = cDialog.getGender() + "";
			com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), params, "musri");
			break;
		case 5: // 修改生日
			com.dravotix.android.mongo.widget.d dialog = (com.dravotix.android.mongo.widget.d) cDialog;
			int year = dialog.getYear();
			String month = dialog.getMonth();
			String day = dialog.getDay();
			com.dravotix.android.f.SwitchLogger.toggle().eat(com.dravotix.android.f.SwitchLogger.Levels.debug,
					new com.dravotix.android.f.SwitchLogger.TextEntry(year+"年"+month+"月"+day+"日"));
			HashMap<String, String> params2 = new HashMap<String, String>();
			params2.put("userId", com.dravotix.android.mongo.a.a_2.getInstance()
					.getUser().userId);
			// Year, month and day are joined with no separator, the form refreshUserInfo splits by
			// position; if the dialog returns 1990, "02" and "15" the value is "19900215".
			params2.put("birthday", year+""+month+""+day);
			pendingFunc = 5;
			pendingValue = year+""+month+""+day;
			com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), params2, "musri");
			break;
		case 10: // 退出当前账号
			// 发送退出登录通知
			a.a.a.c.getDefault().post(new com.dravotix.android.mongo.module.a.i());
			break;
		}
		
	}

}
