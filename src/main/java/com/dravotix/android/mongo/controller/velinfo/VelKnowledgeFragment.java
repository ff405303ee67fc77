/*
 * Shows a paged list of VelKnow questions with pull to refresh and load more, and opens a
 * question's detail page when a row is tapped. Requests go through VelinfoActivity.doTask as
 * "getVelKnow" with a pageId that starts at 1. The activity hands each result back to refreshData,
 * which reads the page from VelinfoViewModel. The up and down flags chosen before each request
 * decide whether refreshData replaces the list or appends to it. index is raised after each result
 * so that it names the next page to fetch.
 */
package com.dravotix.android.mongo.controller.velinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.adapter.VelKnowledgeAdapter;
import com.dravotix.android.mongo.controller.model.VelinfoViewModel;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;
import com.dravotix.android.mongo.service.models.VelKnow;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;

import java.util.HashMap;
import java.util.List;

public class VelKnowledgeFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	private VelinfoActivity activity;
	private GrapePullToRefreshOrLoadMoreListView velKnowList;
	private VelKnowledgeAdapter velKnowAdapter;
	private List<VelKnow> velKnow;
	HashMap<String, Object> argMap;
	private float currentScrollY;
	private boolean down = false;
	private boolean up = false;
	/**
	 * Next page number to request, starting at 1.
	 */
	private int index = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragmnet_velknowledge, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		activity = (VelinfoActivity) getActivity();
		velKnowList = (GrapePullToRefreshOrLoadMoreListView) view
				.findViewById(R.id.velknowledge_list);
		velKnowList.setCanLoadMore(true);
		velKnowList.setCanRefresh(true);

		// Only the first creation of the view requests page 1; once data is held, no request is
		// sent here.
		if (velKnow == null) {
			argMap = new HashMap<String, Object>();
			argMap.put("pageId", index);
			Log.e("hw","initView====>"+index);
			down = false;
			up = true;
			activity.doTask("getVelKnow", argMap);
		}
		velKnowList
				.setOnLoadListener(new GrapePullToRefreshOrLoadMoreListView.OnLoadListener() {
					@Override
					public void onLoadMore() {
						currentScrollY = velKnowList.getY();
						argMap = new HashMap<String, Object>();
						// Sends the current index, which the last result has already moved
						// forward, for example page 2 right after the first load.
						argMap.put("pageId", index);
						down = true;
						up = false;
						activity.doTask("getVelKnow", argMap);
					}
				});

		velKnowList
				.setOnRefreshListener(new GrapePullToRefreshOrLoadMoreListView.OnRefreshListener() {
					public void onRefresh() {
						// Goes back to page 1; the result replaces the list and sets index to 2.
						index = 1;
						argMap = new HashMap<String, Object>();
						argMap.put("pageId", index);
						down = false;
						up = true;
						activity.doTask("getVelKnow", argMap);
					}
				});

	}

	public void refreshData(TaskToken token) {
		if (token.method.equals("getVelKnow")) {
			// A refresh or first load swaps in the view model's list and builds a new adapter for
			// it.
			if (up) {
				index = index + 1;
				velKnow = ((VelinfoViewModel) activity.baseViewModel).velKnow;
				velKnowAdapter = new VelKnowledgeAdapter(activity, velKnow);
				velKnowList.setAdapter(velKnowAdapter);
			}
			// A load-more appends the new page to the held list, redraws it, and scrolls back to
			// the saved Y position.
			if (down) {
				index = index + 1;
				List<VelKnow> velKnow2 = ((VelinfoViewModel) activity.baseViewModel).velKnow;
				for (int i = 0; i < velKnow2.size(); i++) {
					velKnow.add(velKnow2.get(i));
				}
				velKnowAdapter.notifyDataSetChanged();
				velKnowList.scrollTo(0, (int) currentScrollY);
			}
			// Both completion calls run, stopping whichever indicator the request started.
			velKnowList.setOnItemClickListener(this);
			velKnowList.onRefreshComplete();
			velKnowList.onLoadMoreComplete();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		HashMap<String, Object> argMap = new HashMap<String, Object>();

		// Builds the detail URL from the base address, the row's questionId and an android
		// platform flag; position - 1 maps the tapped row to the data index, so row 1 is the first
		// question.
		argMap.put("url", MongoNetworkAccessor.baseUrl
				+ "/service/velKnow/getVelKnowInfo/0" + "?questionId="
				+ velKnowAdapter.getItem(position - 1).questionId+"&plateformType=android");
		argMap.put("vel_type", 2);
		argMap.put("vel_title", velKnow.get(position - 1).title);

		Route.route().nextController(getActivity(),
				VelinfoDetailActivity.class.getName(), argMap,
				Route.WITHOUT_RESULTCODE, null);
	}

}
