/*
 * Shows the user's point missions as up to three cards (membership, sign-in, follow) and routes
 * taps on them to other screens. Data arrives through refreshData. The "userMission" result fills
 * the cards from the view model's list, "getUserDailyAttendanceState" may mark today as signed,
 * and "certificationResultInfo" opens the result screen. onResume checks the sign state again and
 * redraws from the cached list. The isSign flag is shared between that check and setData's choice
 * of sign-card background, so whichever finishes last still leaves a signed card in its done look.
 */
package com.dravotix.android.mongo.controller.rights;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.model.MemberMissionViewModel;
import com.dravotix.android.mongo.controller.mycenter.FollowCXHWebActivity;
import com.dravotix.android.mongo.controller.mycenter.MyCenterActivity;
import com.dravotix.android.mongo.service.models.ErrorMessage;
import com.dravotix.android.mongo.service.models.Mission;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener, but setData attaches it to the cards, so taps do nothing until a
 * mission list has been shown.
 */
public class MemberMissionActivity extends CommonBaseActivity implements
		View.OnClickListener {
	/** Set when the member flow was entered from this mission list, so that its end returns here. */
	public static boolean isFromFirst;
	private LinearLayout ll_member_mission_become;
	private LinearLayout ll_member_mission_sign;
	private LinearLayout ll_member_mission_focus;
	private LinearLayout ll_to_show;
	private MemberMissionViewModel memberMissionViewModel;
	/**
	 * Cached from the view model on each "userMission" result. Indexes 0, 1 and 2 drive the
	 * membership, sign-in and follow cards, and onClick reads the same indexes, so the order of
	 * the list decides which card each entry fills.
	 */
	private List<Mission> missionList;
	private TextView tv_content_1;
	private TextView tv_content_2;
	private TextView tv_content_3;
	private TextView tv_point_1;
	private TextView tv_point_2;
	private TextView tv_point_3;
	/**
	 * Set true by setSignStatus and replaced by the view model's value on each attendance result.
	 */
	private boolean isSign;//是否已签到的标记
	/**
	 * Holds the last certification result so it can be passed to ShowResultActivity under the key
	 * "errorMessage".
	 */
	private ErrorMessage errorMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_mission);
		initTitleBar(R.string.title_member_mission, defaultLeftClickListener);
		initView();
		// The progress indicator is dismissed when a "userMission" result arrives.
		showProgress();
	    

	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// The base class supplies the view model, and this cast requires the screen to be bound to
		// a MemberMissionViewModel. Every later read of mission and sign data goes through it.
		memberMissionViewModel = (MemberMissionViewModel) baseViewModel;

	}

	@Override
	public void refreshData(TaskToken token) {

		super.refreshData(token);
		// A null list hides the whole card container instead of showing empty cards. Both branches
		// dismiss the progress indicator started in onCreate.
		if (token.method.equals("userMission")) {
			missionList = memberMissionViewModel.missionList;
			if (missionList != null) {
				dismissProgress();
				ll_to_show.setVisibility(View.VISIBLE);
				setData(missionList);
			} else {
				// TODO 待处理 这里应该要放 list为null后的一些view
				dismissProgress();
				ll_to_show.setVisibility(View.GONE);

			}
		}
		
		// Only a true result changes the card. A false result updates isSign but leaves the sign
		// card as setData last drew it.
		if (token.method.equals("getUserDailyAttendanceState")) {
			isSign=memberMissionViewModel.isSign;
			if(isSign){
				setSignStatus();
			}
		}
		
		// Sent when the membership card is tapped while its mission state is 4; the result is
		// forwarded unchanged to the result screen.
		if (token.method.equals("certificationResultInfo")) {
			errorMessage=memberMissionViewModel.errorMessage;
			// 跳转到结果页
			HashMap<String, Object> params = new HashMap<>();
			params.put("errorMessage", errorMessage);
			Route.route().nextController(this, ShowResultActivity.class.getName(), params,
					Route.WITHOUT_RESULTCODE, null);

		}
	}

	/**
	 * Cards start hidden and only become visible in setData when the list has an entry for them,
	 * so a list of two missions leaves the follow card gone.
	 */
	private void initView() {
		ll_member_mission_become = (LinearLayout) findViewById(R.id.ll_member_mission_become);
		ll_member_mission_sign = (LinearLayout) findViewById(R.id.ll_member_mission_sign);
		ll_member_mission_focus = (LinearLayout) findViewById(R.id.ll_member_mission_focus);
		ll_to_show = (LinearLayout) findViewById(R.id.ll_to_show);

		tv_content_1 = (TextView) findViewById(R.id.tv_content_1);
		tv_content_2 = (TextView) findViewById(R.id.tv_content_2);
		tv_content_3 = (TextView) findViewById(R.id.tv_content_3);

		tv_point_1 = (TextView) findViewById(R.id.tv_point_1);
		tv_point_2 = (TextView) findViewById(R.id.tv_point_2);
		tv_point_3 = (TextView) findViewById(R.id.tv_point_3);

		// 调整图片大小，用来适配不同分辨率的手机。
		adjustImage();
		ll_member_mission_become.setVisibility(View.GONE);
		ll_member_mission_sign.setVisibility(View.GONE);
		ll_member_mission_focus.setVisibility(View.GONE);

	}

	/**
	 * Sizes all three cards to the screen width minus 20dp, with a height scaled by the membership
	 * artwork's aspect ratio so the drawable keeps its proportions. Example: a 1080px-wide screen
	 * at density 3 loses 60px, giving width 1020; a 680x200 bitmap then gives height 1020*200/680
	 * = 300.
	 */
	private void adjustImage() {

		DisplayMetrics displayMetrics = new DisplayMetrics();
		displayMetrics = getResources().getDisplayMetrics();

		// 获取屏幕宽度值,减法为减去左右两侧的边角。
		float widthPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
				displayMetrics);
		int width = (int) (displayMetrics.widthPixels - widthPixels);
		Log.i("TAG", "width=" + widthPixels);

		// The bitmap is decoded only to read its width and height, and that one ratio is applied
		// to all three cards.
		Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.become_member_colorful);
		// 得到原图片的高宽
		int bw = b.getWidth();
		int bh = b.getHeight();
		// 通过按比例缩放得到高度值
		int height = (int) (width * ((float) bh / bw));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,
				height);
		// 为图片布局设定适应手机的长宽值
		ll_member_mission_become.setLayoutParams(lp);
		ll_member_mission_sign.setLayoutParams(lp);
		ll_member_mission_focus.setLayoutParams(lp);
	}

	/**
	 * Maps list index to card: 0 is membership, 1 is sign-in, 2 is follow, and entries past index
	 * 2 are ignored. Membership states 1, 2 and 3 pick the colorful, in-progress and finished
	 * backgrounds, and any other value picks the failed one. Running it again, as onResume does,
	 * re-applies the same choices.
	 */
	private void setData(List<Mission> missionList) {
		System.out.println(CXBUserCenter.getInstance().getIsCertification()
				+ "devone==>1");
		// Membership and sign-in cards get the listener whatever their state; onClick then decides
		// by state whether a membership tap does anything.
		ll_member_mission_become.setOnClickListener(this);
		ll_member_mission_sign.setOnClickListener(this);
		for (int i = 0; i < missionList.size(); i++) {
			Mission mission = missionList.get(i);
			switch (i) {
			case 0:
				ll_member_mission_become.setVisibility(View.VISIBLE);
				if (mission.missionState == 1) {
					ll_member_mission_become
							.setBackgroundResource(R.drawable.become_member_colorful);
				} else if (mission.missionState == 2) {
					ll_member_mission_become
							.setBackgroundResource(R.drawable.become_member_colorful_ing);
				} else if (mission.missionState == 3) {
					ll_member_mission_become.setBackgroundResource(R.drawable.become_finished);
				} else {
					ll_member_mission_become.setBackgroundResource(R.drawable.become_member_false);
				}
				tv_content_1.setText(mission.missionContent);
				tv_point_1.setText(mission.missionReward);

				break;
			case 1:
				ll_member_mission_sign.setVisibility(View.VISIBLE);
				// isSign is checked because onResume's sign check can finish before the mission
				// list arrives. Without it, a signed user would get the colorful sign background
				// back.
				if (mission.missionState == 1&&!isSign) {
					ll_member_mission_sign
							.setBackgroundResource(R.drawable.sign_today_colorful);
				} else {
					ll_member_mission_sign.setBackgroundResource(R.drawable.tomorrow_get);
				}
				tv_content_2.setText(mission.missionContent);
				tv_point_2.setText(mission.missionReward);

				break;
			case 2:
				ll_member_mission_focus.setVisibility(View.VISIBLE);
				// Only state 1 makes the follow card clickable; a card drawn with any other state
				// on its first call gets no listener.
				if (mission.missionState == 1) {
					ll_member_mission_focus.setOnClickListener(this);
					ll_member_mission_focus
							.setBackgroundResource(R.drawable.focus_cxb_colorful);
				} else {
					ll_member_mission_focus.setBackgroundResource(R.drawable.focused_cxb_colorful);
				}
				tv_content_3.setText(mission.missionContent);
				tv_point_3.setText(mission.missionReward);

			default:
				break;
			}
		}

	}

	/**
	 * Runs after onCreate and on each return to this screen. The sign state is checked again and
	 * the cached list is redrawn; no "userMission" request is sent here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getSignStates();
		if (missionList != null) {
			setData(missionList);
		}


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_member_mission_become:
			// State 1 sets isFromFirst and opens the membership flow. State 4 requests the
			// certification result, which refreshData turns into a jump to ShowResultActivity.
			// States 2 and 3 do nothing on tap.
			if (missionList.get(0).missionState == 1) {
				NCMediator.onEvent(new NCMessage("10090005", NCType.Operation, "积分任务-成为认证会员"));
				// 跳转到成为认证会员页面
				isFromFirst = true;
				Route.route().nextController(this, BecomeMemberActivity.class.getName(),
						Route.WITHOUT_RESULTCODE);
			} else if (missionList.get(0).missionState == 4) {
				// 调接口
				HashMap<String, Object> params = new HashMap<>();
				params.put("userId", CXBUserCenter.getInstance().getUser().userId);
				doTask("certificationResultInfo", params);

			}

			break;
		case R.id.ll_member_mission_sign:
			// Opens MyCenterActivity. Once setSignStatus disables the card, Android no longer
			// delivers its clicks.
			NCMediator.onEvent(new NCMessage("10090006",NCType.Operation, "积分任务-今日签到"));
			// 跳转到签到页面
			Route.route().nextController(this, MyCenterActivity.class.getName(),
					Route.WITHOUT_RESULTCODE);

			break;
		case R.id.ll_member_mission_focus:
			NCMediator.onEvent(new NCMessage("10090007", NCType.Operation, "积分任务-关注车享汇微信服务号"));
			// 跳转到H5页面
			HashMap<String, Object> params = new HashMap<>();
			// The web page address is the third mission's missionDetailUrl, passed under "url".
			params.put("url", missionList.get(2).missionDetailUrl);
			Route.route().nextController(this, FollowCXHWebActivity.class.getName(), params,
					Route.WITHOUT_RESULTCODE, null);
			break;

		default:
			break;
		}

	}

	// onResume()中获取并判断签到状态，如果是是，签到按钮为disable；否则，可用状态
	private void getSignStates() {
		// A guest, or a user whose cached profile already says signed today, is marked signed
		// locally with no request, so a logged-out user sees the sign card in its done state.
		// Otherwise the server answers through "getUserDailyAttendanceState" in refreshData.
		if (!CXBUserCenter.getInstance().isLogin()
				|| CXBUserCenter.getInstance().getSignToday()) {
			setSignStatus();
		} else {
			HashMap<String, Object> params = new HashMap<>();
			params.put("userId", CXBUserCenter.getInstance().getUser().userId);
			doTask("getUserDailyAttendanceState", params);
		}

	}

	
	/**
	 * Sets the flag as well as the view, so a later setData call, which checks isSign, keeps the
	 * done background instead of overwriting it.
	 */
	private void setSignStatus() {
		isSign = true;
		ll_member_mission_sign.setEnabled(false);
		ll_member_mission_sign.setBackgroundResource(R.drawable.tomorrow_get);
	}

	// 根据认证状态设置成为认证会员按钮的可用状态和背景
	private void getCertification() {
		// Maps the cached certification codes "1" to "4" to the same four backgrounds setData uses
		// for mission states 1 to 4. Codes 2 and 3 disable the card, and any other code leaves it
		// unchanged.
		System.out.println(CXBUserCenter.getInstance().getIsCertification()
				+ "devtwo==>2");
		if (CXBUserCenter.getInstance().getIsCertification().equals("2")) {// 人工审核中
			ll_member_mission_become.setEnabled(false);
			ll_member_mission_become
					.setBackgroundResource(R.drawable.become_member_colorful_ing);

		} else if (CXBUserCenter.getInstance().getIsCertification()
				.equals("1")) {// 认证
			ll_member_mission_become.setEnabled(true);
			ll_member_mission_become
					.setBackgroundResource(R.drawable.become_member_colorful);
		} else if (CXBUserCenter.getInstance().getIsCertification()
				.equals("3")) {// 成为认证会员
			ll_member_mission_become.setEnabled(false);
			ll_member_mission_become
					.setBackgroundResource(R.drawable.become_finished);
		} else if (CXBUserCenter.getInstance().getIsCertification()
				.equals("4")) {// 认证失败
			ll_member_mission_become.setEnabled(true);
			ll_member_mission_become
					.setBackgroundResource(R.drawable.become_member_false);

		}
	}

}
