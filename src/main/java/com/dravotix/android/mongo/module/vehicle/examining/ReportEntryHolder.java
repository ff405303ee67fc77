package com.dravotix.android.mongo.module.vehicle.examining;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.recyclerview.HeaderRecyclerViewAdapter;
import com.dravotix.cxj.repository.remote.model.response.vehicle.CarExaminingReport;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * One entry of an examination report: its name and result; a tap shows or hides its tip and results.
 */
public class ReportEntryHolder extends HeaderRecyclerViewAdapter.ViewHolder<CarExaminingReport.Item> {

    private final Controller mController;
    private final TextView mTvName;
    private final TextView mTvResult;
    private final CheckBox mCbShowDetails;
    private final ExpandableLayout mLayoutDetails;
    private final TextView mTvDetails;
    private int mPos = -1;

    public ReportEntryHolder(Controller controller, View itemView) {
        super(itemView);
        mController = controller;
        mTvName = (TextView) itemView.findViewById(R.id.tv_examine_entry_name);
        mTvResult = (TextView) itemView.findViewById(R.id.tv_examine_entry_result);
        mCbShowDetails = (CheckBox) itemView.findViewById(R.id.cb_show_entry_details);
        mLayoutDetails = (ExpandableLayout) itemView.findViewById(R.id.layout_examine_entry_details);
        mTvDetails = (TextView) itemView.findViewById(R.id.tv_examine_entry_details);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCbShowDetails.toggle();
                updateExpandView();
                mController.onExpand(mPos, mCbShowDetails.isChecked());
            }
        });
    }

    @Override
    public void onBind(CarExaminingReport.Item data, int position) {
        mPos = position;
        mTvName.setText(TextUtils.isEmpty(data.checkDtlName) ? data.checkName : data.checkDtlName);
        mTvResult.setText(data.checkPassed() ? "正常" : data.unCheck() ? "未检测" : "异常");
        StringBuilder details = new StringBuilder();
        if (!TextUtils.isEmpty(data.tip)) {
            details.append(data.tip);
        }
        if (data.checkResultList != null) {
            for (CarExaminingReport.Item.Result result : data.checkResultList) {
                if (result.suggestionOptionList == null) continue;
                for (CarExaminingReport.Item.Option option : result.suggestionOptionList) {
                    if (option.checkedFlag) {
                        details.append(details.length() > 0 ? "\n" : "").append(result.checkResultName).append("：")
                                .append(TextUtils.isEmpty(option.inputValue) ? option.suggestionOption : option.inputValue);
                    }
                }
            }
        }
        mTvDetails.setText(details);
        mCbShowDetails.setChecked(mController.isExpand(position));
        updateExpandView();
    }

    private void updateExpandView() {
        if (mCbShowDetails.isChecked()) {
            mLayoutDetails.expand(false);
        } else {
            mLayoutDetails.collapse(false);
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
