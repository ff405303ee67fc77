/*
 * Lists a shop's customer assessments, one AssessInfo per row, showing phone, car info, a
 * RatingBar score, expandable content, creation time and a high-quality badge. The adapter owns
 * one SparseBooleanArray shared by all holders; it is handed to each content view together with
 * the row position and emptied whenever a new list is set. Each bind also registers a one-shot
 * pre-draw listener. Once the new text is laid out, that listener moves the time label left or
 * right depending on whether the content can collapse. Any failure while binding is logged and
 * ends the hosting Activity.
 */
package com.dravotix.android.mongo.module.shop.detail.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.expandable.ExpandableTextView;
import com.dravotix.android.mongo.widget.recyclerview.BaseRecyclerViewAdapter;
import com.dravotix.cxj.repository.remote.model.response.shop.AssessInfo;
import com.dravotix.android.util.CXLogUtil;

import java.util.List;

public class ShopDetailAssessesAdapter extends BaseRecyclerViewAdapter<AssessInfo> {

    /**
     * Log tag used when binding a row fails.
     */
    private static final String TAG = "shop_detail";


    // collapsed state of the assess content, by position
    private final SparseBooleanArray mCollapsedStatus;


    public ShopDetailAssessesAdapter(Context context) {
        super(context);
        this.mCollapsedStatus = new SparseBooleanArray();
    }

    @Override
    public void setDataList(List<AssessInfo> list) {
        super.setDataList(list);
        // Clearing after the new list is stored drops states keyed by old positions. For example,
        // a state saved for position 3 in the previous list would otherwise be applied to whatever
        // item is now at position 3.
        mCollapsedStatus.clear();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        super.onCreateViewHolder(parent, viewType);
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_shop_detail_assess, null);

        return new ViewHolder(view);
    }

    /**
     * {@link BaseViewHolder} class binder
     */
    public class ViewHolder extends BaseViewHolder<AssessInfo> {

        @BindView(R.id.shop_detail_comments_item_interval_iv)
        ImageView mIVInterval;
        @BindView(R.id.shop_detail_comments_item_phone_tv)
        TextView mTvPhone;
        @BindView(R.id.shop_detail_comments_item_label_tv)
        TextView mTvCarInfo;
        @BindView(R.id.shop_detail_comments_item_rating_rb)
        RatingBar mRBScore;
        @BindView(R.id.shop_detail_comments_item_content_tv)
        ExpandableTextView mTvAssessContent;
        @BindView(R.id.shop_detail_comments_item_createtime_tv)
        TextView mTVCrtTime;
        @BindView(R.id.shop_detail_comments_item_high_quality_iv)
        ImageView mRVhiQual;

        public ViewHolder(final View view) {
            super(view);
        }

        @Override
        public void onBind(AssessInfo info, final int pos) {
            // A null item returns before anything is set, so the holder keeps showing whatever it
            // showed before.
            if (info == null) {
                return;
            }

            try {
                // The listener is added before the texts are set, so it fires on the next
                // pre-draw, after the new content has been measured and canCollapse reflects it.
                final ViewTreeObserver vto = mTvAssessContent.getViewTreeObserver();
                //这个方法能确保在布局尺寸被改变以及可视状态改变后正确的调用回调函数
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The observer is fetched again because the one captured at bind time may
                        // no longer be alive, and removing a listener from a dead observer throws.
                        ViewTreeObserver vto = mTvAssessContent.getViewTreeObserver();
                        // Removing itself before doing any work makes the listener run only once
                        // per bind.
                        vto.removeOnPreDrawListener(this);
                        adjustTimeLayout(pos);
                        // Returning false cancels this draw pass, so the row is not drawn once
                        // with the time label still in its old position.
                        return false;
                    }
                });
                // Same divider rule as the other lists: hidden at position 0, shown from position
                // 1 on.
                if (pos>0) {
                    mIVInterval.setVisibility(View.VISIBLE);
                }else {
                    mIVInterval.setVisibility(View.GONE);
                }

                mTvPhone.setText(info.mobile);
                mTvCarInfo.setText(info.carInfo);
                // assessScore arrives as a string; a null or non-numeric value throws here and
                // falls into the catch below.
                mRBScore.setRating(Float.parseFloat(info.assessScore));
                // The adapter-wide collapse array and the row position are passed with the text,
                // so collapse state is keyed by list position rather than by holder.
                mTvAssessContent.setText(info.assessInfo, mCollapsedStatus, pos);
                mTVCrtTime.setText(info.createTimeS);

                // Only the exact string "1" shows the badge; null or any other value hides it.
                if ("1".equals(info.assessStyle)) {
                    mRVhiQual.setVisibility(View.VISIBLE);
                }else {
                    mRVhiQual.setVisibility(View.GONE);
                }



            } catch (Exception e) {
                // Any exception from the steps above is logged with its text. The context is then
                // cast to Activity and finished, which closes the whole screen rather than leaving
                // a partly filled row.
                CXLogUtil.e(TAG, "onBind err~ " + e.toString());
                // if error, finish current
                ((Activity)mContext).finish();
            }



        }

        /**
         * RelativeLayout.LayoutParams.removeRule needs API 17, the level named in this annotation.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        void adjustTimeLayout(int position) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTVCrtTime
                    .getLayoutParams();
            // Both horizontal rules are removed before one is added back, so a recycled row never
            // ends up with left and right alignment together.
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            // Content that can collapse puts the time at the parent's left edge; otherwise the
            // time sits at the right edge.
            if (mTvAssessContent.canCollapse()) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }

            // Setting the params back requests a new layout so the changed rule takes effect.
            mTVCrtTime.setLayoutParams(layoutParams);
        }

        @Override
        public void onRecycled() {

        }
    }

}
