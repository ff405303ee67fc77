/*
 * Lets the user pick a city from a list the server sends. onCreate requests the list. When the
 * reply arrives, jetDataOnUiThread splits the cities into a hot-city grid and an A–Z expandable
 * list built by initData; the inner CityAdapter reads that list's groups and children fields
 * directly. The letter sidebar jumps the list to a group and collapses the StickyLayout header,
 * otherLetter expands the header again, and giveUpTouchEvent reports to the StickyLayout whether
 * the list is at its top. A tap on a city in the grid or the list goes through
 * returnPeccancyConfig, which may send an update for the vehicle in assetId and then finishes with
 * the city as the result.
 */
package com.dravotix.android.mongo.module.peccancy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.PeccancyCity;
import com.dravotix.android.mongo.util.CharacterParser;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.widget.peccancy.PinnedHeaderExpandableListView;
import com.dravotix.android.mongo.widget.SideBar;
import com.dravotix.android.mongo.widget.peccancy.StickyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PeccancyCityActivity extends PanelActivity<PeccancyCityModel> implements AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener, SideBar.OnLetterTouchListener, StickyLayout.OnGiveUpTouchEventListener {
    private static final String TAG = StickyLayout.class.getSimpleName();
    private CityAdapter adapter;
    private StickyLayout stickyLayout;
    private LinearLayout header;
    private PinnedHeaderExpandableListView listview;
    private HotCityGridAdapter gridAdapter;
    private GridView gridview;

    private String from;

    /**
     * One entry per letter A–Z, where index i holds letters[i]. initData rebuilds it, and
     * CityAdapter and updatePinnedHeader read it.
     */
    private ArrayList<CityGroup> groups;
    /**
     * Parallel to groups: children.get(i) holds the cities filed under groups.get(i), in server
     * order. onChildClick indexes it with the same positions the adapter reports.
     */
    private ArrayList<List<PeccancyCity>> children;
    private TextView showLetter;

    /**
     * Sets the group order for initData and the sidebar alike, so a sidebar position equals a
     * group index.
     */
    private String letters[] = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
    };

    private PeccancyCityModel presentModel;
    /**
     * Vehicle id taken from the viewport values. Zero means none was passed, and
     * returnPeccancyConfig then skips the server update.
     */
    private int assetId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peccancy_city);

        /** set title text content. */
        this.initTitleBar(R.string.peccancy_city_title,defaultLeftClickListener);

        stickyLayout = (StickyLayout) findViewById(R.id.sticky_layout);
        stickyLayout.setOnGiveUpTouchEventListener(this);

        gridview = (GridView) findViewById(R.id.gridview);
        gridview.setOnItemClickListener(this);

        listview = (PinnedHeaderExpandableListView) findViewById(R.id.expandablelist);
        header = (LinearLayout) findViewById(R.id.header);

        showLetter = (TextView) findViewById(R.id.showt_letter);
        SideBar mLetterBar = (SideBar) findViewById(R.id.letter_bar);
        mLetterBar.setOnLetterTouchListener(this);
        mLetterBar.setShowString(letters);

        // The reply arrives later in jetDataOnUiThread, or in handleAbnormalOnUiThread on failure,
        // under the same method name.
        Panel.request(this.myModel(),new HashMap<String, Object>(),"getPeccancyCityList");
    }

    @Override
    public void initViewport(HashMap<String, ?> values, PeccancyCityModel model){
        super.initViewport(values, model);
        this.presentModel = model;

        // The stored value must be an Integer; a null value under this key fails on unboxing.
        if(values != null && values.containsKey("assetId"))   assetId = (Integer) values.get("assetId");
    }

    @Override
    public void jetDataOnUiThread(PeccancyCityModel model, String methodName){
        if(methodName.equals("getPeccancyCityList")){
            /** Initialized city list sidebar.*/
            findViewById(R.id.letter_bar_layout).setVisibility(View.VISIBLE);

            presentModel.totalCityList.size();
            // Lists that already exist are kept, so the filtering below appends to whatever they
            // already hold.
            if(presentModel.hotCityList == null)    presentModel.hotCityList = new ArrayList<PeccancyCity>();
            if(presentModel.cityList == null)   presentModel.cityList = new ArrayList<PeccancyCity>();
            for(PeccancyCity pccBO : presentModel.totalCityList){
                // A city whose isHot flag is null or empty is left out of both the grid and the
                // list. Every other city goes to the list, and those flagged "1" also go to the
                // grid.
                if(TextUtils.isEmpty(pccBO.isHot))  continue;
                if(pccBO.isHot.contentEquals("1"))  presentModel.hotCityList.add(pccBO);
                presentModel.cityList.add(pccBO);
            }

            // With no hot cities the whole header, grid included, is hidden.
            if(presentModel.hotCityList.isEmpty())  header.setVisibility(View.GONE);
            else{
                /** Initialized hot city grid.*/
                header.setVisibility(View.VISIBLE);
                gridAdapter = new HotCityGridAdapter(this, presentModel.hotCityList);
                gridview.setAdapter(gridAdapter);
                gridAdapter.notifyDataSetChanged();
            }

            /** Initialized city list .*/
            initData(presentModel.cityList);
            // initData must run before the adapter is set, because CityAdapter reads groups and
            // children directly.
            adapter = new CityAdapter(this);
            listview.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            // getCount counts visible rows. Right after setAdapter every group is collapsed, so
            // this equals the 26 groups, and each of them is then expanded.
            int groupCount = listview.getCount();
            for (int i = 0; i < groupCount; i++)    listview.expandGroup(i);

            // Registered only after adapter is assigned, because updatePinnedHeader dereferences
            // it.
            listview.setOnHeaderUpdateListener(this);
            listview.setOnChildClickListener(this);
            listview.setOnGroupClickListener(this);
        }
    }

    @Override
    public void handleAbnormalOnUiThread(String methodName, int errorCode, String errorMessage) {
        if(methodName.equals("getPeccancyCityList")){
            this.showToast("未能获取到城市数据");
        }
    }

    /**
     * Builds 26 letter groups and files each city by the first letter of its CharacterParser
     * spelling. For example, a spelling starting with "b" gives "B" and lands in children.get(1).
     * A city whose letter falls outside A–Z appears in no group, and an empty spelling makes
     * substring throw.
     */
    void initData(List<PeccancyCity> list) {

        groups = new ArrayList<CityGroup>();
        children = new ArrayList<List<PeccancyCity>>();


        for (int i = 0; i < 26; i++) {
            CityGroup group = new CityGroup();
            group.setTitle(letters[i]);
            groups.add(group);

            ArrayList<PeccancyCity> child = new ArrayList<PeccancyCity>();
            children.add(child);

        }

        for(int i = 0; i < list.size();i ++) {
            PeccancyCity city = list.get(i);

            String selling=CharacterParser.getInstance().getSelling(city.cityName);
            // The second substring keeps exactly one character even when toUpperCase expands one
            // character into several.
            String firstLetter=selling.substring(0, 1).toUpperCase().substring(0, 1);
            if(firstLetter.equals("A")) {
                children.get(0).add(list.get(i));
            }else if(firstLetter.equals("B")) {
                children.get(1).add(list.get(i));
            }else if(firstLetter.equals("C")) {
                children.get(2).add(list.get(i));
            }else if(firstLetter.equals("D")) {
                children.get(3).add(list.get(i));
            }else if(firstLetter.equals("E")) {
                children.get(4).add(list.get(i));
            }else if(firstLetter.equals("F")) {
                children.get(5).add(list.get(i));
            }else if(firstLetter.equals("G")) {
                children.get(6).add(list.get(i));
            }else if(firstLetter.equals("H")) {
                children.get(7).add(list.get(i));
            }else if(firstLetter.equals("I")) {
                children.get(8).add(list.get(i));
            }else if(firstLetter.equals("J")) {
                children.get(9).add(list.get(i));
            }else if(firstLetter.equals("K")) {
                children.get(10).add(list.get(i));
            }else if(firstLetter.equals("L")) {
                children.get(11).add(list.get(i));
            }else if(firstLetter.equals("M")) {
                children.get(12).add(list.get(i));
            }else if(firstLetter.equals("N")) {
                children.get(13).add(list.get(i));
            }else if(firstLetter.equals("O")) {
                children.get(14).add(list.get(i));
            }else if(firstLetter.equals("P")) {
                children.get(15).add(list.get(i));
            }else if(firstLetter.equals("Q")) {
                children.get(16).add(list.get(i));
            }else if(firstLetter.equals("R")) {
                children.get(17).add(list.get(i));
            }else if(firstLetter.equals("S")) {
                children.get(18).add(list.get(i));
            }else if(firstLetter.equals("T")) {
                children.get(19).add(list.get(i));
            }else if(firstLetter.equals("U")) {
                children.get(20).add(list.get(i));
            }else if(firstLetter.equals("V")) {
                children.get(21).add(list.get(i));
            }else if(firstLetter.equals("W")) {
                children.get(22).add(list.get(i));
            }else if(firstLetter.equals("X")) {
                children.get(23).add(list.get(i));
            }else if(firstLetter.equals("Y")) {
                children.get(24).add(list.get(i));
            }else if(firstLetter.equals("Z")) {
                children.get(25).add(list.get(i));
            }
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
                                int groupPosition, long id) {
        // Returning false keeps the list's default handling, so tapping a letter header still
        // collapses or expands its group.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // The indices match the adapter's because getChild reads the same children lists.
        PeccancyCity city = children.get(groupPosition).get(childPosition);
        returnPeccancyConfig(city);
        return false;
    }

    /**
     * 修改车辆默认缴费城市配置(仅当传入 assetId 时),并将所选城市返回给上一界面.
     * @param peccancyCityBO 城市信息.
     */
    private void returnPeccancyConfig(PeccancyCity peccancyCityBO){
        // Only a non-zero assetId sends the update request. The city is returned and the activity
        // finished either way, without waiting for that request's reply.
        if(this.assetId != 0){
            HashMap<String,Object> urlParams = new HashMap<String, Object>();
            urlParams.put("velAssetId",this.assetId);
            urlParams.put("cityCode",peccancyCityBO.cityCode);
            urlParams.put("cityName",peccancyCityBO.cityName);

            Panel.request(this.myModel(),urlParams,"updatePeccancyCityInfo");
        }

        // Reuses the launching intent and adds the chosen city under the key "city" for the
        // caller.
        final Intent intent = getIntent();
        intent.putExtra("city", peccancyCityBO);
        setResult(18, intent);
        finish();
    }

    /* =============== PinnedHeaderExpandableListView implements ============ */

    @Override
    public View getPinnedHeader() {
        // Inflates a fresh view from the group-row layout and gives it list layout params so it
        // measures like a group row; updatePinnedHeader fills in its text.
        View headerView = LayoutInflater.from(this).inflate( R.layout.item_peccancy_city_group, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // Shows the title of the group at the top of the list, such as "C" once the A and B
        // sections have scrolled past.
        CityGroup firstVisibleGroup = (CityGroup) adapter.getGroup(firstVisibleGroupPos);
        TextView textView = (TextView) headerView.findViewById(R.id.item_text);
        textView.setText(firstVisibleGroup.getTitle());
    }

    /* =============== StickyLayout implements ============ */

    @Override
    public boolean giveUpTouchEvent(MotionEvent event) {
        // Returns true only when the first visible row is item 0 and its top has not moved above
        // the list's top edge, meaning the list cannot scroll further up. In every other state it
        // returns false.
        if (listview.getFirstVisiblePosition() == 0) {
            View view = listview.getChildAt(0);
            return view != null && view.getTop() >= 0;
        }
        return false;
    }

    /* =============== SideBar implements ============ */

    @Override
    public void onLetterClick(String letter, int position) {
        // status 1: header expanded, status 2: header collapsed
        if(stickyLayout.mStatus == 1) {
            // Animates the header from its original height to zero, then records the collapsed
            // status so that further letter clicks do not animate again.
            stickyLayout.smoothSetHeaderHeight(stickyLayout.mOriginalHeaderHeight, 0, 500);
            stickyLayout.mStatus = 2;
        }
    }

    @Override
    public void onLetterTouch(String letter, int position) {
        showLetter.setVisibility(View.VISIBLE);
        showLetter.setText(letter);
        // The sidebar position is used directly as the group index. This works because the groups
        // and the sidebar are both built from letters in the same order.
        listview.setSelectedGroup(position);
    }

    @Override
    public void onActionUp() {
        // Hides the floating letter that onLetterTouch shows.
        showLetter.setVisibility(View.GONE);
    }

    /* =============== adapter ============ */

    class CityAdapter extends BaseExpandableListAdapter {
        private Context context;

        public CityAdapter(Context cxt) {
            this.context = cxt;
        }

        @Override
        public int getGroupCount() {
            // This is 26 once initData has run.
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return children.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return children.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are only the child position, so the same id appears in every group.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row and tags a holder only when there is no row to reuse. A recycled row
            // keeps its holder, so only the text is set each time.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(this.context).inflate(R.layout.item_peccancy_city_group,null);
                convertView.setTag(holder);

                holder.item_text = (TextView) convertView.findViewById(R.id.item_text);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CityGroup group = (CityGroup) getGroup(groupPosition);
            holder.item_text.setText(group.getTitle());

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(this.context).inflate(R.layout.item_peccancy_city_item,null);
                convertView.setTag(holder);
                holder.item_text = (TextView) convertView.findViewById(R.id.item_text);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PeccancyCity city = (PeccancyCity) getChild(groupPosition, childPosition);
            holder.item_text.setText(city.cityName);

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {

            // Returning true lets city rows be clicked and reported to onChildClick.
            return true;
        }

        private final class ViewHolder {
            TextView item_text;
        }
    }

    /* =============== gridview item click ============ */

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid positions index hotCityList directly, since the grid adapter was built from that
        // same list.
        PeccancyCity city = presentModel.hotCityList.get(position);
        returnPeccancyConfig(city);
    }

    public void otherLetter(View view) {
        // collapsed header: jump to the top group and expand the header again
        if (stickyLayout.mStatus == 2) {
            // Acts only while the header is collapsed. It scrolls back to group 0 (A), animates
            // the header from zero to its original height and marks it expanded.
            listview.setSelectedGroup(0);
            stickyLayout.smoothSetHeaderHeight(0, stickyLayout.mOriginalHeaderHeight, 500);
            stickyLayout.mStatus = 1;
        }
    }
}
