/*
 * Shows one row per message with its date, title, icon, unread dots and content, and hides a row's
 * date header when its formatted date matches the row above. setData swaps in the backing list and
 * asks for a redraw. getView reads that list by position each time a row is bound.
 */
package com.dravotix.android.mongo.module.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.util.ViewUtil;
import com.dravotix.android.mongo.widget.CircleDotImageView;
import com.dravotix.cxj.library.image.MongoImageLoader;
import com.dravotix.cxj.repository.remote.model.response.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MAdapter extends BaseAdapter {
    private Context mContext;
    private List<MessageInfo> mMsgList;

    public MAdapter(Context context) {
        this.mMsgList = new ArrayList<>();
        this.mContext = context;
    }

    /**
     * The list is kept by reference, not copied, so later changes the caller makes to the same
     * list appear on the next redraw. It must not be null, since getCount calls size() on it.
     */
    public void setData(List<MessageInfo> list) {
        this.mMsgList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMsgList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMsgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageInfo info = mMsgList.get(position);
        // A recycled row is reused as is, which works because every view in the row is set below
        // on each call, so nothing from the previous item stays visible.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_messages_adapter, null);
        }

        convertView.setTag(info);

        TextView tvDate = convertView.findViewById(R.id.tv_date);
        tvDate.setText(MUtils.fmtDateTime(info.createDate));

        TextView tvTitle = convertView.findViewById(R.id.tv_title);
        tvTitle.setText(info.title);

        CircleDotImageView ivIcon = convertView.findViewById(R.id.iv_icon);
        View dotView = convertView.findViewById(R.id.v_title_r_dot);
        // Status "0" counts as unread: the icon dot shows, and the title dot shows only for
        // messageType "1". Any other status hides both dots.
        if ("0".equals(info.status)) {
            ivIcon.setDotVisibility(View.VISIBLE);
            dotView.setVisibility("1".equals(info.messageType) ? View.VISIBLE: View.GONE);
        } else {
            ivIcon.setDotVisibility(View.GONE);
            dotView.setVisibility(View.GONE);
        }
        // Passes 0 as the placeholder resource, so no default image is given while loading.
        stickImage(info.iconUrl, 0, ivIcon);
        //系统消息不显示头像，cxb活动消息显示头像
        ivIcon.setVisibility("1".equals(info.messageType) ? View.GONE: View.VISIBLE);

        TextView tvContent = convertView.findViewById(R.id.tv_content);
        tvContent.setText(info.content);

        // Show the date header only when it differs from the previous item's date
        View messageDateView = convertView.findViewById(R.id.message_date);
        // The first row always shows its header. For example, if rows 2 and 3 format to the same
        // date string, row 3 hides its header and row 2 follows the same check against row 1.
        if (position != 0 &&
                MUtils.fmtDateTime(mMsgList.get(position).createDate).equals(MUtils.fmtDateTime(mMsgList.get(position - 1).createDate))) {
            messageDateView.setVisibility(View.GONE);
        } else {
            messageDateView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * The 4dp corner radius is converted to pixels for the current screen density before loading.
     */
    private void stickImage(String url, int defaultImage, ImageView iv) {
        MongoImageLoader.loadRoundImage(iv, url, defaultImage, ViewUtil.dp2px(mContext, 4.0f));
    }
}
