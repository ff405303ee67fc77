/*
 * Lets the user pick the first character of a licence plate from a grid. Two string arrays are
 * copied into lists, one of provinces and one of letter or digit characters, and the grid shows
 * one list at a time. The last cell of either list switches to the other list. Any other cell
 * writes its text into the province of the car received through initViewport, returns that car as
 * RESULT_OK and closes the screen.
 */
package com.dravotix.android.mongo.module.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.base.PanelActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 车牌号
 */

public class CarLicensePlateActivity extends PanelActivity<PanelViewModel> implements AdapterView
        .OnItemClickListener {

    private GridView mGridView;
    private ab mAdapter;

    /**
     * Which list the grid shows; it starts on the province list and flips on each tap of the last
     * cell.
     */
    private boolean isChinese = true;
    private List<String> mChinese;
    private List<String> mEnglish;

    private CarInfo mCar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_license_plate);

        initTitleBar(R.string.str_car_license_plate_title, this.defaultLeftClickListener);
        initData();
        initView();
    }


    @Override
    public void initViewport(HashMap<String, ?> request, PanelViewModel ad) {
        super.initViewport(request, ad);
        // Kept for onItemClick, which writes the chosen value into this object and returns it.
        mCar = (CarInfo) request.get("intent_extra_key_car_info");
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // 中文字符处理
        String[] chinese = getResources().getStringArray(R.array.car_license_plate_province);
        // The lists are cleared when they already exist, so a repeat call never doubles their
        // entries.
        if (mChinese == null) {
            mChinese = new ArrayList<>();
        } else {
            mChinese.clear();
        }
        for (String item : chinese) {
            mChinese.add(item);
        }
        // 英文字符处理
        String[] english = getResources().getStringArray(R.array.car_licence_plate_province_character);
        if (mEnglish == null) {
            mEnglish = new ArrayList<>();
        } else {
            mEnglish.clear();
        }
        for (String item : english) {
            mEnglish.add(item);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The last entry of the shown list acts as the switch; for example, if the shown list has
        // 35 entries, position 34 toggles and positions 0 to 33 select.
        if ((isChinese && position == mChinese.size() - 1) || (!isChinese && position == mEnglish
                .size() - 1)) {
            // 从中文切换到英（数）文，或者从英（数）文切换到中文
            isChinese = !isChinese;
            notifyDataChanged(isChinese);
        } else {
            // 选中地域
            Intent intent = new Intent();
            if (isChinese) {
                mCar.province = mChinese.get(position);
            } else {
                mCar.province = mEnglish.get(position);
            }
            intent.putExtra("intent_extra_key_car_info", mCar);
            setResult(RESULT_OK, intent);
            onBackPressed();
        }
    }


    private void initView() {
        mGridView = (GridView) findViewById(R.id.car_license_plate_grid_view);
        mGridView.setOnItemClickListener(this);
        mAdapter = new ab(this);
        mGridView.setAdapter(mAdapter);

        notifyDataChanged(isChinese);
    }

    /**
     * Points the adapter at the list for the current mode and redraws the grid.
     */
    private void notifyDataChanged(boolean isChinese) {
        if (isChinese) {
            mAdapter.setmDatas(mChinese);
        } else {
            mAdapter.setmDatas(mEnglish);
        }
        mAdapter.notifyDataSetChanged();
    }
}
