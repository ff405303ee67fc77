/*
 * Fills the view fields of a ShopDetailActivity from its layout and clears them again. The
 * constructor looks up each view by resource id through the Finder and stores it on the target.
 * unbind nulls the same fields and then drops the target, so it can succeed only once. Each field
 * set in the constructor is reset in unbind, so a new view field needs a line in both places.
 */
package com.dravotix.android.mongo.module.shop.detail;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.shop.detail.comment.ShopCommentEmbeddedView;
import com.dravotix.android.mongo.module.shop.detail.viewpart.BottomBarViewPart;
import com.dravotix.android.mongo.module.shop.detail.viewpart.StoreInfoViewPart;
import com.dravotix.android.mongo.module.shop.detail.viewpart.WorkstationStateViewPart;
import com.dravotix.cxj.library.widget.scrollview.CXJNestScrollView;

/**
 * ShopDetailActivity的ButterKnife的viewBinding；
 */
public class ShopDetailActivity_ViewBinding<T extends ShopDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, and a null value marks that the bindings are
   * gone.
   */
  public T target;

  /**
   * source is the object the Finder searches, passed through from bind. Lookups happen in field
   * order, and a missing required view throws during construction, which leaves the later fields
   * unset.
   */
  public ShopDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Only this lookup has no type, so mTitleBarBg receives a plain View. The quoted text names
    // the field in the error raised when the id is absent.
    target.mTitleBarBg = finder.findRequiredView(source, R.id.shop_detail_title_bar_bg_v, "field 'mTitleBarBg'");
    target.mTitleBarBack = finder.findRequiredViewAsType(source, R.id.shop_detail_title_bar_back_ll, "field 'mTitleBarBack'", LinearLayout.class);
    target.mIVBack = finder.findRequiredViewAsType(source, R.id.shop_detail_title_bar_back_iv, "field 'mIVBack'", ImageView.class);
    // This lookup uses a shared title id rather than a shop_detail one, so the layout must include
    // that common title view.
    target.mTitleBarName = finder.findRequiredViewAsType(source, R.id.common_activity_title_middle_tv, "field 'mTitleBarName'", TextView.class);
    target.mRLEngineers = finder.findRequiredViewAsType(source, R.id.shop_detail_engineers_rl, "field 'mRLEngineers'", RelativeLayout.class);
    target.mRVEngineersList = finder.findRequiredViewAsType(source, R.id.shop_detail_engineers_recycleview, "field 'mRVEngineersList'", RecyclerView.class);
    target.mLLEngineersMore = finder.findRequiredViewAsType(source, R.id.shop_detail_engineers_more_ll, "field 'mLLEngineersMore'", LinearLayout.class);
    target.mTVEngineersMoreLabel = finder.findRequiredViewAsType(source, R.id.shop_detail_engineers_more_label_tv, "field 'mTVEngineersMoreLabel'", TextView.class);
    target.mEngineersTitle = finder.findRequiredViewAsType(source, R.id.shop_detail_engineers_title, "field 'mEngineersTitle'", TextView.class);
    target.mRLComments = finder.findRequiredViewAsType(source, R.id.shop_detail_comments_rl, "field 'mRLComments'", RelativeLayout.class);
    target.mLLCommentsMore = finder.findRequiredViewAsType(source, R.id.shop_detail_comments_more_ll, "field 'mLLCommentsMore'", LinearLayout.class);
    target.mTVCommentsLabel = finder.findRequiredViewAsType(source, R.id.shop_detail_comments_more_label_tv, "field 'mTVCommentsLabel'", TextView.class);
    target.mRlMyAssessContainer = finder.findRequiredViewAsType(source, R.id.rl_my_assess_container, "field 'mRlMyAssessContainer'", RelativeLayout.class);
    target.mTvMyAssess = finder.findRequiredViewAsType(source, R.id.tv_my_assess_count_tab, "field 'mTvMyAssess'", TextView.class);
    // This and the custom views below are cast to their own classes, and if the layout holds
    // another type at one of these ids, findRequiredViewAsType fails.
    target.embeddedCommentView = finder.findRequiredViewAsType(source, R.id.shop_comment_embedded_view, "field 'embeddedCommentView'", ShopCommentEmbeddedView.class);
    target.mScrollView = finder.findRequiredViewAsType(source, R.id.shop_detail_scroll_view, "field 'mScrollView'", CXJNestScrollView.class);
    // The tab row exists twice. mTabCategory is a RadioGroup, while the suspend copy and the
    // container are LinearLayouts, and the comment and engineer tabs each have a plain and a
    // suspend RadioButton.
    target.mTabCategory = finder.findRequiredViewAsType(source, R.id.shop_detail_tab_category, "field 'mTabCategory'", RadioGroup.class);
    target.mTabCategorySuspend = finder.findRequiredViewAsType(source, R.id.shop_detail_tab_category_suspend, "field 'mTabCategorySuspend'", LinearLayout.class);
    target.mTabCategoryContainer = finder.findRequiredViewAsType(source, R.id.rl_shop_detail_category_tab, "field 'mTabCategoryContainer'", LinearLayout.class);
    target.mTabComments = finder.findRequiredViewAsType(source, R.id.shop_detail_tab_comments, "field 'mTabComments'", RadioButton.class);
    target.mTabEngineers = finder.findRequiredViewAsType(source, R.id.shop_detail_tab_engineers, "field 'mTabEngineers'", RadioButton.class);
    target.mTabCommentsSuspend = finder.findRequiredViewAsType(source, R.id.shop_detail_tab_comments_suspend, "field 'mTabCommentsSuspend'", RadioButton.class);
    target.mTabEngineersSuspend = finder.findRequiredViewAsType(source, R.id.shop_detail_tab_engineers_suspend, "field 'mTabEngineersSuspend'", RadioButton.class);
    target.mStoreInfoBlock = finder.findRequiredViewAsType(source, R.id.store_info_block, "field 'mStoreInfoBlock'", StoreInfoViewPart.class);
    target.mWorkstation = finder.findRequiredViewAsType(source, R.id.workstation_block, "field 'mWorkstation'", WorkstationStateViewPart.class);
    target.mBtmBar = finder.findRequiredViewAsType(source, R.id.btm_bar, "field 'mBtmBar'", BottomBarViewPart.class);
    target.mLayoutTop = finder.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call, or any call after the target was cleared, throws IllegalStateException
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field releases the views, so the activity holds no references to them after
    // unbinding.
    target.mTitleBarBg = null;
    target.mTitleBarBack = null;
    target.mIVBack = null;
    target.mTitleBarName = null;
    target.mRLEngineers = null;
    target.mRVEngineersList = null;
    target.mLLEngineersMore = null;
    target.mTVEngineersMoreLabel = null;
    target.mEngineersTitle = null;
    target.mRLComments = null;
    target.mLLCommentsMore = null;
    target.mTVCommentsLabel = null;
    target.mRlMyAssessContainer = null;
    target.mTvMyAssess = null;
    target.embeddedCommentView = null;
    target.mScrollView = null;
    target.mTabCategory = null;
    target.mTabCategorySuspend = null;
    target.mTabCategoryContainer = null;
    target.mTabComments = null;
    target.mTabEngineers = null;
    target.mTabCommentsSuspend = null;
    target.mTabEngineersSuspend = null;
    target.mStoreInfoBlock = null;
    target.mWorkstation = null;
    target.mBtmBar = null;
    target.mLayoutTop = null;

    // The target is cleared last, and this is what makes a repeat call fail at the check above.
    this.target = null;
  }
}
