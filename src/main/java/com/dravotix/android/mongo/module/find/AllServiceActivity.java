/*
 * Shows services in two panes: a list of service kinds on the left and the services of the
 * selected kind on the right. onCreate converts the intent's service list and keeps the entries
 * flagged for display. It groups them by kind name into mDataGroup and sorts the kinds by id into
 * mTabInfoList, and both adapters are then built over that state. selectedMenu links the panes: it
 * marks one tab, records mCurTabIndex and passes that tab's sorted services to the list adapter.
 * The first tab is selected once the main queue goes idle, and each tap in either pane also logs
 * an analytics event.
 */
package com.dravotix.android.mongo.module.find;

import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.module.shop.widget.CommonAdapter;
import com.dravotix.android.mongo.module.shop.widget.RecyclerViewCommonViewHolder;
import com.dravotix.android.mongo.service.analytics.CXJAnalyticsCenter;
import com.dravotix.android.mongo.util.AppUtils;
import com.dravotix.cxj.library.image.MongoImageLoader;
import com.dravotix.cxj.repository.remote.model.response.home.HomeServiceInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AllServiceActivity extends MongoActivity {

    /**
     * Tabs in display order. The list is reassigned before the tab adapter is built, so the
     * adapter receives the sorted list, and selectedMenu later changes the isSelected flags of
     * those same objects.
     */
    public ArrayList<TabInfo> mTabInfoList = new ArrayList<>();
    /**
     * Each key is looked up through TabInfo.equals and hashCode, so entries with the same kind
     * name share one key and one service list.
     */
    public Map<TabInfo, List<HomeServiceInfo>> mDataGroup = new HashMap<>();
    public CommonAdapter<TabInfo> mTabAdapter;
    public CommonAdapter<HomeServiceInfo> mListAdapter;
    /**
     * selectedMenu updates this value, and the list pane's click handler reads it at click time to
     * build its analytics label.
     */
    public int mCurTabIndex = 0;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_allservice);

        // The extra is keyed by this class's simple name and must be a HashMap holding the list
        // under "allservice" (services, or the maps a page's JSON gives). If it is absent or of
        // another type, there are no tabs.
        Serializable data = getIntent().getSerializableExtra(AllServiceActivity.class.getSimpleName());
        if (data != null && data instanceof HashMap) {
            Object items = ((HashMap<String, Object>) data).get("allservice");
            // Converts the raw items to JSON and parses them back with a TypeToken for
            // List<HomeServiceInfo>, so any value whose fields serialize to the same keys becomes
            // typed services. If the key is missing, the list is empty.
            List<HomeServiceInfo> allAllService = items == null ? null
                    : new Gson().<List<HomeServiceInfo>>fromJson(new Gson().toJson(items), new TypeToken<List<HomeServiceInfo>>() {}.getType());
            if (allAllService == null) {
                allAllService = new ArrayList<>();
            }
            // Entries whose moreServiceShowStatus is not "1" are dropped. For example, two
            // services with kind name "Car" and ids "3" and "5" end up under one tab whose id is
            // "3", because only the first TabInfo built for a name is stored as the key.
            for (HomeServiceInfo i : allAllService) {
                if (!i.moreServiceShowStatus.equals("1")) {
                    continue;
                }
                TabInfo tmpTi = new TabInfo(i.serviceKindId, i.serviceKindName);

                List<HomeServiceInfo> tmpHSL = mDataGroup.get(tmpTi);
                if (tmpHSL == null) {
                    tmpHSL = new ArrayList<>();
                    mDataGroup.put(tmpTi, tmpHSL);
                }

                tmpHSL.add(i);
            }

            // The tabs are sorted by comparing the serviceKindId strings, so the order is
            // lexicographic: id "10" sorts before id "9".
            mTabInfoList = new ArrayList<>(mDataGroup.keySet());
            Collections.sort(mTabInfoList);
        }

        initTitleBar(R.string.home_all_service, defaultLeftClickListener);

        RecyclerView rvTab = findViewById(R.id.rv_tab);
        RecyclerView rvList = findViewById(R.id.rv_list);

        rvTab.setLayoutManager(new LinearLayoutManager(this));
        mTabAdapter = new CommonAdapter<TabInfo>(this, R.layout.item_home_all_service_tab, mTabInfoList) {
            @Override
            public void convert(final RecyclerViewCommonViewHolder holder, final TabInfo data) {
                TextView tvTab = holder.getView(R.id.tv_tab);
                tvTab.setText(data.serviceKindName);

                View layoutSelected = holder.itemView.findViewById(R.id.layout_selected);
                // INVISIBLE hides the indicator but keeps its space, so the row does not change
                // size when the selection moves.
                layoutSelected.setVisibility(data.isSelected ? View.VISIBLE : View.INVISIBLE);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when the row is tapped, not when it is bound. The
                        // analytics label is 1-based, so the third tab logs "all_C3_click" with
                        // the kind name as the description.
                        selectedMenu(holder.getAdapterPosition());
                        CXJAnalyticsCenter.instance().handleEventWithLabelAndDesc(AllServiceActivity.this, 65537,
                                String.format(Locale.getDefault(), "all_C%d_click", holder.getAdapterPosition() + 1), data.serviceKindName);
                    }
                });
            }
        };
        rvTab.setAdapter(mTabAdapter);

        rvList.setLayoutManager(new LinearLayoutManager(this));
        mListAdapter = new CommonAdapter<HomeServiceInfo>(this, R.layout.activity_home_serviceitem, new ArrayList<HomeServiceInfo>()) {
            @Override
            public void convert(final RecyclerViewCommonViewHolder holder, final HomeServiceInfo data) {
                holder.setText(R.id.title, data.iconName);
                ImageView imageView = holder.getView(R.id.im_icon);
                MongoImageLoader.loadImage(imageView, data.icon, 0);
                // Unlike the tab row, the position here is captured at bind time. The fourth item
                // of the second tab logs "all_C2_4_click".
                final int position = holder.getAdapterPosition();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Navigation uses the service's own login, native and action fields.
                        AppUtils.forwardByAction(AllServiceActivity.this, data.isLogin, data.isNative, data.action);

                        CXJAnalyticsCenter.instance().handleEventWithLabelAndDesc(AllServiceActivity.this, 65537,
                                String.format(Locale.getDefault(), "all_C%d_%d_click", mCurTabIndex + 1, position + 1), data.iconName);
                    }
                });
            }
        };
        rvList.setAdapter(mListAdapter);

        // 页面加载完毕选择第一个分类
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                selectedMenu(0);
                // Returning false removes the idle handler after its first run, so the first tab
                // is selected only once, after the initial layout work has drained. If there are
                // no tabs, selectedMenu(0) does nothing.
                return false;
            }
        });
    }

    @Override
    public String getPageName() {
        // String.format is given no arguments, so it returns the fixed page name unchanged.
        return String.format("a_全部服务_全部服务");
    }

    /**
     * Tab identity (equals and hashCode) uses serviceKindName only, while ordering uses
     * serviceKindId only. Grouping therefore merges kinds by name, and sorting orders them by id.
     */
    private static class TabInfo implements Comparable<TabInfo> {
        public String serviceKindId = "";
        public String serviceKindName = "";
        public boolean isSelected = false;

        public TabInfo(String serviceKindId, String serviceKindName) {
            this.serviceKindId = serviceKindId;
            this.serviceKindName = serviceKindName;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj != null && obj instanceof TabInfo) {
                TabInfo tmpTi = (TabInfo) obj;
                return tmpTi.serviceKindName.equals(serviceKindName);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return serviceKindName.hashCode();
        }

        @Override
        public int compareTo(@Nullable TabInfo o) {
            // A null argument ranks below every tab, and other tabs are ordered by
            // String.compareTo on their ids.
            return o == null ? 1 : serviceKindId.compareTo(o.serviceKindId);
        }
    }

    /**
     * Positions outside 0 to size-1, or an empty tab list, leave the state unchanged.
     */
    private void selectedMenu(int pos) {
        if (mTabInfoList != null && mTabInfoList.size() > 0 && pos < mTabInfoList.size() && pos >= 0) {
            for (int i = 0; i < mTabInfoList.size(); ++i) {
                mTabInfoList.get(i).isSelected = i == pos;
            }
            // The whole range is notified, so every row rebinds and the indicator moves from the
            // old tab to the new one.
            mTabAdapter.notifyItemRangeChanged(0, mTabInfoList.size());
            this.mCurTabIndex = pos;
            List<HomeServiceInfo> data = mDataGroup.get(mTabInfoList.get(pos));
            // Sorts the tab's list in place in mDataGroup by the detailOrder string, so "10" comes
            // before "2". The same list object is then given to the list adapter.
            Collections.sort(data, new Comparator<HomeServiceInfo>() {
                @Override
                public int compare(HomeServiceInfo o1, HomeServiceInfo o2) {
                    return o1.detailOrder.compareTo(o2.detailOrder);
                }
            });
            mListAdapter.setData(data);
        }
    }
}
