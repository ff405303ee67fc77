package com.dravotix.android.mongo.controller.mycenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;

/**
 * 邀请好友: the user's invitation code, and a text message carrying it for a friend.
 */
public class InviteFriendActivity extends CommonBaseActivity {
	private String code = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_friend_code);
		initTitleBar(R.string.title_invitation_code, defaultLeftClickListener);
		if (CXBUserCenter.getInstance().getUser() != null && CXBUserCenter.getInstance().getUser().invitationCode != null) {
			code = CXBUserCenter.getInstance().getUser().invitationCode;
		}
		((TextView) findViewById(R.id.invite_friend_code_tv)).setText(code);
		findViewById(R.id.invite_friend_send_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		sms.putExtra("sms_body", "我在用车享宝，注册时填写我的邀请码 " + code + " 一起来吧");
		startActivity(sms);
	}
}
