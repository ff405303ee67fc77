/*
 * Builds the home page list of columns, where each HomeColumn becomes one row whose look is chosen
 * by its type letter. getItemViewType maps the letter to a view type. onCreateViewHolder inflates
 * one shared layout for A–D and another for G. Each holder's onBind then fills its header and
 * creates a fresh nested adapter from the column's HomePageTitleVO items: a paging
 * CAViewPagerAdapter for A and B, horizontal recycler adapters for C and D, and a vertical one for
 * G. The column and its row position are handed to each nested adapter through setData and also go
 * into click trace labels.
 */
package com.dravotix.android.mongo.module.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.analytics.TraceContext;
import com.dravotix.android.mongo.util.AppUtils;
import com.dravotix.android.mongo.util.MoveToEventUtil;
import com.dravotix.android.mongo.widget.recyclerview.BaseRecyclerViewAdapter;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.repository.remote.model.response.home.HomeColumn;

import java.util.HashMap;

public class ColumnAreaAdapter extends BaseRecyclerViewAdapter<HomeColumn> {

    /**
     * View type codes. onCreateViewHolder groups 0–3 onto one layout and handles 6 separately, so
     * a new code also needs a branch there and in onBind.
     */
    public static final int COLUMN_TYPE_A = 0;
    public static final int COLUMN_TYPE_B = 1;
    public static final int COLUMN_TYPE_C = 2;
    public static final int COLUMN_TYPE_D = 3;
    public static final int COLUMN_TYPE_G = 6;
    /**
     * Both constants are passed to MoveToEventUtil.moveOrLogin by the header click in
     * clickTypeMore, in place of any per-column flags.
     */
    public static final String IS_H5 = "0";//0-H5，1app
    public static final String NO_LOGIN = "0";//0不需要登录功能，1需要登录

    /**
     * Maps column type letters to view types. Only A, B, C, D and G have entries; a column of any
     * other type is shown as type D.
     */
    public HashMap<String, Integer> map = new HashMap<>();

    public ColumnAreaAdapter(Context context) {
        super(context);
        // Lookups are case-sensitive, so "a" is not a key and falls back to type D.
        map.put("A", COLUMN_TYPE_A);
        map.put("B", COLUMN_TYPE_B);
        map.put("C", COLUMN_TYPE_C);
        map.put("D", COLUMN_TYPE_D);
        map.put("G", COLUMN_TYPE_G);

    }

    /**
     * The view type comes from the column's type letter through map, e.g. "C" gives 2. A letter
     * that is not in map gives type D.
     */
    @Override
    public int getItemViewType(int position) {

        HomeColumn result = getDataList().get(position);
        String type = result.getColumnType();
        // A null column type is not a key in map either, so it also yields type D.
        return map.containsKey(type) ? map.get(type) : COLUMN_TYPE_D;
    }


    @Override
    public BaseViewHolder<HomeColumn> onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Types 0–3 share layout_home_column and one holder class; the holder re-reads the type in
        // onBind to pick its widgets.
        if (type == COLUMN_TYPE_A || type == COLUMN_TYPE_B || type == COLUMN_TYPE_C || type == COLUMN_TYPE_D) {

            return new TypeABCDViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_home_column, viewGroup, false));
        } else if (type == COLUMN_TYPE_G) {

            return new TypeGViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_home_bottom_view, viewGroup, false));
        }
        // getItemViewType only yields 0–3 or 6, so this return is reached only for a type code
        // that comes from elsewhere.
        return null;

    }


    /**
     * Renders a G column as a vertical list under a title, or hides the whole section when the
     * column has no items.
     */
    class TypeGViewHolder extends BaseViewHolder<HomeColumn> {

        @BindView(R.id.ll_bottom_more)
        public LinearLayout mLinearLayoutBottom;
        @BindView(R.id.rv_home_bottom)
        public RecyclerView mRvCoommon;
        @BindView(R.id.decor_tv_title)
        public TextView mDecorTv;

        public TypeGViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(HomeColumn data, int position) {
            if (data.getHomePageTitleVO().size() == 0) {

                // Nothing else is reset in this branch, so the title and list keep what an earlier
                // bind of this holder left in them while the section is hidden.
                mLinearLayoutBottom.setVisibility(View.GONE);
            } else {

                mLinearLayoutBottom.setVisibility(View.VISIBLE);

                mDecorTv.setText(data.getColumnTitle());


                // A new adapter is built on every bind rather than reused, so the vertical list
                // shows only this column's items.
                CARecyclerWithMoreAdapter moreAdapter = new CARecyclerWithMoreAdapter(mContext);
                moreAdapter.setData(data, position);
                moreAdapter.setDataList(data.getHomePageTitleVO());
                mRvCoommon.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                mRvCoommon.setAdapter(moreAdapter);
            }
        }

        @Override
        public void onRecycled() {

        }
    }


    /**
     * Handles A, B, C and D columns with one layout. onBind fills the shared header, then shows a
     * ViewPager for A and B, or a horizontal RecyclerView for C, D and unknown letters.
     */
    class TypeABCDViewHolder extends BaseViewHolder<HomeColumn> {

        @BindView(R.id.home_column_recycler_view)
        public RecyclerView mHomeColumnRecycler;
        @BindView(R.id.rl_column_top)
        public RelativeLayout mRlColumnTop;
        /**
         * The three adapter fields are replaced on each bind of the matching type.
         * mHomeColumnadapter is also read by mPageChangeListener for the page total.
         */
        public CARecyclerWithTitleAdapter recyclerAdapter;
        @BindView(R.id.home_column_viewpager)
        public ViewPager mHomeColumnVp;
        public CAViewPagerAdapter mHomeColumnadapter;
        @BindView(R.id.home_column_type_viewpager)
        public LinearLayout mHomeItemColumn;

        public CARecyclerAdapter noBottomrecyclerAdapter;

        @BindView(R.id.viewpager_tv_top_head)
        public TextView mTopHead;
        @BindView(R.id.view_pager_tv_top_subheading)
        public TextView mTopSubHeading;
        @BindView(R.id.view_pager_ll_right_type_more)
        public LinearLayout mTypeMore;
        @BindView(R.id.view_pager_ll_right_type_count)
        public LinearLayout mTypeCount;
        @BindView(R.id.tv__count_current)
        public TextView mTvCurrent;
        @BindView(R.id.tv__count_total)
        public TextView mTvTotal;


        public TypeABCDViewHolder(View itemView) {
            super(itemView);

        }


        /**
         * Shows the header's "more" part and makes the whole top row clickable only when the
         * column has a non-blank action. Otherwise it hides that part and removes the listener, so
         * a reused holder does not keep the previous column's click.
         */
        private void clickTypeMore(final HomeColumn data, final int position) {

            if (data.getAction() != null && data.getAction().length() != 0 && !data.getAction().trim().equals("")) {
                mTypeMore.setVisibility(View.VISIBLE);
                mRlColumnTop.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The fixed constants are passed instead of column flags. mContext must be
                        // an Activity for this cast.
                        MoveToEventUtil.moveOrLogin((Activity) mContext, NO_LOGIN, IS_H5, data.getAction());

                        // The label is the column title plus the 1-based row, e.g. "Hot_3" for a
                        // column at row 2.
                        CXTraceUtil.note(TraceContext.instance(),"home_col_all_click", data.getColumnTitle() + "_" + (position + 1));

                    }
                });
            } else {
                mTypeMore.setVisibility(View.GONE);
                mRlColumnTop.setOnClickListener(null);
            }
        }

        @Override
        public void onBind(HomeColumn data, int position) {

            mTopHead.setText(data.getColumnTitle());
            // A subtitle longer than 10 characters is cut to its first 10 plus "...", so a
            // 12-character subtitle shows as 13 characters. One of exactly 10 is shown whole. An
            // all-space subtitle is never cut, because of the trim check.
            if (!data.getSubColumnTitle().trim().equals("") && data.getSubColumnTitle().length() > 10) {
                mTopSubHeading.setText(data.getSubColumnTitle().substring(0, 10) + "...");
            } else {
                mTopSubHeading.setText(data.getSubColumnTitle());
            }

            // Same lookup as getItemViewType, so unknown letters again fall back to type D.
            int type = map.containsKey(data.getColumnType()) ? map.get(data.getColumnType()) : COLUMN_TYPE_D;
            // Only the item area is hidden when there are no items; the type branch below still
            // runs and builds an adapter over the empty list.
            if (data.getHomePageTitleVO().size() == 0) {

                mHomeItemColumn.setVisibility(View.GONE);

            } else {

                mHomeItemColumn.setVisibility(View.VISIBLE);
            }
            // Each branch only switches its own widget to visible and never hides the other one.
            // Type A does not call clickTypeMore, so mTypeMore and the top row's listener keep
            // whatever state this holder had before.
            if (type == COLUMN_TYPE_A) {


                mHomeColumnVp.setVisibility(View.VISIBLE);
                mTypeCount.setVisibility(View.VISIBLE);

                // 5 dp is converted to pixels for the gap between pages.
                mHomeColumnVp.setPageMargin(AppUtils.dip2px(mContext, 5));

                mHomeColumnadapter = new CAViewPagerAdapter(mContext);
                mHomeColumnadapter.setData(data, position);
                mHomeColumnadapter.setDataList(data.getHomePageTitleVO());
                mHomeColumnVp.setAdapter(mHomeColumnadapter);


                // Keeps up to two pages on each side of the current page alive.
                mHomeColumnVp.setOffscreenPageLimit(2);
                // The counter starts at page 1; for example, a count of 4 shows "1" and "/4".
                mTvCurrent.setText(1 + "");
                mTvTotal.setText("/" + mHomeColumnadapter.getCount());

                // Removing first stops a rebound holder from registering the same listener twice,
                // which would update the counter twice per page change.
                mHomeColumnVp.removeOnPageChangeListener(mPageChangeListener);
                mHomeColumnVp.addOnPageChangeListener(mPageChangeListener);

            } else if (type == COLUMN_TYPE_B) {

                // Type B pages like A but without the counter and with the optional "more" header;
                // mTypeCount is not made visible here.
                mHomeColumnVp.setVisibility(View.VISIBLE);
                clickTypeMore(data, position);

                mHomeColumnVp.setPageMargin(AppUtils.dip2px(mContext, 5));

                mHomeColumnadapter = new CAViewPagerAdapter(mContext);
                mHomeColumnadapter.setData(data, position);
                mHomeColumnadapter.setDataList(data.getHomePageTitleVO());
                mHomeColumnVp.setAdapter(mHomeColumnadapter);


                mHomeColumnVp.setOffscreenPageLimit(2);

            } else if (type == COLUMN_TYPE_C) {

                mHomeColumnRecycler.setVisibility(View.VISIBLE);
                clickTypeMore(data, position);


                // C uses CARecyclerWithTitleAdapter and the branch below uses CARecyclerAdapter;
                // both scroll horizontally.
                recyclerAdapter = new CARecyclerWithTitleAdapter(mContext);
                recyclerAdapter.setData(data, position);
                recyclerAdapter.setDataList(data.getHomePageTitleVO());

                mHomeColumnRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                mHomeColumnRecycler.setAdapter(recyclerAdapter);
            } else {
                // Covers D and every letter not in map.
                mHomeColumnRecycler.setVisibility(View.VISIBLE);
                clickTypeMore(data, position);

                noBottomrecyclerAdapter = new CARecyclerAdapter(mContext);
                noBottomrecyclerAdapter.setData(data, position);
                noBottomrecyclerAdapter.setDataList(data.getHomePageTitleVO());

                mHomeColumnRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                mHomeColumnRecycler.setAdapter(noBottomrecyclerAdapter);
            }

        }

        @Override
        public void onRecycled() {

        }

        /**
         * Attached only in type A binds. It reads the adapter field when called, so after a rebind
         * it counts the new adapter's pages.
         */
        public ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int currentPosition) {
                // Shows the selected page 1-based, e.g. index 2 gives "3", and refreshes the total
                // from the current adapter.
                mTvCurrent.setText("" + (currentPosition + 1));
                mTvTotal.setText("/" + mHomeColumnadapter.getCount());

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
    }

}
