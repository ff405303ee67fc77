/*
 * Lets the user pick one coupon from a list handed in through the viewport values, or choose to
 * use none. initViewport stores the list and the isSelected flag, and initView reads both from
 * onCreate, so they must be set before initView runs. The "不使用代缴券" row built by
 * getCancelCouponView returns position -1, while a tap on a usable coupon returns its index in the
 * list. Both finish with RESULT_OK on the launching intent. CouponAdapter styles each coupon row
 * by its status.
 */
package com.dravotix.android.mongo.module.peccancy;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.PeccancyCouponInfo;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.base.PanelActivity;

import java.util.HashMap;
import java.util.List;

public class PeccancyCouponActivity extends PanelActivity<PanelViewModel> implements View.OnClickListener,
AdapterView.OnItemClickListener{
    private List<PeccancyCouponInfo> couponsInfo;
    private ListView listView;
    /**
     * When this is true and the list is empty, the screen shows only the no-coupon row instead of
     * the empty view.
     */
    private boolean isSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peccancy_coupon);

        initView();
    }

    @Override
    public void initViewport(HashMap<String, ?> values, PanelViewModel model){
        super.initViewport(values,model);

        if(values != null){
            // Unchecked cast, so every entry must be a PeccancyCouponInfo. When values is
            // non-null, the isSelected key must be present, because a null Boolean fails on
            // unboxing.
            couponsInfo = (List<PeccancyCouponInfo>)values.get("peccancyCouponList");
            isSelected = (Boolean)values.get("isSelected");
        }
    }

    private void initView(){
        this.initTitleBar(getResources().getString(R.string.peccancy_order_coupon_title), defaultLeftClickListener);

        listView = (ListView) findViewById(R.id.listview);
        View emptyView = findViewById(R.id.empty_layout);

        // There are three layouts. An empty list with isSelected shows only the no-coupon row,
        // pinned to the top of the frame. An empty list without it shows the empty view. Otherwise
        // the list gets the no-coupon row as its header, which shifts every list position by one.
        if(couponsInfo == null || couponsInfo.isEmpty()) {
            listView.setVisibility(View.GONE);
            if(isSelected) {
                emptyView.setVisibility(View.GONE);

                FrameLayout parentLayout = (FrameLayout) findViewById(R.id.parent_layout);
                View headerView = getCancelCouponView();
                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                param.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                parentLayout.addView(headerView,param);
            }else{
                emptyView.setVisibility(View.VISIBLE);
            }
        }else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            View headerView = getCancelCouponView();
            // The header is added before setAdapter, which older platform versions require.
            listView.addHeaderView(headerView);
            listView.setAdapter(new CouponAdapter());
            listView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Returns -1 under "position" with RESULT_OK, so this choice can be told apart from real
        // coupon indices, which start at 0.
        Intent intent = getIntent();
        intent.putExtra("position", -1);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * "不使用代缴券"一栏或者没有可用优惠券信息时使用.
     */
    private View getCancelCouponView(){
        // The TextView is wrapped in a LinearLayout so that its LinearLayout.LayoutParams margins
        // take effect.
        LinearLayout llLayout = new LinearLayout(this);

        TextView cancelText = new TextView(this);
        // The row height comes from margin_45, and one margin_12 value is used for the left, right
        // and top margins.
        int height = (int)getResources().getDimension(R.dimen.margin_45);
        int leftMargin = (int)getResources().getDimension(R.dimen.margin_12);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height);
        param.leftMargin = leftMargin;
        param.rightMargin = leftMargin;
        param.topMargin = leftMargin;
        cancelText.setLayoutParams(param);
        cancelText.setText("不使用代缴券");
        cancelText.setGravity(Gravity.CENTER);
        cancelText.setTextColor(getResources().getColor(R.color.blue_314));
        cancelText.setBackgroundResource(R.drawable.selector_list_item);
        cancelText.setOnClickListener(this);

        llLayout.addView(cancelText);
        return llLayout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header row, so list positions are offset by one; for example, a tap on
        // position 3 selects couponsInfo index 2.
        if(position == 0)   return;
        int itemIndex = position - 1;
        // Only coupons with status "1" are taken. A tap on any other coupon leaves the screen open
        // with no result set.
        if(couponsInfo.get(itemIndex).status.contentEquals("1")){
            Intent intent = getIntent();
            intent.putExtra("position",itemIndex);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    private class CouponAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            // Counts coupons only. ListView adds the header row itself, so positions here are list
            // indices with no offset.
            return couponsInfo.size();
        }

        @Override
        public Object getItem(int position) {
            return couponsInfo.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if(convertView == null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(PeccancyCouponActivity.this).inflate(R.layout.item_peccancy_coupon, null);
                convertView.setTag(holder);
                holder.item_text_01 = (TextView) convertView.findViewById(R.id.item_text_01);
                holder.item_text_02 = (TextView) convertView.findViewById(R.id.item_text_02);
                holder.item_btn = convertView.findViewById(R.id.item_btn);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            PeccancyCouponInfo couponBO = couponsInfo.get(position);
            // The printValue field is shown with the 元 suffix appended.
            holder.item_text_01.setText(couponBO.printValue + "元");
            holder.item_text_02.setText(couponBO.activityName);

            //状态 "2"、"3" 置灰显示, 其余正常显示
            if(couponBO.status.contentEquals("2")){
                holder.item_text_01.setTextColor(getResources().getColor(R.color.gray_08));
                holder.item_text_02.setTextColor(getResources().getColor(R.color.gray_08));
                holder.item_btn.setBackgroundResource(R.drawable.bg_peccancy_03);
            }else if(couponBO.status.contentEquals("3")){
                holder.item_text_01.setTextColor(getResources().getColor(R.color.gray_08));
                holder.item_text_02.setTextColor(getResources().getColor(R.color.gray_08));
                holder.item_btn.setBackgroundResource(R.drawable.bg_peccancy_03);
            }else{
                holder.item_text_01.setTextColor(getResources().getColor(R.color.white));
                holder.item_text_02.setTextColor(getResources().getColor(R.color.gray_04));
                holder.item_btn.setBackgroundResource(R.drawable.bg_peccancy_02);
            }

            return convertView;
        }

        private class ViewHolder {
            public TextView item_text_01;
            public TextView item_text_02;
            public View item_btn;
        }
    }

}
