package com.dravotix.cxj.library.widget.imagedisplay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked pictures: one square tile a path, each with a remove mark, and an add tile
 * (addResId) one past the last picture.
 */
public class PicHolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemListener {
        void onItemClick(View v, int position);

        void onRemove(View v, int position);

        void onItemLongClick(View v, int position);
    }

    private final Context mContext;
    private final int mColumnNum;
    private final int mAddResId;
    private List<String> mData = new ArrayList<>();
    private OnItemListener mListener;

    public PicHolderAdapter(Context context, int columnNum, int addResId) {
        mContext = context;
        mColumnNum = columnNum;
        mAddResId = addResId;
    }

    public void setOnItemListener(OnItemListener listener) {
        mListener = listener;
    }

    public void setData(List<String> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int side = mContext.getResources().getDisplayMetrics().widthPixels / mColumnNum;
        FrameLayout tile = new FrameLayout(mContext);
        tile.setLayoutParams(new RecyclerView.LayoutParams(side, side));
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tile.addView(image, new FrameLayout.LayoutParams(side, side));
        TextView remove = new TextView(mContext);
        remove.setText("×");
        remove.setTextColor(Color.WHITE);
        remove.setBackgroundColor(0x99000000);
        remove.setGravity(Gravity.CENTER);
        tile.addView(remove, new FrameLayout.LayoutParams(side / 4, side / 4, Gravity.TOP | Gravity.END));
        return new RecyclerView.ViewHolder(tile) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FrameLayout tile = (FrameLayout) holder.itemView;
        ImageView image = (ImageView) tile.getChildAt(0);
        View remove = tile.getChildAt(1);
        final int pos = position;
        if (position < mData.size()) {
            Glide.with(mContext).load(new File(mData.get(position))).into(image);
            remove.setVisibility(View.VISIBLE);
        } else {
            Glide.clear(image);
            image.setImageResource(mAddResId);
            remove.setVisibility(View.GONE);
        }
        tile.setOnClickListener(v -> {
            if (mListener != null) mListener.onItemClick(v, pos);
        });
        tile.setOnLongClickListener(v -> {
            if (mListener != null) mListener.onItemLongClick(v, pos);
            return true;
        });
        remove.setOnClickListener(v -> {
            if (mListener != null) mListener.onRemove(v, pos);
        });
    }
}
