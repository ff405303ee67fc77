/*
 * Adapts a list of ServiceSet.Service entries into rows that each show an icon and a title.
 * onCreateViewHolder inflates item_home_service for every new holder, and onBind loads the icon
 * through MongoImageLoader with a default drawable, then sets the title text.
 */
package com.dravotix.android.mongo.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.recyclerview.BaseRecyclerViewAdapter;
import com.dravotix.cxj.library.image.MongoImageLoader;
import com.dravotix.cxj.repository.remote.model.response.home.ServiceSet;

public class ServiceAreaAdapter extends BaseRecyclerViewAdapter<ServiceSet.Service> {

    public ServiceAreaAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseRecyclerViewAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder the superclass returns is discarded; only the ViewHolder built below reaches
        // the list.
        super.onCreateViewHolder(parent, viewType);
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_home_service, null);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends BaseViewHolder<ServiceSet.Service> {
        @BindView(R.id.iv_icon)
        public ImageView mIvIcon;
        @BindView(R.id.tv_title)
        public TextView mTvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(ServiceSet.Service service, int position) {
            // service must not be null, since its icon and title fields are read directly here.
            MongoImageLoader.loadImage(mIvIcon, service.icon, R.drawable.home_default_task_icon);
            mTvTitle.setText(service.title);
        }

        @Override
        public void onRecycled() {

        }
    }
}
