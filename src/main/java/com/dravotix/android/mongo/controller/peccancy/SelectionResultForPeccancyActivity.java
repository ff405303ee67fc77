/*
 * Shows the result of a traffic-violation query whose data arrives through the view model's
 * parameters. onCreate only looks up views; alreadyBindBaseViewModel does the work once the model
 * is bound. It sets the title, then shows either an empty panel with an error or a default
 * message, or the record count, summed fines and points, and the record list. The edit button
 * reopens the query screen and closes this one.
 */
package com.dravotix.android.mongo.controller.peccancy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.MongoBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.adapter.SelectionResultAdapter;
import com.dravotix.android.mongo.controller.model.SelectionResultForPeccancyViewModel;
import com.dravotix.android.mongo.service.models.Peccancy;
import com.dravotix.android.mongo.service.models.PeccancyCity;
import com.dravotix.android.mcore.mvvm.appbase.Route;

import java.util.HashMap;
import java.util.List;

/**
 * @Description:查询结果页面
 */
public class SelectionResultForPeccancyActivity extends MongoBaseActivity {

	private SelectionResultForPeccancyViewModel selectionResultForPeccancyViewModel;
	public List<Peccancy> lists;
	public TextView tv_number_select, tv_money_select, tv_point_select;
	/**
	 * Both totals start at 0 and are only added to, in alreadyBindBaseViewModel's loop.
	 */
	public int money = 0, point = 0;
	private TextView tv_activity_result_city;
	private ListView lv_activity_result_history_recorde;
	private SelectionResultAdapter adapter;
	private LinearLayout ll_activity_select_result_hide;
	private ImageView iv_show_image;
	private TextView tv_show_msg;
	/**
	 * Sends the query screen a marker naming this screen as its source, then finishes, so going
	 * back from the query screen skips this result page.
	 */
	View.OnClickListener editSelectRequire = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			HashMap<String, Object> parameter = new HashMap<String, Object>();
			parameter.put("from_witch_activity",
					"selectionResultForPeccancyActivity");
			Route.route().nextController(
					SelectionResultForPeccancyActivity.this,
					PeccancyActivity.class.getName(), parameter,
					Route.WITHOUT_RESULTCODE, null);
			finish();

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_result);
		initview();
	}

	private void initview() {
		lv_activity_result_history_recorde = (ListView) findViewById(R.id.lv_activity_result_history_recorde);
		tv_activity_result_city = (TextView) findViewById(R.id.tv_activity_result_city);
		ll_activity_select_result_hide = (LinearLayout) findViewById(R.id.ll_activity_select_result_hide);
		tv_number_select = (TextView) findViewById(R.id.tv_number_select);
		tv_money_select = (TextView) findViewById(R.id.tv_money_select);
		tv_point_select = (TextView) findViewById(R.id.tv_point_select);
		iv_show_image = (ImageView) findViewById(R.id.iv_show_image);
		tv_show_msg = (TextView) findViewById(R.id.tv_show_msg);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// The cast needs the bound model to be a SelectionResultForPeccancyViewModel; the
		// parameters read below come from it.
		selectionResultForPeccancyViewModel = (SelectionResultForPeccancyViewModel) baseViewModel;

		String cityChangeString = (String) selectionResultForPeccancyViewModel.parameters
				.get("cityChangeString");
		// The title text is the cityChangeString parameter; the right-hand edit icon runs
		// editSelectRequire.
		initTitleBar(cityChangeString, defaultLeftClickListener, editSelectRequire, R.drawable.g_icon_back,
				R.drawable.g_icon_edit);

		lists = (List<Peccancy>) selectionResultForPeccancyViewModel.parameters
				.get("listsPeccancy");
		// With no records, the empty panel shows the errorMsg parameter with the empty-state
		// image, or with no errorMsg a check image and a "no violations found" message; the method
		// returns before the city, totals or list are touched.
		if (lists == null || lists.size() == 0) {
			ll_activity_select_result_hide.setVisibility(View.VISIBLE);
			if (selectionResultForPeccancyViewModel.parameters.get("errorMsg") != null) {
				iv_show_image.setBackgroundResource(R.drawable.icon_null_img);
				tv_show_msg
						.setText((CharSequence) selectionResultForPeccancyViewModel.parameters
								.get("errorMsg"));
			} else {
				iv_show_image.setBackgroundResource(R.drawable.right_icon);
				tv_show_msg.setText("没有查到您相关的违章记录");
			}
			return;
		} else {
			ll_activity_select_result_hide.setVisibility(View.GONE);
		}

		PeccancyCity paramCityModel = (PeccancyCity) selectionResultForPeccancyViewModel.parameters
				.get("peccancyCity");
		// Set from the parameters first, then replaced further down by the city in the cached
		// SelectModel.
		tv_activity_result_city.setText(paramCityModel.cityName);
		// 设置头部显示数据(计算信息)
		for (int i = 0; i < lists.size(); i++) {
			// 跳过罚款或扣分为空的记录
			if (lists.get(i).money.equals("") || lists.get(i).fen.equals("")) {
				continue;
			}
			// Fine and points must be numeric text here, since parseInt throws on anything else.
			money += Integer.parseInt(lists.get(i).money);// 计算违章被罚总钱数
			point += Integer.parseInt(lists.get(i).fen);// 计算违章总分数
		}
		tv_number_select.setText(lists.size() + "");
		tv_money_select.setText(money + "");
		tv_point_select.setText(point + "");
		// This overwrites the city set from the parameters, so the one shown comes from the cached
		// query.
		tv_activity_result_city.setText(CXBUserCenter.getInstance()
				.getSelectModel().peccancyCity.cityName);
		// 给listview添加源
		adapter = new SelectionResultAdapter(this, lists);

		lv_activity_result_history_recorde.setAdapter(adapter);

	}
}
