/*
 * Connects a FrameAdapter.HeaderHolder to its header views and later releases them. The
 * constructor looks up seven views in source by id, casts each to its expected type and stores it
 * on the holder's public fields. unbind clears the same seven fields and drops the target, so it
 * can run only once per binding.
 */
package com.dravotix.android.mongo.module.home.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.home.layout.AdLayout;
import com.dravotix.android.mongo.module.home.layout.BannerLayout;
import com.dravotix.android.mongo.module.home.layout.GoodsLayout;
import com.dravotix.android.mongo.module.home.layout.HotLayout;
import com.dravotix.android.mongo.module.home.layout.RecommendLayout;
import com.dravotix.android.mongo.module.home.layout.ServiceLayout;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;

public class FrameAdapter$HeaderHolder_ViewBinding<T extends FrameAdapter.HeaderHolder> implements Unbinder {
  public T target;

  public FrameAdapter$HeaderHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when an id is absent or its view has
    // another type, so the header layout must contain all seven ids.
    target.mBannerLayout = finder.findRequiredViewAsType(source, R.id.layout_home_banner, "field 'mBannerLayout'", BannerLayout.class);
    target.mServiceLayout = finder.findRequiredViewAsType(source, R.id.layout_service, "field 'mServiceLayout'", ServiceLayout.class);
    target.mAdLayout = finder.findRequiredViewAsType(source, R.id.layout_ad, "field 'mAdLayout'", AdLayout.class);
    target.mGoodsLayout = finder.findRequiredViewAsType(source, R.id.layout_goods, "field 'mGoodsLayout'", GoodsLayout.class);
    target.mHotLayout = finder.findRequiredViewAsType(source, R.id.layout_hots, "field 'mHotLayout'", HotLayout.class);
    target.mRecommendLayout = finder.findRequiredViewAsType(source, R.id.layout_recommend, "field 'mRecommendLayout'", RecommendLayout.class);
    target.mTopSkinBlock = finder.findRequiredViewAsType(source, R.id.home_top_skin_block_iv, "field 'mTopSkinBlock'", AutoloadImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBannerLayout = null;
    target.mServiceLayout = null;
    target.mAdLayout = null;
    target.mGoodsLayout = null;
    target.mHotLayout = null;
    target.mRecommendLayout = null;
    target.mTopSkinBlock = null;

    this.target = null;
  }
}
