/*
 * Custom LinearLayout that shows a two-column grid of recommended services and hides itself unless
 * exactly four arrive. Every constructor calls initView, which inflates the layout into this view,
 * binds mRvRecommend with ButterKnife and wires up the adapter. bind then supplies the data, and
 * taps reach the listener set with setListener.
 */
package com.dravotix.android.mongo.module.home;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.a.a.am;
import com.dravotix.android.mongo.module.home.adapter.RecommendAdapter;

import java.util.List;

public class RecommendLayout extends LinearLayout {

  private static final String TAG = "RecommendLayout";
  /**
   * bind shows the layout only when the list has exactly this many entries.
   */
  private static final int DEFAULT_RECOMMEND_SIZE = 4;

  @BindView(R.id.rv_recommend) RecyclerView mRvRecommend;

  private View mRootView;
  private Context mContext;

  public void setListener(RecommendLayout.OnRecommendItemClickListener listener) {
    this.mListener = listener;
  }

  OnRecommendItemClickListener mListener;

  private RecommendAdapter mRecommendAdapter;

  private static final int ITEM_SPACE = 20;
  public static final int COL_COUNT = 2;

  public RecommendLayout(Context context) {
    super(context);
    initView();
  }

  public RecommendLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public RecommendLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  @TargetApi(21)
  public RecommendLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initView();
  }

  private void initView() {
    mContext = getContext();
    // Inflating with this as root attaches the layout's children directly, and ButterKnife.bind
    // must come next so that mRvRecommend is set before it is used below.
    mRootView = LayoutInflater.from(mContext).inflate(getLayoutRes(), this);
    ButterKnife.bind(this);
    mRvRecommend.setLayoutManager(new GridLayoutManager(mContext, COL_COUNT));
    mRvRecommend.addItemDecoration(new com.dravotix.android.mongo.widget.recyclerview.e(ITEM_SPACE));
    mRvRecommend.setAdapter(mRecommendAdapter = new RecommendAdapter(mContext));

    // 点击条目时转发给 mListener
    mRecommendAdapter.setOnItemClickListener(new bf(this));
  }

  @LayoutRes
  private int getLayoutRes() {
    return R.layout.layout_recommend;
  }

  public void bind(List<am> recommendList) {
    if (recommendList == null) {
      com.dravotix.android.f.LogHelper.d(TAG, "recommendList is null");
      // A null list only hides the view; the adapter keeps whatever data it already had.
      showLayoutIf(false);
    } else {
      // Visibility and data are set separately: for example, three items are still given to the
      // adapter, but the view is GONE.
      showLayoutIf(recommendList.size() == DEFAULT_RECOMMEND_SIZE);
      mRecommendAdapter.setDataList(recommendList);
    }
  }

  private void mock(List<am> recommendList) {
    // Adds the same parsed am instance four times, which meets DEFAULT_RECOMMEND_SIZE, so bind
    // would show the layout.
    am recommend = new Gson().fromJson(
        "{\"icon\":\"http://i3.cdn.example/msweb02/upload/resources/image/2016/08/05/27366.png\",\"isNative\":\"0\",\"action\":\"070\",\"desc\":\"\",\"order\":7,\"iconName\":\"\u8d5a\u79ef\u5206\",\"serviceKind\":\"\",\"isLogin\":\"1\",\"detailOrder\":1,\"homePShowStatus\":\"1\",\"moreServiceShowStatus\":\"1\"}",
        am.class);
    for (int i = 0; i < 4; i++) {
      recommendList.add(recommend);
    }
  }

  public void showLayoutIf(boolean needShow) {
    // GONE rather than INVISIBLE, so the hidden layout takes no space.
    setVisibility(needShow ? VISIBLE : GONE);
  }

  public interface OnRecommendItemClickListener {
    void onItemClick(View view, am onDemand, int position);
  }
}
