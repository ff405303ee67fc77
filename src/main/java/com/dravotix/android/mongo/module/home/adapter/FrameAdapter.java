/*
 * Backs the home screen list: a header with banner, service, ad, goods, hot and recommend
 * sections, followed by rows of ShopInfo items. The constructor inflates the header layout once
 * and wraps it in a HeaderHolder, which binds its views through ButterKnife and hands the same
 * Contract.Actor to each section. Header content arrives through HeaderHolder.onBind as an untyped
 * list per position, and a typed setter shows that section with the list or hides it when there is
 * nothing to show. optHeader lets the caller start or stop the banner as the header's visibility
 * changes.
 */
package com.dravotix.android.mongo.module.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.home.Contract;
import com.dravotix.android.mongo.module.home.HomeFragment;
import com.dravotix.android.mongo.module.home.layout.AdLayout;
import com.dravotix.android.mongo.module.home.layout.BannerLayout;
import com.dravotix.android.mongo.module.home.layout.GoodsLayout;
import com.dravotix.android.mongo.module.home.layout.HotLayout;
import com.dravotix.android.mongo.module.home.layout.RecommendLayout;
import com.dravotix.android.mongo.module.home.layout.ServiceLayout;
import com.dravotix.android.mongo.module.home.util.SkinUtil;
import com.dravotix.android.mongo.util.ViewUtil;
import com.dravotix.android.mongo.widget.MongoLayout;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;
import com.dravotix.android.mongo.widget.recyclerview.HeaderRecyclerViewAdapter;
import com.dravotix.cxj.repository.remote.model.response.home.AdSet;
import com.dravotix.cxj.repository.remote.model.response.home.HomeBannerInfo;
import com.dravotix.cxj.repository.remote.model.response.home.RecommendSet;
import com.dravotix.cxj.repository.remote.model.response.home.ServiceSet;
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo;

import java.util.Collections;
import java.util.List;

public class FrameAdapter extends HeaderRecyclerViewAdapter<ShopInfo> {
    public static final String TAG = "cx_home_FrameAdapter";
    public Contract.Actor mActor;

    public FrameAdapter(Context context, Contract.Actor actor) {
        super(context);

        // Inflated with a null parent, so the header root gets no layout params from a container
        // at this point.
        View headerView = View.inflate(context, R.layout.layout_home_header, null);
        mActor = actor;
        setHeadViewHolder(new HeaderHolder(headerView, actor));
    }

    public void optHeader(boolean isHeaderShow) {
        // This cast holds only while the head holder is still the HeaderHolder set in the
        // constructor.
        HeaderHolder headVH = (HeaderHolder) getHeadViewHolder();
        headVH.optState(isHeaderShow);
    }

    @Override
    public ItemHolder getViewHolder(ViewGroup parent, int viewType) {
        // Each row view is inflated fresh for the holder being created, again without a parent.
        return new ItemHolder(View.inflate(parent.getContext(), R.layout.layout_home_item, null), mActor);
    }

    public static class ItemHolder extends ViewHolder<ShopInfo> {

        public ItemHolder(View itemView, Contract.Actor actor) {
            super(itemView);
        }

        @Override
        public void onBind(ShopInfo shopInfo, int position) {
        }
    }

    public static class HeaderHolder extends HeadViewHolder {
        @BindView(R.id.layout_home_banner)
        public BannerLayout mBannerLayout;

        @BindView(R.id.layout_service)
        public ServiceLayout mServiceLayout;

        @BindView(R.id.layout_ad)
        public AdLayout mAdLayout;

        @BindView(R.id.layout_goods)
        public GoodsLayout mGoodsLayout;

        @BindView(R.id.layout_hots)
        public HotLayout mHotLayout;

        @BindView(R.id.layout_recommend)
        public RecommendLayout mRecommendLayout;

        @BindView(R.id.home_top_skin_block_iv)
        public AutoloadImageView mTopSkinBlock;

        public HeaderHolder(View itemView, Contract.Actor actor) {
            super(itemView);
            // Binding must come before the setActor calls below, which would otherwise hit null
            // fields.
            ButterKnife.bind(this, itemView);
            mRecommendLayout.setActor(actor);
            mHotLayout.setActor(actor);
            mGoodsLayout.setActor(actor);
            mAdLayout.setActor(actor);
            mServiceLayout.setActor(actor);
            mBannerLayout.setActor(actor);
            // 顶部皮肤块
            SkinUtil.loadHomeTopBlockSkin(mTopSkinBlock);
        }


        /**
         * Each setter below fixes the element type for one section and passes an empty list of
         * that type as emptyWatcher, which only matters for data that is not a List.
         */
        private void setRecommends(List<RecommendSet.WNTJ> data) {
            // 保护
            setDataOrHideIfEmpty(mRecommendLayout, data, Collections.<RecommendSet.WNTJ>emptyList());
        }

        private void setHots(List<RecommendSet.CZRM> data) {
            // 保护
            setDataOrHideIfEmpty(mHotLayout, data, Collections.<RecommendSet.CZRM>emptyList());
        }

        private void setGoods(List<ServiceSet.Selection> data) {
            // 保护
            setDataOrHideIfEmpty(mGoodsLayout, data, Collections.<ServiceSet.Selection>emptyList());
        }

        private void setAds(List<AdSet> data) {
            // 保护
            setDataOrHideIfEmpty(mAdLayout, data, Collections.<AdSet>emptyList());
        }

        private void setServices(List<ServiceSet.Service> data) {
            // 保护
            setDataOrHideIfEmpty(mServiceLayout, data, Collections.<ServiceSet.Service>emptyList());
        }

        private void setBanner(List<HomeBannerInfo> data) {
            // 保护
            setDataOrHideIfEmpty(mBannerLayout, data, Collections.<HomeBannerInfo>emptyList());
        }

        private <T> void setDataOrHideIfEmpty(MongoLayout layout, T data, T emptyWatcher) {
            // A List counts as present when non-empty; any other non-null value when it differs
            // from emptyWatcher. For example, null or an empty list hides the layout, while a
            // two-item list shows it and is passed on to setData.
            boolean hasData = data != null && (data instanceof List ? ((List) data).size() > 0 : !data.equals(emptyWatcher));
            // Visibility is set on every call, so a section that had data earlier is hidden again
            // when an empty update arrives; setData is skipped in that case, so the layout is not
            // handed the empty value.
            ViewUtil.setVisibility(layout, hasData);
            if (hasData) {
                layout.setData(data);
            }
        }

        // 0 banner 2 service 3 ad 4 goods 5 hot 6 recommend
        @Override
        public void onBind(Object content, int position) {
            Log.d(HomeFragment.class.getSimpleName(), "content " + position + "@header is " + content);
            // Position selects the section by the index map above; position 1 or anything outside
            // 0 and 2 to 6 is only logged. A content that is not a List fails at the cast, and
            // element types are not checked here.
            switch (position) {
                case 0:
                    setBanner((List<HomeBannerInfo>) content);
                    break;
                case 2:
                    setServices((List<ServiceSet.Service>) content);
                    break;
                case 3:
                    setAds((List<AdSet>) content);
                    break;
                case 4:
                    setGoods((List<ServiceSet.Selection>) content);
                    break;
                case 5:
                    setHots((List<RecommendSet.CZRM>) content);
                    break;
                case 6:
                    setRecommends((List<RecommendSet.WNTJ>) content);
                    break;
            }
        }

        private void optState(boolean isHeaderShow) {
            // Only the banner reacts to header visibility: it starts when shown and stops when
            // hidden.
            if (isHeaderShow) {
                mBannerLayout.start();
            } else {
                mBannerLayout.stop();
            }
        }
    }

}
