package com.dravotix.android.mongo.module.vehicle.examining;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.cxj.repository.remote.model.response.vehicle.CarExaminingReport;

/**
 * The head of an examination report: the car, the plate, when and where it was examined, the mileage
 * and the count of abnormal and unchecked items.
 */
public class ReportHeader extends LinearLayout {

    private final TextView mTvCar;
    private final TextView mTvPlate;
    private final TextView mTvCheck;
    private final TextView mTvSummary;

    public ReportHeader(Context context) {
        this(context, null);
    }

    public ReportHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_car_examining_report_header, this, true);
        mTvCar = (TextView) findViewById(R.id.tv_report_header_car);
        mTvPlate = (TextView) findViewById(R.id.tv_report_header_plate);
        mTvCheck = (TextView) findViewById(R.id.tv_report_header_check);
        mTvSummary = (TextView) findViewById(R.id.tv_report_header_summary);
    }

    public void bind(CarExaminingReport report) {
        mTvCar.setText(report.brandName + " " + report.seriesName + " " + report.modelName);
        mTvPlate.setText(report.plateNo);
        mTvCheck.setText(report.checkTime + "  " + report.storeName + "  " + report.kilometers + "km");
        mTvSummary.setText(report.isNormal ? "正常" : "异常 " + report.abnormalItemList.size() + "  未检测 " + report.notCheckItemList.size());
    }
}
