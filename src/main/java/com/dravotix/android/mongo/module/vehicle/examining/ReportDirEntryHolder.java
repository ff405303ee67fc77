/*
 * Row holder for one group of car inspection report items. Group 0 is labelled normal and any
 * other position abnormal; the item count sits beside the label, above a collapsible nested list
 * of the items. The Controller keeps the expanded state, keyed by row position, so a recycled row
 * restores it on bind. The checkbox holds the local copy that decides whether to expand or
 * collapse.
 */
package com.dravotix.android.mongo.module.vehicle.examining;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.recyclerview.HeaderRecyclerViewAdapter;
import com.dravotix.cxj.repository.remote.model.response.vehicle.CarExaminingReport;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

class ReportDirEntryHolder extends HeaderRecyclerViewAdapter.ViewHolder<List<CarExaminingReport.Item>> {

    private List<CarExaminingReport.Item> mItems;
    /**
     * Stays -1 until onBind records the adapter position.
     */
    private int mPos = -1;

    @BindView(R.id.tv_examine_title)
    TextView mTvExamineTitle;

    @BindView(R.id.tv_examine_tag)
    TextView mTvExamineTag;

    @BindView(R.id.cb_show_details)
    CheckBox mCbShowDetails;

    @BindView(R.id.layout_examine_details)
    ExpandableLayout mLayoutExamineDetails;

    @BindView(R.id.rv_es)
    RecyclerView mRvEntries;
    private Controller mController;

    public ReportDirEntryHolder(Controller controller, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mController = controller;
        // Expand events from nested rows and expansion updates both report this row's position and
        // checkbox state to the controller, so the stored state follows the checkbox. These
        // listeners use the constructor parameter, not the field.
        mRvEntries.setAdapter(new ReportItemAdapter(itemView.getContext(), new ReportEntryHolder.OnExpandActionListener() {
            @Override
            public void onShow(int pos, boolean isShow) {
                if(controller==null)
                    return;
                controller.onExpand(mPos, mCbShowDetails.isChecked());
            }
        }));
        mLayoutExamineDetails.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
            @Override
            public void onExpansionUpdate(float expansionFraction) {
                if(controller==null)
                    return;
                controller.onExpand(mPos, mCbShowDetails.isChecked());
            }
        });
    }

    @OnClick(R.id.layout_examine_item)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_examine_item:
                // Toggles first so updateExpandView reads the new state, then animates.
                mCbShowDetails.toggle();
                updateExpandView(true);
                break;
        }
    }

    @Override
    @SuppressWarnings("ResourceAsColor")
    public void onBind(List<CarExaminingReport.Item> data, int pos) {
        mPos = pos;
        mItems = data;
        // Position 0 is the normal group; every other position is abnormal.
        mTvExamineTitle.setText(pos == 0 ? "正常状态" : "异常状态");
        mTvExamineTitle.setTextColor(itemView.getResources().getColor(pos == 0 ? R.color.car_examine_safe : R.color.car_examine_unsafe));
        mTvExamineTag.setTextColor(mTvExamineTitle.getCurrentTextColor());
        mTvExamineTag.setText(String.valueOf(data.size()));
        // Restores the state from the controller without animation, so a recycled row jumps
        // straight to its stored state.
        mCbShowDetails.setChecked(mController.isExpand(mPos));
        updateExpandView(false);
    }

    private void updateExpandView(boolean anim) {
        if(!mCbShowDetails.isChecked()) {
            mLayoutExamineDetails.collapse(anim);
        }else {
            ((ReportItemAdapter)mRvEntries.getAdapter()).setDatas(mItems);
            mLayoutExamineDetails.expand(anim);
        }
    }

    public interface OnExpandActionListener {
        void onShow(int pos, boolean isShow);
    }

    public interface Controller {
        void onExpand(int pos, boolean isExpand);
        boolean isExpand(int pos);
    }
}
