/*
 * Feeds a GridView of feedback photos from a list of file paths. Each path gets a compressed,
 * semi-transparent thumbnail with a delete button, and a trailing add tile is shown while fewer
 * than three paths are present. The adapter keeps the caller's list instance itself, so deletes
 * made here change what the caller later submits. Additions made by the caller appear once it
 * calls notifyDataSetChanged().
 */
package com.dravotix.android.mongo.module.help.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.help.feedback.FeedbackManager;

import java.util.List;

/**
 * 意见反馈, 提交照片 GridView
 */
public class PicturesCommitGVAdapter extends BaseAdapter {
    /**
     * Alpha for ImageView.setAlpha(int), on the 0 to 255 scale, so thumbnails draw partly
     * transparent.
     */
    public static final int IMAGE_ALPHA = 123;
    /**
     * Once the list holds this many paths, the add tile disappears and every cell is a thumbnail.
     */
    public static final int MAX_PICTURES = 3;
    public List<String> mList;
    public Context mContext;

    public PicturesCommitGVAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // The count is the paths plus one add tile, capped at three cells: 0 paths give 1 cell, 2
        // paths give 3, and 3 paths give 3.
        return mList.size() < 3 ? mList.size() + 1 : 3;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // With a full list every position maps to a path, so no add tile is built. Each call
        // inflates a fresh view rather than reusing convertView.
        if (mList.size() == MAX_PICTURES) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_help_preview_picture, null);
            ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.iv_picture_commit);
            ImageView ivDelete = (ImageView) convertView.findViewById(R.id.iv_picture_delete);
            ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // 图片压缩
            FeedbackManager.showCompress(mList.get(position), ivPhoto, 120, 120);
            ivPhoto.setAlpha(IMAGE_ALPHA);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the path by the captured position and then notifies. The grid
                    // rebuilds, later paths shift down one slot, and the add tile returns once the
                    // list drops below three.
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });

        } else if (position == mList.size()) {
            // The slot just past the last path is the add tile. With two paths, for example,
            // positions 0 and 1 are thumbnails and position 2 is the add tile.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_help_add_picture, null);

        } else {
            // Any remaining position is below the list size, so it gets a thumbnail built the same
            // way as in the full-list branch.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_help_preview_picture, null);
            ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.iv_picture_commit);
            ImageView ivDelete = (ImageView) convertView.findViewById(R.id.iv_picture_delete);
            ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // 图片压缩
            FeedbackManager.showCompress(mList.get(position), ivPhoto, 120, 120);
            ivPhoto.setAlpha(IMAGE_ALPHA);
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });
        }

        return convertView;
    }
}
