package com.dravotix.android.mongo.module.counter.card.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.counter.card.callback.PopListOnClickCallBack;

import java.util.List;

/**
 * The list of card numbers used before, shown under the card-number field; a click hands the number on.
 */
public class PopupListAdapter extends BaseArrayAdapter<String> {

    private PopListOnClickCallBack mCallBack;

    public PopupListAdapter(Context context, List<String> listData, int itemViewResource) {
        super(context, listData, itemViewResource);
    }

    public void setOnSelCardNumListener(PopListOnClickCallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mListContainer.inflate(mItemViewResource, parent, false);
        }
        final String cardNum = getItem(position);
        TextView numView = (TextView) convertView.findViewById(R.id.pop_list_card_num_tv);
        numView.setText(cardNum);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.onSelCardNum(cardNum);
                }
            }
        });
        return convertView;
    }
}
