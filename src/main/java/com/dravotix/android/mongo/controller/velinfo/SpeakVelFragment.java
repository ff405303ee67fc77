/*
 * Shows a paged list of VelHbk entries in a pull-to-refresh, load-more list and opens a detail
 * screen for a tapped entry. Each page request goes to VelinfoActivity.doTask under the method
 * name "getVelHbk". The activity later passes the result back into refreshData, which reads the
 * page from the shared VelinfoViewModel. The up and down flags, set just before each request, tell
 * refreshData whether to replace the list (first load or pull to refresh) or append to it (load
 * more). pageIndex counts finished pages so that the next offset can be computed from it.
 */
package com.dravotix.android.mongo.controller.velinfo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.adapter.SpeakVelAdapter;
import com.dravotix.android.mongo.controller.model.VelinfoViewModel;
import com.dravotix.android.mongo.service.models.VelHbk;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;

import java.util.HashMap;
import java.util.List;

public class SpeakVelFragment extends Fragment implements AdapterView.OnItemClickListener {

	private GrapePullToRefreshOrLoadMoreListView speakList;
	private SpeakVelAdapter adapter;
	private List<VelHbk> velHbk;
	private VelinfoActivity activity;
	private HashMap<String, Object> argMap;
	private float currentScrollY;
	/**
	 * Number of rows asked for per request, sent as totalRec; multiplied by pageIndex it gives the
	 * startIndex offset.
	 */
	private int pageSize = 10;
	private int startIndex = 0;// 下标起始位置
	private int pageIndex = 0;// 已加载的页数
	/**
	 * down marks a pending load-more, which appends, and up marks a pending first load or refresh,
	 * which replaces; once any request has been sent, exactly one of them is true.
	 */
	private boolean down = false;
	private boolean up = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragmnet_speakvel, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		activity = (VelinfoActivity) getActivity();
		speakList = (GrapePullToRefreshOrLoadMoreListView) view
				.findViewById(R.id.speakVel_list);
		speakList.setCanLoadMore(true);
		speakList.setCanRefresh(true);
		speakList.setAutoLoadMore(true);

		// Page one is requested only while no list has come back yet. Offsets are sent as strings,
		// and velSeriesId is the logged-in user's series when a vehicle model is known and 0
		// otherwise.
		if (velHbk == null) {
			argMap = new HashMap<String, Object>();
			argMap.put("hbkType", "");
			argMap.put("totalRec", String.valueOf(pageSize));
			if (CXBUserCenter.getInstance().isLogin()
					&& CXBUserCenter.getInstance().getUser().userVelModelInfo != null) {
				argMap.put("velSeriesId", CXBUserCenter.getInstance()
						.getUser().userVelModelInfo.velModels.velSeriesId);
			} else {
				argMap.put("velSeriesId", 0);
			}
			argMap.put("startIndex", String.valueOf(pageIndex * pageSize));
			down = false;
			up = true;
			activity.doTask("getVelHbk", argMap);
		}
		speakList
				.setOnLoadListener(new GrapePullToRefreshOrLoadMoreListView.OnLoadListener() {
					@Override
					public void onLoadMore() {
						// Saves the list view's Y position so refreshData can scroll back to it
						// after appending.
						currentScrollY = speakList.getY();
						argMap = new HashMap<String, Object>();
						argMap.put("hbkType", "");
						argMap.put("totalRec", String.valueOf(pageSize));
						if (CXBUserCenter.getInstance()
								.isLogin()
								&& CXBUserCenter.getInstance().getUser().userVelModelInfo != null) {
							argMap.put("velSeriesId", CXBUserCenter
									.getInstance().getUser().userVelModelInfo.velModels.velSeriesId);
						} else {
							argMap.put("velSeriesId", 0);
						}
						// Every earlier result has already raised pageIndex, so with pageSize 10
						// the second page asks from startIndex 10 and the third from 20.
						argMap.put("startIndex",
								String.valueOf(pageIndex * pageSize));
						down = true;
						up = false;
						activity.doTask("getVelHbk", argMap);
					}
				});
		speakList
				.setOnRefreshListener(new GrapePullToRefreshOrLoadMoreListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Resetting both counters makes this request start at offset 0; the
						// incoming result then sets pageIndex to 1, so the next load-more asks
						// from 10.
						startIndex = 0;
						pageIndex = 0;
						argMap = new HashMap<String, Object>();
						argMap.put("hbkType", "");
						argMap.put("totalRec", String.valueOf(pageSize));
						if (CXBUserCenter.getInstance()
								.isLogin()
								&& CXBUserCenter.getInstance().getUser().userVelModelInfo != null) {
							argMap.put("velSeriesId", CXBUserCenter
									.getInstance().getUser().userVelModelInfo.velModels.velSeriesId);
						} else {
							argMap.put("velSeriesId", 0);
						}
						argMap.put("startIndex",
								String.valueOf(startIndex * pageSize));
						down = false;
						up = true;
						activity.doTask("getVelHbk", argMap);
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void refreshData(TaskToken token) {
		if (token.method.equals("getVelHbk")) {
			// Counted for every getVelHbk result, whether it replaced the list or extended it.
			pageIndex +=1;
			if (up) {
				// Keeps the view model's list as the fragment's own, so later pages are appended
				// into it and item clicks index into it.
				velHbk = ((VelinfoViewModel) activity.baseViewModel).velHbk;
				adapter = new SpeakVelAdapter(activity,
						((VelinfoViewModel) activity.baseViewModel).velHbk,speakList);
				speakList.setAdapter(adapter);

			}
			if (down) {
				List<VelHbk> velHbk2 = ((VelinfoViewModel) activity.baseViewModel).velHbk;
				// Appends the new page to the list kept from the last full load, then redraws and
				// scrolls back to the saved position.
				for (int i = 0; i < velHbk2.size(); i++) {
					velHbk.add(velHbk2.get(i));
				}
				adapter.notifyDataSetChanged();
				speakList.scrollTo(0, (int) currentScrollY);
			}
			// Both completion calls run whatever started the request, so whichever indicator is
			// showing gets cleared.
			speakList.setOnItemClickListener(SpeakVelFragment.this);
			speakList.onRefreshComplete();
			speakList.onLoadMoreComplete();
		}
	}

	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		HashMap<String, Object> argMap = new HashMap<String, Object>();

		// position - 1 maps a list row to the data index, so row 1 opens the first entry; the
		// detail screen receives its URL, type 1 and its title.
		argMap.put("url", velHbk.get(position - 1).hbkDetailUrl);
		argMap.put("vel_type", 1);
		argMap.put("vel_title", velHbk.get(position - 1).hbkTitle);

		Route.route().nextController(getActivity(),
				VelinfoDetailActivity.class.getName(), argMap,
				Route.WITHOUT_RESULTCODE, null);
	}
}
