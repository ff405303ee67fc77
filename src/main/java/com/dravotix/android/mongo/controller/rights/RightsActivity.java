/*
 * Shows the member's points and level on a three-step progress bar above a grid of member rights.
 * The level comes from the "getMemberRightInfo" task. setRightsStatu greys all steps, then posts
 * the level to myHandler, which highlights the reached steps and sets the adapter's level before
 * the grid is redrawn. Tapping grid position 1 starts a "getPeccancyInfo" query with the saved
 * vehicle, or opens PeccancyActivity when none is saved. Its result, and any failure other than
 * code 90004, leads to SelectionResultForPeccancyActivity. Every other position opens
 * RightsDetailActivity.
 */
package com.dravotix.android.mongo.controller.rights;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.adapter.RightsAdapter;
import com.dravotix.android.mongo.controller.model.RightsViewModel;
import com.dravotix.android.mongo.controller.peccancy.PeccancyActivity;
import com.dravotix.android.mongo.controller.peccancy.SelectModel;
import com.dravotix.android.mongo.controller.peccancy.SelectionResultForPeccancyActivity;
import com.dravotix.android.mongo.service.models.MemberRights;
import com.dravotix.android.mongo.service.models.Peccancy;
import com.dravotix.android.mongo.service.models.PeccancyCity;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;

import java.util.HashMap;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class RightsActivity extends CommonBaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener {

	private GridView gv;
	private ScrollView scroll;
	private RightsViewModel vm;
	private TextView score;
	/**
	 * Level codes from the server, used directly as myHandler message codes; 0 leaves every step
	 * unhighlighted.
	 */
	private final int RIGHT_STATU_NONE = 0;
	private final int RIGHT_STATU_REG = 1;
	private final int RIGHT_STATU_CERTIFY = 2;
	private final int RIGHT_STATU_SENIOR = 3;

	private ImageView regImage;
	private ImageView certifyImage;
	private ImageView seniorImage;
	private ImageView regTriangle;
	private ImageView certifyTriangle;
	private ImageView seniorTriangle;
	private TextView currentCertifyStatu;
	private TextView regLine;
	private TextView certifyLine;
	/**
	 * Starts at 2 so that initView's setRightsStatu(0) differs from it and runs, drawing the grey
	 * bar once. setRightsStatu skips any level equal to this value.
	 */
	private int currentStatu = 2;
	/**
	 * myHandler changes its mLevel and rebuilds its data after every level message, including
	 * level 0.
	 */
	private RightsAdapter rightsAdapter = new RightsAdapter(this);
	/**
	 * Steps are coloured cumulatively, and msg.arg1 carries the link colour. Level 1 marks
	 * registration as current, 2 also turns the registration link blue and marks certification,
	 * and 3 colours all three. Adapter levels map 1→2, 2→6 and 3→7; 0 keeps the adapter level, and
	 * any other value resets it to 0. Example: level 2 sets registration blue, certification
	 * current, regLine to blue_308 and mLevel to 6, then rebuilds the grid.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case RIGHT_STATU_NONE:
				break;
			case RIGHT_STATU_REG:
				regImage.setImageResource(R.drawable.right_reg_current);
				regTriangle.setVisibility(View.VISIBLE);
				currentCertifyStatu.setText("\u6ce8\u518c\u4f1a\u5458");
				rightsAdapter.mLevel = 2;
				break;
			case RIGHT_STATU_CERTIFY:
				regImage.setImageResource(R.drawable.right_reg_blue);
				certifyImage.setImageResource(R.drawable.right_certify_current);
				certifyTriangle.setVisibility(View.VISIBLE);
				regLine.setTextColor(msg.arg1);
				currentCertifyStatu.setText("\u8ba4\u8bc1\u4f1a\u5458");
				rightsAdapter.mLevel = 6;
				break;
			case RIGHT_STATU_SENIOR:
				regImage.setImageResource(R.drawable.right_reg_blue);
				certifyImage.setImageResource(R.drawable.right_certify_blue);
				seniorImage.setImageResource(R.drawable.right_senior_current);
				seniorTriangle.setVisibility(View.VISIBLE);
				regLine.setTextColor(msg.arg1);
				certifyLine.setTextColor(msg.arg1);
				currentCertifyStatu.setText("\u9ad8\u7ea7\u4f1a\u5458");
				rightsAdapter.mLevel = 7;
				break;
			default:
				rightsAdapter.mLevel = 0;
				break;
			}
			rightsAdapter.initData();
			rightsAdapter.notifyDataSetChanged();
		}
	};
	public List<Peccancy> listsPeccancy;
	/**
	 * peccancyCity and selectModel are saved in onItemClick and read again in refreshData and
	 * requestFailedHandle when the query returns.
	 */
	public PeccancyCity peccancyCity;
	public SelectModel selectModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rights);
		initTitleBar(R.string.title_Rights, defaultLeftClickListener);
		initView();
	}

	private void initView() {
		score = (TextView) findViewById(R.id.score);
		gv = (GridView) findViewById(R.id.right_grid);

		gv.setAdapter(rightsAdapter);
		gv.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
		gv.setOnItemClickListener(this);

		currentCertifyStatu = (TextView) findViewById(R.id.current_certify_statu);
		regImage = (ImageView) findViewById(R.id.right_reg_statu);
		regTriangle = (ImageView) findViewById(R.id.right_reg_triangle);
		regLine = (TextView) findViewById(R.id.right_reg_statu_line);
		certifyImage = (ImageView) findViewById(R.id.right_certify_statu);
		certifyTriangle = (ImageView) findViewById(R.id.right_certify_triangle);
		certifyLine = (TextView) findViewById(R.id.right_certify_statu_line);
		seniorImage = (ImageView) findViewById(R.id.right_senior_statu);
		seniorTriangle = (ImageView) findViewById(R.id.right_senior_triangle);

		scroll = (ScrollView) findViewById(R.id.scroll);
		scroll.smoothScrollTo(0, 0);
		// Guests, and users with no cached amount, start at 0 points until getMemberRightInfo
		// replaces the value.
		if (CXBUserCenter.getInstance().isLogin()) {
			String amount = CXBUserCenter.getInstance().getUser().amount;
			if (amount == null) {
				amount = "0";
			}
			setScore(amount);
		} else {
			setScore("0");
		}

		// Draws every step grey; currentStatu's starting value is what lets this call go through.
		setRightsStatu(0);

	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		vm = (RightsViewModel) baseViewModel;
		// No screen opens this one with its start-up task (it is reached through the manifest), so it asks
		// for the signed-in user's points and member level itself.
		if (!vm.showProgressBar && CXBUserCenter.getInstance().isLogin()) {
			HashMap<String, Object> params = new HashMap<>();
			params.put("userId", CXBUserCenter.getInstance().getUser().userId);
			doTask("getMemberRightInfo", params);
			vm.showProgressBar = true;
		}
		// showProgressBar lives on the view model. The first bind sends the request and sets it,
		// and any later bind that finds it set shows the indicator again without a second request.
		if (vm.showProgressBar) {
			showProgress();
		}
	}

	@Override
	public void refreshData(TaskToken token) {

		super.refreshData(token);
		// Score and level come from the same response. memberLevel is parsed as a decimal integer,
		// and a level equal to the one already drawn leaves the bar unchanged.
		if (token.method.equals("getMemberRightInfo")) {
			MemberRights rights = vm.rights;
			setScore(rights.amount);
			setRightsStatu(Integer.parseInt(rights.memberLevel));
			dismissProgress();

		}
		// Uses the selectModel and peccancyCity saved by onItemClick; cityChangeString is brand
		// plus plate, all upper-cased.
		if (token.method.equals("getPeccancyInfo")) {
			listsPeccancy = vm.listsPeccancy;
			HashMap<String, Object> params = new HashMap<>();
			params.put("listsPeccancy", listsPeccancy);
			params.put("cityChangeString", (selectModel.carBrand+ selectModel.carNo).toUpperCase());
			params.put("peccancyCity", peccancyCity);
			dismissProgress();
			Route.route().nextController(RightsActivity.this,
					SelectionResultForPeccancyActivity.class.getName(), params,
					Route.WITHOUT_RESULTCODE, null);
		}

	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMessage) {
		// The default failure handling runs exactly once per failure. For a "getPeccancyInfo"
		// failure with code 90004 it is skipped here and run below; every other case runs it here.
		// Example: "getPeccancyInfo" failing with any other code gets the default handling here
		// and then also opens the result screen with the message.
		if (!token.method.equals("getPeccancyInfo") || errorCode != 90004) {
			super.requestFailedHandle(token, errorCode, errorMessage);
		}
		if (token.method.equals("getMemberRightInfo")) {
			dismissProgress();
		}
		if (token.method.equals("getPeccancyInfo")) {
			dismissProgress();
			if (errorCode == 90004) {// 使用默认错误处理
				super.requestFailedHandle(token, errorCode, errorMessage);
			}else {
				// The result screen gets the error text instead of a list, plus the same
				// upper-cased plate string as on success.
				HashMap<String, Object> params = new HashMap<>();
				params.put("errorMsg", errorMessage);
				params.put("carBrand", selectModel.carBrand);
				params.put("cityChangeString", (selectModel.carBrand+ selectModel.carNo).toUpperCase());
				Route.route().nextController(RightsActivity.this,
						SelectionResultForPeccancyActivity.class.getName(),
						params, Route.WITHOUT_RESULTCODE, null);
			}
		}
	}

	/**
	 * Runs synchronously before the level message is handled, so each level starts from an
	 * all-grey bar and the handler only colours the reached steps.
	 */
	private void clearRightsStatu() {
		regImage.setImageResource(R.drawable.right_reg_grey);
		certifyImage.setImageResource(R.drawable.right_certify_grey);
		seniorImage.setImageResource(R.drawable.right_senior_grey);
		regTriangle.setVisibility(View.GONE);
		certifyTriangle.setVisibility(View.GONE);
		seniorTriangle.setVisibility(View.GONE);
		regLine.setTextColor(getResources().getColor(R.color.gray_14));
		certifyLine.setTextColor(getResources().getColor(R.color.gray_14));
		currentCertifyStatu.setText("\u672a\u8ba4\u8bc1");
	}

	/**
	 * The highlight is posted rather than applied directly, so it appears after this call returns.
	 * msg.arg1 carries blue_308 for the handler's link colouring.
	 */
	private void setRightsStatu(int statu) {
		if (currentStatu != statu) {
			currentStatu = statu;
			clearRightsStatu();
			Message msg = Message.obtain();
			msg.what = statu;
			msg.arg1 = getResources().getColor(R.color.blue_308);
			myHandler.sendMessage(msg);
		}
	}

	/**
	 * Appends a two-character suffix and sizes it to 60 pixels with AbsoluteSizeSpan. Example:
	 * "120" gives a five-character text whose span covers indexes 3 and 4. Returns the unstyled
	 * text.
	 */
	private String setScore(String sc) {
		String text = sc + "\u79ef\u5206";
		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(new AbsoluteSizeSpan(60), text.length() - 2,
				text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		score.setText(spannableString);
		return text;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Position 1 is the peccancy query. With a saved vehicle it sends "getPeccancyInfo" with city,
	 * plate, engine and frame numbers and the user id (0 for guests); without one it opens
	 * PeccancyActivity. Every other position opens RightsDetailActivity with its index and the
	 * adapter's item count.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		HashMap<String, Object> params = new HashMap<>();
		if(position == 1){
			selectModel = CXBUserCenter.getInstance().getSelectModel();
			if(selectModel != null){
				peccancyCity = selectModel.peccancyCity;
				params.put("peccancyCity", selectModel.peccancyCity);
				params.put("carBrand", selectModel.carBrand);
				params.put("cityChangeString", (selectModel.carBrand + selectModel.carNo).toUpperCase());
				params.put("cityCode", peccancyCity.cityCode);
				// carNo upper-cases only the plate part, while cityChangeString upper-cases brand
				// and plate together. For example, brand "ab" and plate "c1" give "abC1" and
				// "ABC1".
				params.put("carNo", selectModel.carBrand + selectModel.carNo.toUpperCase());
				params.put("engineNo", selectModel.engineNo);
				params.put("frameNo", selectModel.frameNo);
				params.put("userId", CXBUserCenter.getInstance().isLogin()?CXBUserCenter.getInstance().getUser().userId:0);
				doTask("getPeccancyInfo", params);
				showProgress();
				
			}else{
				params.put("from_witch_activity", "MongoMainActivity");
				Route.route().nextController(this, PeccancyActivity.class.getName(), params, Route.WITHOUT_RESULTCODE, null);
			}
		}else{
			Intent intent = new Intent(this,RightsDetailActivity.class);
			intent.putExtra("index", position);
			intent.putExtra("total",rightsAdapter.rights.size());
			startActivity(intent);			
		}
	}
}
