/*
 * Shows a grid of plate prefixes from two string arrays, one Chinese and one of letters, and
 * returns the tapped entry under INTENT_EXTRA_KEY_PROVINCE. initData fills both lists, and
 * initView binds the grid and shows the list chosen by isChinese. Tapping the last cell of the
 * current list toggles isChinese and swaps the adapter data instead of returning a value.
 */
package com.dravotix.android.mongo.module.vehicle.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.R;

import java.util.ArrayList;
import java.util.List;

public class PlateProvinceActivity extends MongoActivity implements AdapterView.OnItemClickListener {

    public final static String INTENT_EXTRA_KEY_PROVINCE = "intent_extra_key_sel_province";
    private List<String> mChinese;
    private List<String> mEnglish;
    private boolean isChinese = true;
    private PlateProvinceAdapter mAdapter;

    private GridView mGridView;

    private void initData() {
        String[] chinese = getResources().getStringArray(R.array.car_license_plate_province);
        // Existing lists are cleared rather than replaced, so a repeated call does not append
        // duplicates.
        if (mChinese == null) {
            mChinese = new ArrayList<>();
        } else {
            mChinese.clear();
        }
        for (String s : chinese) {
            mChinese.add(s);
        }

        String[] english = getResources().getStringArray(R.array.car_licence_plate_province_character);
        if (mEnglish == null) {
            mEnglish = new ArrayList<>();
        } else {
            mEnglish.clear();
        }
        for (String s : english) {
            mEnglish.add(s);
        }
    }

    private void initView() {
        mGridView = findViewById(R.id.car_license_plate_grid_view);
        mGridView.setOnItemClickListener(this);
        mAdapter = new PlateProvinceAdapter(this);
        mGridView.setAdapter(mAdapter);
        notifyDataChanged(isChinese);
    }

    /**
     * The parameter shadows the field of the same name; callers pass the field.
     */
    private void notifyDataChanged(boolean isChinese) {
        if (isChinese) {
            mAdapter.setmDatas(mChinese);
        } else {
            mAdapter.setmDatas(mEnglish);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_plate_province);

        initTitleBar(R.string.str_car_license_plate_title, defaultLeftClickListener);

        initData();
        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the last cell of each grid switches between the Chinese and the letter keyboard
        if ((isChinese && position == mChinese.size() - 1) || (!isChinese && position == mEnglish.size() - 1)) {
            // For example, with ten entries in the current list, tapping position 9 switches
            // keyboards, while positions 0 to 8 return a value.
            isChinese = !isChinese;
            notifyDataChanged(isChinese);
        } else {
            Intent intent = new Intent();
            // The value is read from whichever list is currently shown. The activity then leaves
            // through onBackPressed with the result already set.
            String data = isChinese ? mChinese.get(position) : mEnglish.get(position);
            intent.putExtra(INTENT_EXTRA_KEY_PROVINCE, data);
            setResult(Activity.RESULT_OK, intent);
            onBackPressed();
        }
    }
}
