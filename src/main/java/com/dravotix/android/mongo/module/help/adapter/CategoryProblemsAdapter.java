package com.dravotix.android.mongo.module.help.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.counter.card.adapter.BaseArrayAdapter;
import com.dravotix.cxj.repository.remote.model.response.mine.FaqCategroyInfo;

import java.util.List;

/**
 * The FAQ categories on the help page: name and description a row.
 */
public class CategoryProblemsAdapter extends BaseArrayAdapter<FaqCategroyInfo> {

    public CategoryProblemsAdapter(List<FaqCategroyInfo> list, Context context) {
        super(context, list, R.layout.item_help_category_problem);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mListContainer.inflate(mItemViewResource, parent, false);
        }
        FaqCategroyInfo info = mListData.get(position);
        ((TextView) convertView.findViewById(R.id.help_category_name_tv)).setText(info.getFaqCategoryName());
        ((TextView) convertView.findViewById(R.id.help_category_desc_tv)).setText(info.getDesc());
        return convertView;
    }
}
