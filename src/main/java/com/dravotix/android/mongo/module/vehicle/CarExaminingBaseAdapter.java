/*
 * Adapts a list of g.a_2 items to rows that show a title, a result, an optional link to a service
 * and a collapsible tip. onBindViewHolder hands the item at each position to the holder's onBind
 * and passes on the adapter's OnMoveToEventListener, so a holder reports service clicks to the
 * listener that was current when it was bound. Each holder keeps its own tip flag, resets it to
 * collapsed on every bind and toggles it when the tips row is clicked. getPosFromGroupStart is
 * protected, so a subclass can change which rows get the grey background.
 */
package com.dravotix.android.mongo.module.vehicle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravotix.android.messagecollector.annotation.DataCollector;
import com.dravotix.android.messagecollector.CollectorMediator;
import com.dravotix.android.messagecollector.CollectorMessage;
import com.dravotix.android.messagecollector.NCTypes;
import com.dravotix.android.mongo.R;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class CarExaminingBaseAdapter<VH extends CarExaminingBaseAdapter.BaseViewHolder> extends RecyclerView.a_2<VH> {
    protected Context mContext;
    /**
     * May be null after setCarExaminingList(null); getItemCount then reports zero rows.
     */
    protected List<g.a_2> mCarExaminingList;
    private OnMoveToEventListener mOnMoveToEventListener;

    public List<g.a_2> getCarExaminingList() {
        return mCarExaminingList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show only after another
     * notify call.
     */
    public void setCarExaminingList(List<g.a_2> carExaminingList) {
        this.mCarExaminingList = carExaminingList;
        notifyDataSetChanged();
    }

    public CarExaminingBaseAdapter(Context mContext) {
        this.mContext = mContext;
        mCarExaminingList = new ArrayList<>();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH vh = null;
        return vh;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // position is below getItemCount, so the list is non-null here.
        g.a_2 item = mCarExaminingList.get(position);
        holder.onBind(item);

        // Set on every bind, so a recycled holder picks up the listener current at bind time; a
        // listener set later reaches a row only when that row is bound again.
        holder.setOnMoveToEventListener(mOnMoveToEventListener);
    }

    @Override
    public int getItemCount() {
        return mCarExaminingList == null ? 0 : mCarExaminingList.size();
    }

    public void setOnMoveToEventListener(OnMoveToEventListener moveToEventListener){
        this.mOnMoveToEventListener = moveToEventListener;
    }
    /**
     * Receives the service URL of the row whose state area was clicked.
     */
    public interface OnMoveToEventListener{
        void moveToEvent(String url);
    }

    protected static class BaseViewHolder extends RecyclerView.u {
        @BindView(R.id.layout_examine_item)
        LinearLayout mLayoutExamineItem;
        @BindView(R.id.tv_examine_title)
        TextView mTvExamineTitle;
        @BindView(R.id.tv_examine_state)
        TextView mTvExamineState;
        @BindView(R.id.iv_examine_state_arrow)
        ImageView mIvExamineStateArrow;
        @BindView(R.id.layout_examine_state)
        LinearLayout mLayoutExamineState;
        @BindView(R.id.tv_tips_title)
        TextView mTvTipsTitle;
        @BindView(R.id.layout_show_tips)
        LinearLayout mLayoutShowTips;
        @BindView(R.id.tv_tips_content)
        TextView mTvTipsContent;
        @BindView(R.id.layout_examine_tips)
        ExpandableLayout mLayoutExamineTips;

        /**
         * The item bound last; goToTargetService reads its itemId and cxjServiceUrl.
         */
        protected g.a_2 mItem;
        /**
         * Set only by the public constructor; onBind and goToTargetService need it, so a holder
         * built through the private constructor alone cannot bind.
         */
        private Context mContext;
        /**
         * True while the tip area should be expanded; flipShowState changes it and updateView
         * applies it.
         */
        private boolean isShowTips = false;
        private OnMoveToEventListener mOnMoveToEventListener;

        public void setOnMoveToEventListener(OnMoveToEventListener moveToEventListener) {
            this.mOnMoveToEventListener = moveToEventListener;
        }

        private BaseViewHolder(View itemView) {
            super(itemView);
            // Binding must happen before initTipsLayout, which uses mLayoutExamineTips.
            ButterKnife.bind(this, itemView);
            initTipsLayout(false);
        }

        private void initTipsLayout(boolean showTips) {
            isShowTips = showTips;
            // Collapses without animation, so a new or rebound row shows the tip closed at once.
            mLayoutExamineTips.collapse(false);
        }

        public BaseViewHolder(Context context, ViewGroup parent, View itemView) {
            this(itemView);
            mContext = context;
        }

        @OnClick({R.id.layout_examine_state, R.id.layout_show_tips})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layout_examine_state:
                    goToTargetService();
                    break;
                case R.id.layout_show_tips:
                    showTips();
                    break;
            }
        }

        private void flipShowState() {
            isShowTips = !isShowTips;
            return;
        }

        private void updateView() {
            if (isShowTips) {
                mLayoutExamineTips.expand();
            } else {
                mLayoutExamineTips.collapse();
            }
        }

        public void onBind(g.a_2 item) {
            mItem = item;

            // Colours alternate by parity, for example position 0 white, 1 grey and 2 white.
            mLayoutExamineItem.setBackgroundColor(mContext.getResources().getColor(
                    (getPosFromGroupStart() % 2 == 0 ? R.color.car_examine_item_white : R.color.car_examine_item_grey)));
            mTvExamineTitle.setText(mItem.itemName);
            mTvExamineState.setText(mItem.detectResult);
            // Without a service URL the arrow is hidden and the state area is made unclickable, so
            // goToTargetService is reached only for items that have one.
            boolean hasServiceUrl = checkServiceUrl(mItem.cxjServiceUrl);
            mIvExamineStateArrow.setVisibility(hasServiceUrl ? View.VISIBLE : View.GONE);
            mLayoutExamineState.setClickable(hasServiceUrl);
            mTvTipsContent.setText(mItem.tip);
            // Each bind starts with the tip collapsed, so an expanded state does not carry over
            // when a holder is reused.
            initTipsLayout(false);
        }

        protected int getPosFromGroupStart() {
            return getAdapterPosition();
        }

        private boolean checkServiceUrl(String serviceUrl) {
            // null and "" give false; any other string, even one of only spaces, gives true.
            return (serviceUrl == null || TextUtils.isEmpty(serviceUrl)) ? false : true;
        }

        private void goToTargetService() {
            // The event id ends with the itemId, so itemId 5 gives mycar_carservicebtn_click_id_5;
            // the event is logged even when no listener is set.
            CollectorMediator.onEvent(mContext, new CollectorMessage("VehicleSummaryActivity", "mycar_carservicebtn_click_id_" + mItem.itemId, NCTypes.Operation, "我的爱车-20项检测-服务点击数"));
            if(null != mOnMoveToEventListener){
                mOnMoveToEventListener.moveToEvent(mItem.cxjServiceUrl);
            }
        }

        @DataCollector(method = "showTips", page = "VehicleSummaryActivity")
        protected void showTips() {
            // The flag flips first and updateView then animates to the new state, so a collapsed
            // tip expands on the first click and collapses on the second.
            flipShowState();
            updateView();
        }
    }

}
