package com.dravotix.android.mongo.module.help.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.cxj.repository.remote.model.response.mine.FaqCategroyInfo;

import java.util.List;

/**
 * The FAQ categories on the help page: name and description a row.
 */
public class CategoryProblemsAdapter extends BaseAdapter {

    private final List<FaqCategroyInfo> list;
    private final Context context;

    public CategoryProblemsAdapter(List<FaqCategroyInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_help_category_problem, parent, false);
        }
        FaqCategroyInfo info = list.get(position);
        ((TextView) convertView.findViewById(R.id.help_category_name_tv)).setText(info.getFaqCategoryName());
        ((TextView) convertView.findViewById(R.id.help_category_desc_tv)).setText(info.getDesc());
        return convertView;
    }
}
